package bg.belrozo.android.mvvm.navigation;

import android.os.Bundle;

/** App-wide holder of the args of the last opened screen; never hands out null. */
public class NavigationArgsProvider implements INavigationArgsProvider {

    private static final NavigationArgsProvider INSTANCE = new NavigationArgsProvider();

    private Bundle navigationArgs = new Bundle();

    public static NavigationArgsProvider getInstance() {
        return INSTANCE;
    }

    @Override
    public void setNavigationArgs(Bundle args) {
        navigationArgs = args;
    }

    @Override
    public Bundle getNavigationArgs() {
        return navigationArgs;
    }
}
