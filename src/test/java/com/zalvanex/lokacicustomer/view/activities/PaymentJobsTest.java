/*
 * Drives the app's payment flow under Robolectric against the test backend. Each test signs in,
 * fills the server cart and opens the payment screen with the extras the details screen would
 * send. It then taps through coupons, a PayUmoney result, pay at the salon or the wallet screen.
 * Results are checked twice: on screen, and by asking the backend directly over HTTP for the
 * booking or wallet record. Background work is driven by hand: started services are run, the main
 * looper is idled, and waitFor polls until a view or toast shows up. The backend is reset before
 * every test, so orders, cancellations and balances never carry from one test to the next.
 */
package com.zalvanex.lokacicustomer.view.activities;

import static com.zalvanex.lokacicustomer.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.payumoney.core.entity.TransactionResponse;
import com.payumoney.sdkui.ui.utils.PayUmoneyFlowActivity;
import com.payumoney.sdkui.ui.utils.PayUmoneyFlowManager;
import com.zalvanex.lokacicustomer.R;
import com.zalvanex.lokacicustomer.Taps;
import com.zalvanex.lokacicustomer.TestBackend;
import com.zalvanex.lokacicustomer.util.Config;
import com.zalvanex.lokacicustomer.view.home.HomePageActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Locale;

