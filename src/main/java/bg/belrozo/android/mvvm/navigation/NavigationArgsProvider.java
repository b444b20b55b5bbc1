/*
 * A single process-wide instance keeps only the last Bundle set, so each openScreen replaces the
 * args of the previous screen; before any set it returns an empty Bundle, whose lookups give
 * defaults.
 */
package bg.belrozo.android.mvvm.navigation;

import android.os.Bundle;

/** Carries the args of the screen being opened from its opener; never null. */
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
