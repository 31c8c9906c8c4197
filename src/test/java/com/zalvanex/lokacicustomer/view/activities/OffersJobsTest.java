/*
 * Checks the paged offer lists, a category's offer list, the groom banner and the scratch card,
 * each built by Robolectric against the shared test backend. Before each test the backend is
 * reset, and a fixed latitude, longitude and not-listed button title are written to the
 * preferences the screens read. The list screens choose what to load from static AppPreferences
 * fields such as brand, list kind and student flag, while the category screen takes intent extras.
 * The helpers therefore set these before building an activity, then wait for a view state that
 * marks loading as done.
 */
package com.zalvanex.lokacicustomer.view.activities;

import static com.zalvanex.lokacicustomer.view.activities.SearchJobsTest.names;
import static com.zalvanex.lokacicustomer.view.activities.SearchJobsTest.next;
import static com.zalvanex.lokacicustomer.view.activities.SearchJobsTest.rows;
import static com.zalvanex.lokacicustomer.view.activities.SearchJobsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvanex.lokacicustomer.R;
import com.zalvanex.lokacicustomer.TestBackend;
import com.zalvanex.lokacicustomer.common.AppPreferences;
import com.zalvanex.lokacicustomer.util.Config;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** J45–J47: regular offers and vendor offers, paged (ServicesListActivity), and offers of a category (OfferMenWomenActivity); J65 groom, J67 scratch card. */
@RunWith(RobolectricTestRunner.class)
public class OffersJobsTest {
    /**
     * Application context used to write preferences and build intents.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void backend() {
        TestBackend.server();
    }

    @Before
    public void place() {
        TestBackend.server().reset();
        Config.putFCMSharedPreferences(app, "latitude", "12.9756");
        Config.putFCMSharedPreferences(app, "longitude", "77.6067");
        Config.putFCMSharedPreferences(app, "novendorbtntitle", "Didn't find your salon?"); // as the start screen stores it
    }

    @Test
    public void regularOffersPageToTheEndAndOpenADetail() {
        TestBackend.signIn("asha@example.com", "secret1");
        // Kind 0 selects the regular offers list.
        ServicesListActivity s = list(0); // as the home feed's "see all" tile of men's regular haircuts sets it
        RecyclerView grid = s.findViewById(R.id.list);
        List<View> cards = rows(grid);
        // The first page holds five cards.
        assertEquals(5, cards.size());
        assertTrue(texts(cards.get(0)), texts(cards.get(0)).contains("|Style Studio|₹300|14 MG Road, Bengaluru|₹250"));
        // Scrolling far past the end asks for the next page. isListCompleted reports when paging
        // has run out, after which a sixth, final card leads to the not-listed form.
        grid.scrollBy(0, 5000);
        TestBackend.waitFor("the next page", s::isListCompleted);
        cards = rows(grid);
        assertEquals("|Search|Didn't find your salon?", texts(cards.get(5)));
        cards.get(5).findViewById(R.id.regular_card).performClick();
        next(VendorNoFeedbackActivty.class);
        // Tapping the third card's offer opens its detail screen and records its subcategory in
        // AppPreferences.
        cards.get(2).findViewById(R.id.regular_card).performClick();
        next(ServiceDetailActivity.class);
        assertEquals("106", AppPreferences.subcategory_ID);
    }

    @Test
    public void vendorOffersOpenThatSalonsOfferedServices() {
        // Kind 1 selects the vendor offers list.
        ServicesListActivity s = list(1); // as the home feed's vendor offer "more" tile sets it
        List<View> cards = rows(s.findViewById(R.id.list));
        assertEquals("|Style Studio|14 MG Road, Bengaluru", texts(cards.get(0)));
        assertEquals(1, cards.size()); // Urban Barber's men's offers are home services, not the on-site ones a card opens
        cards.get(0).findViewById(R.id.regular_card).performClick();
        // Built from the intent the card started, so the screen sees that card's extras.
        DemandServicesActivity ds = Robolectric.buildActivity(DemandServicesActivity.class, next(DemandServicesActivity.class)).setup().get();
        // This screen's loader turns INVISIBLE rather than GONE when done.
        TestBackend.waitFor("the offers", () -> ds.getLoader().getVisibility() == View.INVISIBLE);
        assertEquals("Offers", ((TextView) ds.findViewById(R.id.date_id)).getText().toString());
        // A single tab, titled Hair, holds the salon's offers.
        assertEquals("Hair", ds.getAdapter().getPageTitle(0));
        assertEquals(1, ds.getAdapter().getCount());
    }

    @Test
    public void categoryOffersListTheDiscountedServicesOrTheStudentOnes() {
        AppPreferences.isStudent = false; // as a deal of the day tile sets it
        AppPreferences.fromNearBy = false;
        // The same brand and category are listed twice: without the student flag both discounted
        // services appear, with it only the student one. The flags are static, so they must be set
        // before each build.
        assertEquals("[Haircut, Home Haircut]", names(offers("1", "1")));
        AppPreferences.isStudent = true; // as a student offer tile sets it
        assertEquals("[Haircut]", names(offers("1", "1")));
        // An empty category ID for brand 2 still yields a list of that brand's offers.
        assertEquals("[Hair Colour, Facial]", names(offers("2", "")));
    }

    /**
     * Sets brand "1" and the list kind in AppPreferences before building, then waits until the
     * grid has an adapter.
     */
    private ServicesListActivity list(int kind) {
        AppPreferences.brand_ID = "1";
        AppPreferences.from_service_type = kind;
        ServicesListActivity s = Robolectric.buildActivity(ServicesListActivity.class).setup().get();
        TestBackend.waitFor("the list", () -> ((RecyclerView) s.findViewById(R.id.list)).getAdapter() != null);
        return s;
    }

    /**
     * Passes brand and category as the extras a tile sends, then waits for the progress bar to go.
     */
    private RecyclerView offers(String brand, String category) {
        Intent tile = new Intent(app, OfferMenWomenActivity.class).putExtra("brand_ID", brand).putExtra("category_ID", category);
        OfferMenWomenActivity o = Robolectric.buildActivity(OfferMenWomenActivity.class, tile).setup().get();
        TestBackend.waitFor("the offers", () -> o.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        return o.findViewById(R.id.recyclerView);
    }

    /** J65: the groom package banner loads from the stand-in. */
    @Test
    public void groomShowsItsBanner() {
        GroomActivity g = Robolectric.buildActivity(GroomActivity.class).setup().get();
        android.widget.ImageView banner = g.findViewById(R.id.imageView);
        // The only check is this wait for the banner's image view to hold a drawable.
        TestBackend.waitFor("the banner", () -> banner.getDrawable() != null);
    }

    /** J67: a user with a booking gets a scratch code; the terms load below it. */
    @Test
    public void scratchCardHoldsTheUsersCodeAndTerms() {
        TestBackend.signIn("asha@example.com", "secret1");
        ScratchActivity a = Robolectric.buildActivity(ScratchActivity.class).setup().get();
        // The code text is filled in after loading, so the test waits for it to be non-empty
        // before checking its "SCR" prefix and the terms page loaded in the web view.
        TestBackend.waitFor("the code", () -> a.scratchView.getText().length() > 0);
        assertTrue(a.scratchView.getText().toString().startsWith("SCR"));
        assertTrue(org.robolectric.Shadows.shadowOf((android.webkit.WebView) a.findViewById(R.id.webViewScratch)).getLastLoadedUrl().endsWith("scratch_tandc.php"));
    }
}
