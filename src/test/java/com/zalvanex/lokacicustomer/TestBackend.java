package com.zalvanex.lokacicustomer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.zalvanex.lokacicustomer.common.Customer_Get_Api;
import com.zalvanex.lokacicustomer.util.Config;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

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

    /**
     * Logs a stand-in user in through the app's own login call (Customer_Get_Api), as the login
     * screen does, and forgets the screens that call opened.
     */
    public static void signIn(String email, String password) {
        Activity host = Robolectric.buildActivity(Activity.class).create().get();
        Customer_Get_Api.attemptCustomerLogin(email, password, "Customer", false, host, "normal", host);
        waitFor("login of " + email, () -> Config.isLogin(host)
                && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** Puts services (or combos) into the signed-in user's server cart through the app's MyApi.addToCart. */
    public static void addToCart(String... ids) {
        android.content.Context app = RuntimeEnvironment.getApplication();
        for (String id : ids) {
            com.zalvanex.lokacicustomer.models.ModelCartList item = new com.zalvanex.lokacicustomer.models.ModelCartList();
            item.setSubcategory_ID(id);
            item.setUser_email(Config.getSharedPreferences(app, "User_email", ""));
            RetrofitClient.getInstance(app).create(MyApi.class).addToCart(item).blockingFirst();
        }
    }

    /** Ids of the services (or combos) in the signed-in user's server cart, read through the app's MyApi.getCart. */
    public static java.util.List<String> serverCart() {
        android.content.Context app = RuntimeEnvironment.getApplication();
        java.util.List<String> ids = new java.util.ArrayList<>();
        for (com.zalvanex.lokacicustomer.models.ModelCartList item : RetrofitClient.getInstance(app).create(MyApi.class)
                .getCart(Config.getSharedPreferences(app, "User_email", ""), "", "").blockingFirst().getCart()) ids.add(item.getSubcategory_ID());
        return ids;
    }

    /** Runs the services the app asked to start (Robolectric only records them), as Android would. */
    public static void runStartedServices() {
        // AsyncTasks (CartService's download) on threads of their own: library tasks waiting on
        // the unreachable internet (Facebook's) can fill AsyncTask's shared pool.
        org.robolectric.shadows.ShadowPausedAsyncTask.overrideExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        for (android.content.Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (i.getComponent() == null) continue; // the libraries' own
            try {
                Robolectric.buildService(Class.forName(i.getComponent().getClassName()).asSubclass(android.app.Service.class), i).create().startCommand(0, 1);
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * runStartedServices for a detail screen's cart check. Android ignores registering a receiver
     * that is already registered (the detail screens register in onCreate and again on each tap);
     * Robolectric would keep both and deliver twice.
     */
    public static void runStartedCartService() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        java.util.List<org.robolectric.shadows.ShadowApplication.Wrapper> all = shadowOf(app).getRegisteredReceivers();
        shadowOf(app).clearRegisteredReceivers();
        java.util.Set<Object> seen = new java.util.HashSet<>();
        for (org.robolectric.shadows.ShadowApplication.Wrapper w : all)
            if (seen.add(w.broadcastReceiver)) w.context.registerReceiver(w.broadcastReceiver, w.intentFilter, w.flags);
        runStartedServices();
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
