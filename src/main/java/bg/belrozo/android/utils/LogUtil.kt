/*
 * Provides debug logging helpers: Log.d overloads under a default or a given tag, a variant that
 * attaches the caller's stack, and a reflective dump of an object's fields. printObject walks
 * declared fields recursively. It logs leaf values as name/value lines and descends into any other
 * value between braces. An identity set of the objects on the current path stops endless
 * recursion.
 */
package bg.belrozo.android.utils

import android.util.Log
import java.util.Collections
import java.util.HashSet
import java.util.IdentityHashMap

class LogUtil {
    companion object {
        private const val DEBUG = true
        private const val tag = "test"
        /**
         * Built once when the companion object initialises; printObject treats these classes as
         * leaves.
         */
        private val WRAPPER_TYPES = getWrapperTypes()

        @JvmStatic
        fun logD(message: String?) {
            // A null message is replaced with "" so Log.d never receives null.
            Log.d(tag, message ?: "")
        }

        @JvmStatic
        fun logD(tag: String?, message: String?) {
            Log.d(tag, message ?: "")
        }

        @JvmStatic
        fun logD(tag: String?, message: String?, tr: Throwable?) {
            // Log.d with a throwable appends that throwable's stack trace to the message.
            Log.d(tag, message, tr)
        }

        @JvmStatic
        fun logWithException(message: String?) {
            // A new Exception captures the stack at this point, so the log shows the path that
            // reached logWithException.
            Log.d(tag, message, Exception())
        }

        // An object already being printed further up (a cycle, an enum constant) is skipped.
        @JvmStatic
        @JvmOverloads
        fun printObject(`object`: Any?, printing: MutableSet<Any> = Collections.newSetFromMap(IdentityHashMap())) {
            // Revisits are decided by identity, not equals. add returns false for an object
            // already on the current path, which ends the recursion.
            if (`object` == null || !printing.add(`object`)) return
            try {
                // Only the runtime class's own declared fields are read, so inherited fields are
                // not printed, while static fields are.
                val fields = `object`.javaClass.declaredFields
                for (field in fields) {
                    field.isAccessible = true
                    val name = field.name
                    // Null field values are skipped and produce no line.
                    val value = field[`object`] ?: continue
                    // For example, an int field count holding 5 reads as Integer 5 and logs
                    // "Field: count, value: 5".
                    if (!isWrapperType(value.javaClass)) {
                        logD(value.javaClass.simpleName + " {")
                        printObject(value, printing)
                        logD("}")
                    } else {
                        val message = String.format("Field: %s, value: %s%n", name, value)
                        logD(message)
                    }
                }
            } catch (e: Exception) {
                // A reflection failure, such as setAccessible being refused, stops this object's
                // remaining fields but not the caller's loop.
                e.printStackTrace()
            } finally {
                // Removing in finally limits the set to the current path. A shared object reached
                // through two fields is printed twice, while a true cycle still stops.
                printing.remove(`object`)
            }
        }

        private fun isWrapperType(clazz: Class<*>): Boolean {
            return WRAPPER_TYPES.contains(clazz)
        }

        // Field values are read boxed, so the boxed classes are the leaf types
        private fun getWrapperTypes(): Set<Class<*>> {
            val ret: MutableSet<Class<*>> = HashSet()
            ret.add(Boolean::class.javaObjectType)
            ret.add(Char::class.javaObjectType)
            ret.add(Byte::class.javaObjectType)
            ret.add(Short::class.javaObjectType)
            ret.add(Int::class.javaObjectType)
            ret.add(Long::class.javaObjectType)
            ret.add(Float::class.javaObjectType)
            ret.add(Double::class.javaObjectType)
            ret.add(Void::class.java)
            ret.add(String::class.java)
            return ret
        }
    }
}
