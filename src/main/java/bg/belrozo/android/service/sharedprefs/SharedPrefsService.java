/*
 * Settings live in one SharedPreferences file, opened once in the constructor; each write is a
 * separate edit.
 */
package bg.belrozo.android.service.sharedprefs;

import android.content.Context;
import android.content.SharedPreferences;

import javax.inject.Inject;

public class SharedPrefsService implements ISharedPrefsService {

    private final SharedPreferences preferences;

    @Inject
    SharedPrefsService(Context context) {
        // MODE_PRIVATE keeps the file to this app; AppTest opens the same file name.
        preferences = context.getSharedPreferences("belrozo_prefs", Context.MODE_PRIVATE);
    }

    @Override
    public void writeStringToSharedPrefs(String key, String value) {
        // apply() updates memory at once and saves to disk in the background, so a read right
        // after already sees the value.
        preferences.edit().putString(key, value).apply();
    }

    @Override
    public void writeBooleanToSharedPrefs(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    @Override
    public String readStringFromSharedPrefs(String key) {
        return preferences.getString(key, "");
    }

    @Override
    public boolean readBooleanFromSharedPrefs(String key) {
        return preferences.getBoolean(key, false);
    }
}
