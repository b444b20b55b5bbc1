/*
 * Profile-deletion screen that deletes nothing itself. It sets the toolbar title and wires one
 * button to compose an email to the support address, passing the context and a localized string to
 * IntentUtil. Injection goes through the fragment component.
 */
package bg.belrozo.android.profile.settings.profile;

import android.view.View;

import bg.belrozo.android.R;
import bg.belrozo.android.databinding.FragmentDeleteProfileBinding;
import bg.belrozo.android.mvvm.fragment.AbstractFragment;
import bg.belrozo.android.mvvm.fragment.IFragmentComponent;
import bg.belrozo.android.utils.IntentUtil;

public class DeleteProfileFragment extends AbstractFragment<FragmentDeleteProfileBinding, DeleteProfileViewModel> {

    @Override
    public Integer getViewModelId() {
        return 168;
    }

    @Override
    public Integer getViewLayoutId() {
        return R.layout.fragment_delete_profile;
    }

    @Override
    public void injectSelf(IFragmentComponent component) {
        component.inject(this);
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        setToolbarTitle(provideString("settings_delete_profile-m"));
    }

    @Override
    protected void onPrepareLayout(View rootView) {
        // The base preparation runs before the listener is attached, so the binding is ready when
        // the button is used.
        super.onPrepareLayout(rootView);

        binding.fragmentDeleteProfileSendEmailBtn.setOnClickListener(
                (v) -> IntentUtil.makeEmailIntent("help@portal.example", getContext(), provideString("no_email_client_found-m"))
        );
    }
}
