/*
 * Shows a profile's business page: openProfileScreen stores the profile id in new args and opens
 * the page through HomeActivity, and onCreateView reads the id back from the shared provider into
 * a formatted text. The calling fragment must sit in a HomeActivity, and a missing id reads as 0,
 * the Bundle default.
 */
package bg.belrozo.android.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import bg.belrozo.android.R;
import bg.belrozo.android.homeactivity.HomeActivity;
import bg.belrozo.android.mvvm.navigation.NavigationArgsProvider;

/** Business page of a profile, in its smallest form: it shows which profile it was opened for. */
public class BusinessPageMainFragment extends Fragment {

    private static final String PROFILE_ID_KEY = "profile_id";

    public static void openProfileScreen(Fragment fragment, int profileId) {
        Bundle args = new Bundle();
        args.putInt(PROFILE_ID_KEY, profileId);
        ((HomeActivity) fragment.requireActivity()).openScreen(new BusinessPageMainFragment(), args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView page = new TextView(inflater.getContext());
        page.setText(getString(R.string.business_page, NavigationArgsProvider.getInstance().getNavigationArgs().getInt(PROFILE_ID_KEY)));
        return page;
    }
}
