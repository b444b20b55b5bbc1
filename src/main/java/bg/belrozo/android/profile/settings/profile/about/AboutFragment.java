/*
 * About screen that turns each row into a link. The privacy, terms, contacts and global rows open
 * fixed web addresses in the device browser. The follow-us row opens a business profile screen for
 * a fixed id. Clicks do no work beyond starting that navigation.
 */
package bg.belrozo.android.profile.settings.profile.about;

import android.view.View;

import bg.belrozo.android.R;
import bg.belrozo.android.databinding.FragmentAboutBinding;
import bg.belrozo.android.mvvm.fragment.AbstractFragment;
import bg.belrozo.android.mvvm.fragment.IFragmentComponent;
import bg.belrozo.android.profile.BusinessPageMainFragment;
import bg.belrozo.android.utils.IntentUtil;

public class AboutFragment extends AbstractFragment<FragmentAboutBinding, AboutViewModel> {

    /**
     * Kept as a constant because, unlike the other links, this address is on a separate domain.
     */
    private static final String BELROZO_GLOBAL_URL = "https://www.portal-global.example/";

    @Override
    public Integer getViewModelId() {
        return 2;
    }

    @Override
    public Integer getViewLayoutId() {
        return R.layout.fragment_about;
    }

    @Override
    public void injectSelf(IFragmentComponent component) {
        component.inject(this);
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        setToolbarTitle(provideString("about_us-m"));
    }

    /**
     * Each listener captures a constant address, so a click always opens the same page regardless
     * of state.
     */
    @Override
    protected void onPrepareLayout(View rootView) {
        // privacy policy
        binding.fragmentAboutTvPrivacyPolicy.setOnClickListener(v -> navigateToWeb("https://www.portal.example/privacy-policy"));

        // Terms and conditions
        binding.fragmentAboutTvTermsAndConditions.setOnClickListener(v -> navigateToWeb("https://www.portal.example/terms-and-conditions"));

        // Contacts
        binding.fragmentAboutTvContacts.setOnClickListener(v -> navigateToWeb("https://www.portal.example/contacts"));

        // Belrozo global
        binding.fragmentAboutTvBelrozoGlobal.setOnClickListener(v -> navigateToWeb(BELROZO_GLOBAL_URL));

        // follow-us
        binding.fragmentAboutLayoutFollowUs.layoutMainSettingsTv.setOnClickListener(v -> navigateToCredoBusinessPage());

    }

    /**
     * Passes this fragment as the origin, along with the fixed profile id, to the business page
     * screen's static opener.
     */
    private void navigateToCredoBusinessPage() {
        BusinessPageMainFragment.openProfileScreen(this, 20565);
    }

    /**
     * Every web row goes through this method, so the rows differ only in their address, and all
     * use the hosting activity to launch the browser.
     */
    private void navigateToWeb(String url) {
        IntentUtil.openWebsiteInBrowser(url, getActivity());
    }
}
