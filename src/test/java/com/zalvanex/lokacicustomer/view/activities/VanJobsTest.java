/*
 * Tests the salon van screen: the vans shown on the map, their service categories and the
 * time-slot sheet a category opens. openTimeSlots puts a service in the cart and syncs it locally,
 * then builds ZalvanexVanActivity, checks the one seeded van, taps the first category and returns
 * the sheet shown under its tag. With an empty cart, the same tap shows a toast instead of the
 * sheet. The slot test picks tomorrow's date, or the day after when tomorrow is a Tuesday, takes
 * the first slot and checks the time and date extras passed on to DeliveryActivity.
 */
package com.zalvanex.lokacicustomer.view.activities;

import static com.zalvanex.lokacicustomer.TestBackend.waitFor;
import static com.zalvanex.lokacicustomer.view.activities.ServiceDetailJobsTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvanex.lokacicustomer.R;
import com.zalvanex.lokacicustomer.TestBackend;
import com.zalvanex.lokacicustomer.view.fragments.VanTimeSlotBottomSheet;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** J127-J129: the salon vans on the map, their service categories and time slots. */
@RunWith(RobolectricTestRunner.class)
public class VanJobsTest {
    @BeforeClass
    public static void backend() {
        TestBackend.server();
    }

    @Before
    public void seed() {
        TestBackend.server().reset();
        TestBackend.signIn("asha@example.com", "secret1");
    }

    /** J127, J128: the vans, then a category opens the time-slot sheet. */
    private VanTimeSlotBottomSheet openTimeSlots() {
        // The time-slot sheet takes its vendor from the cart (VanTimeSlotBottomSheet.getList).
        TestBackend.addToCart("101");
        // Starting CartService and running it copies the server cart into the local one, which the
        // sheet reads.
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        app.startService(new android.content.Intent(app, com.zalvanex.lokacicustomer.CartService.class));
        TestBackend.runStartedServices();
        // The local cart fills asynchronously; exactly one entry means service 101 has arrived.
        waitFor("the local cart", () -> com.zalvanex.lokacicustomer.util.CartDetails.getCartList(app).size() == 1);
        ZalvanexVanActivity a = Robolectric.buildActivity(ZalvanexVanActivity.class).setup().get();
        // vans stays null until the van list has loaded.
        waitFor("the vans", () -> a.vans != null);
        assertEquals(1, a.vans.size());
        assertEquals("VAN01", a.vans.get(0).getVan_ID());

        RecyclerView categories = a.findViewById(R.id.recyclerView);
        // The seed gives the van two service categories.
        waitFor("the categories", () -> categories.getAdapter() != null && categories.getAdapter().getItemCount() == 2);
        row(categories, 0).findViewById(R.id.catBtn).performClick();
        waitFor("the time slots", () -> a.getSupportFragmentManager().findFragmentByTag("VanTimeSlotBottomSheet") != null);
        // The sheet is added under the tag "VanTimeSlotBottomSheet", so it is looked up by that
        // name.
        return (VanTimeSlotBottomSheet) a.getSupportFragmentManager().findFragmentByTag("VanTimeSlotBottomSheet");
    }

    @Test
    public void showsTheVansAndOpensTheTimeSlotsForACategory() {
        assertNotNull(openTimeSlots().getDialog());
    }

    /** J128 with an empty cart: the user is asked to add a service first, and no sheet opens. */
    @Test
    public void anEmptyCartAsksForAServiceFirst() {
        ZalvanexVanActivity a = Robolectric.buildActivity(ZalvanexVanActivity.class).setup().get();
        RecyclerView categories = a.findViewById(R.id.recyclerView);
        waitFor("the categories", () -> categories.getAdapter() != null && categories.getAdapter().getItemCount() == 2);
        // With nothing in the cart, the category tap shows a toast instead of the sheet.
        row(categories, 0).findViewById(R.id.catBtn).performClick();
        assertEquals("Please add a service to your cart first", ShadowToast.getTextOfLatestToast());
        assertNull(a.getSupportFragmentManager().findFragmentByTag("VanTimeSlotBottomSheet"));
    }

    /** J129: tomorrow's first slot (the day after when the salon is closed tomorrow, a Tuesday), tapped twice. */
    @Test
    public void aTimeSlotLeadsToTheBookingDetails() {
        VanTimeSlotBottomSheet sheet = openTimeSlots();
        android.app.Dialog d = sheet.getDialog();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, 1);
        int date = R.id.date2;
        // date2 is used for tomorrow and date3 for the day after. Example: on a Monday, tomorrow
        // is Tuesday, so day moves on to Wednesday and date3 is tapped.
        if (day.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY) {
            day.add(Calendar.DATE, 1);
            date = R.id.date3;
        }
        // Waits until all seven dates have loaded before the date buttons are used.
        waitFor("the dates", () -> sheet.dateLists.length() == 7);
        d.findViewById(R.id.dateBtn).performClick();
        d.findViewById(date).performClick();
        // Slots load after a date is chosen; the first row is used once there is any.
        waitFor("the slots", () -> sheet.recyclerView.getAdapter() != null && sheet.recyclerView.getAdapter().getItemCount() > 0);
        View first = row(sheet.recyclerView, 0).findViewById(R.id.time1);
        first.performClick();
        first.performClick();

        Intent next = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DeliveryActivity.class.getName(), next.getComponent().getClassName());
        // The actual time is the assertion message, so a failure shows what the first slot held.
        assertTrue(next.getStringExtra("time"), next.getStringExtra("time").startsWith("10:00 A.M."));
        // The date extra is compared in dd/MM/yyyy format using Locale.ROOT, so the digits don't
        // depend on the default locale.
        assertEquals(new SimpleDateFormat("dd/MM/yyyy", Locale.ROOT).format(day.getTime()), next.getStringExtra("date"));
    }
}
