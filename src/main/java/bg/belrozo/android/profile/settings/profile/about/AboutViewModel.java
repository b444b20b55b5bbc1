/*
 * Injectable model that adds nothing to AbstractViewModel.
 */
package bg.belrozo.android.profile.settings.profile.about;

import bg.belrozo.android.mvvm.viewmodel.AbstractViewModel;

import javax.inject.Inject;

public class AboutViewModel extends AbstractViewModel {

    @Inject
    AboutViewModel() {
    }
}
