/*
 * Turns a text key into the text shown to the user.
 */
package bg.belrozo.android.service.stringprovider;

public interface IStringProviderService {

    String getString(String key);
}
