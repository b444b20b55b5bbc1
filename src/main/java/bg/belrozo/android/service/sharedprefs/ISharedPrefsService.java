/*
 * String and boolean settings by key; SharedPrefsService backs them with the app's private
 * preferences file.
 */
package bg.belrozo.android.service.sharedprefs;

public interface ISharedPrefsService {

    void writeStringToSharedPrefs(String key, String value);

    void writeBooleanToSharedPrefs(String key, boolean value);

    /** The stored value, or "" when none is stored. */
    String readStringFromSharedPrefs(String key);

    boolean readBooleanFromSharedPrefs(String key);
}
