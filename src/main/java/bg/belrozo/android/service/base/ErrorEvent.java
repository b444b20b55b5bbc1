package bg.belrozo.android.service.base;

/** EventBus event of an error to show to the user. */
public class ErrorEvent {

    private final String message;

    public ErrorEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
