/*
 * Runs the app from one activity: the home entries open the About, delete-profile and email-invite
 * screens through openScreen, which stores their args in the shared NavigationArgsProvider and
 * stacks them in one container. A back stack listener shows the home entries only while the stack
 * is empty. On a fresh start it shows the language dialog when the KEY_EVER_STARTED_CREDO
 * preference reads false, and while started it toasts every ErrorEvent posted on the bus.
 */
package bg.belrozo.android.homeactivity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import bg.belrozo.android.R;
import bg.belrozo.android.mvvm.application.BelrozoApplication;
import bg.belrozo.android.mvvm.navigation.NavigationArgsProvider;
import bg.belrozo.android.newsfeed.discussions.details.emailinvites.DiscussionEmailInviteFragment;
import bg.belrozo.android.newsfeed.discussions.details.emailinvites.DiscussionEmailInviteViewModel;
import bg.belrozo.android.profile.settings.profile.DeleteProfileFragment;
import bg.belrozo.android.profile.settings.profile.about.AboutFragment;
import bg.belrozo.android.service.base.ErrorEvent;
import bg.belrozo.android.service.sharedprefs.ISharedPrefsService;
import bg.belrozo.android.splashactivity.selectlanguage.SelectLanguageFragment;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/** The single activity: hosts the screens, asks for the language on first start, shows errors. */
public class HomeActivity extends AppCompatActivity implements SelectLanguageFragment.OnLanguageSelectedListener {

    @Inject
    ISharedPrefsService sharedPrefsService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before the sharedPrefsService read below; the field is null until
        // then.
        BelrozoApplication.getAppComponent(this).inject(this);
        setContentView(R.layout.activity_home);

        EditText discussionId = findViewById(R.id.home_discussion_id);
        findViewById(R.id.home_about).setOnClickListener(v -> openScreen(new AboutFragment(), new Bundle()));
        findViewById(R.id.home_delete_profile).setOnClickListener(v -> openScreen(new DeleteProfileFragment(), new Bundle()));
        findViewById(R.id.home_invite_by_email).setOnClickListener(v -> {
            // An empty id field does nothing; otherwise the text is parsed as an int and stored
            // under DISCUSSION_ID_KEY for the invite model to read.
            if (discussionId.length() > 0) {
                Bundle args = new Bundle();
                args.putInt(DiscussionEmailInviteViewModel.DISCUSSION_ID_KEY, Integer.parseInt(discussionId.getText().toString()));
                openScreen(new DiscussionEmailInviteFragment(), args);
            }
        });

        View homeEntries = findViewById(R.id.home_entries);
        getSupportFragmentManager().addOnBackStackChangedListener(() -> {
            // A count of zero means the home screen is showing again: its entries reappear and the
            // title goes back to the app name, which screens replace through their toolbar setup.
            boolean isHome = getSupportFragmentManager().getBackStackEntryCount() == 0;
            homeEntries.setVisibility(isHome ? View.VISIBLE : View.GONE);
            if (isHome) {
                setTitle(R.string.app_name);
            }
        });

        // A null state means a genuine first creation; after a rotation the FragmentManager
        // restores a dialog that was open, and showing it again would stack a second one.
        if (savedInstanceState == null && !sharedPrefsService.readBooleanFromSharedPrefs("KEY_EVER_STARTED_CREDO")) {
            SelectLanguageFragment.Companion.newInstance(this).show(getSupportFragmentManager(), "select_language");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so errors posted while the activity is
        // stopped are not toasted and the bus does not hold a stopped activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /** Shows the screen in the container, on the back stack, with its navigation args. */
    public void openScreen(Fragment screen, Bundle args) {
        // The args are stored before the transaction so they are in place when the new screen's
        // onCreate reads them; opening any later screen replaces them.
        NavigationArgsProvider.getInstance().setNavigationArgs(args);
        getSupportFragmentManager().beginTransaction().replace(R.id.home_container, screen).addToBackStack(null).commit();
    }

    public void showProgress(boolean visible) {
        findViewById(R.id.home_progress).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onLanguageSelected() {
        // The home is behind the dialog.
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onErrorEvent(ErrorEvent event) {
        Toast.makeText(this, event.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
