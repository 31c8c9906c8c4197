/*
 * Drives the Profile tab of HomePageActivity under Robolectric. Each test resets the TestBackend
 * server and grants location permission. profileTab optionally signs in, builds the home shell,
 * drops any activities started during setup, clicks the profile navigation item and idles the main
 * looper so the fragment is in place, then returns that fragment's view. Assertions read TextViews
 * through text and check launched screens through next, which consumes queued activity starts one
 * at a time. follow writes a follow record to the server directly, so the header has counts to
 * show.
 */
package com.zalvanex.lokacicustomer.view.fragments;

import static com.zalvanex.lokacicustomer.Taps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.zalvanex.lokacicustomer.R;
import com.zalvanex.lokacicustomer.TestBackend;
import com.zalvanex.lokacicustomer.util.Config;
import com.zalvanex.lokacicustomer.view.activities.AboutusActivity;
import com.zalvanex.lokacicustomer.view.activities.BookHistory_Activity;
import com.zalvanex.lokacicustomer.view.activities.ChangePass_Activity;
import com.zalvanex.lokacicustomer.view.activities.FavouriteStylistActivity;
import com.zalvanex.lokacicustomer.view.activities.FeedbackActivity;
import com.zalvanex.lokacicustomer.view.activities.FollowUsersActivity;
import com.zalvanex.lokacicustomer.view.activities.LoginActivity;
import com.zalvanex.lokacicustomer.view.activities.Profile_Activity;
import com.zalvanex.lokacicustomer.view.activities.ReferEarnActivity;
import com.zalvanex.lokacicustomer.view.activities.SupportActivity;
import com.zalvanex.lokacicustomer.view.activities.TearmContd_Activity;
import com.zalvanex.lokacicustomer.view.home.HomePageActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The Profile tab of the home shell: header, account menu, guest entry and logout (J109, J110). */
@RunWith(RobolectricTestRunner.class)
public class MyAccountFragmentTest {
    /**
     * Used both to sign in, with "secret2", and as the followed account in follow, so the header's
     * counts belong to the signed-in user.
     */
    private static final String RAVI = "ravi@example.com";
    private Application app;
    /**
     * Set by profileTab; menuOpensEachAccountScreen reads it to look at the fragment container
     * after the wallet row swaps fragments.
     */
    private HomePageActivity home;

    @BeforeClass
    public static void backend() {
        // Touching the server once per class makes it exist before any setUp resets it.
        TestBackend.server();
    }

