/*
 * Event without data; AppTest waits for one after a multipart upload.
 */
package bg.belrozo.android.service.uploadservice;

public class UploadFinishedEvent {
}
