package bg.belrozo.android.profile.settings.profile;

import bg.belrozo.android.mvvm.viewmodel.AbstractViewModel;

import javax.inject.Inject;

/** View model of the delete-profile screen, which keeps no state of its own. */
public class DeleteProfileViewModel extends AbstractViewModel {

    @Inject
    DeleteProfileViewModel() {
    }
}
