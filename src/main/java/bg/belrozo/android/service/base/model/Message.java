package bg.belrozo.android.service.base.model;

/** A status message of a backend answer; code 200 means done. */
public class Message {

    private int code;

    public int getCode() {
        return code;
    }
}
