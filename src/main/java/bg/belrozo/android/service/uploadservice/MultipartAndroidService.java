/*
 * Background service that uploads a list of file URIs as multipart requests, one at a time. Each
 * request is tagged with the unique id and mutation type from the start intent. onStartCommand
 * adds every intent to the inherited taskQueue, but starts work only when that queue was empty
 * beforehand. startTask copies the URIs into filesQueue, and queueNextUri polls one at a time.
 * Both callback branches call queueNextUri again, so a failed file does not block the rest. An
 * empty queue posts UploadFinishedEvent and stops the service.
 */
package bg.belrozo.android.service.uploadservice;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import bg.belrozo.android.homeactivity.HomeActivity;
import bg.belrozo.android.mvvm.application.IAppComponent;
import bg.belrozo.android.service.base.IServiceCallback;
import bg.belrozo.android.service.base.NetworkErrorType;
import bg.belrozo.android.service.base.model.Error;
import bg.belrozo.android.service.base.model.Message;
import bg.belrozo.android.service.fileupload.IMultipartService;
import bg.belrozo.android.service.fileupload.model.MultipartResponse;
import bg.belrozo.android.utils.CollectionUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Queue;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class MultipartAndroidService extends AbstractAndroidService {

    private static final int CODE_OK = 200;
    private static final String UNIQUE_ID_KEY = "unique_id_key";
    private static final String MUTATION_TYPE_KEY = "mutation_type_key";
    private static final String URI_FILES_EXTRA_KEY = "uri_files_extra_key";

    /**
     * Pending URIs of the current intent; startTask rebuilds it for each started intent.
     */
    private Queue<Uri> filesQueue;
    @Inject
    IMultipartService multipartService;

    private String uniqueId;
    private String mutationType;
    /**
     * Only ever incremented, so notification numbers keep rising across intents handled by the
     * same service instance.
     */
    private int fileCounter = 0;

    public static void startService(Context context, String uniqueId, String mutationType, ArrayList<Uri> uri) {
        // A null context drops the request silently.
        if (context == null) return;

        Intent uploadIntent = new Intent(context, MultipartAndroidService.class);
        uploadIntent.putExtra(UNIQUE_ID_KEY, uniqueId);
        uploadIntent.putExtra(MUTATION_TYPE_KEY, mutationType);
        // startTask reads all three extras back with getSerializableExtra, so these keys and types
        // must stay in step with it.
        uploadIntent.putExtra(URI_FILES_EXTRA_KEY, uri);
        context.startService(uploadIntent);
    }

    @Override
    protected void injectSelf(IAppComponent component) {
        component.inject(this);
    }

    @Override
    protected void startTask(Intent intent) {
        if (intent == null) return;

        uniqueId = (String) intent.getSerializableExtra(UNIQUE_ID_KEY);
        mutationType = (String) intent.getSerializableExtra(MUTATION_TYPE_KEY);
        ArrayList<Uri> files = (ArrayList<Uri>) intent.getSerializableExtra(URI_FILES_EXTRA_KEY);

        // A missing mutation type or an empty file list still goes through stopMultipartService,
        // so listeners get UploadFinishedEvent; a null uniqueId is not checked.
        if (mutationType == null || CollectionUtil.isCollectionEmpty(files)) {
            stopMultipartService();
            return;
        }

        // Copying into a LinkedList lets poll consume entries without touching the list taken from
        // the intent.
        filesQueue = new LinkedList<>(files);
        queueNextUri();
    }

    @Override
    protected PendingIntent createNotificationIntent(int requestCode) {

        Intent intent = new Intent(this, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // FLAG_IMMUTABLE is added only from API 23, where it exists. The request code is always 0,
        // so FLAG_UPDATE_CURRENT keeps updating the same PendingIntent.
        return PendingIntent.getActivity(this, 0, intent,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
                        : PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private void stopMultipartService() {
        EventBus.getDefault().post(new UploadFinishedEvent());
        stopService();
    }

    private void queueNextUri() {
        // This also ends the service if startTask never filled the queue.
        if (filesQueue == null || filesQueue.size() <= 0) {
            stopMultipartService();
            return;
        }

        // The counter is increased before the notification is created, so the first file is
        // numbered 1.
        fileCounter++;

        // Create a notification
        createNotification(fileCounter);

        // Upload the file that is on the top of the queue
        Uri uri = filesQueue.poll();
        // The next file starts only from this request's callback, which keeps uploads strictly
        // sequential.
        multipartService.saveMultipartData(getMultipartCallback(), this, uniqueId, mutationType, uri);
    }

    @Override
    public void onProgressUpdate(long written, long total) {
        // The multiplication comes before the division so integer math keeps precision; for
        // example, 512 of 2048 bytes gives 51200 / 2048 = 25.
        int progressInPercent = (int) ((written * 100) / total);
        updateNotification(progressInPercent, fileCounter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The queue handling runs before the base onStartCommand, whatever its outcome.
        onStartCommandInvoked(intent);
        return super.onStartCommand(intent, flags, startId);
    }

    private void onStartCommandInvoked(Intent intent) {

        // A missing taskQueue or intent is only logged; the base onStartCommand still runs
        // afterwards.
        if (taskQueue == null || intent == null) {
            Log.e(MultipartAndroidService.class.getName(), "AbstractUploadAndroidService - Task queue or Intent is null!");
            return;
        }

        // The emptiness test happens before this intent is offered, so it reflects whether earlier
        // work was pending.
        if (taskQueue.isEmpty()) {
            // File upload start
            startTask(intent);
        }

        // Add to the queue either way
        taskQueue.offer(intent);
    }

    private IServiceCallback<MultipartResponse> getMultipartCallback() {
        return new IServiceCallback<MultipartResponse>() {
            @Override
            public void onSuccess(@Nullable MultipartResponse response) {
                // No changeFiles is an error too, and the queue advances.
                Message[] messages = response == null || response.getChangeFiles() == null ? null
                        : response.getChangeFiles().getMessages();

                // Success needs a non-null first message with code 200; only that first message is
                // inspected.
                if (messages == null || messages.length == 0 || messages[0] == null || messages[0].getCode() != CODE_OK) {
                    showError(provideString("something_went_wrong-m"));
                } else {
                    // The event carries the mutation type so subscribers can tell which kind of
                    // upload succeeded.
                    EventBus.getDefault().post(new FileUploadSuccessEvent(mutationType));
                    showSuccessNotification(fileCounter);
                }
                queueNextUri();
            }

            @Override
            public void onFailure(NetworkErrorType error, @NonNull Error[] errors) {
                // resolveErrorMessage, inherited, turns the error type and server errors into one
                // displayable text.
                String errorMessage = resolveErrorMessage(error, errors);
                showError(errorMessage);
                queueNextUri();
            }
        };
    }

    /**
     * Each error reaches event subscribers and also a notification numbered with the current file.
     */
    private void showError(String message) {
        sendErrorEvent(message);
        showErrorNotification(message, fileCounter);
    }
}
