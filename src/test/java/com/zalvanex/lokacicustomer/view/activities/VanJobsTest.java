package com.zalvanex.lokacicustomer.view.activities;

import static com.zalvanex.lokacicustomer.TestBackend.waitFor;
import static com.zalvanex.lokacicustomer.view.activities.ServiceDetailJobsTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvanex.lokacicustomer.R;
import com.zalvanex.lokacicustomer.TestBackend;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J127, J128: the salon vans on the map and their service categories. */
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
        // The time-slot sheet takes its vendor from the cart (VanTimeSlotBottomSheet.getList).
        TestBackend.addToCart("101");
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        app.startService(new android.content.Intent(app, com.zalvanex.lokacicustomer.CartService.class));
        TestBackend.runStartedServices();
        waitFor("the local cart", () -> com.zalvanex.lokacicustomer.util.CartDetails.getCartList(app).size() == 1);
    }

    @Test
    public void showsTheVansAndOpensTheTimeSlotsForACategory() {
        ZalvanexVanActivity a = Robolectric.buildActivity(ZalvanexVanActivity.class).setup().get();
        waitFor("the vans", () -> a.vans != null);
        assertEquals(1, a.vans.size());
        assertEquals("VAN01", a.vans.get(0).getVan_ID());

        RecyclerView categories = a.findViewById(R.id.recyclerView);
        waitFor("the categories", () -> categories.getAdapter() != null && categories.getAdapter().getItemCount() == 2);
        row(categories, 0).findViewById(R.id.catBtn).performClick();
        waitFor("the time slots", () -> a.getSupportFragmentManager().findFragmentByTag("VanTimeSlotBottomSheet") != null);
        assertNotNull(a.getSupportFragmentManager().findFragmentByTag("VanTimeSlotBottomSheet"));
    }
}
