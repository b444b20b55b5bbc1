/*
 * Uploads one photo and then assigns it to a business card profile. startService puts the URI in
 * the intent data and adds the profile id and a file type extra. onStartCommand stores the id
 * before delegating to the base upload service. onFileUploaded then sends the photo update with
 * the uploaded file model. The outcome goes out as a local broadcast on ACTION, carrying either
 * the new photo URL or a failure flag, and the service stops after either outcome.
 */
package bg.belrozo.android.service.uploadservice;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import bg.belrozo.android.homeactivity.HomeActivity;
import bg.belrozo.android.mvvm.application.IAppComponent;
import bg.belrozo.android.service.base.NetworkErrorType;
import bg.belrozo.android.service.base.model.Error;
import bg.belrozo.android.service.profile.IProfileService;
import bg.belrozo.android.service.profile.model.aboutmodel.FileModel;
import bg.belrozo.android.service.profile.model.cardmodel.BusinessCardUpdatePhotoResponse;

import javax.inject.Inject;

public class UpdateProfilePhotoAndroidService extends AbstractUploadAndroidService {

    public static final String ACTION = "update-profile-photo-action";
    public static final String PROFILE_URL_RESULT = "profile_url_result";
    public static final String PROFILE_URL_RESULT_FAIL = "profile_url_result_fail";
    public static final String PROFILE_ID_KEY = "profile_id";

    /**
     * Overwritten from every start intent; 0 when the extra is missing.
     */
    private int profileId;
    @Inject
    IProfileService profileService;

    public static void startService(Context context, Uri uri, int profileId) {
        Intent intent = new Intent(context, UpdateProfilePhotoAndroidService.class);
        intent.setData(uri);
        intent.putExtra(PROFILE_ID_KEY, profileId);
        intent.putExtra("file_type", 1);
        context.startService(intent);
    }

    @Override
    protected void injectSelf(IAppComponent component) {
        component.inject(this);
    }

    @Override
    protected PendingIntent createNotificationIntent(int requestCode) {
        Intent intent = new Intent(this, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        return PendingIntent.getActivity(this, 0, intent,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
                        : PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Read before the base class handles the intent, so the id is set before any upload result
        // needs it.
        profileId = intent.getIntExtra(PROFILE_ID_KEY, 0);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    protected void onFileUploaded(FileModel fileModel, int uriToUploadSize) {
        // Second step after the upload: links the uploaded file model to profileId on the server.
        profileService.updateBusinessCardPhoto(getCallback(this::onPhotoUpdateSuccess, this::onPhotoUpdateFailure),
                profileId, fileModel);
    }

    private void onPhotoUpdateSuccess(BusinessCardUpdatePhotoResponse response) {
        // A missing response or an empty photo URL counts as failure, with type UNKNOWN and no
        // server errors.
        if (response == null || TextUtils.isEmpty(response.getPhoto())) {
            processFailure(NetworkErrorType.UNKNOWN, null);
        } else {
            Intent intent = new Intent(ACTION);
            intent.putExtra(PROFILE_URL_RESULT, response.getPhoto());
            sendLocalBroadcast(intent);
        }

        // The service stops whether a result or a failure was broadcast.
        stopService();
    }

    private void onPhotoUpdateFailure(NetworkErrorType error, Error[] errors) {
        processFailure(error, errors);
        stopService();
    }

    /**
     * A failure is reported three ways: an error event, a notification and a broadcast.
     */
    private void processFailure(NetworkErrorType error, Error[] errors) {
        String errorMessage = resolveErrorMessage(error, errors);
        sendErrorEvent(errorMessage);
        showErrorNotification(errorMessage);

        // Both outcomes use the same ACTION, so receivers must tell them apart by which extra is
        // present.
        Intent intent = new Intent(ACTION);
        intent.putExtra(PROFILE_URL_RESULT_FAIL, true);
        sendLocalBroadcast(intent);
    }
}
