package bg.belrozo.android;

/** Constants of this build. CONTEXT is the market the build serves, as AppModule's api context. */
public final class BuildConfig {

    public static final String CONTEXT = "bg";
}
