package bg.belrozo.android;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import bg.belrozo.android.homeactivity.HomeActivity;
import bg.belrozo.backend.BackendStandIn;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The tests' backend stand-in, a start of the app and a wait for answers on the main looper. */
public final class TestBackend {

    public static BackendStandIn STAND_IN;

    public static HomeActivity launch(boolean everStarted) throws Exception {
        STAND_IN = BackendStandIn.start();
        if (everStarted) {
            RuntimeEnvironment.getApplication().getSharedPreferences("belrozo_prefs", 0).edit()
                    .putBoolean("KEY_EVER_STARTED_CREDO", true).putString("KEY_LANGUAGE_HEADER", "bg_BG").commit();
        }
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    public static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(done.getAsBoolean());
    }
}
