/*
 * Holds one Bundle of args passed from an opening screen to the opened one.
 */
package bg.belrozo.android.mvvm.navigation;

import android.os.Bundle;

public interface INavigationArgsProvider {

    void setNavigationArgs(Bundle args);

    Bundle getNavigationArgs();
}
