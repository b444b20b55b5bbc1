/*
 * Base of the upload services. onCreate injects dependencies, creates the notification channel and
 * an empty queue, and subclasses run one start intent at a time through startTask. Notifications
 * are keyed by ids the subclass picks, and failures also post an ErrorEvent. A finished task calls
 * stopService, which starts the next intent or stops the service.
 */
package bg.belrozo.android.service.uploadservice;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import bg.belrozo.android.R;
import bg.belrozo.android.mvvm.application.BelrozoApplication;
import bg.belrozo.android.mvvm.application.IAppComponent;
import bg.belrozo.android.service.base.ErrorEvent;
import bg.belrozo.android.service.base.IServiceCallback;
import bg.belrozo.android.service.base.NetworkErrorType;
import bg.belrozo.android.service.base.model.Error;
import bg.belrozo.android.service.fileupload.IUploadProgressListener;
import bg.belrozo.android.service.stringprovider.IStringProviderService;

import java.util.LinkedList;
import java.util.Queue;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

/** Base of the app's services: the queue of start intents, upload notifications, error handling. */
public abstract class AbstractAndroidService extends Service implements IUploadProgressListener {

    private static final String CHANNEL_ID = "uploads";

    /**
     * Start intents in arrival order; the head is the task running now.
     */
    protected Queue<Intent> taskQueue;
    @Inject
    IStringProviderService stringProviderService;
    private NotificationManager notificationManager;

    /**
     * Must inject this instance so that stringProviderService is set; onCreate calls it before any
     * string is read.
     */
    protected abstract void injectSelf(IAppComponent component);

    protected abstract void startTask(Intent intent);

    /**
     * Receives the notification id as its request code, so each notification can carry its own
     * PendingIntent.
     */
    protected abstract PendingIntent createNotificationIntent(int requestCode);

    @Override
    public void onCreate() {
        super.onCreate();
        // Injection comes first because the channel name a few lines down already needs
        // stringProviderService.
        injectSelf(BelrozoApplication.getAppComponent(this));
        taskQueue = new LinkedList<>();
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Notification channels exist from API 26 on; IMPORTANCE_LOW shows the notification
        // without sound.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, provideString("uploads-m"), NotificationManager.IMPORTANCE_LOW));
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    protected void createNotification(int id) {
        updateNotification(0, id);
    }

    protected void updateNotification(int percent, int id) {
        notify(id, provideString("uploading-m"), percent);
    }

    protected void showSuccessNotification(int id) {
        notify(id, provideString("upload_success-m"), -1);
    }

    protected void showErrorNotification(String message, int id) {
        notify(id, message, -1);
    }

    /** A notification of the text, with a progress bar unless percent is negative. */
    private void notify(int id, String text, int percent) {
        // Reusing an id replaces that notification, so one file's progress, success and error
        // share a single entry. For example, percent 40 gives a bar at 40 of 100, while -1 sets
        // max to 0, which shows no bar.
        notificationManager.notify(id, new NotificationCompat.Builder(this, CHANNEL_ID).setSmallIcon(android.R.drawable.stat_sys_upload)
                .setContentTitle(getString(R.string.app_name)).setContentText(text).setProgress(percent < 0 ? 0 : 100, percent, false)
                .setContentIntent(createNotificationIntent(id)).build());
    }

    protected void sendErrorEvent(String message) {
        EventBus.getDefault().post(new ErrorEvent(message));
    }

    /** The text of the first error, else the message for the error type. */
    protected String resolveErrorMessage(NetworkErrorType error, Error[] errors) {
        // Only the first error counts. Errors whose first text is "no profile 0" give that text.
        // Null, empty or empty-text errors fall back to the type, and SERVER and UNKNOWN both give
        // something_went_wrong-m.
        if (errors != null && errors.length > 0 && !TextUtils.isEmpty(errors[0].getText())) {
            return errors[0].getText();
        }
        return provideString(error == NetworkErrorType.CONNECTION ? "no_connection-m" : "something_went_wrong-m");
    }

    protected String provideString(String key) {
        return stringProviderService.getString(key);
    }

    protected <T> IServiceCallback<T> getCallback(Consumer<T> onSuccess, BiConsumer<NetworkErrorType, Error[]> onFailure) {
        return IServiceCallback.of(onSuccess, onFailure);
    }

    /** Drops the finished task and starts the next queued one, or stops the service. */
    protected void stopService() {
        taskQueue.poll();
        if (taskQueue.isEmpty()) {
            stopSelf();
        } else {
            // This uses peek, not poll: the started intent stays the head until its own
            // stopService removes it.
            startTask(taskQueue.peek());
        }
    }
}
