package bg.belrozo.android.homeactivity;

import static bg.belrozo.android.TestBackend.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.content.pm.*;
import android.graphics.*;
import android.net.Uri;
import android.os.Looper;
import android.view.*;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import bg.belrozo.android.R;
import com.google.gson.JsonParser;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.*;
import org.robolectric.shadows.ShadowToast;

/** The jobs that start in HomeActivity: the first-start language, the home and its screens. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private HomeActivity activity;
    private SharedPreferences prefs;

    private View view(int id) {
        return activity.findViewById(id);
    }

    private Intent click(int id) {
        view(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    private void enter(int field, String text, int button) {
        ((TextView) view(field)).setText(text);
        view(button).performClick();
    }

    private View languageDialog() throws Exception {
        activity = launch(false);
        prefs = activity.getSharedPreferences("belrozo_prefs", 0);
        shadowOf(Looper.getMainLooper()).idle();
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("select_language")).requireView();
    }

    /** The README's start command: prints the texts on the screen and saves target/screenshot.png. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp")
    public void launchApp() throws Exception {
        View dialog = languageDialog().getRootView();
        Bitmap screen = Bitmap.createBitmap(dialog.getWidth(), dialog.getHeight(), Bitmap.Config.ARGB_8888);
        activity.getWindow().getDecorView().draw(new Canvas(screen));
        dialog.draw(new Canvas(screen));
        screen.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("target/screenshot.png"));
        System.out.println("Backend stand-in at " + System.getProperty("bg.belrozo.endpoint") + "; on the screen:");
        printTexts(activity.getWindow().getDecorView());
        printTexts(dialog);
    }

    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown()) {
            System.out.println(((TextView) view).getText());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            printTexts(((ViewGroup) view).getChildAt(i));
        }
    }

    @Test
    public void firstStartAsksForTheLanguageOnce() throws Exception {
        View dialog = languageDialog();
        dialog.findViewById(R.id.native_language_button).performClick();
        dialog.findViewById(R.id.save_language_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("bg_BG", prefs.getString("KEY_LANGUAGE_HEADER", null));
        assertTrue(prefs.getBoolean("KEY_EVER_STARTED_CREDO", false));
        assertFalse(dialog.isAttachedToWindow());
        activity = org.robolectric.Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("select_language"));
    }

    @Test
    public void savingWithNoChoiceStoresEnglish() throws Exception {
        languageDialog().findViewById(R.id.save_language_button).performClick();
        assertEquals("en_US", prefs.getString("KEY_LANGUAGE_HEADER", null));
    }

    @Test
    public void aboutOpensItsPagesAndTheBusinessPage() throws Exception {
        activity = launch(true);
        click(R.id.home_about);
        assertEquals("About us", activity.getTitle());
        assertEquals("https://www.portal.example/privacy-policy", click(R.id.fragment_about_tv_privacy_policy).getDataString());
        assertEquals("https://www.portal.example/terms-and-conditions", click(R.id.fragment_about_tv_terms_and_conditions).getDataString());
        assertEquals("https://www.portal.example/contacts", click(R.id.fragment_about_tv_contacts).getDataString());
        assertEquals(Intent.ACTION_VIEW, click(R.id.fragment_about_tv_belrozo_global).getAction());
        click(R.id.layout_main_settings_tv);
        assertEquals("Business page of profile 20565", ((TextView) activity.getSupportFragmentManager()
                .findFragmentById(R.id.home_container).getView()).getText().toString());
        activity.getOnBackPressedDispatcher().onBackPressed();
        activity.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(view(R.id.home_entries).isShown());
    }

    @Test
    public void deleteProfileDraftsAnEmailOnlyWithAMailApp() throws Exception {
        activity = launch(true);
        click(R.id.home_delete_profile);
        click(R.id.fragment_delete_profile_send_email_btn);
        assertEquals("No email app found", ShadowToast.getTextOfLatestToast());
        Intent draft = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:help@portal.example"));
        ResolveInfo mailApp = new ResolveInfo();
        mailApp.activityInfo = new ActivityInfo();
        mailApp.activityInfo.packageName = "mail";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(draft, mailApp);
        assertTrue(draft.filterEquals(click(R.id.fragment_delete_profile_send_email_btn)));
    }

    @Test
    public void invitesGoOutUntilTheCreditsRunOut() throws Exception {
        activity = launch(true);
        enter(R.id.home_discussion_id, "41", R.id.home_invite_by_email);
        waitUntil(() -> view(R.id.email_invite_input) != null);
        ViewGroup list = (ViewGroup) view(R.id.email_invite_list);
        enter(R.id.email_invite_input, "ana@mail.example", R.id.email_invite_add_button);
        enter(R.id.email_invite_input, "not an address", R.id.email_invite_add_button);
        assertNotNull(((TextView) view(R.id.email_invite_input)).getError());
        enter(R.id.email_invite_input, "ivo@mail.example", R.id.email_invite_add_button);
        view(R.id.email_invite_send_button).performClick();
        waitUntil(() -> list.getChildCount() == 0);
        assertEquals(JsonParser.parseString("{discussionId:41,emails:['ana@mail.example','ivo@mail.example'],"
                + "message:'Join me in this discussion!',locale:'bg_BG'}"), STAND_IN.received.get(STAND_IN.received.size() - 1).get("variables"));
        assertEquals("bg", STAND_IN.lastHeaders.getFirst("context"));
        assertEquals("bg_BG", STAND_IN.lastHeaders.getFirst("Accept-Language"));

        enter(R.id.email_invite_input, "eva@mail.example", R.id.email_invite_add_button);
        enter(R.id.email_invite_input, "ema@mail.example", R.id.email_invite_add_button);
        view(R.id.email_invite_send_button).performClick();
        waitUntil(() -> "Not enough invite credits".equals(ShadowToast.getTextOfLatestToast()));
        list.getChildAt(0).performClick();
        list.getChildAt(0).performClick();
        view(R.id.email_invite_send_button).performClick();
        assertEquals("Add at least one email address", ShadowToast.getTextOfLatestToast());
    }
}
