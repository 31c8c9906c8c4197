/*
 * Tests the HomePageActivity shell and the older HomeActivity: bottom navigation, guest redirects,
 * FCM token updates, cart-badge sync, the salon survey schedule, the rebook banner, the review
 * prompt, the notification bell and two offer lists. Its static helpers are shared with
 * HomeFeedJobsTest. fresh resets the server and static singletons and stores a position, started
 * runs services an activity queued, layout measures a fixed window, next skips component-less
 * intents and tab switches the bottom tab. home signs in, sets the feedback alarm so the survey is
 * not due, then builds the shell through started.
 */
package com.zalvanex.lokacicustomer.view.home;

import static com.zalvanex.lokacicustomer.Taps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zalvanex.lokacicustomer.AppDataService;
import com.zalvanex.lokacicustomer.MyApi;
import com.zalvanex.lokacicustomer.R;
import com.zalvanex.lokacicustomer.RetrofitClient;
import com.zalvanex.lokacicustomer.TestBackend;
import com.zalvanex.lokacicustomer.common.AppPreferences;
import com.zalvanex.lokacicustomer.models.ModelCartList;
import com.zalvanex.lokacicustomer.util.CartDetails;
import com.zalvanex.lokacicustomer.util.Config;
import com.zalvanex.lokacicustomer.util.SharedPreferenceUtil;
import com.zalvanex.lokacicustomer.view.activities.LoginActivity;
import com.zalvanex.lokacicustomer.view.activities.ReviewList_Activity;
import com.zalvanex.lokacicustomer.view.activities.UserFeedbackVendorActivity;
import com.zalvanex.lokacicustomer.view.cart.CartActivity;
import com.zalvanex.lokacicustomer.view.fragments.MyAccountFragment;
import com.zalvanex.lokacicustomer.view.fragments.MyWalletFragment;
import com.zalvanex.lokacicustomer.view.trending.TrendingActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

