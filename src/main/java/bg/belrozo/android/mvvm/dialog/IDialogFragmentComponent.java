/*
 * Injects SelectLanguageFragment from the app graph's bindings.
 */
package bg.belrozo.android.mvvm.dialog;

import bg.belrozo.android.splashactivity.selectlanguage.SelectLanguageFragment;

import dagger.Subcomponent;

@Subcomponent
public interface IDialogFragmentComponent {

    void inject(SelectLanguageFragment fragment);
}
