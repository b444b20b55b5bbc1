/*
 * Event holding a mutationType; AppTest expects one per successfully uploaded multipart file.
 */
package bg.belrozo.android.service.uploadservice;

public class FileUploadSuccessEvent {

    private final String mutationType;

    public FileUploadSuccessEvent(String mutationType) {
        this.mutationType = mutationType;
    }
}
