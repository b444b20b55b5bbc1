package bg.belrozo.android.service.uploadservice;

/** EventBus event: MultipartAndroidService has no more files to upload. */
public class UploadFinishedEvent {
}
