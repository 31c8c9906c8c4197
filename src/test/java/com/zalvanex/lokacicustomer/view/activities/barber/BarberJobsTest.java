/*
 * Drives the barber-at-home flow under Robolectric: category tabs and the service list, a
 * service's detail screen with its product-brand sheet, adding to the cart with and without a
 * conflicting salon item, and the booking tracking screen with its map. Each test resets
 * TestBackend, signs in, and stores a device latitude and longitude in the FCM preferences.
 * openHomeHaircut keeps the detail activity's controller in a field so tests can recreate that
 * screen, and addWithFirstBrand acts on the screen it returns. Live tracking is simulated by
 * writing positions into LocalTree and advancing the main looper, while ShadowSupportMapFragment
 * records marker positions and drawn lines for the assertions.
 */
package com.zalvanex.lokacicustomer.view.activities.barber;

import static com.zalvanex.lokacicustomer.Taps.tap;
import static com.zalvanex.lokacicustomer.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.database.LocalTree;
import com.zalvanex.lokacicustomer.CartService;
import com.zalvanex.lokacicustomer.R;
import com.zalvanex.lokacicustomer.TestBackend;
import com.zalvanex.lokacicustomer.databinding.ProductsLayoutBinding;
import com.zalvanex.lokacicustomer.device.ShadowSupportMapFragment;
import com.zalvanex.lokacicustomer.util.CartDetails;
import com.zalvanex.lokacicustomer.util.Config;
import com.zalvanex.lokacicustomer.view.activities.PaymentJobsTest;
import com.zalvanex.lokacicustomer.view.activities.barber.barberbooking.BarberTrackActivity;
import com.zalvanex.lokacicustomer.view.activities.barber.barberservicedetail.BarberServicesDetailActivity;
import com.zalvanex.lokacicustomer.view.activities.barber.barberservices.BarberServicesActivity;
import com.zalvanex.lokacicustomer.view.activities.barber.barberservices.ServicesFragment;
import com.zalvanex.lokacicustomer.view.cart.CartActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

