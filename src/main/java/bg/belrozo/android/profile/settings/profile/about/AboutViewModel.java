package bg.belrozo.android.profile.settings.profile.about;

import bg.belrozo.android.mvvm.viewmodel.AbstractViewModel;

import javax.inject.Inject;

/** View model of the About screen, which keeps no state of its own. */
public class AboutViewModel extends AbstractViewModel {

    @Inject
    AboutViewModel() {
    }
}
