/*
 * Shows a full-screen language-choice dialog that the user cannot cancel, offering the native
 * language "bg" or English, and saves the choice. newInstance sets the listener. onViewCreated
 * fills the texts and background from the view model and wires the buttons. The save click writes
 * the chosen locale and a started flag to shared prefs, then calls the listener and dismisses the
 * dialog.
 */
package bg.belrozo.android.splashactivity.selectlanguage

import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import bg.belrozo.android.R
import bg.belrozo.android.databinding.FragmentSelectLanguageBinding
import bg.belrozo.android.mvvm.dialog.AbstractDialogFragment
import bg.belrozo.android.mvvm.dialog.IDialogFragmentComponent
import bg.belrozo.android.service.sharedprefs.ISharedPrefsService
import bg.belrozo.android.utils.LanguageUtil
import android.os.Bundle
import javax.inject.Inject

class SelectLanguageFragment : AbstractDialogFragment<FragmentSelectLanguageBinding, SelectLanguageVM>() {

    /**
     * Called after both prefs are written and just before the dialog dismisses itself.
     */
    interface OnLanguageSelectedListener {
        fun onLanguageSelected()
    }

    companion object {
        fun newInstance(listener: OnLanguageSelectedListener): SelectLanguageFragment {
            val selectLanguageFragment = SelectLanguageFragment()

            selectLanguageFragment.listener = listener
            return selectLanguageFragment
        }
    }

    /**
     * Must be set before the save button is clicked; if newInstance did not set it, onViewCreated
     * casts the activity, which then has to implement the interface or the cast throws.
     */
    lateinit var listener: OnLanguageSelectedListener

    @Inject
    lateinit var sharedPrefsService: ISharedPrefsService

    override fun injectSelf(daggerComponent: IDialogFragmentComponent) {
        daggerComponent.inject(this)
    }

    override fun getViewLayoutId(): Int? {
        return R.layout.fragment_select_language
    }

    // Data binding variable id of the view model
    override fun getViewModelId(): Int? {
        return 624
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Blocks back presses and outside taps, so the save button is the only way out of the
        // dialog.
        isCancelable = false
        // A recreated dialog takes its activity as the listener.
        if (!::listener.isInitialized) listener = requireActivity() as OnLanguageSelectedListener
        activity?.window?.statusBarColor = ContextCompat.getColor(activity!!, R.color.titles_buttons)

        setBackgroundWelcomeMessage()

        setLanguageOptionsButtons()
        setLanguageButtonListeners()
        setSaveLanguageButtonListener()
    }

    override fun onStart() {
        super.onStart()
        // The dialog window exists by onStart, and it is stretched here to fill the screen.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    private fun setLanguageOptionsButtons() {
        // The native language is fixed to "bg" for every text taken from the view model; the
        // English button uses the same string for its label and its hint.
        binding.chooseLanguageTv.setText(viewModel.getChooseLanguageTVText("bg", resources))
        binding.nativeLanguageButton.language = viewModel.getNativeLanguageText("bg", resources)
        binding.nativeLanguageButton.languageHint = viewModel.getNativeLanguageHintText("bg", resources)

        binding.secondaryLanguageButton.language = resources.getString(R.string.english)
        binding.secondaryLanguageButton.languageHint = resources.getString(R.string.english)
    }

    private fun setBackgroundWelcomeMessage() {
        binding.welcomeImage.setBackgroundResource(viewModel.getBackgroundWelcomeMessageResource("bg"))
    }

    private fun setLanguageButtonListeners() {
        // The two buttons act as a radio pair: tapping the unpressed one presses it and releases
        // the other, and tapping the pressed one does nothing.
        binding.nativeLanguageButton.root.setOnClickListener {
            if (!binding.nativeLanguageButton.isPressed) {
                binding.nativeLanguageButton.isPressed = true
                binding.secondaryLanguageButton.isPressed = false
            }
        }

        binding.secondaryLanguageButton.root.setOnClickListener {
            if (!binding.secondaryLanguageButton.isPressed) {
                binding.secondaryLanguageButton.isPressed = true
                binding.nativeLanguageButton.isPressed = false
            }
        }
    }

    private fun setSaveLanguageButtonListener() {
        binding.saveLanguageButton.setOnClickListener {
            // If neither button was ever tapped, nothing is pressed and the save falls back to
            // "en".
            val language = if (binding.nativeLanguageButton.isPressed)
                "bg"
            else
                "en"
            val localeWithLanguage = LanguageUtil.getLocaleFromContext(language)
            sharedPrefsService.writeStringToSharedPrefs("KEY_LANGUAGE_HEADER", localeWithLanguage)
            sharedPrefsService.writeBooleanToSharedPrefs("KEY_EVER_STARTED_CREDO", true)
            // The listener runs only after both values are written.
            listener.onLanguageSelected()
            dismiss()
        }
    }
}
