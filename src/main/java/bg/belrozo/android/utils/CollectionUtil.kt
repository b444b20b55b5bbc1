/*
 * Null-tolerant emptiness check that Java can call as a static method through @JvmStatic.
 */
package bg.belrozo.android.utils

class CollectionUtil {
    companion object {
        /** True for a null or an empty collection. */
        @JvmStatic
        fun isCollectionEmpty(collection: Collection<*>?): Boolean {
            return collection == null || collection.isEmpty()
        }
    }
}
