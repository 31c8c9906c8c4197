/*
 * Tests favourite stylists and stylist profiles reached from the trending list, with the backend
 * reset, Asha signed in and a location near the seeded salons saved. seed also moves the default
 * time zone so the local clock reads noon, whatever time the test runs, and zone puts the original
 * back after each test. open builds the trending list, waits for its three rows, checks the name
 * at a position and follows the tap into WorkerProfileActivity, waiting until the profile has
 * loaded. The two booking tests put a service into the server cart first, to cover both the
 * replace question and the case where the cart already holds the service.
 */
package com.zalvanex.lokacicustomer.view.activities;

import static com.zalvanex.lokacicustomer.Taps.tap;
import static com.zalvanex.lokacicustomer.TestBackend.waitFor;
import static com.zalvanex.lokacicustomer.view.activities.ServiceDetailJobsTest.row;
import static com.zalvanex.lokacicustomer.view.activities.ServiceDetailJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvanex.lokacicustomer.MyApi;
import com.zalvanex.lokacicustomer.R;
import com.zalvanex.lokacicustomer.RetrofitClient;
import com.zalvanex.lokacicustomer.TestBackend;
import com.zalvanex.lokacicustomer.util.Config;
import com.zalvanex.lokacicustomer.view.cart.CartActivity;
import com.zalvanex.lokacicustomer.view.trending.TrendingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.Collections;
import java.util.TimeZone;

/** J117, J118: favourite stylists, and a stylist's profile opened from the trending list. */
@RunWith(RobolectricTestRunner.class)
public class StylistJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit builds a new instance for each test, so this captures the default zone before seed
     * changes it.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @BeforeClass
    public static void backend() {
        TestBackend.server();
    }

    @Before
    public void seed() {
        TestBackend.server().reset();
        TestBackend.signIn("asha@example.com", "secret1");
        // Saves coordinates in the preferences that location-dependent lists read, so the trending
        // list can rank nearby salons.
        Config.putFCMSharedPreferences(app, "latitude", "12.9756");
        Config.putFCMSharedPreferences(app, "longitude", "77.6067");
        // Noon where the salons are, whatever the hour of the run: their services are bookable then.
        int off = 12 - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // Example: at 05:xx UTC the offset is 12−5=7, giving "GMT+7" and a local hour of 12; at
        // 20:xx UTC it is −8, giving "GMT-8". %+d always writes the sign, and the offset stays
        // between −11 and +12. Only the hour is moved; the minutes are unchanged.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", off)));
    }

    @After
    public void zone() {
        // Puts the captured zone back, so later tests in the same JVM don't inherit the shifted
        // clock.
        TimeZone.setDefault(zone);
    }

    @Test
    public void removesAFavouriteStylist() throws Exception {
        // Calls updateFavWorker for stylist 11 synchronously with execute, so the server has
        // changed before the screen loads its list.
        RetrofitClient.getInstance(app).create(MyApi.class).updateFavWorker("asha@example.com", "11", false).execute();
        FavouriteStylistActivity a = Robolectric.buildActivity(FavouriteStylistActivity.class).setup().get();
        // The list loads asynchronously; its adapter is set once the stylists arrive.
        waitFor("the stylists", () -> a.recyclerView.getAdapter() != null);
        View r = row(a.recyclerView, 0);
        assertEquals("Imran", text(r, R.id.tv_name));
        assertEquals("Style Studio", text(r, R.id.tv_company_name));

        r.findViewById(R.id.btnRemove).performClick();
        // Removing asks for confirmation first; tapping "Remove" in that dialog confirms it.
        tap(ShadowDialog.getLatestDialog(), "Remove");
        // When the last stylist is removed, the list is replaced by the error text.
        waitFor("the empty list", () -> a.tv_error.getVisibility() == View.VISIBLE);
        assertEquals("No favourite stylists yet", a.tv_error.getText().toString());
    }

    /** From the trending list (nearest salons' stylists, best rated first) to a stylist's profile. */
    private WorkerProfileActivity open(int pos, String name) {
        TrendingActivity t = Robolectric.buildActivity(TrendingActivity.class).setup().get();
        RecyclerView list = t.findViewById(R.id.recyclerView);
        // Requires exactly three rows, so positions 0 to 2 passed in by the tests are valid.
        waitFor("the trending stylists", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        View r = row(list, pos);
        assertEquals(name, text(r, R.id.tv_worker_name));
        r.findViewById(R.id.btnTrend).performClick();
        // The row's button starts the profile screen; its intent is used to build that screen with
        // the same extras.
        Intent i = shadowOf(app).getNextStartedActivity();
        assertEquals(WorkerProfileActivity.class.getName(), i.getComponent().getClassName());
        WorkerProfileActivity a = Robolectric.buildActivity(WorkerProfileActivity.class, i).setup().get();
        // The profile hides loadingView once its data has arrived, so the checks after this see
        // loaded text.
        waitFor("the profile", () -> a.findViewById(R.id.loadingView).getVisibility() == View.GONE);
        return a;
    }

    @Test
    public void aProfileCountsItsRatings() {
        View v = open(0, "Imran").getWindow().getDecorView();
        assertEquals("Reviews", text(v, R.id.tv_review_head));
        // Imran's seeded data has one rating and one review.
        assertEquals("1 ratings, 1 reviews", text(v, R.id.total_all_rate));
    }

    /** Joseph's home haircut replaces a Style Studio cart. */
    @Test
    public void booksAStylistsServiceReplacingTheCart() {
        // Service 101 belongs to a different salon from Joseph's, which is what triggers the
        // replace question below.
        TestBackend.addToCart("101");
        WorkerProfileActivity a = open(2, "Joseph");
        View v = a.getWindow().getDecorView();
        assertEquals("Joseph", text(v, R.id.tv_worker_name));
        assertEquals("100 Feet Road, Indiranagar, Bengaluru", text(v, R.id.tv_worker_address));
        assertEquals("No reviews yet!", text(v, R.id.tv_review_head));
        assertEquals(View.VISIBLE, a.findViewById(R.id.viewPager).getVisibility());
        RecyclerView services = a.findViewById(R.id.recyclerViewServices);
        // Joseph offers three services; the home haircut is the second row.
        assertEquals(3, services.getAdapter().getItemCount());
        View home = row(services, 1);
        assertEquals("Home Haircut", text(home, R.id.tv_service_name));

        // Booking a service from another salon than the one already in the cart raises the replace
        // dialog.
        home.findViewById(R.id.btnBook).performClick();
        waitFor("the replace question", () -> ShadowDialog.getLatestDialog() != null);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("Your cart has services from another salon", text(d.getWindow().getDecorView(), R.id.r1));
        tap(d, "Replace");
        waitFor("the cart screen", () -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(CartActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // After the replacement the server cart holds only 107, the home haircut, with 101 gone.
        assertEquals(Collections.singletonList("107"), TestBackend.serverCart());
    }

    @Test
    public void aServiceAlreadyInTheCartGoesStraightToIt() {
        // The haircut is already in the cart, so booking it should go straight to the cart.
        TestBackend.addToCart("107");
        WorkerProfileActivity a = open(2, "Joseph");
        row(a.findViewById(R.id.recyclerViewServices), 1).findViewById(R.id.btnBook).performClick();
        waitFor("the cart screen", () -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(CartActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // No replace question appears, and the cart is left as it was.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(Collections.singletonList("107"), TestBackend.serverCart());
    }
}
