/*
 * Checks the service detail screen, which is opened the way the home screen's regular list opens
 * it. It covers the shown details, reviews and likes, the full review list, trending styles with
 * stylist choice, the cart rules, and links to the gallery, terms and video tips. Each test resets
 * the server and signs in a user. It then opens the screen through open, which sets static
 * AppPreferences fields the activity reads when it is created, and waits until loading has
 * finished. Cart taps go through tapAdd, which runs the cart service the tap started, and outcomes
 * are checked on the server cart through TestBackend.serverCart. Started intents are read one at a
 * time with next and reduced to a class name by screen.
 */
package com.zalvanex.lokacicustomer.view.activities;

import static com.zalvanex.lokacicustomer.Taps.tap;
import static com.zalvanex.lokacicustomer.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.youtube.player.YouTubePlayerView;
import com.zalvanex.lokacicustomer.R;
import com.zalvanex.lokacicustomer.TestBackend;
import com.zalvanex.lokacicustomer.common.AppPreferences;
import com.zalvanex.lokacicustomer.view.cart.CartActivity;
import com.zalvanex.lokacicustomer.view.trending.TrendingActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;

/** J53–J57, J63, J64: service details, opened as the home screen's regular list opens them. */
@RunWith(RobolectricTestRunner.class)
public class ServiceDetailJobsTest {
    /**
     * Context for intents, preferences and the shadow that records started activities.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void backend() {
        TestBackend.server();
    }

    @Before
    public void seed() {
        // Every test begins signed in; signedOutAddGoesToLogin clears the stored email to undo
        // this.
        TestBackend.server().reset();
        TestBackend.signIn("asha@example.com", "secret1");
    }

    /** As HomeFragment.onRegular does before opening the screen. */
    private ServiceDetailActivity open(String subcategoryId) {
        // These static fields must be set before buildActivity, since the screen reads them while
        // it is created.
        AppPreferences.service_type = "OnSite";
        AppPreferences.subcategory_ID = subcategoryId;
        AppPreferences.showCartBtn = true;
        AppPreferences.isStudent = false;
        AppPreferences.day = "0";
        ServiceDetailActivity a = Robolectric.buildActivity(ServiceDetailActivity.class).setup().get();
        // tvAdd turns visible once the service details have loaded.
        waitFor("service details", () -> a.findViewById(R.id.tvAdd).getVisibility() == View.VISIBLE);
        return a;
    }

