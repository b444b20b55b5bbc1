/*
 * Creates the Dagger component in onCreate with itself as the bound Context and hands it to any
 * Context through its application context, so callers must run after Application.onCreate.
 */
package bg.belrozo.android.mvvm.application;

import android.app.Application;
import android.content.Context;

/** Builds the app's Dagger graph once for the process; screens and services inject from it. */
public class BelrozoApplication extends Application {

    private IAppComponent appComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        appComponent = DaggerIAppComponent.factory().create(this);
    }

    public static IAppComponent getAppComponent(Context context) {
        return ((BelrozoApplication) context.getApplicationContext()).appComponent;
    }
}
