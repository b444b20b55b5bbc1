package bg.belrozo.android.service.uploadservice;

/** EventBus event: one file of a mutation type was uploaded. */
public class FileUploadSuccessEvent {

    private final String mutationType;

    public FileUploadSuccessEvent(String mutationType) {
        this.mutationType = mutationType;
    }

    public String getMutationType() {
        return mutationType;
    }
}
