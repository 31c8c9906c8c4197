/*
 * Robolectric tests of the combo pack screen, opened with the extras the home combo list passes.
 * They check its prices, time and service rows, the links to a service's detail and to the vendor
 * gallery, and adding the combo to the cart. Adding taps the add button and then runs the cart
 * service by hand. Each test then waits for what follows: the cart screen, a toast, or a replace
 * question when the cart holds another vendor's service. The backend is reset and the user signed
 * in before each test.
 */
package com.zalvanex.lokacicustomer.view.activities;

import static com.zalvanex.lokacicustomer.Taps.tap;
import static com.zalvanex.lokacicustomer.TestBackend.waitFor;
import static com.zalvanex.lokacicustomer.view.activities.ServiceDetailJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvanex.lokacicustomer.R;
import com.zalvanex.lokacicustomer.TestBackend;
import com.zalvanex.lokacicustomer.common.AppPreferences;
import com.zalvanex.lokacicustomer.util.CartDetails;
import com.zalvanex.lokacicustomer.view.cart.CartActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/** J58, J59: a combo pack, opened as the home screen's combo list opens it. */
@RunWith(RobolectricTestRunner.class)
public class ComboDetailJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Touches the backend once so the server exists before any test; per-test state is reset in
     * seed.
     */
    @BeforeClass
    public static void backend() {
        TestBackend.server();
    }

    @Before
    public void seed() {
        // The reset comes before sign-in so carts from earlier tests don't carry over.
        TestBackend.server().reset();
        TestBackend.signIn("asha@example.com", "secret1");
    }

    /** As HomeFragment.onSelectComboItem does. */
    private ComboDetailActivity open(String id) {
        // The combo id is the only extra that changes; the others are fixed as the home list sends
        // them.
        Intent i = new Intent(app, ComboDetailActivity.class).putExtra("isFromSearch", false).putExtra("isStudent", false)
                .putExtra("user_appointment_location", "On-site Appointment").putExtra("id", id).putExtra("lat", "").putExtra("lon", "");
        ComboDetailActivity a = Robolectric.buildActivity(ComboDetailActivity.class, i).setup().get();
        // combo_lay becomes visible once the combo has loaded, so assertions don't run against an
        // empty screen.
        waitFor("the combo", () -> a.findViewById(R.id.combo_lay).getVisibility() == View.VISIBLE);
        return a;
    }

    private void add(ComboDetailActivity a) {
        a.findViewById(R.id.tvAdd).performClick();
        // The tap starts the cart service, and it is run here so the add reaches the server.
        TestBackend.runStartedCartService();
    }

    @Test
    public void showsTheComboAndItsServices() {
        ComboDetailActivity a = open("901");
        View v = a.getWindow().getDecorView();
        assertEquals("\u20B9350", text(v, R.id.combo_price_txt));
        assertEquals("(You Save \u20B9100.0)", text(v, R.id.saveTxt));
        assertEquals("50 minute(s)", text(v, R.id.timeTxt));
        assertEquals("Style Studio", text(v, R.id.tv_company_name));
        LinearLayout services = a.findViewById(R.id.service_container);
        // The service rows sit at indexes 0 and 2, with another child between them; each row holds
        // a name view and a price view.
        LinearLayout first = (LinearLayout) services.getChildAt(0), second = (LinearLayout) services.getChildAt(2);
        assertEquals("\u2022  Haircut", ((TextView) first.getChildAt(0)).getText().toString());
        assertEquals("\u20B9300", ((TextView) first.getChildAt(1)).getText().toString());
        assertEquals("\u2022  Beard Trim", ((TextView) second.getChildAt(0)).getText().toString());

        first.performClick();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(ServiceDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Opening a service from the combo sets the static subcategory_ID to that service and
        // turns off the cart button on its screen.
        assertEquals("101", AppPreferences.subcategory_ID);
        assertFalse(AppPreferences.showCartBtn);

        a.findViewById(R.id.imVenderImage).performClick();
        Intent gallery = shadowOf(app).getNextStartedActivity();
        assertEquals(ImageMultipleActivity.class.getName(), gallery.getComponent().getClassName());
        // The vendor image opens the gallery for the combo's vendor.
        assertEquals("style@salon.example", gallery.getStringExtra("vender_email"));
    }

    @Test
    public void addingTheComboOpensTheCart() {
        add(open("901"));
        waitFor("the cart screen", () -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(CartActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(Collections.singletonList("901"), TestBackend.serverCart());

        // Once in the cart it is not added again.
        add(open("901"));
        // A combo already in the cart is refused with a toast, and the server cart keeps one
        // entry.
        waitFor("the toast", () -> "Already Added !!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Collections.singletonList("901"), TestBackend.serverCart());
    }

    @Test
    public void aComboOfAnotherSalonAsksToReplaceTheCart() {
        // Item 104 is from another vendor, which triggers the replace question.
        TestBackend.addToCart("104");
        ComboDetailActivity a = open("901");
        add(a);
        waitFor("the question", () -> ShadowDialog.getLatestDialog() != null);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("Only same vendor service can be added to cart. Do you want to empty cart and add this service",
                text(d.getWindow().getDecorView(), R.id.messageTxt));
        tap(d, "Cancel");
        // Cancel leaves the existing cart untouched.
        assertEquals(Collections.singletonList("104"), TestBackend.serverCart());

        add(a);
        // Waits for a new dialog instance, since the cancelled one is still the latest until the
        // second add shows its own.
        waitFor("the question again", () -> ShadowDialog.getLatestDialog() != d);
        tap(ShadowDialog.getLatestDialog(), "Replace");
        waitFor("the cart screen", () -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(CartActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(Collections.singletonList("901"), TestBackend.serverCart());
    }

    @Test
    public void aComboReplacingTheCartKeepsItsTotalTime() {
        TestBackend.addToCart("104");
        add(open("901"));
        waitFor("the question", () -> ShadowDialog.getLatestDialog() != null);
        tap(ShadowDialog.getLatestDialog(), "Replace");
        waitFor("the cart screen", () -> shadowOf(app).peekNextStartedActivity() != null);
        // After a replace, the stored cart keeps the combo's total of 50 minutes, the same time
        // the screen shows.
        assertEquals("50", CartDetails.getCartList(app).get(0).getTime());
    }
}
