/*
 * Dagger module that supplies fixed configuration to the injection graph. It provides named
 * strings for the API context, the GraphQL endpoint and the chat socket address, a version code
 * and name, and the navigation args provider. Every provider is static, so Dagger can call them
 * without creating the module.
 */
package bg.belrozo.android.mvvm.application;

import bg.belrozo.android.mvvm.navigation.INavigationArgsProvider;
import bg.belrozo.android.mvvm.navigation.NavigationArgsProvider;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;

@Module
public class AppModule {

    private static final String FLAVOR_IN = "in";
    private static final String FLAVOR_CO = "co";
    
    @Provides
    @Named("api_context_key")
    public static String provideApiContext() {
        return "bg";
    }

    @Provides
    @Named("endpoint_dependency_key")
    public static String provideEndpoint() {
        return "https://www.portal.example/graphql/";
    }

    @Provides
    @Named("socket_url")
    static String provideSocketAddress() {
        return "wss://chat.portal.example/";
    }

    /**
     * Each injection point receives whatever NavigationArgsProvider.getInstance returns, instead
     * of a new provider per request.
     */
    @Provides
    static INavigationArgsProvider provideNavigation() {
        return NavigationArgsProvider.getInstance();
    }

    @Provides
    @Named("version_code")
    static int provideVersionCode() {
        return 272;
    }

    @Provides
    @Named("version_name")
    static String provideVersionName() {
        return "2.7.2";
    }
}
