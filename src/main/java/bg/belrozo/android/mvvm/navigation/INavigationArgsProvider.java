package bg.belrozo.android.mvvm.navigation;

import android.os.Bundle;

/** Carries the args of the screen being opened from its opener to the screen. */
public interface INavigationArgsProvider {

    void setNavigationArgs(Bundle args);

    Bundle getNavigationArgs();
}
