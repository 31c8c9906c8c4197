/*
 * Robolectric tests that walk the checkout flow screen by screen against the shared test backend:
 * the older cart screen, the slot screen with its day strip, stylist list and time slots, and the
 * details screen that leads either to OTP checking or straight to payment. Each screen is built
 * from the intent the previous one started, so it gets the same extras as in the app. Each
 * asynchronous load is awaited with waitFor before asserting. The helpers slots, choose, reloaded
 * and stylist chain together: each tap is followed by a wait and a forced layout, so that
 * RecyclerView rows exist before getChildAt reads them.
 */
package com.zalvanex.lokacicustomer.view.activities;

import static com.zalvanex.lokacicustomer.Taps.tap;
import static com.zalvanex.lokacicustomer.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvanex.lokacicustomer.MyApi;
import com.zalvanex.lokacicustomer.R;
import com.zalvanex.lokacicustomer.RetrofitClient;
import com.zalvanex.lokacicustomer.TestBackend;
import com.zalvanex.lokacicustomer.common.AppPreferences;
import com.zalvanex.lokacicustomer.models.ModelFavList;
import com.zalvanex.lokacicustomer.util.Config;
import com.zalvanex.lokacicustomer.view.cart.CartActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

/**
 * J79–J84: from the cart to the payment screen: the legacy cart, the day strip and time slots with
 * the stylist sheet, and the appointment details. Asha books Urban Barber's Home Haircut (350, 40
 * min; open 9 am to 9 pm every day).
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = com.zalvanex.lokacicustomer.device.ShadowNetworkGeocoder.class)
public class CheckoutJobsTest {
    /**
     * The Robolectric application; shadowOf(app) is how the tests read the activities and services
     * the screens started.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Touches the backend once per class so the server exists before any test runs; per-test state
     * is cleared in signedIn instead.
     */
    @BeforeClass
    public static void backend() {
        TestBackend.server();
    }

    @Before
    public void signedIn() {
        // The reset comes before sign-in so carts, orders and users from earlier tests don't carry
        // over.
        TestBackend.server().reset();
        TestBackend.signIn("asha@example.com", "secret1");
        // The static worker_id survives between tests in the same process, and one test sets it,
        // so it is cleared here before any screen reads it.
        AppPreferences.worker_id = "";
    }

    /**
     * Throws ClassCastException if the id is not a TextView and NullPointerException if no such
     * view exists under v.
     */
    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Formats today plus the given number of days; ENGLISH locale keeps names such as TUE
     * comparable with the screen. For example, plus 1 with "dd/MM/yyyy" gives tomorrow in the form
     * the date extras use.
     */
    private static String day(int plus, String pattern) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, plus);
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(c.getTime());
    }

    /**
     * Measures at an exact 1000 px width and at most 4000 px height, then lays out at the measured
     * height. This makes the RecyclerView create its child views, which getChildAt needs; rows
     * past 4000 px are not created.
     */
    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1000, list.getMeasuredHeight());
    }

    /** The slot screen as the cart's Next opens it, once its first slots and stylists are in. */
    private DelivaryAddressActivity slots(String... ids) {
        // The cart is seeded on the server, and the cart screen loads it from there.
        TestBackend.addToCart(ids);
        CartActivity cart = Robolectric.buildActivity(CartActivity.class).setup().get();
        RecyclerView rows = cart.findViewById(R.id.rvCart);
        // Waits until every seeded id has a row, so the tap on Next acts on the full cart.
        waitFor("the cart", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == ids.length);
        cart.findViewById(R.id.tvNext).performClick();
        DelivaryAddressActivity a = Robolectric.buildActivity(DelivaryAddressActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // Either the stylist list with an adapter, or the empty layout a closed day shows, ends
        // the wait, so this also works for salons that are closed today.
        waitFor("slots and stylists, or the closed message", () -> a.findViewById(R.id.recyclerView) != null && a.recyclerView.getAdapter() != null
                || a.findViewById(R.id.empty_lay).getVisibility() == View.VISIBLE);
        return a;
    }

    /** Waits for the slot list the last tap asked for. */
    private static void reloaded(DelivaryAddressActivity a) {
        // An empty list does not count, so this waits past the moment the adapter is set but not
        // yet filled.
        waitFor("new slots", () -> a.recyclerView.getAdapter() != null && a.recyclerView.getAdapter().getItemCount() > 0);
        layout(a.recyclerView);
    }

    private static View stylist(DelivaryAddressActivity a, int row) {
        // The stylist list uses the same recyclerView id as the slot list; row is a child index
        // among laid-out rows, not an adapter position.
        waitFor("the stylists", () -> a.findViewById(R.id.recyclerView) != null && ((RecyclerView) a.findViewById(R.id.recyclerView)).getAdapter() != null);
        RecyclerView list = a.findViewById(R.id.recyclerView);
        layout(list);
        return list.getChildAt(row);
    }

    /** The day cell (1 = today), then the stylist row, then a sub-slot: what a user taps to pick a time. */
    private static void choose(DelivaryAddressActivity a, int date, int stylist) {
        // dateBtn opens the day strip. The array maps date 1..7 to the seven cells; any other
        // value throws ArrayIndexOutOfBoundsException.
        a.findViewById(R.id.dateBtn).performClick();
        a.findViewById(new int[]{R.id.date1, R.id.date2, R.id.date3, R.id.date4, R.id.date5, R.id.date6, R.id.date7}[date - 1]).performClick();
        reloaded(a);
        // Selecting a stylist reloads the slots for that stylist, so a second wait follows.
        stylist(a, stylist).findViewById(R.id.btnWorkerSelect).performClick();
        reloaded(a);
        // The Robolectric clock is moved forward, not slept, so the pause costs no real time.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1)); // a pause before the tap on the slot
    }

    @Test
    public void j79LegacyCartIsRegisteredAndWorks() {
        // A null result would mean the legacy screen is not declared in the manifest.
        assertNotNull(app.getPackageManager().resolveActivity(new Intent(app, CheckOutActivity.class), 0));
        TestBackend.addToCart("101", "102");
        CheckOutActivity c = Robolectric.buildActivity(CheckOutActivity.class).setup().get();
        RecyclerView rows = c.findViewById(R.id.recyclerView), suggest = c.findViewById(R.id.recyclerView2);
        // Runs the cart service the screen started; both adapters are filled from its result.
        TestBackend.runStartedServices();
        waitFor("the cart", () -> rows.getAdapter() != null && suggest.getAdapter() != null);
        layout(rows);
        assertEquals("Haircut", text(rows.getChildAt(0), R.id.tvServiceName));
        assertEquals("Scissor and clipper cut\nFinished with styling", text(rows.getChildAt(0), R.id.detail));
        assertEquals("₹400.0/-  ", text(c.findViewById(R.id.rlTotal), R.id.tvPrice));

        layout(suggest);
        assertEquals("Hair Spa", text(suggest.getChildAt(0), R.id.tvServiceName));
        // Adding a suggestion starts the cart service again. The wait makes sure it has been
        // started before it is run, so the list can reach three rows.
        suggest.getChildAt(0).findViewById(R.id.addbtn).performClick();
        waitFor("the reload", () -> shadowOf(app).peekNextStartedService() != null);
        TestBackend.runStartedServices();
        waitFor("three items", () -> rows.getAdapter().getItemCount() == 3);
        // The server cart keeps insertion order: the two seeded items, then the added suggestion.
        assertEquals(Arrays.asList("101", "102", "103"), TestBackend.serverCart());

        layout(rows);
        // Row 1 is the second seeded item. The removal needs the dialog's confirmation, and the
        // server change is checked before the local list reloads.
        rows.getChildAt(1).findViewById(R.id.tvDelete).performClick();
        tap(ShadowDialog.getLatestDialog(), "Remove");
        waitFor("the removal", () -> "Removed from cart!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Arrays.asList("101", "103"), TestBackend.serverCart());
        TestBackend.runStartedServices();
        waitFor("two items", () -> rows.getAdapter().getItemCount() == 2);

        c.findViewById(R.id.tvNext).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(DelivaryAddressActivity.class.getName(), next.getComponent().getClassName());
        // The slot screen receives the cart's vendor email as an extra.
        assertEquals("style@salon.example", next.getStringExtra("venderEmail"));
    }

    @Test
    public void j79AClosedLegacyCartStopsListening() {
        Robolectric.buildActivity(CheckOutActivity.class).setup().pause().stop().destroy();
        // After destroy, nothing is registered for the CartRetrieved broadcast, so a closed screen
        // gets no more cart updates.
        assertFalse(shadowOf(app).hasReceiverForIntent(new Intent("CartRetrieved")));
    }

    @Test
    public void j79AComboRowOfTheLegacyCartOpensTheCombo() {
        // Item 901 is a combo, and its row opens the combo screen instead of a service screen.
        TestBackend.addToCart("901");
        CheckOutActivity c = Robolectric.buildActivity(CheckOutActivity.class).setup().get();
        RecyclerView rows = c.findViewById(R.id.recyclerView);
        TestBackend.runStartedServices();
        waitFor("the cart", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        layout(rows);
        rows.getChildAt(0).findViewById(R.id.rlMainLayout).performClick();
        assertEquals(ComboDetailActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void j80DayStripSlotsAndGoingOnToDetails() {
        DelivaryAddressActivity a = slots("107");
        assertEquals(View.VISIBLE, a.findViewById(R.id.timeSlotContent).getVisibility());
        a.findViewById(R.id.dateBtn).performClick();
        // Cell 1 shows today's day of the month; day names are shown uppercase, hence toUpperCase
        // on the expected value.
        assertEquals(day(0, "dd"), text(a.findViewById(R.id.date1), R.id.dat1));
        assertEquals(day(1, "EEE").toUpperCase(), text(a.findViewById(R.id.date2), R.id.day2));
        assertEquals("₹413", text(a.findViewById(R.id.date7), R.id.grand7));
        // The offer line stays hidden until a day and a stylist are chosen.
        assertEquals(View.GONE, a.findViewById(R.id.tv_offer).getVisibility());

        // Day 2 is tomorrow; stylist row 0 is the first row of the list.
        choose(a, 2, 0);
        assertEquals(View.GONE, a.findViewById(R.id.timeSlotContent).getVisibility());
        assertEquals("Use WELCOME20: 20% off up to Rs. 150 on orders above Rs. 300", text(a.getWindow().getDecorView(), R.id.tv_offer));
        View first = a.recyclerView.getChildAt(0);
        assertEquals("09:00 am", text(first, R.id.slot_subtime1));
        // time1 of the first row is the 09:00 am start. Picking it is what makes Next appear.
        first.findViewById(R.id.time1).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.btn_next).getVisibility());
        a.findViewById(R.id.btn_next).performClick();
        Intent details = shadowOf(app).getNextStartedActivity();
        assertEquals(DeliveryActivity.class.getName(), details.getComponent().getClassName());
        // The time extra lists every ten-minute start the booking takes: 09:00 through 09:30, four
        // entries, each ending in a newline.
        assertEquals("09:00 A.M.\n09:10 A.M.\n09:20 A.M.\n09:30 A.M.\n", details.getStringExtra("time"));
        assertEquals(day(1, "dd/MM/yyyy"), details.getStringExtra("date"));
    }

    @Test
    public void j80ASlotRunningPastClosingTimeIsRefused() {
        DelivaryAddressActivity a = slots("107");
        choose(a, 2, 0);
        // Scrolls to the day's last slot row; the layout after scrolling creates that row's view.
        a.recyclerView.scrollToPosition(a.recyclerView.getAdapter().getItemCount() - 1);
        layout(a.recyclerView);
        View last = a.recyclerView.getChildAt(a.recyclerView.getChildCount() - 1);
        assertEquals("08:50 pm", text(last, R.id.slot_subtime6));
        last.findViewById(R.id.time6).performClick();
        // Idling 200 ms of looper time lets the refusal dialog be shown before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("Your service duration time exceeds vendor's closing time. Kindly go for another time!",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.msgTxt)).getText().toString());
        // A refused slot leaves Next hidden, so the user cannot go on with it.
        assertEquals(View.GONE, a.findViewById(R.id.btn_next).getVisibility());
    }

    @Test
    public void j80TheSalonsClosedDayShowsItsMessage() {
        DelivaryAddressActivity a = slots("101");
        a.findViewById(R.id.dateBtn).performClick();
        int tuesday = 1;
        while (!"TUE".equals(text(a.getWindow().getDecorView(), new int[]{0, R.id.day1, R.id.day2, R.id.day3, R.id.day4, R.id.day5, R.id.day6, R.id.day7}[tuesday]))) tuesday++;
        a.findViewById(new int[]{0, R.id.date1, R.id.date2, R.id.date3, R.id.date4, R.id.date5, R.id.date6, R.id.date7}[tuesday]).performClick();
        waitFor("the closed message", () -> a.findViewById(R.id.empty_lay).getVisibility() == View.VISIBLE);
        assertEquals("Style Studio is closed on Tuesdays", text(a.getWindow().getDecorView(), R.id.tvEmpty));
        // On a closed day the slot list is hidden and only the message shows.
        assertEquals(View.GONE, a.recyclerView.getVisibility());
    }

    @Test
    public void j81ChoosingAStylistAndMarkingAFavourite() throws Exception {
        DelivaryAddressActivity a = slots("107");
        // Row 0 is the any-stylist choice, which has no favourite icon, so only named stylists can
        // be marked.
        assertEquals("Any stylist", text(stylist(a, 0), R.id.tv_name));
        assertEquals("Joseph", text(stylist(a, 1), R.id.tv_name));
        assertEquals(View.INVISIBLE, stylist(a, 0).findViewById(R.id.iv_fav).getVisibility());

        stylist(a, 1).findViewById(R.id.iv_fav).performClick();
        waitFor("the favourite", () -> "Marked as favourite!".equals(ShadowToast.getTextOfLatestToast()));
        // The favourite is read back through the API itself, so the check covers what the server
        // stored, not only the toast.
        ModelFavList fav = RetrofitClient.getInstance(app).create(MyApi.class).getFavStylist("asha@example.com").execute().body().get(0);
        assertEquals("13", fav.getWorker_id());

        stylist(a, 1).findViewById(R.id.btnWorkerSelect).performClick();
        // Selecting a stylist collapses the slot content and opens that row's description.
        assertEquals(View.GONE, a.findViewById(R.id.timeSlotContent).getVisibility());
        assertEquals(View.VISIBLE, stylist(a, 1).findViewById(R.id.tv_desc).getVisibility());
        assertEquals("Barber, 10 years", text(stylist(a, 1), R.id.tv_desc));
    }

    @Test
    public void j81TheSlotsShownAreThoseOfTheChosenStylist() throws Exception {
        // Another customer's order takes worker 13 tomorrow at 09:00; worker 13 is stylist row 1,
        // as the favourite test shows.
        PaymentJobsTest.http("ZalvanexWorker/place_order_test.php", "[{\"subcategory_ID\":\"107\",\"User_email\":\"meera@example.com\",\"payment_method\":\"COD\","
                + "\"worker_id\":\"13\",\"delivery_date\":\"" + day(1, "dd/MM/yyyy") + "\",\"delivery_time\":\"09:00 am\"}]");
        AppPreferences.worker_id = "11"; // Imran of Style Studio, from Asha's booking before
        DelivaryAddressActivity a = slots("107");
        choose(a, 2, 1);
        // With that stylist chosen for tomorrow, the booked 09:00 start is disabled.
        assertFalse(a.recyclerView.getChildAt(0).findViewById(R.id.time1).isEnabled());
    }

    /** The details screen as the slot list opens it, with the server cart downloaded. */
    private DeliveryActivity details() {
        // Starting and running CartService stores the server cart under cartList in shared
        // preferences; the details screen reads it from there.
        TestBackend.addToCart("107");
        app.startService(new Intent(app, com.zalvanex.lokacicustomer.CartService.class));
        TestBackend.runStartedServices();
        waitFor("the stored cart", () -> !Config.getSharedPreferences(app, "cartList", "").isEmpty());
        // dayPostion is set to tomorrow's lowercase day name, which the slot screen would
        // otherwise have left.
        AppPreferences.dayPostion = day(1, "EEE").toLowerCase();
        Intent i = new Intent(app, DeliveryActivity.class).putExtra("time", "09:00 A.M.\n09:10 A.M.\n09:20 A.M.\n09:30 A.M.\n")
                .putExtra("date", day(1, "dd/MM/yyyy"));
        DeliveryActivity d = Robolectric.buildActivity(DeliveryActivity.class, i).setup().get();
        // The loading view hides once the day has been saved on the cart, so each test starts
        // after that request.
        waitFor("the day saved", () -> d.findViewById(R.id.loadingView).getVisibility() == View.GONE);
        return d;
    }

    @Test
    public void j82ContactDetailsAndAddressFromPlacesOrTheCurrentLocation() {
        DeliveryActivity d = details();
        assertEquals(day(1, "dd MMM"), text(d.getWindow().getDecorView(), R.id.tvAppoinmentDate));
        // The time line joins the first and last entries of the time extra.
        assertEquals("09:00 A.M.  -  09:30 A.M.", text(d.getWindow().getDecorView(), R.id.tvAppoinmentTime));
        // Name and number come from the signed-in user's profile.
        assertEquals("Asha Rao", text(d.getWindow().getDecorView(), R.id.etFullName));
        assertEquals("9876500001", text(d.getWindow().getDecorView(), R.id.etMobileno));
        assertEquals("Home appointment", text(d.getWindow().getDecorView(), R.id.tvService_Location));

        // The search field opens an AlertDialog with a text field; the positive button takes what
        // was typed as the chosen place.
        d.findViewById(R.id.places_autocomplete_search_input).performClick();
        android.app.AlertDialog search = ShadowAlertDialog.getLatestAlertDialog();
        EditText field = findEditText(search.getWindow().getDecorView());
        field.setText("Home, 7 Church Street, 12.9752, 77.6034");
        search.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The shown address gets a leading name part added to the typed entry, and the latitude
        // from the entry is stored in the FCM preferences.
        assertEquals("Home, Home, 7 Church Street, 12.9752, 77.6034", d.autoCompleteTextView.getText().toString());
        assertEquals("12.9752", Config.getFCMSharedPreferences(app, "latitude", ""));

        // With both location permissions granted, auto-detect reads the current position and shows
        // the address found for it.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        d.findViewById(R.id.auto_detect_btn).performClick();
        waitFor("the current address", () -> d.autoCompleteTextView.getText().toString().equals("MG Road, Bengaluru, Karnataka 560001, India"));
    }

    /** The message of the alert the app showed last (Config.alertBox). */
    private static String alert() {
        // Works only for dialogs that use the platform's message view, as AlertDialog does.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Depth-first search that returns the first EditText found, or null when the tree has none.
     */
    private static EditText findEditText(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            EditText e = findEditText(((ViewGroup) v).getChildAt(i));
            if (e != null) return e;
        }
        return null;
    }

    @Test
    public void j83TheChosenDayIsSavedOnTheCart() throws Exception {
        DelivaryAddressActivity a = slots("107");
        // Day 3 is the day after tomorrow, so the saved day must be today plus two.
        choose(a, 3, 0);
        a.recyclerView.getChildAt(0).findViewById(R.id.time1).performClick();
        a.findViewById(R.id.btn_next).performClick();
        DeliveryActivity d = Robolectric.buildActivity(DeliveryActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        waitFor("the day saved", () -> d.findViewById(R.id.loadingView).getVisibility() == View.GONE);
        // The cart is read from the server, so this checks that the details screen saved the day
        // on the first cart item.
        assertEquals(day(2, "EEE").toLowerCase(), RetrofitClient.getInstance(app).create(MyApi.class)
                .getCart("asha@example.com", "", "").blockingFirst().getCart().get(0).getDay());
    }

    @Test
    public void j84AChangedNumberIsCheckedAndVerifiedByOtp() {
        DeliveryActivity d = details();
        ((EditText) d.findViewById(R.id.etMobileno)).setText("9876500077");
        d.findViewById(R.id.btnNext).performClick();
        waitFor("the OTP screen", () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent otpIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(OTPActivity.class.getName(), otpIntent.getComponent().getClassName());
        // from=details tells the OTP screen which flow it serves.
        assertEquals("details", otpIntent.getStringExtra("from"));

        OTPActivity otp = Robolectric.buildActivity(OTPActivity.class, otpIntent).setup().get();
        // The backend records the code it sent; the test reads it there.
        waitFor("the SMS", () -> TestBackend.server().otpSentTo("9876500077") != null);
        String code = TestBackend.server().otpSentTo("9876500077");
        ViewGroup boxes = otp.findViewById(R.id.etOTP);
        // The OTP field is four single-character boxes; a code shorter than four characters would
        // throw here.
        for (int i = 0; i < 4; i++) ((EditText) boxes.getChildAt(i)).setText(code.substring(i, i + 1));
        waitFor("the form enabled", () -> otp.findViewById(R.id.btnSubmit).isEnabled());
        otp.findViewById(R.id.btnSubmit).performClick();
        waitFor("the payment screen", () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent pay = shadowOf(app).getNextStartedActivity();
        assertEquals(PaymentActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("9876500077", pay.getStringExtra("mobileNo"));
        // After verification the new number is both passed to payment and stored on the user.
        assertEquals("9876500077", TestBackend.server().userField("asha@example.com", "User_contact"));
    }

    @Test
    public void j84DetailsAreCheckedAndAnUnchangedNumberGoesStraightToPayment() {
        DeliveryActivity d = details();
        EditText name = d.findViewById(R.id.etFullName), phone = d.findViewById(R.id.etMobileno);
        // Checks run in order: full name first, then a 10-digit number, then whether another user
        // has the number.
        name.setText("");
        d.findViewById(R.id.btnNext).performClick();
        assertEquals("Please enter Full name !!", alert());
        name.setText("Asha Rao");
        phone.setText("98765");
        d.findViewById(R.id.btnNext).performClick();
        assertEquals("Please enter 10 digit mobile no !!", alert());

        phone.setText("9876500002");
        d.findViewById(R.id.btnNext).performClick();
        waitFor("the check", () -> "Phone no already exists!".equals(ShadowToast.getTextOfLatestToast()));
        // A number that belongs to another user stops here, and no screen is started.
        assertTrue(shadowOf(app).peekNextStartedActivity() == null);

        // The profile's own number skips OTP and goes straight to payment, carrying the chosen
        // date.
        phone.setText("9876500001");
        d.findViewById(R.id.btnNext).performClick();
        Intent pay = shadowOf(app).getNextStartedActivity();
        assertEquals(PaymentActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(day(1, "dd/MM/yyyy"), pay.getStringExtra("deliveryDate"));
    }
}
