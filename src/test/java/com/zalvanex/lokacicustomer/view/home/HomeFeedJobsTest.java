/*
 * Exercises HomeFragment's feed inside HomePageActivity. Each test starts from HomeJobsTest.fresh.
 * feed optionally signs in, builds the shell, runs the services it queued and waits until the
 * combos and regular-men lists have items. row, tap and tile lay the activity out and scroll a
 * RecyclerView so the wanted position has a bound view holder. Launches are checked with
 * HomeJobsTest.next, which skips component-less intents. The tests cover section counts, paging on
 * vertical and sideways scrolling, the screen each tile opens, guest login prompts and a feed
 * whose slider is emptied.
 */
package com.zalvanex.lokacicustomer.view.home;

import static com.zalvanex.lokacicustomer.view.home.HomeJobsTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zalvanex.lokacicustomer.R;
import com.zalvanex.lokacicustomer.TestBackend;
import com.zalvanex.lokacicustomer.common.AppPreferences;
import com.zalvanex.lokacicustomer.util.Config;
import com.zalvanex.lokacicustomer.view.activities.BrideActivity;
import com.zalvanex.lokacicustomer.view.activities.ComboDetailActivity;
import com.zalvanex.lokacicustomer.view.activities.CouponActivity;
import com.zalvanex.lokacicustomer.view.activities.DemandServicesActivity;
import com.zalvanex.lokacicustomer.view.activities.GroomActivity;
import com.zalvanex.lokacicustomer.view.activities.InboxActivity;
import com.zalvanex.lokacicustomer.view.activities.LoginActivity;
import com.zalvanex.lokacicustomer.view.activities.NearbyActivity;
import com.zalvanex.lokacicustomer.view.activities.OfferMenWomenActivity;
import com.zalvanex.lokacicustomer.view.activities.ReferEarnActivity;
import com.zalvanex.lokacicustomer.view.activities.ScratchActivity;
import com.zalvanex.lokacicustomer.view.activities.SearchActivity;
import com.zalvanex.lokacicustomer.view.activities.SearchAllActivity;
import com.zalvanex.lokacicustomer.view.activities.ServiceDetailActivity;
import com.zalvanex.lokacicustomer.view.activities.ServicesListActivity;
import com.zalvanex.lokacicustomer.view.activities.StudentRegistrationActivity;
import com.zalvanex.lokacicustomer.view.activities.TearmContd_Activity;
import com.zalvanex.lokacicustomer.view.activities.VideoFullScreenActivity;
import com.zalvanex.lokacicustomer.view.activities.ViewImageActivity;
import com.zalvanex.lokacicustomer.view.activities.barber.barberservices.BarberServicesActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The home feed (HomeFragment in HomePageActivity, HomeViewModel) from the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedJobsTest {
    /**
     * Comes from HomeJobsTest.fresh, so preferences and singletons look like a new install.
     */
    Application app;
    /**
     * Set by feed; every helper reads views from it, so feed must run first in each test.
     */
    HomePageActivity a;

    @BeforeClass
    public static void backend() {
        TestBackend.server();
    }

    @Before
    public void device() {
        // fresh resets the server, clears static singletons and stores a device position for the
        // feed request.
        app = HomeJobsTest.fresh();
    }

    /** Home for a user (null: a guest), once the feed for the device's location is shown. */
    void feed(String email) {
        // Only "secret1" is used here, so signed-in feeds use the account it opens.
        if (email != null) TestBackend.signIn(email, "secret1");
        Config.setFeedbackAlarm(app);
        // started runs the services the activity queued, as the system would.
        a = HomeJobsTest.started(app, Robolectric.buildActivity(HomePageActivity.class).setup().get());
        // Both lists having items is taken as the sign that the whole feed response has been
        // bound.
        TestBackend.waitFor("home feed", () -> rv(R.id.rvCombos).getAdapter().getItemCount() > 0
                && rv(R.id.rvRegularMen).getAdapter().getItemCount() > 0);
        // Drops launches made during startup, so next only sees what a later tap started.
        shadowOf(app).clearNextStartedActivities();
    }

    RecyclerView rv(int id) {
        return a.findViewById(id);
    }

    String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    int shown(int id) {
        return a.findViewById(id).getVisibility();
    }

    /** Row `pos` of list `list`, laid out. */
    View row(int list, int pos) {
        // findViewHolderForAdapterPosition returns null for rows not laid out, and the itemView
        // access then throws.
        RecyclerView r = rv(list);
        // The first layout gives the list a size, so scrollToPosition has something to scroll.
        HomeJobsTest.layout(a);
        r.scrollToPosition(pos);
        // A second layout binds the holder for the position just scrolled to.
        HomeJobsTest.layout(a);
        return r.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** Taps view `id` in row `pos` of list `list`. */
    void tap(int list, int pos, int id) {
        // An id of 0 taps the whole row, as done for combo tiles.
        View row = row(list, pos);
        (id == 0 ? row : row.findViewById(id)).performClick();
    }

    /** The text of view `id` in row `pos` of list `list`, once it has one. */
    String tile(int list, int pos, int id) {
        // The row is looked up again on every poll, because scrolling and layout can rebind
        // holders; it waits until the view has text.
        TestBackend.waitFor("the tile's text", () -> ((TextView) row(list, pos).findViewById(id)).length() > 0);
        return ((TextView) row(list, pos).findViewById(id)).getText().toString();
    }

    @Test
    public void feedShowsEverySection() {
        feed("asha@example.com");
        assertEquals(View.VISIBLE, shown(R.id.home_view));
        assertEquals(View.GONE, shown(R.id.progressBar));
        // The greeting carries the signed-in user's name, and the guest greeting differs (see
        // guestFeedHasNoWalletBadge).
        assertEquals("Ready for a new look, Asha Rao", text(R.id.message_txt));
        // The wallet balance is shown with a rupee sign and no decimals.
        assertEquals("₹550", text(R.id.tv_badge_wallet));
        assertEquals(View.VISIBLE, shown(R.id.tv_badge_wallet));
        assertEquals(3, rv(R.id.recyclerViewPromo).getAdapter().getItemCount());
        assertEquals(2, ((ViewPager) a.findViewById(R.id.slider_viewPager)).getAdapter().getCount());
        // The category strip has eleven tiles, matching the eleven entries walked in
        // eachTopCategoryOpensItsScreen.
        assertEquals(11, rv(R.id.rvCategory).getAdapter().getItemCount());
        for (int list : new int[]{R.id.rvRegularWomen, R.id.rvStudentsOfferMen, R.id.rvStudentsOfferWomen, R.id.rvDealsDayMen,
                R.id.rvDealsDayWomen, R.id.rvVendorMen, R.id.rvVendorWomen}) {
            assertTrue(rv(list).getAdapter().getItemCount() > 0);
            assertEquals(View.VISIBLE, rv(list).getVisibility());
        }
        assertEquals(View.VISIBLE, shown(R.id.rvCombos));
        assertEquals("Starting @ ₹ 250", tile(R.id.rvDealsDayMen, 0, R.id.tv_price)); // Haircut's offer price
        assertEquals("Starting @ ₹200", tile(R.id.rvStudentsOfferMen, 0, R.id.maxoffer)); // Haircut less Style Studio's 20% for students
        assertEquals(1, rv(R.id.rvVendorMen).getAdapter().getItemCount()); // Urban Barber's men's offers are home services, not what the tile opens
        assertEquals("Style Studio", tile(R.id.rvVendorMen, 0, R.id.tv_vendor_name));
        // Only the joining word is checked, not the full description.
        assertTrue(text(R.id.tvDescRegularMen).contains(" at "));
        // Tips and brands stay hidden until combo paging reaches its end, as the next test shows.
        assertEquals(View.GONE, shown(R.id.rvTips));
        assertEquals(View.GONE, shown(R.id.rvBrands));
    }

    @Test
    public void guestFeedHasNoWalletBadge() {
        feed(null);
        assertEquals("Welcome! Book salon services near you.", text(R.id.message_txt));
        assertEquals(View.GONE, shown(R.id.tv_badge_wallet));
    }

    @Test
    public void scrollingToTheEndPagesCombosThenShowsTipsAndBrands() {
        feed("asha@example.com");
        NestedScrollView page = a.findViewById(R.id.home_view);
        // The first combo page holds two items.
        assertEquals(2, rv(R.id.rvCombos).getAdapter().getItemCount());
        HomeJobsTest.layout(a);
        // scrollTo past the content is clamped to the bottom, which asks for the next combo page.
        page.scrollTo(0, 100000);
        // The second page adds one combo, making three.
        TestBackend.waitFor("second combo page", () -> rv(R.id.rvCombos).getAdapter().getItemCount() == 3);
        assertEquals(View.GONE, shown(R.id.rvTips));
        // Scrolling back up and down again makes the page reach its bottom a second time; that
        // load adds nothing, so the count stays at 3 and tips and brands appear.
        page.scrollTo(0, 0);
        HomeJobsTest.layout(a);
        page.scrollTo(0, 100000);
        TestBackend.waitFor("last combo page", () -> shown(R.id.rvTips) == View.VISIBLE);
        assertEquals(3, rv(R.id.rvCombos).getAdapter().getItemCount());
        assertEquals(2, rv(R.id.rvTips).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, shown(R.id.rvBrands));
        assertEquals(3, rv(R.id.rvBrands).getAdapter().getItemCount());
    }

    @Test
    public void scrollingOffersAndDealsSidewaysAsksForTheirNextPage() {
        // J26: twelve men's categories with student offers and deals; the row holds page 1, its end adds page 2, each once.
        List<String> names = new ArrayList<>(Arrays.asList("Hair", "Beard"));
        // Ten "Style" names plus Hair and Beard make twelve, in the order the rows must show.
        for (int i = 1; i <= 10; i++) names.add("Style " + i);
        // Only the ten Style names are added; Hair and Beard are expected from the server's own
        // categories.
        for (String n : names.subList(2, 12)) TestBackend.server().addCategory(n);
        feed("asha@example.com");
        HomeJobsTest.layout(a);
        // Each pair is a list id and the TextView that holds the category name in that list's
        // tiles.
        for (int[] list : new int[][]{{R.id.rvStudentsOfferMen, R.id.category_name}, {R.id.rvDealsDayMen, R.id.iv_category_name}}) {
            // Remembers the latest dialog so a new loading dialog can be told apart from it.
            android.app.Dialog before = ShadowDialog.getLatestDialog();
            // Scrolling far right reaches the row's end, which shows a loading dialog while page 2
            // is fetched.
            rv(list[0]).scrollBy(10000, 0);
            android.app.Dialog loading = ShadowDialog.getLatestDialog();
            assertNotSame(before, loading);
            // The dialog closing marks the arrival of the next page.
            TestBackend.waitFor("the next page", () -> !loading.isShowing());
            List<String> shown = new ArrayList<>();
            // Every tile is read, so a page added twice or out of order makes the list differ from
            // names.
            for (int pos = 0; pos < rv(list[0]).getAdapter().getItemCount(); pos++) shown.add(tile(list[0], pos, list[1]));
            assertEquals(names, shown);
        }
    }

    @Test
    public void promosAndSliderOpenTheirScreens() {
        feed("asha@example.com");
        // The first promo opens the image viewer with a "promo" extra, and the third promo's
        // full-screen button opens the video player.
        tap(R.id.recyclerViewPromo, 0, R.id.videoView);
        assertEquals("promo", next(app, ViewImageActivity.class).getStringExtra("promo"));
        tap(R.id.recyclerViewPromo, 2, R.id.btnFullScreen);
        assertTrue(next(app, VideoFullScreenActivity.class).getStringExtra("video").endsWith("video/promo3.mp4"));
        ViewPager slider = a.findViewById(R.id.slider_viewPager);
        clickSlide(slider, 0);
        next(app, ReferEarnActivity.class);
        clickSlide(slider, 1);
        assertTrue(next(app, TearmContd_Activity.class).getStringExtra("from").endsWith("andromeda/couponterms.html"));
    }

    void clickSlide(ViewPager slider, int page) {
        // Passing false skips the smooth scroll, so the page is current at once.
        slider.setCurrentItem(page, false);
        HomeJobsTest.layout(a);
        // ViewPager children are not in page order, so each child is matched on the
        // package-private position field of its LayoutParams, read by reflection.
        for (int i = 0; i < slider.getChildCount(); i++) {
            View child = slider.getChildAt(i);
            if ((int) ReflectionHelpers.getField(child.getLayoutParams(), "position") == page) {
                child.findViewById(R.id.slider_view).performClick();
                return;
            }
        }
        // Reached only when no laid-out child holds the asked page.
        throw new AssertionError("no slide " + page);
    }

    @Test
    public void searchAndBellOpenTheirScreens() {
        feed(null);
        // A guest can still open search and the inbox.
        a.findViewById(R.id.searchView).performClick();
        next(app, SearchAllActivity.class);
        a.findViewById(R.id.notifybtn).performClick();
        next(app, InboxActivity.class);
    }

    @Test
    public void eachTopCategoryOpensItsScreen() {
        feed("asha@example.com");
        // A LinkedHashMap keeps insertion order, which must match tile order because pos counts up
        // as the entries are walked.
        Map<String, Class<?>> screens = new LinkedHashMap<>();
        screens.put("2", SearchActivity.class);
        screens.put("3", SearchActivity.class);
        screens.put("4", StudentRegistrationActivity.class);
        screens.put("5", SearchActivity.class);
        screens.put("12", BarberServicesActivity.class);
        screens.put("0", NearbyActivity.class);
        screens.put("1", ScratchActivity.class);
        screens.put("6", BrideActivity.class);
        screens.put("7", GroomActivity.class);
        screens.put("8", CouponActivity.class);
        screens.put("13", BarberServicesActivity.class);
        int pos = 0;
        for (Map.Entry<String, Class<?>> e : screens.entrySet()) {
            // Each tap is checked against the entry at the same position.
            tap(R.id.rvCategory, pos++, R.id.catBtn);
            Intent i = next(app, e.getValue());
            // Two tiles carry a brand in different extras: brand_ID for "5" and brandId for "13".
            if (e.getKey().equals("5")) assertEquals("3", i.getStringExtra("brand_ID"));
            if (e.getKey().equals("13")) assertEquals("2", i.getStringExtra("brandId"));
        }
    }

    @Test
    public void guestCategoriesThatNeedLoginAskForIt() {
        feed(null);
        // Position 2 is the student-offers tile ("4" above); a guest gets a toast and
        // LoginActivity instead.
        tap(R.id.rvCategory, 2, R.id.catBtn);
        assertEquals("Login to view student offers!", ShadowToast.getTextOfLatestToast());
        next(app, LoginActivity.class);
        // Position 6 is the tile mapped to ScratchActivity for a signed-in user; a guest is sent
        // to login.
        tap(R.id.rvCategory, 6, R.id.catBtn);
        assertEquals("Login to view 'Rewards'", ShadowToast.getTextOfLatestToast());
        next(app, LoginActivity.class);
    }

    @Test
    public void eachFeedItemOpensItsScreen() {
        feed("asha@example.com");
        tap(R.id.rvDealsDayWomen, 0, R.id.deal_day_view);
        // Women's deals and women's student offers both open OfferMenWomenActivity, with brands
        // "2" and "1".
        assertEquals("2", next(app, OfferMenWomenActivity.class).getStringExtra("brand_ID"));
        tap(R.id.rvStudentsOfferWomen, 0, R.id.men_offer_view);
        assertEquals("1", next(app, OfferMenWomenActivity.class).getStringExtra("brand_ID"));
        // The student tile also sets the static AppPreferences.isStudent flag before opening the
        // screen.
        assertTrue(AppPreferences.isStudent);
        tap(R.id.rvRegularMen, 0, R.id.regular_card);
        next(app, ServiceDetailActivity.class);
        // The last regular-men tile opens ServicesListActivity rather than a detail screen and
        // stores brand "1" in AppPreferences.brand_ID.
        int last = rv(R.id.rvRegularMen).getAdapter().getItemCount() - 1;
        tap(R.id.rvRegularMen, last, R.id.regular_card);
        next(app, ServicesListActivity.class);
        assertEquals("1", AppPreferences.brand_ID);
        tap(R.id.rvVendorMen, 0, R.id.regular_card);
        next(app, DemandServicesActivity.class);
        tap(R.id.rvCombos, 0, 0);
        // A combo row passes a non-empty id extra to ComboDetailActivity.
        assertTrue(!next(app, ComboDetailActivity.class).getStringExtra("id").isEmpty());
    }

    @Test
    public void homeWithoutSlidesCanBeLeft() {
        // A home response with no slides, then the user opens another tab: the slider stops with the screen.
        feed("asha@example.com");
        // The activity-scoped HomeViewModel; setting its response LiveData delivers the edited
        // feed to its observers again.
        HomeViewModel vm = androidx.lifecycle.ViewModelProviders.of(a).get(HomeViewModel.class);
        com.zalvanex.lokacicustomer.view.home.models.ResponseHome home = vm.getMResponse().getValue();
        // The slider list is emptied in place and the same response is published again.
        home.getSlider().clear();
        vm.getMResponse().setValue(home);
        HomeJobsTest.tab(a, R.id.profile);
        // Advancing the clock nine seconds runs any delayed slider work while the home tab is
        // away; the test passes if nothing fails and home can be opened again.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(9));
        assertTrue(HomeJobsTest.tab(a, R.id.navigation_home) instanceof HomeFragment);
    }
}
