package com.zalvanex.lokacicustomer.view.activities;

import static com.zalvanex.lokacicustomer.TestBackend.waitFor;
import static com.zalvanex.lokacicustomer.view.activities.ServiceDetailJobsTest.row;
import static com.zalvanex.lokacicustomer.view.activities.ServiceDetailJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvanex.lokacicustomer.R;
import com.zalvanex.lokacicustomer.ScratchApi.ScratchTextView;
import com.zalvanex.lokacicustomer.TestBackend;
import com.zalvanex.lokacicustomer.common.Customer_PostApi;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/** J65–J67: groom and bride banners, coupons and the scratch card, with the intents their starters give. */
@RunWith(RobolectricTestRunner.class)
public class OffersJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void backend() {
        TestBackend.server();
    }

    @Before
    public void seed() {
        TestBackend.server().reset();
        ReflectionHelpers.setStaticField(Customer_PostApi.class, "progressDialog", null); // a new process has none
    }

    @Test
    public void groomAndBrideShowTheirBanners() {
        Activity groom = Robolectric.buildActivity(GroomActivity.class).setup().get();
        assertEquals("Groom", text(groom.getWindow().getDecorView(), R.id.toolbar_title));
        assertEquals(View.GONE, groom.findViewById(R.id.loadingView).getVisibility());
        waitFor("the groom banner", () -> ((ImageView) groom.findViewById(R.id.imageView)).getDrawable() != null);
        Activity bride = Robolectric.buildActivity(BrideActivity.class).setup().get();
        assertEquals("Bride", text(bride.getWindow().getDecorView(), R.id.toolbar_title));
        waitFor("the bride banner", () -> ((ImageView) bride.findViewById(R.id.imageView)).getDrawable() != null);
    }

    /** As PaymentActivity opens it, for a result. */
    private CouponActivity coupons(Intent intent) {
        CouponActivity a = Robolectric.buildActivity(CouponActivity.class, intent).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerView);
        waitFor("the coupons", () -> list.getAdapter() != null);
        return a;
    }

    @Test
    public void pickingACouponReturnsItToPayment() {
        CouponActivity a = coupons(new Intent(app, CouponActivity.class));
        RecyclerView list = a.findViewById(R.id.recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        View first = row(list, 0);
        assertEquals("WELCOME20", text(first, R.id.coupon_name));
        assertEquals("Expiry 31 Dec 2030", text(first, R.id.expiry));
        row(list, 1).findViewById(R.id.coupon_select).performClick();
        assertTrue(a.isFinishing());
        assertEquals(101, shadowOf(a).getResultCode());
        assertEquals("FLAT100", shadowOf(a).getResultIntent().getStringExtra("coupon"));
    }

    @Test
    public void aTypedCodeIsReturnedAndAnEmptyOneIsNot() {
        CouponActivity a = coupons(new Intent(app, CouponActivity.class));
        EditText code = a.findViewById(R.id.couponEdit);
        code.setText("welcome20");
        code.setText("");
        assertFalse(a.findViewById(R.id.couponBtn).isEnabled());
        a.findViewById(R.id.couponBtn).performClick();
        assertFalse(a.isFinishing());
        code.setText("welcome20");
        a.findViewById(R.id.couponBtn).performClick();
        assertEquals("welcome20", shadowOf(a).getResultIntent().getStringExtra("coupon"));

        // From the home screen's Coupons category the list is only browsed.
        CouponActivity browse = coupons(new Intent(app, CouponActivity.class).putExtra("from", "from"));
        assertFalse(browse.findViewById(R.id.couponEdit).isEnabled());
        assertEquals(View.INVISIBLE, browse.findViewById(R.id.couponBtn).getVisibility());
    }

    private ScratchActivity scratch(String email, String password) {
        TestBackend.signIn(email, password);
        ScratchActivity a = Robolectric.buildActivity(ScratchActivity.class).setup().get();
        WebView terms = a.findViewById(R.id.webViewScratch);
        waitFor("the terms page", () -> shadowOf(terms).getLastLoadedUrl() != null);
        assertTrue(shadowOf(terms).getLastLoadedUrl().endsWith("andromeda/scratch_tandc.php"));
        assertEquals(View.GONE, a.findViewById(R.id.scratchCardView).getVisibility());
        shadowOf(terms).getWebChromeClient().onProgressChanged(terms, 100);
        assertEquals(View.VISIBLE, a.findViewById(R.id.scratchCardView).getVisibility());
        return a;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void scratchingRevealsTheRewardCode() {
        ScratchActivity a = scratch("asha@example.com", "secret1");
        ScratchTextView card = a.findViewById(R.id.scratchView);
        assertTrue(card.getText().toString().matches("SCR\\d+"));
        card.layout(0, 0, 240, 96);
        long t = SystemClock.uptimeMillis();
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        for (int y = 0; y <= 96; y += 12) {
            card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 0, y, 0));
            card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 240, y, 0));
        }
        assertFalse(card.isRevealed());
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 240, 96, 0));
        assertTrue(card.isRevealed());
    }

    @Test
    public void noBookingYetGivesAnEmptyCard() {
        ScratchTextView card = scratch("ravi@example.com", "secret2").findViewById(R.id.scratchView);
        assertEquals("", card.getText().toString());
    }
}
