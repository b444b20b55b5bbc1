/*
 * Injectable model that adds no state; the delete-profile screen uses only the base behaviour.
 */
package bg.belrozo.android.profile.settings.profile;

import bg.belrozo.android.mvvm.viewmodel.AbstractViewModel;

import javax.inject.Inject;

public class DeleteProfileViewModel extends AbstractViewModel {

    @Inject
    DeleteProfileViewModel() {
    }
}
