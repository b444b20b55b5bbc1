package bg.belrozo.android.service;

import static bg.belrozo.android.TestBackend.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.net.Uri;
import android.provider.OpenableColumns;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import bg.belrozo.android.homeactivity.HomeActivity;
import bg.belrozo.android.service.base.ErrorEvent;
import bg.belrozo.android.service.profile.model.aboutmodel.FileModel;
import bg.belrozo.android.service.uploadservice.*;
import bg.belrozo.android.utils.FilePickerHelper;
import java.io.*;
import java.nio.file.Files;
import java.util.*;
import org.greenrobot.eventbus.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.fakes.RoboCursor;

/** The upload services, started as the app's screens start them, and file picking. */
@RunWith(RobolectricTestRunner.class)
public class UploadServicesTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Object> events = new ArrayList<>();
    private HomeActivity activity;

    @Before
    public void listen() throws Exception {
        activity = launch(true);
        EventBus.getDefault().register(this);
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                events.add(intent);
            }
        }, new IntentFilter(UpdateProfilePhotoAndroidService.ACTION));
    }

    @After
    public void stopListening() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(Object event) {
        events.add(event);
    }

    private long count(Class<?> type) {
        return events.stream().filter(type::isInstance).count();
    }

    private Uri file(String name) throws Exception {
        return Uri.fromFile(Files.writeString(new File(app.getFilesDir(), name).toPath(), name).toFile());
    }

    private String notification(int id) {
        return shadowOf(shadowOf(app.getSystemService(NotificationManager.class)).getNotification(id)).getContentText().toString();
    }

    private void runStartedService(Class<? extends Service> type) {
        Robolectric.buildService(type, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
    }

    private String chooserType() {
        return shadowOf(activity).getNextStartedActivityForResult().intent.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getType();
    }

    @Test
    public void multipartUploadsEachFileAndGoesOnAfterAFailure() throws Exception {
        MultipartAndroidService.startService(app, "card-7", "CARD_FILES",
                new ArrayList<>(List.of(file("a.txt"), Uri.parse("file:///missing.txt"), file("b.txt"))));
        runStartedService(MultipartAndroidService.class);
        waitUntil(() -> count(UploadFinishedEvent.class) == 1);
        assertEquals(2, count(FileUploadSuccessEvent.class));
        assertArrayEquals("b.txt".getBytes(), STAND_IN.files.get("b.txt"));
        assertEquals("Upload finished", notification(1));
        assertEquals("Something went wrong", notification(2));
        assertEquals("Upload finished", notification(3));
    }

    @Test
    public void profilePhotoIsSetOnTheCardOrFails() throws Exception {
        UpdateProfilePhotoAndroidService.startService(app, file("me.png"), 7);
        runStartedService(UpdateProfilePhotoAndroidService.class);
        waitUntil(() -> count(Intent.class) == 1);
        assertEquals(STAND_IN.cardPhotos.get(7), ((Intent) events.get(0)).getStringExtra(UpdateProfilePhotoAndroidService.PROFILE_URL_RESULT));

        UpdateProfilePhotoAndroidService.startService(app, file("me.png"), 0);
        runStartedService(UpdateProfilePhotoAndroidService.class);
        waitUntil(() -> count(Intent.class) == 2);
        assertTrue(((Intent) events.get(2)).getBooleanExtra(UpdateProfilePhotoAndroidService.PROFILE_URL_RESULT_FAIL, false));
        assertEquals(1, count(ErrorEvent.class));
        assertTrue(notification(1).startsWith("no profile 0"));
    }

    @Test
    public void pickedFileIsCachedAndUploaded() throws Exception {
        Uri picked = Uri.parse("content://files.example/picked/5");
        RoboCursor cursor = new RoboCursor();
        cursor.setColumnNames(List.of(OpenableColumns.DISPLAY_NAME));
        cursor.setResults(new Object[][]{{"photo.png"}});
        shadowOf(app.getContentResolver()).setCursor(picked, cursor);
        shadowOf(app.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream("png".getBytes()));
        assertEquals(List.of(Uri.fromFile(new File(app.getCacheDir(), "photo.png"))), FilePickerHelper.consumeActivityResultFromFilePicking(
                app, FilePickerHelper.REQUEST_CODE_PICK_IMAGE, Activity.RESULT_OK, new Intent().setData(picked)));
        assertEquals(1, shadowOf(app).peekNextStartedService().getIntExtra("file_type", 0));
        runStartedService(UploadFilesAndroidService.class);
        waitUntil(() -> count(FileModel.class) == 1);
        assertArrayEquals("png".getBytes(), STAND_IN.files.get("photo.png"));
        FilePickerHelper.consumeActivityResultFromFilePicking(app, 1, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(2, shadowOf(app).getNextStartedService().getIntExtra("file_type", 0));
        assertNull(FilePickerHelper.consumeActivityResultFromFilePicking(app, 1, Activity.RESULT_CANCELED, null));

        Fragment fragment = new Fragment();
        activity.getSupportFragmentManager().beginTransaction().add(fragment, null).commitNow();
        FilePickerHelper.requestAnyFilePicking(fragment, key -> key);
        assertEquals("*/*", chooserType());
        FilePickerHelper.requestImagePicking(fragment, key -> key);
        assertEquals("image/*", chooserType());
    }
}