    @Before
    public void setUp() {
        // Resetting before every test keeps records written by one test, such as a follow, out of
        // the next.
        TestBackend.server().reset();
        app = RuntimeEnvironment.getApplication();
        // With both location permissions already granted, no permission-request intent gets queued
        // as a started activity, which next would otherwise read instead of the expected screen.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** Home shell for ravi (or a guest), Profile tab tapped. */
    private View profileTab(boolean signedIn) {
        // When signedIn is false nobody signs in, so the tab renders its guest state.
        if (signedIn) TestBackend.signIn(RAVI, "secret2");
        // Without this call the home shell launches the salon survey and finishes, as
        // HomeJobsTest.salonSurveyOpensWhenDue shows.
        Config.setFeedbackAlarm(app);
        home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        // Clears starts made while the shell was set up, so the next call only sees launches
        // caused by the tab.
        shadowOf(app).clearNextStartedActivities();
        home.findViewById(R.id.profile).performClick();
        // Idling runs the queued fragment transaction; without it findFragmentById could still
        // return the previous fragment.
        shadowOf(Looper.getMainLooper()).idle();
        return home.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getView();
    }

    // J109: name, email, follow counts from the server and the support-chat badge
    @Test
    public void headerShowsTheUserAndFollowCounts() throws Exception {
        follow("meera@example.com", RAVI);
        Config.putSharedPreferences(app, "chat_count", "2"); // FcmMessagingService counts support replies here
        View tab = profileTab(true);
        // The badge comes from the "chat_count" preference written before the tab was built, so it
        // is checked at once, while the follow counts arrive over the network and need waiting.
        assertEquals("2", text(tab, R.id.tv_badge));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.tv_badge).getVisibility());
        // One follow was recorded, so the follower count settles at "1" and the following count
        // stays "0".
        TestBackend.waitFor("follow counts", () -> "1".equals(text(tab, R.id.tv_followers)));
        assertEquals("Ravi Kumar", text(tab, R.id.profile_name));
        assertEquals(RAVI, text(tab, R.id.profile_email));
        assertEquals("follower", text(tab, R.id.tv_follow_txt));
        assertEquals("0", text(tab, R.id.tv_following));
        assertEquals("followings", text(tab, R.id.tv_following_txt));
        // The follow area opens the list of follow relations rather than changing any count.
        tab.findViewById(R.id.btn_follow).performClick();
        next(FollowUsersActivity.class);
    }

    // J110
    @Test
    public void menuOpensEachAccountScreen() {
        View tab = profileTab(true);
        // Each row pairs a menu view id with the activity it must launch; next consumes each
        // launch in turn, so a row that starts nothing or the wrong screen fails at that row.
        Object[][] rows = {{R.id.profileBtn, Profile_Activity.class}, {R.id.bookingsBtn, BookHistory_Activity.class},
                {R.id.passwordBtn, ChangePass_Activity.class}, {R.id.feedbackBtn, FeedbackActivity.class},
                {R.id.about_us_btn, AboutusActivity.class}, {R.id.terms_btn, TearmContd_Activity.class},
                {R.id.referBtn, ReferEarnActivity.class}, {R.id.supportBtn, SupportActivity.class},
                {R.id.favBtn, FavouriteStylistActivity.class}};
        for (Object[] row : rows) {
            tab.findViewById((Integer) row[0]).performClick();
            next((Class<?>) row[1]);
        }
        // The rate row opens a market: URI for the app's own package, not a class in the app, so
        // its intent is checked by data string.
        tab.findViewById(R.id.rateBtn).performClick();
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(app).getNextStartedActivity().getDataString());
        // The wallet row replaces the fragment in the container instead of starting an activity,
        // so the looper is idled and the container is inspected.
        tab.findViewById(R.id.walletBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof MyWalletFragment);
    }

    @Test
    public void guestGetsLoginInsteadOfAccountRows() {
        View tab = profileTab(false);
        assertEquals("Welcome Guest", text(tab, R.id.profile_name));
        // For a guest the account section and the password row are hidden, while the terms row
        // stays visible.
        assertEquals(View.GONE, tab.findViewById(R.id.myacc_lay).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.passwordBtn).getVisibility());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.terms_btn).getVisibility());
        assertEquals("Login", text(tab, R.id.logoutTxt));
        // For a guest the logout row reads "Login" and opens LoginActivity without any
        // confirmation dialog.
        tab.findViewById(R.id.logoutBtn).performClick();
        next(LoginActivity.class);
    }

    // Logout through Config.attemptCustomerLogout
    @Test
    public void logoutAfterConfirmingForgetsTheUser() {
        View tab = profileTab(true);
        tab.findViewById(R.id.logoutBtn).performClick();
        // The confirmation shows up as the latest Robolectric dialog.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to logout?", ((TextView) confirm.findViewById(R.id.messageTxt)).getText().toString());
        // Cancelling must leave the session in place.
        tap(confirm, "Cancel");
        assertTrue(Config.isLogin(app));
        // The second click shows a new dialog, so it is fetched again rather than reusing confirm.
        tab.findViewById(R.id.logoutBtn).performClick();
        tap(ShadowDialog.getLatestDialog(), "Logout");
        // Confirming opens LoginActivity, and the stored login is gone afterwards.
        next(LoginActivity.class);
        assertFalse(Config.isLogin(app));
    }

    /**
     * Waits until some activity start is queued, then removes it with getNextStartedActivity and
     * compares full class names, so consecutive calls check consecutive launches.
     */
    private void next(Class<?> screen) {
        TestBackend.waitFor(screen.getSimpleName(), () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
    }

    /**
     * Casts to TextView, so the id must name a TextView inside root.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Another user follows the owner from their own phone (user_follow.php). */
    private static void follow(String fan, String owner) throws Exception {
        // Posts straight to the server without going through the app, as another device would.
        HttpURLConnection c = (HttpURLConnection) new URL(TestBackend.server().url() + "andromeda/user_follow.php").openConnection();
        // setDoOutput together with getOutputStream sends the request as a POST.
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            // Form body: User_email is the account being followed, follower_email the follower,
            // and status 1.
            out.write(("User_email=" + owner + "&follower_email=" + fan + "&status=1").getBytes(StandardCharsets.UTF_8));
        }
        // getResponseCode sends the request and reads the reply; a status other than 200 stops the
        // test before the header is checked.
        assertEquals(200, c.getResponseCode());
    }
}
