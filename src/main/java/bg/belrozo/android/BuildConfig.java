package bg.belrozo.android;

/** Constants of this build; CONTEXT is AppModule's api context. */
public final class BuildConfig {

    public static final String CONTEXT = "bg";
}
