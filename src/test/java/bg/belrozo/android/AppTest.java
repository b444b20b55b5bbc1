/*
 * Robolectric tests that start screens and services the way the app does. They check the screen,
 * SharedPreferences, notifications, toasts and what standIn received. Setup records every EventBus
 * event and every local broadcast for UpdateProfilePhotoAndroidService.ACTION in one list, which
 * count and events.get read to wait for results and judge them. Robolectric does not run started
 * services by itself, so runStartedService builds each service from the intent the app started.
 * waitUntil lets background requests finish while it advances the main looper.
 */
package bg.belrozo.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.content.pm.*;
import android.graphics.*;
import android.net.Uri;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.view.*;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import bg.belrozo.android.homeactivity.HomeActivity;
import bg.belrozo.android.service.base.ErrorEvent;
import bg.belrozo.android.service.profile.model.aboutmodel.FileModel;
import bg.belrozo.android.service.uploadservice.*;
import bg.belrozo.android.utils.FilePickerHelper;
import bg.belrozo.backend.BackendStandIn;
import com.google.gson.JsonParser;
import java.io.*;
import java.nio.file.Files;
import java.time.Duration;
import java.util.*;
import java.util.function.BooleanSupplier;
import org.greenrobot.eventbus.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowToast;

/** Each job, started as its users or the app's code start it, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("belrozo_prefs", 0);
    /**
     * EventBus events and local broadcast intents, in arrival order, shared by both listeners.
     */
    private final List<Object> events = new ArrayList<>();
    private BackendStandIn standIn;
    private HomeActivity activity;

    @Before
    public void startStandInAndListen() throws IOException {
        standIn = BackendStandIn.start();
        // onEvent subscribes to Object, so with EventBus's default event inheritance every posted
        // event lands in events.
        EventBus.getDefault().register(this);
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                events.add(intent);
            }
        }, new IntentFilter(UpdateProfilePhotoAndroidService.ACTION));
    }

    @Subscribe
    public void onEvent(Object event) {
        events.add(event);
    }

    private void launch(boolean everStarted) {
        // commit() writes synchronously, so the first-start flag and the bg_BG language are stored
        // before the activity reads them.
        prefs.edit().putBoolean("KEY_EVER_STARTED_CREDO", everStarted).putString("KEY_LANGUAGE_HEADER", "bg_BG").commit();
        // Turned once, as on a rotation.
        activity = Robolectric.buildActivity(HomeActivity.class).setup().recreate().get();
        // Finishes the work posted during setup before any assert runs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void waitUntil(BooleanSupplier done) throws InterruptedException {
        // Runs up to 500 rounds. Each round sleeps 10 ms of real time for background work and
        // advances the main looper 20 ms, which gives roughly five real seconds.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // Checked once more so that a timeout fails the test instead of returning quietly.
        assertTrue(done.getAsBoolean());
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private Intent click(int id) {
        view(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The activity the click started, or null when it started none.
        return shadowOf(activity).getNextStartedActivity();
    }

    private void enter(int field, String text, int button) {
        ((TextView) view(field)).setText(text);
        view(button).performClick();
    }

    /**
     * A first start shows the select_language dialog; this returns its view, which holds the
     * language buttons.
     */
    private View languageDialog() {
        launch(false);
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("select_language")).requireView();
    }

    /** The README's start command: prints the texts on the screen and saves target/screenshot.png. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp")
    public void launchApp() throws Exception {
        // The dialog's window root, so both the picture and the printed text show the dialog.
        View screen = languageDialog().getRootView();
        // NATIVE graphics mode makes draw produce real pixels; the qualifiers fix the window at
        // 360 by 640 dp.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        // The target directory must exist before this write.
        shot.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("target/screenshot.png"));
        System.out.println("Backend stand-in at " + System.getProperty("bg.belrozo.endpoint") + "; on the screen:");
        System.out.println(shadowOf(screen).innerText());
    }

    @Test
    public void firstStartAsksForTheLanguageOnce() {
        // Saving without choosing keeps English, stored as en_US.
        languageDialog().findViewById(R.id.save_language_button).performClick();
        assertEquals("en_US", prefs.getString("KEY_LANGUAGE_HEADER", null));
        // Relaunching as a first start brings the dialog back, with bg_BG seeded again by launch.
        View dialog = languageDialog();
        dialog.findViewById(R.id.native_language_button).performClick();
        dialog.findViewById(R.id.save_language_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("bg_BG", prefs.getString("KEY_LANGUAGE_HEADER", null));
        assertTrue(prefs.getBoolean("KEY_EVER_STARTED_CREDO", false));
        assertFalse(dialog.isAttachedToWindow());
        // A fresh activity built without launch keeps the stored true flag, so no language dialog
        // is added.
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("select_language"));
    }

    @Test
    public void aboutOpensItsPagesAndTheBusinessPage() {
        launch(true);
        click(R.id.home_about);
        assertEquals("About us", activity.getTitle());
        // click returns the started browse intent, whose data string is the privacy policy URL.
        assertEquals("https://www.portal.example/privacy-policy", click(R.id.fragment_about_tv_privacy_policy).getDataString());
        click(R.id.layout_main_settings_tv);
        // The business page fragment's view is a TextView naming profile 20565.
        assertEquals("Business page of profile 20565", ((TextView) activity.getSupportFragmentManager()
                .findFragmentById(R.id.home_container).getView()).getText().toString());
        // Two back presses pop the business page and About, returning to the home entries.
        activity.getOnBackPressedDispatcher().onBackPressed();
        activity.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(view(R.id.home_entries).isShown());
    }

    @Test
    public void deleteProfileDraftsAnEmailOnlyWithAMailApp() {
        launch(true);
        click(R.id.home_delete_profile);
        click(R.id.fragment_delete_profile_send_email_btn);
        // No app can take the mailto intent yet, so the toast shows.
        assertEquals("No email app found", ShadowToast.getTextOfLatestToast());
        Intent draft = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:help@portal.example"));
        ResolveInfo mailApp = new ResolveInfo();
        mailApp.activityInfo = new ActivityInfo();
        mailApp.activityInfo.packageName = "mail";
        // Registers a mail app for exactly this intent; the next click then starts an intent that
        // filterEquals matches.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(draft, mailApp);
        // filterEquals compares action, data, type, component and categories, but not extras.
        assertTrue(draft.filterEquals(click(R.id.fragment_delete_profile_send_email_btn)));
    }

    @Test
    public void invitesGoOutUntilTheCreditsRunOut() throws Exception {
        launch(true);
        // Discussion 41 opens the invite screen; waitUntil waits until its input field exists.
        enter(R.id.home_discussion_id, "41", R.id.home_invite_by_email);
        waitUntil(() -> view(R.id.email_invite_input) != null);
        ViewGroup list = (ViewGroup) view(R.id.email_invite_list);
        enter(R.id.email_invite_input, "ana@mail.example", R.id.email_invite_add_button);
        enter(R.id.email_invite_input, "not an address", R.id.email_invite_add_button);
        // The malformed address is refused with a field error and is not added.
        assertNotNull(((TextView) view(R.id.email_invite_input)).getError());
        enter(R.id.email_invite_input, "ivo@mail.example", R.id.email_invite_add_button);
        view(R.id.email_invite_send_button).performClick();
        // The emptied list marks the first send as done.
        waitUntil(() -> list.getChildCount() == 0);
        // The first request's variables: both valid addresses in the order added, the message, and
        // locale bg_BG.
        assertEquals(JsonParser.parseString("{discussionId:41,emails:['ana@mail.example','ivo@mail.example'],"
                + "message:'Join me in this discussion!',locale:'bg_BG'}"), standIn.received.get(0).get("variables"));
        // lastHeaders holds the headers of the latest request that standIn got.
        assertEquals("bg", standIn.lastHeaders.getFirst("context"));
        assertEquals("bg_BG", standIn.lastHeaders.getFirst("Accept-Language"));

        enter(R.id.email_invite_input, "eva@mail.example", R.id.email_invite_add_button);
        enter(R.id.email_invite_input, "ema@mail.example", R.id.email_invite_add_button);
        view(R.id.email_invite_send_button).performClick();
        // The second send ends in the credit toast; waitUntil allows time for the network round
        // trip.
        waitUntil(() -> "Not enough invite credits".equals(ShadowToast.getTextOfLatestToast()));
        // Each click on the first entry removes it, so after two clicks the list is empty and
        // sending is refused with a toast.
        list.getChildAt(0).performClick();
        list.getChildAt(0).performClick();
        view(R.id.email_invite_send_button).performClick();
        assertEquals("Add at least one email address", ShadowToast.getTextOfLatestToast());
    }

    private long count(Class<?> type) {
        // isInstance also counts subclasses of type.
        return events.stream().filter(type::isInstance).count();
    }

    private Uri file(String name) throws Exception {
        // Writes a file in filesDir holding its own name as text and returns its file Uri;
        // file("b.txt") holds the bytes of "b.txt".
        return Uri.fromFile(Files.writeString(new File(app.getFilesDir(), name).toPath(), name).toFile());
    }

    private String notification(int id) {
        return shadowOf(shadowOf(app.getSystemService(NotificationManager.class)).getNotification(id)).getContentText().toString();
    }

    /**
     * Takes, and thereby consumes, the next intent passed to startService, then runs onCreate and
     * onStartCommand with flags 0 and startId 1.
     */
    private void runStartedService(Class<? extends Service> type) {
        Robolectric.buildService(type, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
    }

    @Test
    public void multipartUploadsEachFileAndGoesOnAfterAFailure() throws Exception {
        // Four Uris in order: a.txt, a file that does not exist, an empty temp file, then b.txt.
        MultipartAndroidService.startService(app, "card-7", "CARD_FILES",
                new ArrayList<>(List.of(file("a.txt"), Uri.parse("file:///missing.txt"),
                        Uri.fromFile(File.createTempFile("empty", ".txt")), file("b.txt"))));
        runStartedService(MultipartAndroidService.class);
        waitUntil(() -> count(UploadFinishedEvent.class) == 1);
        // The two successes are a.txt and b.txt. Ids follow the Uris, so ids 1 and 4 show success
        // and the missing file's id 2 shows the fallback text.
        assertEquals(2, count(FileUploadSuccessEvent.class));
        // standIn.files keys stored contents by file name; b.txt still went up after the failure.
        assertArrayEquals("b.txt".getBytes(), standIn.files.get("b.txt"));
        assertEquals("Upload finished", notification(1));
        assertEquals("Something went wrong", notification(2));
        assertEquals("Upload finished", notification(4));
    }

    @Test
    public void profilePhotoIsSetOnTheCardOrFails() throws Exception {
        // Card 7 succeeds, and the result broadcast carries exactly the photo that standIn
        // recorded for card 7.
        UpdateProfilePhotoAndroidService.startService(app, file("me.png"), 7);
        runStartedService(UpdateProfilePhotoAndroidService.class);
        waitUntil(() -> count(Intent.class) == 1);
        assertEquals(standIn.cardPhotos.get(7), ((Intent) events.get(0)).getStringExtra(UpdateProfilePhotoAndroidService.PROFILE_URL_RESULT));

        UpdateProfilePhotoAndroidService.startService(app, file("me.png"), 0);
        runStartedService(UpdateProfilePhotoAndroidService.class);
        waitUntil(() -> count(Intent.class) == 2);
        // Index 2 holds the second broadcast, so exactly one non-Intent event came between the
        // two.
        assertTrue(((Intent) events.get(2)).getBooleanExtra(UpdateProfilePhotoAndroidService.PROFILE_URL_RESULT_FAIL, false));
        assertEquals(1, count(ErrorEvent.class));
        // The new service instance restarts notification ids at 1, and the text begins with the
        // first error the backend returned.
        assertTrue(notification(1).startsWith("no profile 0"));
    }

    @Test
    public void pickedFileIsCachedAndUploaded() throws Exception {
        Uri picked = Uri.parse("content://files.example/picked/5");
        RoboCursor cursor = new RoboCursor();
        cursor.setColumnNames(List.of(OpenableColumns.DISPLAY_NAME));
        cursor.setResults(new Object[][]{{"photo.png"}});
        // The content resolver now answers the picked Uri with display name photo.png and the
        // bytes png.
        shadowOf(app.getContentResolver()).setCursor(picked, cursor);
        shadowOf(app.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream("png".getBytes()));
        // The helper copies the picked content into cacheDir under its display name and returns
        // that file Uri in a list.
        assertEquals(List.of(Uri.fromFile(new File(app.getCacheDir(), "photo.png"))), FilePickerHelper.consumeActivityResultFromFilePicking(
                app, FilePickerHelper.REQUEST_CODE_PICK_IMAGE, Activity.RESULT_OK, new Intent().setData(picked)));
        // peek, not get, leaves the started intent for runStartedService; image picks use file
        // type 1.
        assertEquals(1, shadowOf(app).peekNextStartedService().getIntExtra("file_type", 0));
        runStartedService(UploadFilesAndroidService.class);
        // onFileUploaded posts the FileModel once the upload succeeds.
        waitUntil(() -> count(FileModel.class) == 1);
        assertArrayEquals("png".getBytes(), standIn.files.get("photo.png"));
        // A cancelled pick yields null and no list.
        assertNull(FilePickerHelper.consumeActivityResultFromFilePicking(app, 1, Activity.RESULT_CANCELED, null));
    }
}
