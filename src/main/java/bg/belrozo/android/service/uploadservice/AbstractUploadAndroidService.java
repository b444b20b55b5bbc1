/*
 * onStartCommand queues each intent and starts it when the service is idle. startTask gathers the
 * intent's Uris into urisToUpload, and uploadNextUri sends them one by one with this service as
 * the progress listener. Each file gets a fresh notification id, which its progress, success and
 * error updates reuse. After a success the subclass must call stopService once no Uris remain,
 * while a failure stops or moves on by itself.
 */
package bg.belrozo.android.service.uploadservice;

import android.content.Intent;
import android.net.Uri;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import bg.belrozo.android.service.base.NetworkErrorType;
import bg.belrozo.android.service.base.model.Error;
import bg.belrozo.android.service.fileupload.IMultipartService;
import bg.belrozo.android.service.profile.model.aboutmodel.FileModel;

import java.util.LinkedList;
import java.util.Queue;

import javax.inject.Inject;

/** Uploads the intent's data Uri or Uris one at a time; a failed file does not stop the rest. */
public abstract class AbstractUploadAndroidService extends AbstractAndroidService {

    static final String URIS_KEY = "uris";

    @Inject
    IMultipartService multipartService;
    private final Queue<Uri> urisToUpload = new LinkedList<>();
    private int fileType;
    private int notificationId;

    /** Called for each uploaded file with the number of Uris still to upload. */
    protected abstract void onFileUploaded(FileModel fileModel, int uriToUploadSize);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Only an idle service starts the intent now; the intent is queued either way, so the
        // running task is the head that stopService polls.
        if (taskQueue.isEmpty()) {
            startTask(intent);
        }
        taskQueue.offer(intent);
        return START_NOT_STICKY;
    }

    @Override
    protected void startTask(Intent intent) {
        fileType = intent.getIntExtra("file_type", 0);
        // A single data Uri wins over the uris list extra.
        if (intent.getData() != null) {
            urisToUpload.add(intent.getData());
        } else {
            urisToUpload.addAll(intent.getParcelableArrayListExtra(URIS_KEY));
        }
        uploadNextUri();
    }

    private void uploadNextUri() {
        // The pre-increment counts over the service's whole life: files one to four get ids 1 to
        // 4, and a new instance restarts at 1.
        createNotification(++notificationId);
        // poll takes the Uri off the queue first, so size() in the callbacks counts only the files
        // after this one.
        multipartService.uploadFile(getCallback(this::onUploadSuccess, this::onUploadFailure), this,
                urisToUpload.poll(), fileType);
    }

    private void onUploadSuccess(FileModel fileModel) {
        showSuccessNotification(notificationId);
        // Read first: onFileUploaded may stop this task and start a queued one.
        int uriToUploadSize = urisToUpload.size();
        onFileUploaded(fileModel, uriToUploadSize);
        if (uriToUploadSize > 0) {
            uploadNextUri();
        }
    }

    private void onUploadFailure(NetworkErrorType error, Error[] errors) {
        String errorMessage = resolveErrorMessage(error, errors);
        sendErrorEvent(errorMessage);
        showErrorNotification(errorMessage);
        if (urisToUpload.isEmpty()) {
            stopService();
        } else {
            uploadNextUri();
        }
    }

    @Override
    public void onProgressUpdate(long written, long total) {
        // Computed in long before dividing; written 512 of total 2048 gives 51200 / 2048 = 25,
        // with any remainder rounded down.
        updateNotification((int) ((written * 100) / total), notificationId);
    }

    protected void showErrorNotification(String message) {
        showErrorNotification(message, notificationId);
    }

    protected void sendLocalBroadcast(Intent intent) {
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
}
