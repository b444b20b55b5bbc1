/*
 * An entry in an upload answer, carrying only an integer code.
 */
package bg.belrozo.android.service.base.model;

public class Message {

    private int code;

    public int getCode() {
        return code;
    }
}
