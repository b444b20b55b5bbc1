/*
 * AbstractUploadAndroidService turns written and total into a notification percentage.
 */
package bg.belrozo.android.service.fileupload;

/** Told, on the main thread, how much of a file an upload has sent. */
public interface IUploadProgressListener {

    void onProgressUpdate(long written, long total);
}
