package stubserver;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import app.util2.LoginUtils;
import app.util2.PreferenceUtils;
import config.ApiConfig;

import static org.robolectric.Shadows.shadowOf;

/**
 * The one way tests and the start run the stub server: started once, in-process, with the app's
 * base URL pointed at it.
 */
public final class LocalServer {

    private static StubServer server;

    private LocalServer() {
    }

    /** Starts the server the first time; every call points ApiConfig at it and returns it. */
    public static synchronized StubServer start() {
        if (server == null) {
            server = StubServer.start();
        }
        ApiConfig.setBaseUrl(server.baseUrl());
        return server;
    }

    /**
     * start(), then fresh seeded state and routes; the app forgets what an earlier run left in its
     * statics: the preferences of an earlier Application and the click guard's last tap.
     */
    public static StubServer reset() {
        StubServer s = start();
        s.reset();
        PreferenceUtils.preferences = null;
        LoginUtils.lastClickTime = -LoginUtils.MIN_CLICK_INTERVAL;
        return s;
    }

    /**
     * Runs the main looper until the condition holds (answers come on an io thread, then the main
     * looper); fails after 10 s.
     */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within 10 s");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