    static String text(View v, int id) {
        // The view with that id must be a TextView, or the cast throws.
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Row i of a list, scrolled into view. */
    static View row(RecyclerView list, int i) {
        // scrollToPosition only records the target. The measure pass with unspecified sizes and
        // the layout at 1000 by 2000 attach the holder; without them
        // findViewHolderForAdapterPosition returns null.
        list.scrollToPosition(i);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    private Intent next() {
        // Returns an empty Intent when nothing was started, so screen gives "none" instead of
        // throwing a null pointer.
        Intent i = shadowOf(app).getNextStartedActivity();
        return i == null ? new Intent() : i;
    }

    private static String screen(Intent i) {
        // The regex drops everything up to the last dot, so a component class ending in
        // .cart.CartActivity gives "CartActivity".
        return i.getComponent() == null ? "none" : i.getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    /** Taps "Add to cart"; the system then starts CartService, whose answer resumes the screen. */
    private void tapAdd(Activity a) {
        // The click only starts the cart service; running it here delivers its reply, which the
        // screen resumes on.
        a.findViewById(R.id.addcarttxt).performClick();
        TestBackend.runStartedCartService();
    }

    @Test
    public void showsServiceDetails() {
        View a = open("101").getWindow().getDecorView();
        assertEquals("Haircut", text(a, R.id.tv_servicename));
        // The offer text starts with a space before the rupee sign, and the exact string is
        // asserted.
        assertEquals(" \u20B9250", text(a, R.id.tvOffer));
        assertEquals("\u20B9300", text(a, R.id.tvPrice));
        // 50 saved on 300 gives 16.67%, shown here to two decimals, unlike the whole percent in
        // the search list.
        assertEquals("you save \u20B950 (16.67%)", text(a, R.id.saveTxt));
        assertEquals("Style Studio", text(a, R.id.tvVenderName));
        assertEquals("30 minute(s)", text(a, R.id.timeTxt));
        // Check mark, two spaces, the benefit, then a trailing non-breaking space.
        assertEquals("\u2713  Style consultation\u00A0", text(a, R.id.tvBenefit1));
        assertEquals(View.VISIBLE, a.findViewById(R.id.facility4).getVisibility());
        // Opened from the regular list, the stylist picker is hidden.
        assertEquals(View.GONE, a.findViewById(R.id.selectStylist).getVisibility());
        assertEquals("Watch", text(a, R.id.tv_yt_heading));
        assertEquals("Our haircut routine", text(row(a.findViewById(R.id.recyclerViewYT), 0), R.id.tv_title));
    }

    @Test
    public void reviewsCanBeLikedAndLeadOnward() {
        ServiceDetailActivity a = open("101");
        assertEquals("4.0", text(a.getWindow().getDecorView(), R.id.total_star));
        // One rating of 4 stars, shown as "4.0".
        assertEquals("1 ratings, 1 reviews", text(a.getWindow().getDecorView(), R.id.total_all_rate));
        View review = row(a.findViewById(R.id.recycler_view), 0);
        assertEquals("Quick and neat, friendly staff.", text(review, R.id.comment));
        // The like goes to the server; the button label changes only after its reply, hence the
        // wait.
        review.findViewById(R.id.btn_like).performClick();
        waitFor("the like", () -> text(review, R.id.tv_btn_like).equals("Liked"));
        assertEquals("1 Like", text(review, R.id.tv_like));

        // Opening a fresh screen shows "Liked" again, so the state comes back with the reloaded
        // reviews, not from the earlier screen.
        View again = row(open("101").findViewById(R.id.recycler_view), 0);
        assertEquals("Liked", text(again, R.id.tv_btn_like));
        again.findViewById(R.id.tv_like).performClick();
        assertEquals("FollowUsersActivity", screen(next()));
        // Tapping the like count stores "3" in AppPreferences.follow before FollowUsersActivity
        // opens.
        assertEquals("3", AppPreferences.follow);
        again.findViewById(R.id.user_view).performClick();
        assertEquals("UserReviewProfileActivity", screen(next()));
        // Tapping the reviewer stores their email in AppPreferences.User_email before the profile
        // opens.
        assertEquals("ravi@example.com", AppPreferences.User_email);
        again.findViewById(R.id.comment).performClick();
        assertEquals("ReviewDetailActivity", screen(next()));
    }

    @Test
    public void allReviewsOpenFromTheReviewList() {
        ServiceDetailActivity a = open("101");
        a.findViewById(R.id.viewReviewBtn).performClick();
        Intent all = next();
        // The review list receives the service through the "subcategory_ID" extra.
        assertEquals("101", all.getStringExtra("subcategory_ID"));
        // The captured intent is used to build ReviewListAll, as the system would.
        ReviewListAll list = Robolectric.buildActivity(ReviewListAll.class, all).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        waitFor("all reviews", () -> rows.getAdapter() != null);
        assertEquals("Great cut", text(row(rows, 0), R.id.title));
        assertEquals("Reviews", text(list.getWindow().getDecorView(), R.id.toolbar_title));

        // A service nobody reviewed hides the button; its full list says so.
        assertEquals(View.GONE, open("102").findViewById(R.id.viewReviewBtn).getVisibility());
        // Built with an explicit intent because the button that would start it is hidden for 102.
        ReviewListAll none = Robolectric.buildActivity(ReviewListAll.class, new Intent(app, ReviewListAll.class)
                .putExtra("subcategory_ID", "102")).setup().get();
        waitFor("the empty text", () -> none.findViewById(R.id.tvEmpty).getVisibility() == View.VISIBLE);
        assertEquals("No reviews yet", text(none.getWindow().getDecorView(), R.id.tvEmpty));
    }

    @Test
    public void aTrendingStyleLetsTheUserPickAStylist() {
        TrendingActivity trending = Robolectric.buildActivity(TrendingActivity.class).setup().get();
        com.google.android.material.tabs.TabLayout tabs = trending.findViewById(R.id.tab_layout);
        // Selecting the second tab loads the styles; the wait needs exactly two of them.
        tabs.getTabAt(1).select();
        RecyclerView styles = trending.findViewById(R.id.recyclerView);
        waitFor("styles", () -> styles.getAdapter() != null && styles.getAdapter().getItemCount() == 2);
        row(styles, 0).performClick();
        // The intent started by tapping the first style builds the detail screen.
        ServiceDetailActivity a = Robolectric.buildActivity(ServiceDetailActivity.class, next()).setup().get();
        assertEquals("Skin Fade", text(a.getWindow().getDecorView(), R.id.tv_servicename));
        // Opened from a style, the add button starts hidden.
        assertEquals(View.GONE, a.findViewById(R.id.addcarttxt).getVisibility());
        a.findViewById(R.id.imVenderImage).performClick();
        ImageMultipleActivity photos = Robolectric.buildActivity(ImageMultipleActivity.class, next()).setup().get();
        assertEquals(2, ((androidx.viewpager.widget.ViewPager) photos.findViewById(R.id.viewPager)).getAdapter().getCount());

        a.findViewById(R.id.selectStylist).performClick();
        // The stylist dialog appears only after the server replies, so the test waits for it.
        waitFor("the stylists", () -> ShadowDialog.getLatestDialog() != null);
        RecyclerView stylists = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
        assertEquals(2, stylists.getAdapter().getItemCount());
        View imran = row(stylists, 0);
        assertEquals("Imran", text(imran, R.id.tv_name));
        imran.performClick();
        // Picking a stylist reloads the screen with that stylist's service, so the name changes to
        // "Haircut".
        waitFor("the stylist's service", () -> text(a.getWindow().getDecorView(), R.id.tv_servicename).equals("Haircut"));
        assertEquals("Style Studio", text(a.getWindow().getDecorView(), R.id.tvVenderName));

        tapAdd(a);
        waitFor("the cart screen", () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent cart = next();
        assertEquals("CartActivity", screen(cart));
        // The cart intent carries "11" in the "worked_id" extra.
        assertEquals("11", cart.getStringExtra("worked_id"));
    }

    @Test
    public void addingAServiceOpensTheCart() {
        tapAdd(open("101"));
        // peekNextStartedActivity leaves the intent queued, so next still returns it.
        waitFor("the cart screen", () -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(CartActivity.class.getName(), next().getComponent().getClassName());
        assertEquals(Collections.singletonList("101"), TestBackend.serverCart());
    }

    @Test
    public void aServiceOfAnotherSalonAsksToReplaceTheCart() {
        // Seeds the server cart before the screen opens, so the cart check sees service 101.
        TestBackend.addToCart("101");
        ServiceDetailActivity a = open("104");
        tapAdd(a);
        waitFor("the question", () -> ShadowDialog.getLatestDialog() != null);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("Only same vendor service can be added to cart. Do you want to empty cart and add this service",
                text(d.getWindow().getDecorView(), R.id.tvMsg));
        // Cancel leaves the server cart unchanged.
        tap(d, "Cancel");
        assertEquals(Collections.singletonList("101"), TestBackend.serverCart());

        tapAdd(a);
        // getLatestDialog still returns the cancelled dialog, so the wait is for a newer one.
        waitFor("the question again", () -> ShadowDialog.getLatestDialog() != d);
        tap(ShadowDialog.getLatestDialog(), "Replace");
        waitFor("the cart screen", () -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals("CartActivity", screen(next()));
        // Replace empties the cart and then adds 104, leaving it as the only entry.
        assertEquals(Collections.singletonList("104"), TestBackend.serverCart());
    }

    @Test
    public void cartRulesForTheSameSalon() {
        TestBackend.addToCart("101");
        // Already in the cart: straight to the cart, nothing added.
        tapAdd(open("101"));
        waitFor("the cart screen", () -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals("CartActivity", screen(next()));
        // Same salon, other brand (Women): asks first.
        tapAdd(open("103"));
        waitFor("the question", () -> ShadowDialog.getLatestDialog() != null);
        assertEquals("You are selecting different category service. Do you want remove service from your cart?",
                text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tvMsg));
        // Same salon and brand: added.
        tapAdd(open("102"));
        waitFor("the cart screen", () -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(Arrays.asList("101", "102"), TestBackend.serverCart());
    }

    @Test
    public void signedOutAddGoesToLogin() {
        // An empty User_email counts as signed out; the click goes straight to login, so no cart
        // service has to be run.
        com.zalvanex.lokacicustomer.util.Config.putSharedPreferences(app, "User_email", "");
        open("101").findViewById(R.id.addcarttxt).performClick();
        assertEquals("LoginActivity", screen(next()));
    }

    @Test
    public void galleryTermsAndTipsOpenFromTheDetails() {
        ServiceDetailActivity a = open("101");
        a.findViewById(R.id.imVenderImage).performClick();
        Intent gallery = next();
        assertEquals("ImageMultipleActivity", screen(gallery));
        // The gallery intent carries the vendor's email as "vender_email".
        assertEquals("style@salon.example", gallery.getStringExtra("vender_email"));

        a.findViewById(R.id.sanitizeView).performClick();
        Intent terms = next();
        assertEquals("AboutusActivity", screen(terms));
        AboutusActivity page = Robolectric.buildActivity(AboutusActivity.class, terms).setup().get();
        // The terms page loads a URL ending with the vendor's id as its query.
        assertTrue(shadowOf((android.webkit.WebView) page.findViewById(R.id.webview)).getLastLoadedUrl().endsWith("salon-safety-tnc/?vender_ID=1"));

        row(a.findViewById(R.id.recyclerViewYT), 0).findViewById(R.id.youtubeView).performClick();
        Intent tip = next();
        assertEquals("YoutubePlayerActivity", screen(tip));
        // Tapping the first video stores its id in AppPreferences.youtubeUrl for the player
        // screen.
        assertEquals("yt-demo-1", AppPreferences.youtubeUrl);
        YoutubePlayerActivity player = Robolectric.buildActivity(YoutubePlayerActivity.class, tip).setup().get();
        YouTubePlayerView view = player.findViewById(R.id.youtubeView);
        // In tests the player view holds a text child in place of a video, and it puts itself in
        // fullscreen.
        assertEquals("Video yt-demo-1 (not played here)", ((TextView) view.getChildAt(0)).getText().toString());
        assertEquals(View.SYSTEM_UI_FLAG_FULLSCREEN, view.getSystemUiVisibility());
    }
}
