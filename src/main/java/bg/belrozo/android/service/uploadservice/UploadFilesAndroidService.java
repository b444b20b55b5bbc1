/*
 * startService packs the picked Uris and the file type into an intent. This class adds injection,
 * the notification tap target and the end of each task.
 */
package bg.belrozo.android.service.uploadservice;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import bg.belrozo.android.homeactivity.HomeActivity;
import bg.belrozo.android.mvvm.application.IAppComponent;
import bg.belrozo.android.service.profile.model.aboutmodel.FileModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/** Uploads picked files and hands each uploaded FileModel on as an EventBus event. */
public class UploadFilesAndroidService extends AbstractUploadAndroidService {

    public static void startService(Context context, List<Uri> uris, int fileType) {
        Intent intent = new Intent(context, UploadFilesAndroidService.class);
        // Copied into an ArrayList because the extra needs one; startTask reads it back under
        // URIS_KEY.
        intent.putParcelableArrayListExtra(URIS_KEY, new ArrayList<>(uris));
        intent.putExtra("file_type", fileType);
        context.startService(intent);
    }

    @Override
    protected void injectSelf(IAppComponent component) {
        component.inject(this);
    }

    @Override
    protected PendingIntent createNotificationIntent(int requestCode) {
        // A tap opens HomeActivity; FLAG_IMMUTABLE keeps the wrapped intent from being altered by
        // whoever fires it.
        return PendingIntent.getActivity(this, requestCode, new Intent(this, HomeActivity.class),
                PendingIntent.FLAG_IMMUTABLE);
    }

    @Override
    protected void onFileUploaded(FileModel fileModel, int uriToUploadSize) {
        EventBus.getDefault().post(fileModel);
        // Zero remaining means this was the task's last file, so the task ends here; a failed last
        // file is ended in onUploadFailure instead.
        if (uriToUploadSize == 0) {
            stopService();
        }
    }
}
