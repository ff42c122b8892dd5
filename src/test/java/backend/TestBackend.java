package backend;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.squareup.otto.Subscribe;

import java.util.concurrent.atomic.AtomicReference;

import app.api.bus.ApiBus;
import app.lib.AppLib;
import app.lib.EnvironmentConfig;

/**
 * One backend stand-in per test JVM (the app reads its base URL once), reset to the seeded state for each test,
 * and the events that the engines post on the app's bus.
 */
public class TestBackend {
    private static BackendServer server;
    public final AtomicReference<Object> event = new AtomicReference<>();

    public static BackendServer start() throws Exception {
        if (server == null) server = BackendServer.start(Integer.getInteger("backend.port", 0));
        server.reset();
        System.setProperty("app.api.baseUrl", server.getBaseUrl());
        return server;
    }

    /** For tests that run without the app's own Application: the config it would install, against the stand-in. */
    public static void initConfig() {
        final String base = System.getProperty("app.api.baseUrl");
        AppLib.initConfig(new EnvironmentConfig() {
            public String getApiKey() { return "key"; }
            public boolean isTestMode() { return false; }
            public boolean isSandbox() { return false; }
            public boolean isVerified() { return false; }
            public String getResetPinUrl() { return base + "reset"; }
            public String getSenderId() { return "sender"; }
            public String getAppName() { return "DealerApp"; }
            public String getApiBaseUrl() { return base; }
            public boolean isLoggingEnabled() { return false; }
        });
    }

    /** Listens on the app's bus; await() returns the next event the engines post. */
    public TestBackend listen() {
        ApiBus.initBus();
        ApiBus.register(this);
        return this;
    }

    @Subscribe
    public void on(Object e) {
        event.set(e);
    }

    @SuppressWarnings("unchecked")
    public <T> T await(Class<T> type) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (event.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        Object e = event.getAndSet(null);
        if (!type.isInstance(e)) throw new AssertionError("expected " + type.getSimpleName() + ", got " + e);
        return (T) e;
    }
}
