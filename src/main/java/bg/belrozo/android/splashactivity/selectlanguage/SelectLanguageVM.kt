/*
 * Each getter uses isBg to map the language context string to a Bulgarian or an English resource.
 * The getters take Resources as a parameter rather than holding them.
 */
package bg.belrozo.android.splashactivity.selectlanguage

import android.content.res.Resources
import bg.belrozo.android.R
import bg.belrozo.android.mvvm.viewmodel.AbstractViewModel
import bg.belrozo.android.utils.LanguageUtil
import javax.inject.Inject

/** Texts and welcome image of the language dialog: Bulgarian ones for the bg context, else English. */
class SelectLanguageVM @Inject constructor() : AbstractViewModel() {

    fun getChooseLanguageTVText(context: String, resources: Resources): String =
        resources.getString(if (isBg(context)) R.string.choose_language_bg else R.string.choose_language_en)

    fun getNativeLanguageText(context: String, resources: Resources): String =
        resources.getString(if (isBg(context)) R.string.bulgarian else R.string.english)

    /**
     * The English hint reuses R.string.english rather than a separate hint string.
     */
    fun getNativeLanguageHintText(context: String, resources: Resources): String =
        resources.getString(if (isBg(context)) R.string.bulgarian_hint else R.string.english)

    fun getBackgroundWelcomeMessageResource(context: String): Int =
        if (isBg(context)) R.drawable.welcome_bg else R.drawable.welcome_en

    /**
     * Only an exact match with LanguageUtil.CONTEXT_BG selects Bulgarian; any other string gives
     * English.
     */
    private fun isBg(context: String) = context == LanguageUtil.CONTEXT_BG
}
