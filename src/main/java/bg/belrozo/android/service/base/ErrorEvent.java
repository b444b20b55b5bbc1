/*
 * Immutable message posted on the EventBus and toasted by HomeActivity.
 */
package bg.belrozo.android.service.base;

public class ErrorEvent {

    private final String message;

    public ErrorEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