/** J70-J74: barber-at-home services by category, a service with its product brands, the cart, and tracking a booking. */
@RunWith(RobolectricTestRunner.class)
public class BarberJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Controller of the detail screen last opened by openHomeHaircut; it is null until then and is
     * used to recreate that same screen, as after a rotation.
     */
    private org.robolectric.android.controller.ActivityController<BarberServicesDetailActivity> detail;

    @BeforeClass
    public static void backend() {
        TestBackend.server();
    }

    @Before
    public void seed() {
        TestBackend.server().reset();
        TestBackend.signIn("asha@example.com", "secret1");
        // These coordinates are the device position the screens read; the user-pin test expects
        // exactly 12.9756, 77.6067 back on the map.
        Config.putFCMSharedPreferences(app, "latitude", "12.9756");
        Config.putFCMSharedPreferences(app, "longitude", "77.6067");
    }

    private static android.view.View row(RecyclerView list, int i) {
        // Scrolling, then measuring and laying out, makes the adapter bind row i; if the row is
        // still not bound, findViewHolderForAdapterPosition returns null and the call throws.
        list.scrollToPosition(i);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /** From the home screen's "Barber at home" (men) to Home Haircut; its detail screen. */
    private BarberServicesDetailActivity openHomeHaircut() {
        // The extras select the category listing for brand id "1", which the server data fills
        // with the Hair and Beard tabs.
        Intent i = new Intent(app, BarberServicesActivity.class).putExtra("from", "category").putExtra("brandId", "1");
        BarberServicesActivity a = Robolectric.buildActivity(BarberServicesActivity.class, i).setup().get();
        TabLayout tabs = a.findViewById(R.id.tab_layout);
        waitFor("the categories", () -> tabs.getTabCount() == 2);
        assertEquals("Hair", tabs.getTabAt(0).getText().toString());
        assertEquals("Beard", tabs.getTabAt(1).getText().toString());
        // Idling the main looper lets the pager attach the first tab's fragment, so its
        // recyclerView can be found from the activity.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        RecyclerView list = a.findViewById(R.id.recyclerView);
        row(list, 0).findViewById(R.id.mainView).performClick();
        // The click starts the detail screen; its intent carries service id 107 and is reused to
        // build that activity, as the system would.
        Intent d = shadowOf(app).getNextStartedActivity();
        assertEquals("107", d.getStringExtra("barber_service_id"));
        detail = Robolectric.buildActivity(BarberServicesDetailActivity.class, d).setup();
        BarberServicesDetailActivity s = detail.get();
        // A non-null product list marks the service details as loaded from the server.
        waitFor("the service", () -> s.getListProducts() != null);
        assertEquals("Home Haircut", s.getBinding().tvServicename.getText().toString());
        return s;
    }

    /** Opens the product brands sheet, ticks the first brand and proceeds. */
    private void addWithFirstBrand(BarberServicesDetailActivity s) {
        s.getBinding().tvAdd.performClick();
        // Idling lets the sheet opened by tvAdd be created before its list is looked up.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        RecyclerView brands = s.getProductsSheet().findViewById(R.id.recyclerViewProduct);
        assertEquals(2, brands.getAdapter().getItemCount());
        ((CheckBox) row(brands, 0).findViewById(R.id.chk_product)).setChecked(true);
        // The binding is found from the sheet's list view, so its proceed button is the sheet's
        // own.
        ProductsLayoutBinding b = (ProductsLayoutBinding) DataBindingUtil.findBinding(brands);
        b.btnProceed.performClick();
    }

    @Test
    public void addsAServiceWithAProductBrandToTheCart() {
        BarberServicesDetailActivity s = openHomeHaircut();
        addWithFirstBrand(s);
        waitFor("the cart screen", () -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(CartActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The server cart holds only the added service, 107.
        assertEquals(Collections.singletonList("107"), TestBackend.serverCart());
    }

    private void salonCart() {
        // Puts salon service 101 in the server cart and runs CartService so the local CartDetails
        // list mirrors it; the wait confirms one local item before the barber screen opens.
        TestBackend.addToCart("101");
        app.startService(new Intent(app, CartService.class));
        TestBackend.runStartedServices();
        waitFor("the local cart", () -> CartDetails.getCartList(app).size() == 1);
    }

    @Test
    public void aSalonCartIsReplacedOnlyWhenConfirmed() {
        salonCart();
        BarberServicesDetailActivity s = openHomeHaircut();
        addWithFirstBrand(s);
        // Adding a home service while the cart holds a salon service shows this replace prompt
        // instead of adding straight away.
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("You have added Salon Appointment service in your cart, you are selecting Home Appointment service. Do you want to replace cart?",
                ((TextView) d.findViewById(R.id.msg)).getText().toString());
        // After Replace the server cart holds only 107, so the salon item 101 was removed.
        tap(d, "Replace");
        waitFor("the cart screen", () -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(CartActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(Collections.singletonList("107"), TestBackend.serverCart());
    }

    /** J72: a screen recreated after the replace (a rotation) neither adds the service again nor reopens the cart. */
    @Test
    public void aReplacedCartTakesTheServiceOnceThoughTheScreenIsRecreated() {
        salonCart();
        addWithFirstBrand(openHomeHaircut());
        tap(ShadowDialog.getLatestDialog(), "Replace");
        // This getNextStartedActivity pops the cart screen, so the null check below sees only
        // activities started after the recreate.
        waitFor("the cart screen", () -> shadowOf(app).getNextStartedActivity() != null);
        detail.recreate();
        // Nothing should happen here, so there is no event to wait for; waitFor polls until two
        // seconds of real time have passed.
        long until = System.currentTimeMillis() + 2000;
        waitFor("the recreated screen to settle", () -> System.currentTimeMillis() > until);
        assertEquals("Added to cart", org.robolectric.shadows.ShadowToast.getTextOfLatestToast()); // not "Exists": no second add
        org.junit.Assert.assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** J70 after a rotation: the recreated screen shows its services again. */
    @Test
    public void showsTheServicesAfterARotation() {
        Intent i = new Intent(app, BarberServicesActivity.class).putExtra("from", "category").putExtra("brandId", "1");
        org.robolectric.android.controller.ActivityController<BarberServicesActivity> c = Robolectric.buildActivity(BarberServicesActivity.class, i).setup();
        // A non-null adapter marks the categories as loaded. After recreate the new activity
        // builds its own adapter, so the wait repeats until it has both categories.
        waitFor("the categories", () -> c.get().getAdapter() != null);
        c.recreate();
        waitFor("the categories again", () -> c.get().getAdapter() != null && c.get().getAdapter().getCount() == 2);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The list is reached through the new adapter's first fragment, which belongs to the
        // recreated activity.
        RecyclerView list = ((ServicesFragment) c.get().getAdapter().getItem(0)).getBindng().recyclerView;
        row(list, 0).findViewById(R.id.mainView).performClick();
        assertEquals("107", shadowOf(app).getNextStartedActivity().getStringExtra("barber_service_id"));
    }

    /** J73: a past home booking opened from the booking history (Adapter_BookingHistoryList). */
    @Test
    public void showsTheBookingAndItsBarber() {
        TestBackend.signIn("meera@example.com", "secret3");
        // page_code "2" and order ZX0996 open a past booking of the second user.
        Intent i = new Intent(app, BarberTrackActivity.class).putExtra("page_code", "2").putExtra("orderno", "ZX0996");
        BarberTrackActivity a = Robolectric.buildActivity(BarberTrackActivity.class, i).setup().get();
        waitFor("the booking", () -> "Joseph".equals(a.getBinding().tvName.getText().toString()));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // A past booking shows its details section but keeps the map hidden.
        assertEquals(android.view.View.VISIBLE, a.getBinding().parentView.getVisibility());
        assertEquals(android.view.View.GONE, a.getBinding().mapConstraint.getVisibility());
        org.junit.Assert.assertTrue(a.getBinding().tvBookingId.getText().toString().contains("ZX0996"));
        org.junit.Assert.assertTrue(a.getBinding().tvServicesName.getText().toString().contains("Home Haircut"));

        a.getBinding().btnClose.performClick();
        assertEquals(105, shadowOf(a).getResultCode());
        assertEquals("2", shadowOf(a).getResultIntent().getStringExtra("history"));
    }

    /** J74: a home booking for today shows the map; the barber's app writes its position at Barber/<id>. */
    @Test
    @org.robolectric.annotation.Config(shadows = ShadowSupportMapFragment.class)
    public void tracksTheBarberLiveAndDrawsTheRoute() throws Exception {
        // Opens a booking placed for today, so the screen shows the map and polls the barber's
        // position.
        BarberTrackActivity a = trackTodaysBooking();
        barberAt(12.98, 77.61);
        waitFor("the barber's marker", () -> ShadowSupportMapFragment.positions.contains(new LatLng(12.98, 77.61)));
        waitFor("the route", () -> { // drawn 2 s after the directions arrive
            // Each poll advances the looper by half a second so delayed drawing can run, and it
            // stops once any line is recorded.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
            return !ShadowSupportMapFragment.lines.isEmpty();
        });
        // The first recorded line is the full route, and it starts at the barber's position.
        java.util.List<LatLng> route = ShadowSupportMapFragment.lines.get(0);
        assertEquals(12.98, route.get(0).latitude, 1e-4);
        assertEquals(77.61, route.get(0).longitude, 1e-4);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3)); // the route grows point by point
        // The newest recorded line is the part drawn so far: after 3 s it has more than 2 points
        // and equals the route's prefix of the same length.
        java.util.List<LatLng> shown = ShadowSupportMapFragment.lines.get(ShadowSupportMapFragment.lines.size() - 1);
        org.junit.Assert.assertTrue(shown.size() > 2);
        assertEquals(route.subList(0, shown.size()), shown);

        barberAt(12.99, 77.62);
        // The extra seven seconds cover further 3 s reads, so the newest recorded marker position
        // is the barber's new one, 12.99, 77.62.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(7));
        java.util.List<LatLng> moved = ShadowSupportMapFragment.positions;
        assertEquals(12.99, moved.get(moved.size() - 1).latitude, 1e-6);
        assertEquals(77.62, moved.get(moved.size() - 1).longitude, 1e-6);
    }

    /** J74 with the Track switch on: the user's own fixes move the user's pin, not the barber's marker. */
    @Test
    @org.robolectric.annotation.Config(shadows = ShadowSupportMapFragment.class)
    public void theUsersFixesLeaveTheBarbersMarker() throws Exception {
        BarberTrackActivity a = trackTodaysBooking();
        barberAt(12.98, 77.61);
        waitFor("the barber's marker", () -> ShadowSupportMapFragment.positions.contains(new LatLng(12.98, 77.61)));
        // The location permission is granted before Track is switched on, so the screen can take
        // the user's fixes.
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        a.getBinding().switchTrack.setChecked(true);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        // getUserMarker still holds 12.98, 77.61, the barber position written earlier, while the
        // newest recorded map position is the device's stored 12.9756, 77.6067.
        assertEquals(new LatLng(12.98, 77.61), a.getMapTrackerController().getUserMarker().getPosition());
        assertEquals(new LatLng(12.9756, 77.6067), ShadowSupportMapFragment.positions.get(ShadowSupportMapFragment.positions.size() - 1));
    }

    /** A home booking for today, placed for meera and opened on the tracking screen with its map. */
    private BarberTrackActivity trackTodaysBooking() throws Exception {
        TestBackend.signIn("meera@example.com", "secret3");
        // Places a COD order for service 107 as the second user directly over HTTP; the reply is a
        // JSON array whose first object carries the new order number.
        String placed = PaymentJobsTest.http("ZalvanexWorker/place_order_test.php",
                "[{\"subcategory_ID\":\"107\",\"isBarber\":\"1\",\"User_email\":\"meera@example.com\",\"payment_method\":\"COD\"}]");
        String orderno = new org.json.JSONArray(placed).getJSONObject(0).getString("orderno");
        // The recording lists are static and shared across tests, so they are cleared before this
        // screen draws.
        ShadowSupportMapFragment.positions.clear();
        ShadowSupportMapFragment.lines.clear();
        Intent i = new Intent(app, BarberTrackActivity.class).putExtra("orderno", orderno);
        BarberTrackActivity a = Robolectric.buildActivity(BarberTrackActivity.class, i).setup().get();
        // The wait ends once the screen has made its map section visible.
        waitFor("the map", () -> a.getBinding().mapConstraint.getVisibility() == android.view.View.VISIBLE);
        return a;
    }

    /** What the barber's app writes; the screen reads it on its next 3 s tick. */
    private static void barberAt(double lat, double lng) {
        // Stores both coordinates as doubles in a map, then writes it at the path Barber/13 split
        // into segments.
        java.util.Map<String, Object> at = new java.util.HashMap<>();
        at.put("latitude", lat);
        at.put("longitude", lng);
        LocalTree.set(LocalTree.split("Barber/13"), at);
        // Idles one 3 s tick so the screen reads the new position.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
    }
}
