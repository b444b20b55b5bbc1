/*
 * Looks up the About screen's four text views once in the constructor and wraps the included
 * follow-us layout in its own LayoutMainSettingsBinding, whose text view is then reachable through
 * it. It accepts only variable id 2 and binds no data itself, so the views keep whatever the
 * layout or their holder gives them.
 */
package bg.belrozo.android.databinding;

import android.view.View;
import android.widget.TextView;

import bg.belrozo.android.R;

public class FragmentAboutBinding extends AbstractBinding {

    public final TextView fragmentAboutTvPrivacyPolicy;
    public final TextView fragmentAboutTvTermsAndConditions;
    public final TextView fragmentAboutTvContacts;
    public final TextView fragmentAboutTvBelrozoGlobal;
    public final LayoutMainSettingsBinding fragmentAboutLayoutFollowUs;

    public FragmentAboutBinding(View root) {
        super(root, 0, 2);
        fragmentAboutTvPrivacyPolicy = root.findViewById(R.id.fragment_about_tv_privacy_policy);
        fragmentAboutTvTermsAndConditions = root.findViewById(R.id.fragment_about_tv_terms_and_conditions);
        fragmentAboutTvContacts = root.findViewById(R.id.fragment_about_tv_contacts);
        fragmentAboutTvBelrozoGlobal = root.findViewById(R.id.fragment_about_tv_belrozo_global);
        fragmentAboutLayoutFollowUs = new LayoutMainSettingsBinding(root.findViewById(R.id.fragment_about_layout_follow_us));
    }
}
