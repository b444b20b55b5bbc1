/*
 * Decides from the build's CONTEXT value whether GDPR handling applies.
 */
package bg.belrozo.android.utils

import bg.belrozo.android.BuildConfig

class BuildConfigUtil {

    companion object {
        private const val BG_CONTEXT = "bg"
        private const val DE_CONTEXT = "de"
        private const val RO_CONTEXT = "ro"
        private const val AT_CONTEXT = "at"

        /**
         * True only for "bg", "at" and "ro"; "de" and any other value give false.
         */
        fun isGdprRequired(): Boolean {
            return BuildConfig.CONTEXT == BG_CONTEXT ||
                    BuildConfig.CONTEXT == AT_CONTEXT ||
                    BuildConfig.CONTEXT == RO_CONTEXT
        }
    }
}
