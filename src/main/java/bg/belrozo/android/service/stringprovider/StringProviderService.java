/*
 * Loads all texts from assets/strings.json once, when the singleton is built, and answers every
 * lookup from that map.
 */
package bg.belrozo.android.service.stringprovider;

import android.content.Context;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/** Texts from the bundled assets/strings.json; a key without a text gives the key itself. */
@Singleton
public class StringProviderService implements IStringProviderService {

    /**
     * Filled once in the constructor and only read afterwards.
     */
    private final Map<String, String> strings;

    @Inject
    StringProviderService(Context context) {
        // Read as UTF-8 and closed by try-with-resources; a missing asset makes construction fail
        // with IllegalStateException.
        try (Reader reader = new InputStreamReader(context.getAssets().open("strings.json"), StandardCharsets.UTF_8)) {
            strings = new Gson().fromJson(reader, Map.class);
        } catch (IOException e) {
            throw new IllegalStateException("strings.json is missing", e);
        }
    }

    @Override
    public String getString(String key) {
        return strings.getOrDefault(key, key);
    }
}
