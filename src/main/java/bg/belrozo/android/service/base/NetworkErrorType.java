package bg.belrozo.android.service.base;

/** Why a request failed, with the string key of the message shown when the backend gave none. */
public enum NetworkErrorType {
    CONNECTION("no_connection-m"),
    SERVER("something_went_wrong-m"),
    UNKNOWN("something_went_wrong-m");

    private final String messageKey;

    NetworkErrorType(String messageKey) {
        this.messageKey = messageKey;
    }

    public String getMessageKey() {
        return messageKey;
    }
}
