package bg.belrozo.android.service.stringprovider;

/** The app's texts by key, such as "about_us-m". */
public interface IStringProviderService {

    String getString(String key);
}
