/*
 * One backend error; Gson fills text from the JSON field message.
 */
package bg.belrozo.android.service.base.model;

import com.google.gson.annotations.SerializedName;

public class Error {

    @SerializedName("message")
    private String text;

    public String getText() {
        return text;
    }
}