/** The home shell (HomePageActivity and the legacy HomeActivity) against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    /**
     * This account signs in with "secret1"; any other address gets "secret2" in home.
     */
    static final String ASHA = "asha@example.com";
    Application app;

    @BeforeClass
    public static void backend() {
        TestBackend.server();
    }

    @Before
    public void device() {
        app = fresh();
    }

    /**
     * A device where the splash screen stored its position (ShadowLocationServices'), and the app's
     * process-wide singletons as a new process has them. Location permission comes with locate().
     */
    static Application fresh() {
        // Static fields outlive a Robolectric test's Application, so these singletons are nulled
        // to be rebuilt for this test.
        TestBackend.server().reset();
        ReflectionHelpers.setStaticField(SharedPreferenceUtil.class, "instance", null);
        ReflectionHelpers.setStaticField(com.zalvanex.lokacicustomer.util.ProgressDialogUtils.class, "progressDialog", null);
        Application app = RuntimeEnvironment.getApplication();
        // A fixed ANDROID_ID, which locationFixSendsTheTokenAgain later finds stored on the server
        // as "device-1".
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        // The stored position that the splash screen would have written; the feed request depends
        // on it.
        Config.putFCMSharedPreferences(app, "latitude", "12.9756");
        Config.putFCMSharedPreferences(app, "longitude", "77.6067");
        return app;
    }

    static void locate(Application app) {
        // Kept out of fresh so that only tests calling it let the app get a location fix.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** Opens the home shell for a user (null: a guest) whose salon survey is not due. */
    HomePageActivity home(String email) {
        // The password is picked by prefix: addresses starting with "asha" use "secret1", all
        // others "secret2".
        if (email != null) TestBackend.signIn(email, email.startsWith("asha") ? "secret1" : "secret2");
        Config.setFeedbackAlarm(app);
        return started(app, Robolectric.buildActivity(HomePageActivity.class).setup().get());
    }

    /** Runs the services the screen started, as the system would. */
    static <T> T started(Application app, T screen) {
        // Drains the queue of started services; implicit intents have no component, so there is no
        // class to build and they are skipped.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            if (i.getComponent() == null) continue;
            Class<? extends android.app.Service> c = ReflectionHelpers.loadClass(app.getClassLoader(), i.getComponent().getClassName()).asSubclass(android.app.Service.class);
            // Each service is created and given one start command with flags 0 and start id 1.
            Robolectric.buildService(c, i).create().startCommand(0, 1);
        }
        return screen;
    }

    /** Lays the screen out as a 480x800 window would. */
    static void layout(android.app.Activity a) {
        // Idling first applies pending posts before measuring.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View root = a.getWindow().getDecorView();
        // EXACTLY specs force 480x800 whatever the content asks for, so scrolling and holder
        // binding behave the same in every run.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
    }

    static Intent next(Application app, Class<?> screen) {
        TestBackend.waitFor(screen.getSimpleName(), () -> {
            // Starts without a component are dropped until a real screen or nothing is left.
            while (shadowOf(app).peekNextStartedActivity() != null && shadowOf(app).peekNextStartedActivity().getComponent() == null)
                shadowOf(app).getNextStartedActivity(); // the permission prompt
            return shadowOf(app).peekNextStartedActivity() != null;
        });
        // Removes the matched start, so the next call checks the following launch.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    static Fragment tab(HomePageActivity a, int item) {
        a.findViewById(item).performClick();
        // Idling commits the tab's fragment transaction before the container is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return a.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Test
    public void bottomNavigationOpensEachTab() {
        HomePageActivity a = home(ASHA);
        assertTrue(tab(a, R.id.navigation_wallet) instanceof MyWalletFragment);
        assertTrue(tab(a, R.id.profile) instanceof MyAccountFragment);
        assertTrue(tab(a, R.id.navigation_home) instanceof HomeFragment);
        // Trending and the cart start activities instead of replacing the fragment.
        tab(a, R.id.navigation_trending);
        next(app, TrendingActivity.class);
        tab(a, R.id.navigation_dashboard);
        next(app, CartActivity.class);
        tab(a, R.id.profile);
        // Back from the profile tab returns to the home fragment instead of closing the shell.
        a.onBackPressed();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof HomeFragment);
    }

    @Test
    public void guestIsSentToLoginForCartAndWallet() {
        HomePageActivity a = home(null);
        // A guest tapping the cart gets a toast and is sent to login.
        tab(a, R.id.navigation_dashboard);
        assertEquals("Login to view cart!", ShadowToast.getTextOfLatestToast());
        next(app, LoginActivity.class);
        // A guest tapping wallet also goes to login, and the container keeps the home fragment.
        assertTrue(tab(a, R.id.navigation_wallet) instanceof HomeFragment);
        next(app, LoginActivity.class);
        // The first back press only warns; the second finishes the activity.
        a.onBackPressed();
        assertEquals("Press back again to exit!", ShadowToast.getTextOfLatestToast());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void locationFixSendsTheTokenAgain() {
        Config.putFCMSharedPreferences(app, "fcm_token", "token-asha");
        // Overwriting the stored latitude with 12.97 means the "12.9756" found on the server must
        // come from the location fix obtained after locate, not from preferences.
        Config.putFCMSharedPreferences(app, "latitude", "12.97");
        locate(app);
        home(ASHA);
        // The stored token, the fixed latitude and the ANDROID_ID all reach the user's server
        // record.
        TestBackend.waitFor("token update", () -> "token-asha".equals(TestBackend.server().userField(ASHA, "fcm_token")));
        assertEquals("12.9756", TestBackend.server().userField(ASHA, "latitude"));
        assertEquals("device-1", TestBackend.server().userField(ASHA, "android_id"));
    }

    /**
     * Blank cart lines, used only to pre-fill the local cart with a given count.
     */
    static ArrayList<ModelCartList> lines(int n) {
        ArrayList<ModelCartList> list = new ArrayList<>();
        for (int i = 0; i < n; i++) list.add(new ModelCartList());
        return list;
    }

    @Test
    public void cartBadgeFollowsTheServerCart() {
        // Three local lines before the shell starts.
        CartDetails.cartSharedPreferences(app, lines(3));
        // Puts order ZX1000's items in the server cart; blockingFirst waits for the call to
        // finish.
        RetrofitClient.getInstance(app).create(MyApi.class).reorder(ASHA, "ZX1000").blockingFirst();
        HomePageActivity a = home(ASHA);
        TextView badge = a.findViewById(R.id.tv_badge);
        // The badge shows 1, the server's count, not the three local lines.
        TestBackend.waitFor("cart badge", () -> "1".equals(badge.getText().toString()));
        assertEquals(View.VISIBLE, badge.getVisibility());
        // The local cart has been replaced by the server's line, subcategory "101".
        assertEquals("101", CartDetails.getCartList(app).get(0).getSubcategory_ID());
    }

    @Test
    public void emptyServerCartHidesTheBadge() {
        // Two local lines against an empty server cart: after sync the local list is empty and the
        // badge is hidden.
        CartDetails.cartSharedPreferences(app, lines(2));
        HomePageActivity a = home("ravi@example.com");
        TestBackend.waitFor("cart sync", () -> CartDetails.getCartList(app).isEmpty());
        assertEquals(View.GONE, a.findViewById(R.id.tv_badge).getVisibility());
    }

    @Test
    public void salonSurveyOpensWhenDue() {
        TestBackend.signIn(ASHA, "secret1");
        // No feedback alarm was set, so the survey is due on this start.
        HomePageActivity a = started(app, Robolectric.buildActivity(HomePageActivity.class).setup().get());
        Intent survey = next(app, UserFeedbackVendorActivity.class);
        // The survey intent carries FLAG_ACTIVITY_CLEAR_TASK, and the shell finishes itself.
        assertTrue((survey.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(a.isFinishing());
        assertEquals("Your favourite salon", Config.get_vendor_list(app).get(Config.get_vendor_list(app).size() - 1));
    }

    /**
     * Pops queued services up to and including the first AppDataService and returns true; it
     * returns false once the queue runs out, and later entries stay queued.
     */
    static boolean surveyStarted(Application app) {
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; )
            if (i.getComponent() != null && AppDataService.class.getName().equals(i.getComponent().getClassName())) return true;
        return false;
    }

    @Test
    public void salonSurveyWaitsAWeekAndSkipsGuests() {
        TestBackend.signIn(ASHA, "secret1");
        long day = AlarmManager.INTERVAL_DAY;
        // A stamp three days old is under the week, so no survey service starts.
        Config.putSharedPreferences(app, "feedback", String.valueOf(System.currentTimeMillis() - 3 * day));
        Robolectric.buildActivity(HomePageActivity.class).setup();
        assertTrue(!surveyStarted(app));
        // A stamp eight days old is past the week, so AppDataService starts.
        Config.putSharedPreferences(app, "feedback", String.valueOf(System.currentTimeMillis() - 8 * day));
        Robolectric.buildActivity(HomePageActivity.class).setup();
        assertTrue(surveyStarted(app));
        // With User_email "0" as a guest, even a feedback stamp of 0 starts no survey.
        Config.putSharedPreferences(app, "User_email", "0");
        Config.putSharedPreferences(app, "feedback", "0");
        Robolectric.buildActivity(HomePageActivity.class).setup();
        assertTrue(!surveyStarted(app));
    }

    /** What a delivery push (FcmMessagingService, isDelivered "1") leaves for the home screen. */
    void delivered() {
        // These three preferences make the shell show the rebook banner with the stored message.
        Config.putBoolSharedPreferences(app, "isReorder", true);
        Config.putSharedPreferences(app, "reorderno", "ZX1000");
        Config.putSharedPreferences(app, "reordermsg", "Book your haircut again?");
    }

    @Test
    public void rebookBannerRefillsTheCart() {
        delivered();
        HomePageActivity a = home(ASHA);
        assertEquals(View.VISIBLE, a.findViewById(R.id.bottom_msg_view).getVisibility());
        assertEquals("Book your haircut again?", ((TextView) a.findViewById(R.id.tv_message)).getText().toString());
        a.findViewById(R.id.btn_book).performClick();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("Add items to cart?", ((TextView) dialog.findViewById(R.id.textView)).getText().toString());
        // Confirming adds the order's items to the server cart, opens CartActivity and hides the
        // banner.
        tap(dialog, "Reorder");
        next(app, CartActivity.class);
        assertEquals(View.GONE, a.findViewById(R.id.bottom_msg_view).getVisibility());
        assertEquals("101", RetrofitClient.getInstance(app).create(MyApi.class).getCart(ASHA, "", "").blockingFirst()
                .getCart().get(0).getSubcategory_ID());
    }

    @Test
    public void closingTheRebookBannerRemindsOnceThenStops() {
        delivered();
        HomePageActivity a = home(ASHA);
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        a.findViewById(R.id.btn_close).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.bottom_msg_view).getVisibility());
        // The first close schedules one reminder alarm and counts one close.
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
        assertEquals(1, Config.getIntSharedPreferences(app, "reorderclose"));
        delivered();
        // A new activity reads the banner preferences again.
        a = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        a.findViewById(R.id.btn_close).performClick();
        // The second close cancels the reminder, resets the count to 0 and clears isReorder, so
        // the banner does not return.
        assertEquals(0, shadowOf(alarms).getScheduledAlarms().size());
        assertEquals(0, Config.getIntSharedPreferences(app, "reorderclose"));
        assertTrue(!Config.getBoolSharedPreferences(app, "isReorder"));
    }

    @Test
    public void deliveredOrderAsksForAReview() {
        // A review flag with an order number sends the shell to ReviewList_Activity and copies the
        // order into AppPreferences.orderno.
        Config.putBoolSharedPreferences(app, "isReview", true);
        Config.putSharedPreferences(app, "orderno", "ZX1000");
        home(ASHA);
        next(app, ReviewList_Activity.class);
        assertEquals("ZX1000", AppPreferences.orderno);
    }

    @Test
    public void newNotificationUpdatesTheBell() {
        HomePageActivity a = home(ASHA);
        // Lets startup work finish before the bell is first read; with no stored count it is
        // hidden.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        TextView bell = a.findViewById(R.id.notifytxt);
        assertEquals(View.GONE, bell.getVisibility());
        // The count is stored before the "new_notification" broadcast, and after it the bell shows
        // the stored value.
        Config.putSharedPreferences(app, "new_notification_count", "2");
        app.sendBroadcast(new Intent("new_notification"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, bell.getVisibility());
        assertEquals("2", bell.getText().toString());
    }

    @Test
    public void legacyShellShowsTheLegacyFeed() {
        TestBackend.signIn(ASHA, "secret1");
        Config.putFCMSharedPreferences(app, "fcm_token", "token-legacy");
        Config.setFeedbackAlarm(app);
        locate(app);
        HomeActivity a = started(app, Robolectric.buildActivity(HomeActivity.class).setup().get());
        androidx.recyclerview.widget.RecyclerView sections = a.findViewById(R.id.recyclerView2);
        TestBackend.waitFor("legacy feed", () -> {
            // Each poll advances the clock 250 ms so the older shell's delayed work can run until
            // its section adapter is attached.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(250));
            return sections.getAdapter() != null;
        });
        // The older shell shows ten sections and the same wallet balance as the new feed.
        assertEquals(10, sections.getAdapter().getItemCount());
        assertEquals("₹550", ((TextView) a.findViewById(R.id.tv_notification_badge_wallet)).getText().toString());
        TestBackend.waitFor("token update", () -> "token-legacy".equals(TestBackend.server().userField(ASHA, "fcm_token")));
        a.findViewById(R.id.notifybtn).performClick();
        next(app, com.zalvanex.lokacicustomer.view.activities.InboxActivity.class);
        a.findViewById(R.id.searchBtn).performClick();
        next(app, com.zalvanex.lokacicustomer.view.activities.SearchAllActivity.class);
    }

    @Test
    public void studentOffersAndDealsListsOpenDirectly() {
        TestBackend.signIn(ASHA, "secret1");
        // Each list screen is opened directly with its brand in the brandId extra, and each is
        // waited on until its list has items.
        StudentOffersActivity s = Robolectric.buildActivity(StudentOffersActivity.class,
                new Intent(app, StudentOffersActivity.class).putExtra("brandId", "1")).setup().get();
        androidx.recyclerview.widget.RecyclerView men = s.findViewById(R.id.rvStudentMen);
        TestBackend.waitFor("student offers", () -> men.getAdapter().getItemCount() > 0);
        DealsOfTheDayListActivity d = Robolectric.buildActivity(DealsOfTheDayListActivity.class,
                new Intent(app, DealsOfTheDayListActivity.class).putExtra("brandId", "2")).setup().get();
        androidx.recyclerview.widget.RecyclerView women = d.findViewById(R.id.rvStudentWomen);
        TestBackend.waitFor("deals list", () -> women.getAdapter().getItemCount() > 0);
        // The progress bar is hidden once the deals have loaded.
        assertEquals(View.GONE, d.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void rebookWithAFilledCartAsksToReplaceIt() {
        delivered();
        TestBackend.signIn(ASHA, "secret1");
        TestBackend.addToCart("101");
        HomePageActivity a = home(ASHA);
        // The server cart already holds one line, so after sync the rebook button asks "Replace
        // Cart?" instead of "Add items to cart?".
        TestBackend.waitFor("cart sync", () -> CartDetails.getCartList(app).size() == 1);
        a.findViewById(R.id.btn_book).performClick();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("Replace Cart?", ((TextView) dialog.findViewById(R.id.textView)).getText().toString());
    }
}
