/*
 * Maps a short market code to a locale string, and uses the build's BuildConfig.CONTEXT to pick
 * consent and terms keys. Unknown codes fall back to the bg values in all three mappings.
 */
package bg.belrozo.android.utils

import bg.belrozo.android.BuildConfig

class LanguageUtil {
    companion object {
    	/**
    	 * Codes are compared exactly, so "BG" or " bg" is not recognised and takes the fallback.
    	 */
    	const val CONTEXT_BG = "bg"
    	const val CONTEXT_CO = "co"
    	const val CONTEXT_CZ = "cz"
    	const val CONTEXT_RO = "ro"
		const val CONTEXT_IN = "in"
		const val CONTEXT_DE = "de"
		const val CONTEXT_AT = "at"
		const val CONTEXT_EN = "en"

        /**
         * Locale strings take the language_COUNTRY form. en_IN and de_AT share a language with
         * en_US and de_DE but differ in country.
         */
        const val LOCALE_BG = "bg_BG"
        const val LOCALE_CO = "es_CO"
        const val LOCALE_CZ = "cs_CZ"
        const val LOCALE_RO = "ro_RO"
        const val LOCALE_IN = "en_IN"
        const val LOCALE_DE = "de_DE"
        const val LOCALE_AT = "de_AT"
        const val LOCALE_EN = "en_US"

        /**
         * CONTEXT_BG needs no branch because else already returns LOCALE_BG. For example, "fr"
         * also gives "bg_BG".
         */
        fun getLocaleFromContext(context: String) = when (context) {
            CONTEXT_CO -> LOCALE_CO
            CONTEXT_CZ -> LOCALE_CZ
            CONTEXT_RO -> LOCALE_RO
            CONTEXT_IN -> LOCALE_IN
            CONTEXT_DE -> LOCALE_DE
            CONTEXT_AT -> LOCALE_AT
            CONTEXT_EN -> LOCALE_EN
            else -> LOCALE_BG
        }

        /**
         * This reads the build constant rather than a parameter, so the result is fixed per build.
         * The bg branch and else return the same key.
         */
        fun getGdprConsentFromContext() = when (BuildConfig.CONTEXT) {
			CONTEXT_BG -> "concent_mobile_bg-m"
			CONTEXT_CO -> "concent_mobile_co-m"
			CONTEXT_CZ -> "concent_mobile_cz-m"
			CONTEXT_RO -> "concent_mobile_ro-m"
			CONTEXT_IN -> "concent_mobile_in-m"
			CONTEXT_DE -> "concent_mobile_de-m"
			CONTEXT_AT -> "concent_mobile_at-m"
			else -> "concent_mobile_bg-m"
		}

        fun getTermsAndConditionsFromContext() = when (BuildConfig.CONTEXT) {
			CONTEXT_BG -> "text_bg-m"
			CONTEXT_CO -> "text_co-m"
			CONTEXT_CZ -> "text_cz-m"
			CONTEXT_RO -> "text_ro-m"
			CONTEXT_IN -> "text_in-m"
			CONTEXT_DE -> "text_de-m"
			CONTEXT_AT -> "text_at-m"
			else -> "text_bg-m"
		}
    }
}