/**
 * J85–J93, B6: the payment screen, coupons, PayUmoney (unpaid unless a test pays), pay at the
 * salon, the wallet screen, the confirmation and the appointment reminder. Asha (wallet 500 + 50)
 * books a Haircut (250 after the offer, 295 with 18% GST) for tomorrow at 11 am.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentJobsTest {
    /**
     * The three time slots passed as deliveryTime, one per line; j88 expects the booking to record
     * only the first, 11:00 A.M., after the date.
     */
    private static final String TIME = "11:00 A.M.\n11:10 A.M.\n11:20 A.M.\n";
    /**
     * Used to build intents and, through its shadow, to read which activity or service was started
     * last.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Tomorrow's date as dd/MM/yyyy, computed once per test instance. Booking for tomorrow keeps
     * the 11 am slot in the future whenever the tests run, and the same string is compared with
     * what the backend stores.
     */
    private final String date = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(tomorrow(11, 0).getTime());

    @BeforeClass
    public static void backend() {
        // Touching the server once before the first test makes sure it is running for the whole
        // class; reset() then clears its data per test.
        TestBackend.server();
    }

    @Before
    public void reset() {
        // Without this, a cart, order, cancellation or wallet change made by one test would shift
        // another test's totals. For example, j88A's three cancellations would stay on the second
        // account.
        TestBackend.server().reset();
    }

    /**
     * Seconds and milliseconds are zeroed so that tomorrow(10, 30) can be compared exactly with
     * the alarm's trigger time in milliseconds.
     */
    private static Calendar tomorrow(int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, 1);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    /**
     * Throws ClassCastException if the view is not a TextView, and NullPointerException if the id
     * is not in the current layout.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The payment screen as the details screen opens it, once the price breakdown is in. */
    private PaymentActivity pay(String email, String password, String... ids) {
        // Sign-in and cart must exist before the activity is built, because setup() already runs
        // the screen up to resume.
        TestBackend.signIn(email, password);
        TestBackend.addToCart(ids);
        // The extras mirror the details screen's: empty gender and age, the slot list, tomorrow's
        // date, and the booker's name and phone.
        Intent i = new Intent(app, PaymentActivity.class).putExtra("gender", "").putExtra("deliveryTime", TIME).putExtra("deliveryDate", date)
                .putExtra("fullName", "Asha Rao").putExtra("mobileNo", "9876500001").putExtra("age", "");
        // setup() takes the activity through create, start, post-create and resume, and makes it
        // visible.
        PaymentActivity p = Robolectric.buildActivity(PaymentActivity.class, i).setup().get();
        loaded(p);
        return p;
    }

    /** Lets the cart download the screen started run, then waits for the breakdown. */
    private static void loaded(PaymentActivity p) {
        // Robolectric records started services but does not run them; runStartedServices executes
        // the queued download. waitFor then polls until payment_lay turns visible.
        TestBackend.runStartedServices();
        waitFor("the price breakdown", () -> p.findViewById(R.id.payment_lay).getVisibility() == View.VISIBLE);
    }

    /** The lines as shown add up: items less offers and the coupon (when shown), plus GST, make the total. */
    private static void addsUp(PaymentActivity p) {
        // summary_list holds one row per cart item, and each row's third child is its price.
        android.view.ViewGroup items = p.findViewById(R.id.summary_list);
        double sum = 0;
        for (int i = 0; i < items.getChildCount(); i++) sum += amount(((TextView) ((android.view.ViewGroup) items.getChildAt(i)).getChildAt(2)).getText().toString());
        // A hidden coupon row contributes 0, so this check works both with and without a coupon.
        double coupon = p.findViewById(R.id.couponLay).getVisibility() == View.VISIBLE ? amount(text(p, R.id.couponDiscount)) : 0;
        // The comparison allows 0.001 because the amounts are doubles parsed from display text. In
        // j85 the check is 300 − 50 − 0 + 45 = 295.
        assertEquals(amount(text(p, R.id.totalTxt)), sum - amount(text(p, R.id.discountTxt)) - coupon + amount(text(p, R.id.gst_amount)), 0.001);
    }

    private static double amount(String shown) {
        // Keeps only digits and dots, so currency signs, spaces and the minus sign are dropped: "-
        // ₹ 50" gives 50 and "₹295.0" gives 295.0. The caller applies the sign. Text without
        // digits throws NumberFormatException.
        return Double.parseDouble(shown.replaceAll("[^0-9.]", ""));
    }

    /** The screen that opened last, once it has. */
    private Intent next() {
        // peek leaves the intent queued while waiting; get then removes it, so a later call sees
        // the screen opened after it.
        waitFor("the next screen", () -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    /** The 3-second confirmation sheet runs out. */
    private static void sheetRunsOut() {
        // The first idle runs whatever the tap already queued, so any delayed step is posted
        // before the clock moves. idleFor then advances four seconds, past the three-second delay.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
    }

    /** Runs the PayUmoney screen the host started and hands its result back. */
    private void payU(Activity host) {
        // Takes the launch the host made with startActivityForResult; the assertion fails if the
        // host opened a different screen.
        ShadowActivity.IntentForResult r = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(PayUmoneyFlowActivity.class.getName(), r.intent.getComponent().getClassName());
        // Only create() runs on the flow activity, so the result code and data are whatever it set
        // while creating; j87 expects this to be a cancellation.
        PayUmoneyFlowActivity payu = Robolectric.buildActivity(PayUmoneyFlowActivity.class, r.intent).create().get();
        // The launch is also recorded among the application's started activities. Clearing that
        // record stops next() and peekNextStartedActivity from taking it for the screen opened
        // after payment.
        shadowOf(app).clearNextStartedActivities();
        // receiveResult finds the request code by this same launch intent, so the host's
        // onActivityResult sees the code it asked with.
        shadowOf(host).receiveResult(r.intent, shadowOf(payu).getResultCode(), shadowOf(payu).getResultIntent());
    }

    /** The result PayUmoney hands back once a payment went through; the stand-in never pays, so only a test builds it. */
    static Intent paidResult() throws Exception {
        // The transaction result is itself a JSON string stored under "result" inside the
        // response's payload, so it is encoded twice.
        JSONObject result = new JSONObject().put("status", "success").put("txnid", "TXN-PAID-1");
        // The response, marked SUCCESSFUL, goes in the extra named by
        // PayUmoneyFlowManager.INTENT_EXTRA_TRANSACTION_RESPONSE.
        return new Intent().putExtra(PayUmoneyFlowManager.INTENT_EXTRA_TRANSACTION_RESPONSE, new TransactionResponse(
                TransactionResponse.TransactionStatus.SUCCESSFUL, new JSONObject().put("result", result.toString()).toString()));
    }

    /** Pays in the PayUmoney screen the host started: hands the host a successful payment. */
    private void paid(Activity host) throws Exception {
        // Unlike payU, the flow activity is never built here; the host receives RESULT_OK with
        // paidResult() directly.
        ShadowActivity.IntentForResult r = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(PayUmoneyFlowActivity.class.getName(), r.intent.getComponent().getClassName());
        shadowOf(app).clearNextStartedActivities();
        shadowOf(host).receiveResult(r.intent, Activity.RESULT_OK, paidResult());
    }

    /**
     * Lets tests read and change backend state without going through the app. Every path is put
     * under andromeda/. With a JSON body, setDoOutput makes HttpURLConnection send a POST; without
     * one, the request is a GET. The body comes back as UTF-8, and getInputStream throws
     * IOException on an error status.
     */
    public static String http(String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(TestBackend.server().url() + "andromeda/" + path).openConnection();
        if (json != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The stand-in's record of a booking (its detail header). */
    private static JSONObject booking(String orderno) throws Exception {
        // The endpoint answers with an array; its last element is the record holding
        // payment_method, GrandTotal and appointment_time.
        JSONArray a = new JSONArray(http("get_upcoming_booking_detail4.php?orderno=" + orderno, null));
        return a.getJSONObject(a.length() - 1);
    }

    private static JSONObject wallet(String email) throws Exception {
        // Returns a JSON object whose Primary and Secondary balances j91 and j92 read as strings
        // such as "255".
        return new JSONObject(http("wallet_balance.php?User_ID=" + email + "&amtToPay=0", null));
    }

    @Test
    public void j85PriceBreakdownGstAndPaymentModes() {
        // Item 101 is a Haircut at 300 with a 50 offer: 250 taxed at 18% adds 45, so the total is
        // 295.0.
        PaymentActivity p = pay("asha@example.com", "secret1", "101");
        android.view.ViewGroup row = (android.view.ViewGroup) ((android.view.ViewGroup) p.findViewById(R.id.summary_list)).getChildAt(0);
        assertEquals("Haircut", ((TextView) row.getChildAt(0)).getText().toString());
        assertEquals(" (30 Min)", ((TextView) row.getChildAt(1)).getText().toString());
        assertEquals("₹300", ((TextView) row.getChildAt(2)).getText().toString());
        assertEquals("- ₹ 50", text(p, R.id.discountTxt));
        assertEquals("GST (18%)", text(p, R.id.tv_gst_txt));
        assertEquals("+ ₹ 45", text(p, R.id.gst_amount));
        assertEquals("₹295.0", text(p, R.id.totalTxt));
        assertEquals("CONFIRM PAY : ₹ 295.0", text(p, R.id.tvPay));
        addsUp(p);
        // Alpha 1 on the cash and wallet rows means both are offered; j88A expects 0.5 on a
        // blocked account.
        assertEquals(1f, p.findViewById(R.id.llCOD).getAlpha(), 0);
        assertEquals(1f, p.findViewById(R.id.llWallet).getAlpha(), 0);
    }

    @Test
    public void j86CouponTypedInOrPickedFromTheList() {
        // Items 101 and 102 total 472.0, which is 400 before 18% GST.
        PaymentActivity p = pay("asha@example.com", "secret1", "101", "102"); // below the coupon's cap, so the base of its percentage shows
        assertEquals("₹472.0", text(p, R.id.totalTxt));
        // Before any coupon is applied, only the apply button shows, not the remove button.
        assertTrue(!p.findViewById(R.id.remove_coupon).isShown() && p.findViewById(R.id.couponBtn).isShown());
        ((EditText) p.findViewById(R.id.etCoupon)).setText("bogus");
        p.findViewById(R.id.couponBtn).performClick();
        // The answer arrives asynchronously, so the test waits for the message view before reading
        // it.
        waitFor("the answer", () -> p.findViewById(R.id.message).isShown());
        assertEquals("Invalid coupon code", text(p, R.id.message));

        // Tapping the coupon field opens the coupon list for a result instead of editing the text.
        p.findViewById(R.id.etCoupon).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(p).getNextStartedActivityForResult();
        CouponActivity coupons = Robolectric.buildActivity(CouponActivity.class, pick.intent).setup().get();
        RecyclerView list = coupons.findViewById(R.id.recyclerView);
        // The list fills after setup, so the test waits for both the adapter and its two rows.
        waitFor("the coupons", () -> list.getAdapter() != null && list.getChildCount() == 2);
        assertEquals("WELCOME20", ((TextView) list.getChildAt(0).findViewById(R.id.coupon_name)).getText().toString());
        assertEquals("Expiry 31 Dec 2030", ((TextView) list.getChildAt(0).findViewById(R.id.expiry)).getText().toString());
        // Selecting a coupon finishes the list with a result, which the test then hands back to
        // the payment screen by hand.
        list.getChildAt(0).findViewById(R.id.coupon_select).performClick();
        assertTrue(coupons.isFinishing());
        shadowOf(p).receiveResult(pick.intent, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        // Applying the coupon starts a new cart download. Waiting until it is recorded means
        // loaded() has a service to run.
        waitFor("the cart reload", () -> shadowOf(app).peekNextStartedService() != null);
        loaded(p);
        // 80 off the 400 base leaves 320, and 320 × 1.18 = 377.6.
        waitFor("the new total", () -> text(p, R.id.totalTxt).equals("₹377.6"));
        assertEquals("- ₹80.0", text(p, R.id.couponDiscount));
        addsUp(p);
        assertEquals(View.VISIBLE, p.findViewById(R.id.couponLay).getVisibility());
        assertTrue(text(p, R.id.tv_effective_price_desc).startsWith("You save Rs. 80 with WELCOME20"));

        assertTrue(p.findViewById(R.id.remove_coupon).isShown());
        // Removal asks for confirmation in a dialog; tapping Remove restores the 472.0 total.
        p.findViewById(R.id.remove_coupon).performClick();
        Taps.tap(ShadowDialog.getLatestDialog(), "Remove");
        waitFor("the total without the coupon", () -> text(p, R.id.totalTxt).equals("₹472.0"));
        assertTrue(!p.findViewById(R.id.couponLay).isShown() && p.findViewById(R.id.couponBtn).isShown());
        ((EditText) p.findViewById(R.id.etCoupon)).setText("WELCOME20");
        // Typing the code and applying it must give the same total as picking it from the list.
        p.findViewById(R.id.couponBtn).performClick();
        waitFor("the cart reload", () -> shadowOf(app).peekNextStartedService() != null);
        loaded(p);
        waitFor("the coupon applied again", () -> text(p, R.id.totalTxt).equals("₹377.6"));
    }

    @Test
    public void j87OnlinePaymentUnpaidIsToldAndPaidPlacesTheOrder() throws Exception {
        PaymentActivity p = pay("asha@example.com", "secret1", "101");
        // The first attempt runs the real flow activity, which ends without a successful payment.
        p.findViewById(R.id.llOnline).performClick();
        payU(p);
        assertEquals("Payment cancelled: PayUmoney is not available in this build.", ShadowToast.getTextOfLatestToast());
        // An unpaid attempt must leave the single item in the server cart and open no screen.
        assertEquals(1, TestBackend.serverCart().size());
        assertTrue(shadowOf(app).peekNextStartedActivity() == null);

        p.findViewById(R.id.llOnline).performClick();
        // The second attempt receives a successful payment, which places the order and opens the
        // thank-you screen with the order number under "Orderno".
        paid(p);
        Intent thanks = next();
        assertEquals(Thankyou_Activity.class.getName(), thanks.getComponent().getClassName());
        assertEquals("Online", booking(thanks.getStringExtra("Orderno")).getString("payment_method"));
        // Placing the order empties the server cart.
        assertTrue(TestBackend.serverCart().isEmpty());
    }

    /** Pay at the salon: the confirmation sheet runs out and the order is placed. */
    private Intent payAtTheSalon(PaymentActivity p) {
        // Tapping cash shows the confirmation sheet; the order is placed only after the sheet runs
        // out.
        p.findViewById(R.id.llCOD).performClick();
        sheetRunsOut();
        return next();
    }

    @Test
    public void j88PayAtTheSalonPlacesTheOrder() throws Exception {
        Intent thanks = payAtTheSalon(pay("asha@example.com", "secret1", "101"));
        assertEquals(Thankyou_Activity.class.getName(), thanks.getComponent().getClassName());
        JSONObject order = booking(thanks.getStringExtra("Orderno"));
        assertEquals("COD", order.getString("payment_method"));
        // GrandTotal is stored as 295, without the .0 the screen shows; appointment_time joins the
        // date and the first slot.
        assertEquals("295", order.getString("GrandTotal"));
        assertEquals(date + " 11:00 A.M.", order.getString("appointment_time"));
    }

    @Test
    public void j88AComboBookingsDetailAddsUpAsThePaymentScreenDid() {
        // Item 901 is added to 101; the placed order's detail screen must add up the same way the
        // payment screen did.
        PaymentActivity p = pay("asha@example.com", "secret1", "101", "901");
        addsUp(p);
        String no = payAtTheSalon(p).getStringExtra("Orderno");
        PlaceOrderActivity d = BookingJobsTest.open(PlaceOrderActivity.class, new Intent(app, PlaceOrderActivity.class).putExtra("orderno", no), R.id.scroll);
        android.view.ViewGroup lines = d.findViewById(R.id.place_detail_lay);
        double sum = 0;
        // Each detail line's third child is its price; there is no coupon term because no coupon
        // was applied.
        for (int i = 0; i < lines.getChildCount(); i++) sum += amount(((TextView) ((android.view.ViewGroup) lines.getChildAt(i)).getChildAt(2)).getText().toString());
        assertEquals(amount(text(d, R.id.grand_total)), sum - amount(text(d, R.id.tv_discount)) + amount(text(d, R.id.tv_gst)), 0.001);
    }

    @Test
    public void j88ABlockedAccountCannotPayAtTheSalon() throws Exception {
        // Three cash orders for the second account are placed and cancelled directly through the
        // backend before its payment screen opens.
        for (int i = 0; i < 3; i++) {
            String placed = http("ZalvanexWorker/place_order_test.php", "[{\"subcategory_ID\":\"102\",\"User_email\":\"ravi@example.com\",\"payment_method\":\"COD\",\"delivery_date\":\"" + date + "\",\"delivery_time\":\"10:00 am\"}]");
            http("cancel_by_customer.php?orderno=" + new JSONArray(placed).getJSONObject(0).getString("orderno"), null);
        }
        PaymentActivity blocked = pay("ravi@example.com", "secret2", "101");
        // For that account the cash row is dimmed to half opacity, and tapping it shows a dialog
        // instead of the sheet, so no screen opens.
        assertEquals(0.5f, blocked.findViewById(R.id.llCOD).getAlpha(), 0);
        blocked.findViewById(R.id.llCOD).performClick();
        assertEquals("Cash payment is not available for your account",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());
        assertTrue(shadowOf(app).peekNextStartedActivity() == null);
    }

    @Test
    public void j89WalletPaymentOpensTheWalletScreen() {
        PaymentActivity p = pay("asha@example.com", "secret1", "101");
        p.findViewById(R.id.llWallet).performClick();
        Intent w = next();
        assertEquals(WalletPaymentActivity.class.getName(), w.getComponent().getClassName());
        // The amount due is passed as the string 295.0, the same total the payment screen shows.
        assertEquals("295.0", w.getStringExtra("PayableAmt"));
        assertEquals(date, w.getStringExtra("deliveryDate"));
    }

    /** The wallet screen as the payment screen opens it, once the balances are in. */
    private ActivityController<WalletPaymentActivity> walletScreen(String email, String password) {
        // Opens the wallet screen from the intent the payment screen starts, and returns the
        // controller so tests can drive its lifecycle.
        PaymentActivity p = pay(email, password, "101");
        p.findViewById(R.id.llWallet).performClick();
        ActivityController<WalletPaymentActivity> c = Robolectric.buildActivity(WalletPaymentActivity.class, next()).setup();
        // The submit button turning visible marks that the balances have loaded.
        waitFor("the balances", () -> c.get().findViewById(R.id.btnSubmit).getVisibility() == View.VISIBLE);
        return c;
    }

    @Test
    public void j90BalancesAgainstTheAmountDue() {
        WalletPaymentActivity w = walletScreen("asha@example.com", "secret1").get();
        // The 295 due is split as 50 from the secondary balance and 245 from the primary, so
        // nothing is due and no top-up is offered.
        assertEquals("₹ 295", text(w, R.id.tvPayableAmt));
        assertEquals("₹550.0", text(w, R.id.tvWalletBal));
        assertEquals("₹500.0", text(w, R.id.primaryBalTxt));
        assertEquals("₹50.0", text(w, R.id.secondaryBalTxt));
        assertEquals("- ₹245.0", text(w, R.id.tvPrimaryBal));
        assertEquals("- ₹50.0", text(w, R.id.tvSecondaryBal));
        assertEquals("₹295", text(w, R.id.tvFromWalletBal));
        assertEquals(View.GONE, w.findViewById(R.id.llDueBal).getVisibility());
        assertEquals(View.GONE, w.findViewById(R.id.btnAddMoney).getVisibility());

        // The second account's wallet is 95 short of 295, so submitting only shows a dialog
        // explaining the shortfall.
        WalletPaymentActivity shortOne = walletScreen("ravi@example.com", "secret2").get();
        assertEquals("₹95.0", text(shortOne, R.id.tvDueBal));
        assertEquals("Add ₹95.0 to your Zalvanex wallet", text(shortOne, R.id.btnAddMoney));
        shortOne.findViewById(R.id.btnSubmit).performClick();
        assertEquals("After adding due amount ₹95. You will be able to book your service.",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void j90AClosedWalletScreenStopsListening() {
        // After pause, stop and destroy, no receiver for the "placeorder" action may remain
        // registered.
        walletScreen("asha@example.com", "secret1").pause().stop().destroy();
        assertFalse(shadowOf(app).hasReceiverForIntent(new Intent("placeorder")));
    }

    @Test
    public void j91ToppingUpTheShortfallThenTheOrderGoesThrough() throws Exception {
        ActivityController<WalletPaymentActivity> c = walletScreen("ravi@example.com", "secret2");
        // The top-up screen opens for a result, with its amount field prefilled with the 95
        // shortfall.
        c.get().findViewById(R.id.btnAddMoney).performClick();
        ShadowActivity.IntentForResult add = shadowOf(c.get()).getNextStartedActivityForResult();
        assertEquals(AddMoneyActivity.class.getName(), add.intent.getComponent().getClassName());
        shadowOf(app).clearNextStartedActivities();
        // Pauses the wallet screen while the top-up screen runs in front of it, as happens when
        // one activity covers another.
        c.pause();
        AddMoneyActivity top = Robolectric.buildActivity(AddMoneyActivity.class, add.intent).setup().get();
        assertEquals("95.0", text(top, R.id.etAmount));
        top.findViewById(R.id.btnSubmit).performClick();
        // The top-up is paid with the same successful PayUmoney result as an online booking, and
        // the top-up screen finishes once it goes through.
        paid(top);
        waitFor("the top-up", top::isFinishing);
        // The top-up result is delivered to the wallet screen before it resumes; the test then
        // waits for the due row to disappear.
        shadowOf(c.get()).receiveResult(add.intent, shadowOf(top).getResultCode(), shadowOf(top).getResultIntent());
        c.resume();
        waitFor("nothing due", () -> c.get().findViewById(R.id.llDueBal).getVisibility() == View.GONE);
        // No further tap is made: once nothing is due, the sheet runs out and the order goes
        // through, leaving the primary balance at 0.
        sheetRunsOut();
        Intent thanks = next();
        assertEquals(Thankyou_Activity.class.getName(), thanks.getComponent().getClassName());
        assertEquals("Wallet", booking(thanks.getStringExtra("Orderno")).getString("payment_method"));
        assertEquals("0", wallet("ravi@example.com").getString("Primary"));
    }

    @Test
    public void j92PayingFromTheWalletPlacesTheOrderWithTheSplit() throws Exception {
        WalletPaymentActivity w = walletScreen("asha@example.com", "secret1").get();
        // Submits with the 50/245 split, which leaves primary 500 − 245 = 255 and secondary 50 −
        // 50 = 0.
        w.findViewById(R.id.btnSubmit).performClick();
        sheetRunsOut();
        Intent thanks = next();
        assertEquals(Thankyou_Activity.class.getName(), thanks.getComponent().getClassName());
        assertEquals("Wallet", booking(thanks.getStringExtra("Orderno")).getString("payment_method"));
        JSONObject left = wallet("asha@example.com");
        assertEquals("255", left.getString("Primary"));
        assertEquals("0", left.getString("Secondary"));
    }

    /** A booking paid at the salon, its confirmation screen shown. */
    private Thankyou_Activity confirmed() {
        // Confirmation screen for the standard one-item cash booking.
        Intent thanks = payAtTheSalon(pay("asha@example.com", "secret1", "101"));
        return Robolectric.buildActivity(Thankyou_Activity.class, thanks).setup().get();
    }

    @Test
    public void j93ConfirmationClearsTheCartAndSetsTheReminder() {
        Thankyou_Activity t = confirmed();
        // Order numbers are shown as ZX followed by digits.
        assertTrue(text(t, R.id.tvOrderNo).matches("Booking ID ZX\\d+"));
        assertEquals("Your booking has been initiated, You will be notified once the booking will be confirmed by our vendor.", text(t, R.id.tvMsg));
        // The cart kept in shared preferences is emptied to an empty string.
        assertEquals("", Config.getSharedPreferences(app, "cartList", null));
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        // The reminder is set for 10:30 tomorrow, half an hour before the 11:00 booking.
        assertEquals(tomorrow(10, 30).getTimeInMillis(), alarms.peekNextScheduledAlarm().getTriggerAtMs());
        t.findViewById(R.id.btnContinue).performClick();
        assertEquals(HomePageActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void b6TheReminderShowsTheAppointment() throws Exception {
        confirmed();
        // Fires the scheduled reminder's PendingIntent, idles the looper so whatever it triggers
        // runs, then runs any service it started before reading the first notification.
        shadowOf(app.getSystemService(AlarmManager.class)).peekNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        TestBackend.runStartedServices();
        Notification n = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals("Appointment at Style Studio", n.extras.getString(Notification.EXTRA_TITLE));
        assertTrue(n.extras.getCharSequence(Notification.EXTRA_TEXT).toString().contains("starts at 11:00 AM"));
    }

    @Test
    public void j92AWalletPaymentTheServerRefusesIsTold() throws Exception {
        // The screen has already loaded the balance when the backend order uses it up, so the
        // shortfall is learned only from the server's answer.
        WalletPaymentActivity w = walletScreen("asha@example.com", "secret1").get();
        // meanwhile another booking takes the balance
        http("ZalvanexWorker/place_order_test.php", "[{\"subcategory_ID\":\"101\",\"User_email\":\"asha@example.com\",\"payment_method\":\"Wallet\",\"delivery_date\":\"" + date + "\",\"delivery_time\":\"10:00 am\"}]");
        w.findViewById(R.id.btnSubmit).performClick();
        sheetRunsOut();
        // String.valueOf turns a missing toast (null) into "null", so waitFor keeps polling
        // instead of throwing.
        waitFor("the refusal", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("Not enough wallet balance"));
        assertTrue(shadowOf(app).peekNextStartedActivity() == null);
    }
}
