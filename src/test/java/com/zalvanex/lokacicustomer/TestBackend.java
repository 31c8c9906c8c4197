package com.zalvanex.lokacicustomer;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** Starts the backend stand-in once and points the app's URLs (Customer_urls) at it. */
public final class TestBackend {
    private static BackendServer server;

    private TestBackend() {
    }

    /** Call before the app first touches Customer_urls (e.g. in @BeforeClass). */
    public static synchronized BackendServer server() {
        if (server == null) {
            server = BackendServer.start(0);
            System.setProperty("backend.url", server.url());
        }
        return server;
    }

    /** Runs the main looper until the condition holds: answers arrive on network threads. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
