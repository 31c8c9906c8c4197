/*
 * Checks the chain that Splash_Activity starts. It covers the app data and position stored in
 * Config's FCM preferences, and which screen opens for a new user, a remembered user, a guest, or
 * when the server publishes another version. It also checks that refused location or permissions
 * still lead to LoginActivity. Each test resets the server and grants all four permissions, and
 * refusal tests deny them again before building the splash. start builds the splash and calls
 * next, which waits for the next started intent and removes it, so each call to next consumes one
 * screen.
 */
package com.zalvanex.lokacicustomer.view.activities;

import static com.zalvanex.lokacicustomer.Taps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.zalvanex.lokacicustomer.R;
import com.zalvanex.lokacicustomer.TestBackend;
import com.zalvanex.lokacicustomer.common.AppPreferences;
import com.zalvanex.lokacicustomer.common.Customer_urls;
import com.zalvanex.lokacicustomer.paymentgateway.AppEnvironment;
import com.zalvanex.lokacicustomer.util.ApplicationContextProvider;
import com.zalvanex.lokacicustomer.util.Config;
import com.zalvanex.lokacicustomer.view.home.HomePageActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The start chain from the launcher (Splash_Activity) against the backend stand-in: J1-J5, B9. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {
    /**
     * Granted in seed and denied again by the refusal tests.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void backend() {
        TestBackend.server();
    }

    @Before
    public void seed() {
        TestBackend.server().reset();
        // Granting after the reset lets a default start skip the permission request.
        shadowOf(app).grantPermissions(PERMISSIONS);
    }

    /** Taps the launcher icon and returns the screen the start chain opens. */
    private Intent start() {
        // setup runs the lifecycle up to resume; the chain then goes on asynchronously, so the
        // result is read through next.
        Robolectric.buildActivity(Splash_Activity.class).setup();
        return next();
    }

    private Intent next() {
        TestBackend.waitFor("the next screen", () -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    private String pref(String key) {
        // A missing key reads as "", so an assertion on "" means nothing was stored.
        return Config.getFCMSharedPreferences(app, key, "");
    }

    @Test
    public void j1StartStoresTheServersAppData() {
        assertEquals(LoginActivity.class.getName(), start().getComponent().getClassName());
        // These values come from the server's app data reply stored during the start.
        assertEquals("18", pref("GST"));
        assertEquals("local-geocode-key", pref("api_key"));
        assertEquals("9000000000", pref("zalvanex_contact"));
        assertEquals("1", pref("showVan"));
        assertEquals("Didn't find your salon?", pref("novendorbtntitle"));
    }

    @Test
    public void j2AnotherServerVersionOpensTheUpdatePageAndStopsTheStart() {
        // The server now reports a version that differs from the app's, so the start opens
        // UpdateActivity with the task cleared.
        TestBackend.server().publishVersion("1.59");
        Intent next = start();
        assertEquals(UpdateActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // Latitude stays empty because the chain stops before storing the position.
        assertEquals("", pref("latitude"));
    }

    @Test
    public void j3StartStoresTheDevicePositionAndItsAddress() {
        start();
        // The address is stored after the coordinates, so the test waits for it before reading
        // them.
        TestBackend.waitFor("the address", () -> !pref("address").isEmpty());
        assertEquals("12.9756", pref("latitude"));
        assertEquals("77.6067", pref("longitude"));
        assertTrue(pref("address"), pref("address").startsWith("MG Road Bengaluru Karnataka 560001 India"));
    }

    @Test
    public void j4RememberedUserIsLoggedInAgainAndLandsHome() {
        // signIn leaves stored credentials, so the splash logs in again without the login screen.
        TestBackend.signIn("asha@example.com", "secret1");
        assertEquals(HomePageActivity.class.getName(), start().getComponent().getClassName());
    }

    @Test
    public void j4RememberedUserWithADeliveredOrderToReviewGetsTheReviewList() {
        TestBackend.signIn("neha@example.com", "secret4");
        assertEquals(ReviewList_Activity.class.getName(), start().getComponent().getClassName());
        // This user has a delivered order to review, whose number is kept in
        // AppPreferences.orderno.
        assertEquals("ZX0997", AppPreferences.orderno);
    }

    @Test
    public void j4GuestChosenOnLoginIsLoggedInAsGuestOnTheNextStart() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, start()).setup().get();
        // Skip enters as a guest and opens home; the next start remembers that choice and goes
        // home again.
        login.findViewById(R.id.btnSkip).performClick();
        assertEquals(HomePageActivity.class.getName(), next().getComponent().getClassName());
        assertEquals(HomePageActivity.class.getName(), start().getComponent().getClassName());
    }

    @Test
    public void j5UpdatePageShowsTheStoredMessageAndOpensTheStore() {
        TestBackend.server().publishVersion("1.59");
        UpdateActivity update = Robolectric.buildActivity(UpdateActivity.class, start()).setup().get();
        assertEquals("A new version of the app is available. Please update to continue.",
                ((TextView) update.findViewById(R.id.message)).getText().toString());
        assertEquals(Customer_urls.UPDATE, shadowOf((WebView) update.findViewById(R.id.webview)).getLastLoadedUrl());
        update.findViewById(R.id.updateBtn).performClick();
        // The update button opens the store link for the app's own package name.
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void locationSwitchedOffAndThePromptDeclinedStillLeadsToLogin() {
        // With location switched off, the splash asks to turn it on through an intent sender
        // request.
        shadowOf(app.getSystemService(LocationManager.class)).setLocationEnabled(false);
        Splash_Activity splash = Robolectric.buildActivity(Splash_Activity.class).setup().get();
        TestBackend.waitFor("the location prompt", () -> shadowOf(splash).getLastIntentSenderRequest() != null);
        // Declining is answered on the splash's request code 106 with RESULT_CANCELED, and no
        // position is stored.
        shadowOf(splash).callOnActivityResult(106, Activity.RESULT_CANCELED, null);
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        assertEquals("", pref("latitude"));
    }

    @Test
    public void permissionsRefusedStillLeadToLogin() {
        // Denied, so the splash has to ask for them.
        shadowOf(app).denyPermissions(PERMISSIONS);
        Splash_Activity splash = Robolectric.buildActivity(Splash_Activity.class).setup().get();
        TestBackend.waitFor("the permission request", () -> shadowOf(splash).getLastRequestedPermission() != null);
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        // Robolectric does not answer the request itself, so the test calls the callback with
        // every asked permission denied.
        splash.onRequestPermissionsResult(Splash_Activity.REQUEST_ID_MULTIPLE_PERMISSIONS, asked, denied(asked.length));
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
    }

    private static int[] denied(int n) {
        // One PERMISSION_DENIED entry for each asked permission, matching the length of the asked
        // array.
        int[] results = new int[n];
        java.util.Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        return results;
    }

    @Test
    public void b9ApplicationStartsFacebookAndTheProductionPaymentSetting() {
        // The application object is the app's own class, and getContext returns that same
        // instance.
        assertTrue(app instanceof ApplicationContextProvider);
        assertSame(app, ApplicationContextProvider.getContext());
        assertEquals(AppEnvironment.PRODUCTION, ApplicationContextProvider.getAppEnvironment());
        assertTrue(FacebookSdk.isInitialized());
    }

    @Test
    public void permissionsRefusedAndTheirReasonDeclinedStillLeadToLogin() {
        shadowOf(app).denyPermissions(PERMISSIONS);
        // With the rationale flag set, a refusal makes the splash show an explaining dialog;
        // Cancel there closes the splash.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true);
        Splash_Activity splash = Robolectric.buildActivity(Splash_Activity.class).setup().get();
        TestBackend.waitFor("the permission request", () -> shadowOf(splash).getLastRequestedPermission() != null);
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        splash.onRequestPermissionsResult(Splash_Activity.REQUEST_ID_MULTIPLE_PERMISSIONS, asked, denied(asked.length));
        tap(ShadowDialog.getLatestDialog(), "Cancel");
        TestBackend.waitFor("the splash to close", splash::isFinishing);
        // SearchJobsTest.next skips implicit system intents, such as a settings prompt, before
        // expecting LoginActivity.
        SearchJobsTest.next(LoginActivity.class);
    }
}
