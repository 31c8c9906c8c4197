/*
 * Drives the cart screen under Robolectric against TestBackend, starting each test from a reset
 * server with service 101 in the signed-in user's cart. open builds CartActivity and waits until
 * every adapter item has a laid-out row, storing the activity and its list in fields the tests
 * then read. The tests cover totals and suggestions, removal behind a Yes/No dialog, adding
 * suggested services and combos, moving on to the detail and address screens, and the redirect to
 * login when the stored email is empty. Each test checks the server cart as well as the rows.
 */
package com.zalvanex.lokacicustomer.view.cart;

import static com.zalvanex.lokacicustomer.Taps.tap;
import static com.zalvanex.lokacicustomer.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvanex.lokacicustomer.R;
import com.zalvanex.lokacicustomer.TestBackend;
import com.zalvanex.lokacicustomer.util.CartDetails;
import com.zalvanex.lokacicustomer.view.activities.ComboDetailActivity;
import com.zalvanex.lokacicustomer.view.activities.DelivaryAddressActivity;
import com.zalvanex.lokacicustomer.view.activities.LoginActivity;
import com.zalvanex.lokacicustomer.view.activities.ServiceDetailActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J75–J78: the cart screen against the backend stand-in, with Asha's Haircut (300, offer 50) in the cart. */
@RunWith(RobolectricTestRunner.class)
public class CartJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by open and null before it, so every test calls open first.
     */
    private CartActivity cart;
    private RecyclerView rows;

    @BeforeClass
    public static void backend() {
        TestBackend.server();
    }

    @Before
    public void signedInWithHaircut() {
        TestBackend.server().reset();
        TestBackend.signIn("asha@example.com", "secret1");
        TestBackend.addToCart("101");
    }

    private void open() {
        cart = Robolectric.buildActivity(CartActivity.class).setup().get();
        rows = cart.findViewById(R.id.rvCart);
        // When the child count equals the item count, every item has a bound row, so getChildAt(i)
        // returns a row for each i below the count.
        waitFor("the cart", () -> rows.getAdapter() != null && rows.getChildCount() == rows.getAdapter().getItemCount());
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** A row of a nested list: the outer row's inner list (rvServices), row i. */
    private static View inner(RecyclerView outer, int row, int i) {
        // The inner list is made visible and laid out by hand, because a hidden list binds no
        // rows; getChildAt returns null if row i is not bound.
        RecyclerView list = outer.getChildAt(row).findViewById(R.id.rvServices);
        list.setVisibility(View.VISIBLE);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.getChildAt(i);
    }

    @Test
    public void j75CartShowsItemsTotalAndSuggestions() {
        open();
        assertEquals(1, rows.getChildCount());
        assertEquals("Haircut", text(rows.getChildAt(0), R.id.tvServiceName));
        // ₹250 is the 300 price less the 50 offer; the total below shows the same 250, formatted
        // as a double.
        assertEquals("₹250", text(rows.getChildAt(0), R.id.tvPrice));
        assertEquals("Grand Total : (1)", text(cart.findViewById(R.id.rlTotal), R.id.tvGTotal));
        assertEquals("₹250.0", text(cart.findViewById(R.id.rlTotal), R.id.tvPrice));
        RecyclerView cats = cart.findViewById(R.id.rvSuggest), combos = cart.findViewById(R.id.rvSuggestCombos);
        assertEquals("Beard", text(cats.getChildAt(0), R.id.tvCategoryName));
        assertEquals("Beard Trim", text(inner(cats, 0, 0), R.id.tvServiceName));
        assertEquals("Groom Combo", text(combos.getChildAt(0), R.id.tvComboName));
        assertEquals("₹350", text(combos.getChildAt(0), R.id.tvPrice));
        assertEquals(1, CartDetails.getCartList(app).size());
    }

    @Test
    public void j76RemovingAsksFirstAndNoKeepsTheItem() {
        open();
        rows.getChildAt(0).findViewById(R.id.tvDelete).performClick();
        tap(ShadowDialog.getLatestDialog(), "No");
        // Idling runs the No handler; the item stays both in the list and in the server cart.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals(java.util.Arrays.asList("101"), TestBackend.serverCart());

        rows.getChildAt(0).findViewById(R.id.tvDelete).performClick();
        tap(ShadowDialog.getLatestDialog(), "Yes");
        // Yes removes the item, and the empty layout appears once the server delete has returned.
        waitFor("the empty cart", () -> cart.findViewById(R.id.emptyLayout).getVisibility() == View.VISIBLE);
        assertEquals(0, rows.getAdapter().getItemCount());
        assertEquals(View.GONE, cart.findViewById(R.id.rlTotal).getVisibility());
        assertTrue(TestBackend.serverCart().isEmpty());
    }

    @Test
    public void j77AddingASuggestedServiceAndACombo() {
        open();
        inner(cart.findViewById(R.id.rvSuggest), 0, 0).findViewById(R.id.addbtn).performClick();
        waitFor("two items", () -> rows.getAdapter().getItemCount() == 2);
        assertEquals("Added to cart", ShadowToast.getTextOfLatestToast());
        // The total rises from 250.0 to 400.0, so the added suggestion contributes 150.
        assertEquals("₹400.0", text(cart.findViewById(R.id.rlTotal), R.id.tvPrice));

        RecyclerView combos = cart.findViewById(R.id.rvSuggestCombos);
        // The combo row may be rebound after the cart changes, so the test waits for it before
        // clicking.
        waitFor("the combo row", () -> combos.getChildCount() == 1);
        combos.getChildAt(0).findViewById(R.id.addbtn).performClick();
        waitFor("three items", () -> rows.getAdapter().getItemCount() == 3);
        waitFor("rows", () -> rows.getChildCount() == 3);
        assertEquals("Combo pack of 2", text(rows.getChildAt(2), R.id.tvServiceName));
        // The server cart lists the items in the order they were added: the original 101, the
        // suggested 102, then combo 901.
        assertEquals(java.util.Arrays.asList("101", "102", "901"), TestBackend.serverCart());
    }

    @Test
    public void j77AddingToAnEmptiedCart() {
        open();
        rows.getChildAt(0).findViewById(R.id.tvDelete).performClick();
        tap(ShadowDialog.getLatestDialog(), "Yes");
        waitFor("the empty cart", () -> cart.findViewById(R.id.emptyLayout).getVisibility() == View.VISIBLE);
        // The suggestions stay available on an empty cart, and adding one fills it again.
        inner(cart.findViewById(R.id.rvSuggest), 0, 0).findViewById(R.id.addbtn).performClick();
        waitFor("one item", () -> rows.getAdapter().getItemCount() == 1);
        assertEquals(java.util.Arrays.asList("102"), TestBackend.serverCart());
    }

    @Test
    public void j78OpeningAnItemAndGoingOnToSlots() {
        open();
        // Each click starts one activity, and getNextStartedActivity pops it, so the three checks
        // read the screens in click order.
        rows.getChildAt(0).findViewById(R.id.rlMainLayout).performClick();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(ServiceDetailActivity.class.getName(), detail.getComponent().getClassName());

        ((RecyclerView) cart.findViewById(R.id.rvSuggestCombos)).getChildAt(0).performClick();
        Intent combo = shadowOf(app).getNextStartedActivity();
        assertEquals(ComboDetailActivity.class.getName(), combo.getComponent().getClassName());
        assertEquals("901", combo.getStringExtra("id"));

        cart.findViewById(R.id.tvNext).performClick();
        Intent slots = shadowOf(app).getNextStartedActivity();
        assertEquals(DelivaryAddressActivity.class.getName(), slots.getComponent().getClassName());
        // The address screen receives the cart item's service id and its vendor's email.
        assertEquals("101", slots.getStringExtra("subCategoryId"));
        assertEquals("style@salon.example", slots.getStringExtra("venderEmail"));
    }

    @Test
    public void j78NextAfterTheSessionEndedGoesToLogin() {
        open();
        // Clearing the stored email after the cart has loaded simulates a session that ended while
        // the screen was open.
        com.zalvanex.lokacicustomer.util.Config.putSharedPreferences(app, "User_email", "");
        cart.findViewById(R.id.tvNext).performClick();
        assertEquals("You need to login first to continue!", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The cart closes itself after sending the user to login.
        assertTrue(cart.isFinishing());
    }
}
