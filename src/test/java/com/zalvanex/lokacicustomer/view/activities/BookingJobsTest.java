/*
 * Tests the booking lists and the details of an upcoming and a completed booking against the test
 * backend. Each test signs in as an account whose bookings the backend seeds. Screens load over
 * the network and Robolectric only records the screens they start. So static helpers wait for
 * content (firstRow, open), take started intents (next), and read the backend's state directly
 * (stand). Before each test the backend is reset and a static AppPreferences flag cleared, because
 * static fields keep their values from one test to the next.
 */
package com.zalvanex.lokacicustomer.view.activities;

import static com.zalvanex.lokacicustomer.Taps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvanex.lokacicustomer.R;
import com.zalvanex.lokacicustomer.TestBackend;
import com.zalvanex.lokacicustomer.chatapi.chatui.ChatView;
import com.zalvanex.lokacicustomer.common.AppPreferences;
import com.zalvanex.lokacicustomer.common.ManageOrderStatus;
import com.zalvanex.lokacicustomer.models.ModelBookingHistoryList;
import com.zalvanex.lokacicustomer.view.activities.barber.barberbooking.BarberTrackActivity;
import com.zalvanex.lokacicustomer.view.cart.CartActivity;
import com.zalvanex.lokacicustomer.view.fragments.UpcomingFragment;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J94–J102: the booking lists, an upcoming booking (cancel, postpone, help) and a completed one (rebook, review, help). */
@RunWith(RobolectricTestRunner.class)
public class BookingJobsTest {
    /**
     * Used as the context for building intents to the detail screens.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void backend() {
        TestBackend.server();
    }

    @Before
    public void reset() {
        TestBackend.server().reset();
        // A true value left by an earlier test would change how the screens under test start.
        AppPreferences.from_splash_activity = false;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * An overload taking a View reads text inside a list row or a dialog as well as a screen.
     */
    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The first row of a list once it has loaded. */
    static View firstRow(View listView) {
        RecyclerView list = (RecyclerView) listView;
        // The list has no children until its data arrives, so the wait stops once one row is laid
        // out. getChildAt(0) is then the first row shown.
        TestBackend.waitFor("a row in the list", () -> list.getChildCount() > 0);
        return list.getChildAt(0);
    }

    /** What the stand-in answers to a GET of this path under its app base. */
    static String stand(String path) {
        // The URL is the server's base, then "andromeda/", then the path. For example,
        // "api/getCart.php?email=…" becomes …andromeda/api/getCart.php?email=…. The pattern \A
        // matches only at the start of input, so next() returns the whole body. An empty body
        // makes next() throw NoSuchElementException.
        try (java.util.Scanner in = new java.util.Scanner(new java.net.URL(TestBackend.server().url() + "andromeda/" + path).openStream(), "UTF-8")) {
            return in.useDelimiter("\\A").next();
        } catch (java.io.IOException e) {
            // An I/O failure fails the test as an AssertionError.
            throw new AssertionError(e);
        }
    }

    /** The view of the screen's fragment of this class. */
    static View fragmentView(androidx.fragment.app.FragmentActivity a, Class<?> type) {
        for (androidx.fragment.app.Fragment f : a.getSupportFragmentManager().getFragments()) {
            // Only fragments of the type whose view has been created count. The first such
            // fragment found is used.
            if (type.isInstance(f) && f.getView() != null) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    static Intent next() {
        // Takes the next started intent off the record without waiting, and returns null if
        // nothing was started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Starts the screen and waits until the view with this id shows (the content has loaded). */
    static <T extends Activity> T open(Class<T> screen, Intent intent, int contentId) {
        T a = Robolectric.buildActivity(screen, intent).setup().get();
        // The wait goes on while the view is missing or not yet VISIBLE, so an id present in a
        // hidden layout doesn't end it early.
        TestBackend.waitFor(screen.getSimpleName() + " content", () -> a.findViewById(contentId) != null
                && a.findViewById(contentId).getVisibility() == View.VISIBLE);
        return a;
    }

    private PlaceOrderActivity upcomingDetail() {
        TestBackend.signIn("meera@example.com", "secret3");
        // The detail screen loads the booking named by the orderno extra. R.id.scroll becoming
        // visible marks the loaded content.
        return open(PlaceOrderActivity.class, new Intent(app, PlaceOrderActivity.class).putExtra("orderno", "ZX0998"), R.id.scroll);
    }

    @Test
    public void j94UpcomingBookingsListAndOpenTheDetail() {
        TestBackend.signIn("meera@example.com", "secret3");
        BookHistory_Activity a = Robolectric.buildActivity(BookHistory_Activity.class).setup().get();
        // R.id.recyclerView is the upcoming list on this screen. R.id.recycler_view, used further
        // on, is the completed list.
        View row = firstRow(a.findViewById(R.id.recyclerView));
        assertEquals("ZX0998", text(row, R.id.tvOrderNo));
        assertEquals("Haircut, Beard Trim", text(row, R.id.tvServiceName));
        assertEquals("+1 Other Services", text(row, R.id.addServiceTxt));
        assertEquals("Accepted", text(row, R.id.tvStatus));
        // Tapping an upcoming row starts the detail screen with the order number as the orderno
        // extra.
        row.findViewById(R.id.llMainLayout).performClick();
        Intent detail = next();
        assertEquals(PlaceOrderActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("ZX0998", detail.getStringExtra("orderno"));
    }

    @Test
    public void j95CompletedBookingsListOpensTheDetailAndUpcomingShowsTheServersEmptyMessage() {
        TestBackend.signIn("asha@example.com", "secret1");
        BookHistory_Activity a = Robolectric.buildActivity(BookHistory_Activity.class).setup().get();
        View row = firstRow(a.findViewById(R.id.recycler_view));
        assertEquals("ZX1000", text(row, R.id.tvOrderNo));
        TextView empty = a.findViewById(R.id.tvEmpty);
        // The message waited for here is the text the backend sends for an empty list.
        TestBackend.waitFor("empty upcoming list", () -> empty.getVisibility() == View.VISIBLE);
        assertEquals("No upcoming bookings", empty.getText().toString());
        row.findViewById(R.id.llMainLayout).performClick();
        Intent detail = next();
        assertEquals(BookingHistoryDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("ZX1000", detail.getStringExtra("orderno"));
    }

    @Test
    public void aBarberBookingOpensTheBarbersTracking() {
        TestBackend.signIn("meera@example.com", "secret3");
        BookHistory_Activity a = Robolectric.buildActivity(BookHistory_Activity.class).setup().get();
        // For this account the first completed row is a barber booking. Tapping it opens tracking
        // instead of the detail screen.
        firstRow(a.findViewById(R.id.recycler_view)).findViewById(R.id.llMainLayout).performClick();
        Intent track = next();
        assertEquals(BarberTrackActivity.class.getName(), track.getComponent().getClassName());
        assertEquals("ZX0996", track.getStringExtra("orderno"));
        assertEquals("2", track.getStringExtra("page_code"));
    }

    @Test
    public void manageOrderStatusCancelsWithARemark() throws Exception {
        TestBackend.signIn("meera@example.com", "secret3");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Gson's fromJson(String) parses leniently, which is why the unquoted keys and
        // single-quoted values are accepted.
        ModelBookingHistoryList order = new com.google.gson.Gson().fromJson(
                "{orderno: 'ZX0998', User_email: 'meera@example.com', vender_email: 'style@salon.example'}", ModelBookingHistoryList.class);
        ManageOrderStatus.updateOrder(host, order, 0);
        // updateOrder asks for a remark in a dialog. The test fills the remark and submits it.
        Dialog ask = ShadowDialog.getLatestDialog();
        ((TextView) ask.findViewById(R.id.etRemark)).setText("Travelling that day");
        ask.findViewById(R.id.tvSubmit).performClick();
        TestBackend.waitFor("answer", () -> "Booking cancelled".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(BookHistory_Activity.class.getName(), next().getComponent().getClassName());
        // stand confirms that the backend itself now marks the order as cancelled, not just the
        // app's screens.
        assertTrue(stand("get_upcoming_booking_detail4.php?orderno=ZX0998").contains("\"status\":\"Cancelled\""));
    }

    @Test
    public void j96UpcomingBookingDetail() {
        PlaceOrderActivity a = upcomingDetail();
        assertEquals("Style Studio", text(a, R.id.vendor_name));
        assertEquals("Your order has been accepted", text(a, R.id.msgTxt));
        assertEquals("15/06/2030 11:30 am", text(a, R.id.tv_appointment_time));
        assertEquals("Imran", text(a, R.id.tv_worker_name));
        // The detail shows two service lines, one for each service named in the upcoming list row.
        assertEquals(2, ((android.view.ViewGroup) a.findViewById(R.id.place_detail_lay)).getChildCount());
        assertTrue(text(a, R.id.grand_total).startsWith("₹"));
    }

    @Test
    public void j97CancelTheBookingThenACancelledOneIsRefused() {
        TestBackend.signIn("meera@example.com", "secret3");
        BookHistory_Activity history = Robolectric.buildActivity(BookHistory_Activity.class).setup().get();
        // Opening the detail from the list lets the history screen receive the detail's result
        // afterward.
        firstRow(history.findViewById(R.id.recyclerView)).findViewById(R.id.llMainLayout).performClick();
        Intent opened = next();
        PlaceOrderActivity a = open(PlaceOrderActivity.class, opened, R.id.scroll);
        a.findViewById(R.id.cancel_btn).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to cancel this booking?", ((TextView) ask.findViewById(R.id.res_message)).getText().toString());
        tap(ask, "Cancel Booking");
        // The wait ends once a message dialog with an OK button replaces the confirm dialog.
        TestBackend.waitFor("cancel answer", () -> ShadowDialog.getLatestDialog().findViewById(R.id.msgBtn) != null);
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("Your order no ZX0998 is successfully cancelled!", ((TextView) done.findViewById(R.id.msgTxt)).getText().toString());
        done.findViewById(R.id.msgBtn).performClick();
        assertTrue(a.isFinishing());
        assertEquals(105, shadowOf(a).getResultCode());
        // Handing the detail's result code to the history screen makes it reload. The upcoming
        // list then shows its empty message because the only booking is cancelled.
        shadowOf(history).receiveResult(opened, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        TestBackend.waitFor("the list reloaded", () -> {
            TextView empty = fragmentView(history, UpcomingFragment.class).findViewById(R.id.tvEmpty);
            return empty.getVisibility() == View.VISIBLE && empty.getText().toString().equals("No upcoming bookings");
        });

        // The same order opened again is already cancelled, so the backend refuses a second cancel
        // with a toast.
        PlaceOrderActivity again = open(PlaceOrderActivity.class, new Intent(app, PlaceOrderActivity.class).putExtra("orderno", "ZX0998"), R.id.scroll);
        again.findViewById(R.id.cancel_btn).performClick();
        tap(ShadowDialog.getLatestDialog(), "Cancel Booking");
        TestBackend.waitFor("refusal", () -> "Order not cancelled!".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void j98AcceptTheSalonsRequestToPostpone() {
        PlaceOrderActivity a = upcomingDetail();
        View message = a.findViewById(R.id.order_message_view);
        // The postpone request shows only after its own load, separate from the detail content.
        TestBackend.waitFor("the salon's request", () -> message.getVisibility() == View.VISIBLE);
        assertEquals("Request to postpone", text(message, R.id.tv_title));
        message.findViewById(R.id.btn_accept).performClick();
        // Once accepted, the card's title changes, it shows the new time, and its response buttons
        // are hidden.
        TestBackend.waitFor("answer", () -> text(message, R.id.tv_title).equals("Booking moved"));
        assertEquals("Your booking is now at 01:00 pm", text(message, R.id.tv_message));
        assertEquals(View.GONE, message.findViewById(R.id.response_btn_view).getVisibility());

        // Reopening the detail fetches the booking again, so the new time must come from the
        // backend.
        PlaceOrderActivity reopened = upcomingDetail();
        assertEquals("15/06/2030 01:00 pm", text(reopened, R.id.tv_appointment_time));
    }

    @Test
    public void j99HelpSupportChatWithTheSalonAndCall() {
        PlaceOrderActivity a = upcomingDetail();
        a.findViewById(R.id.modify_btn).performClick();
        assertEquals(SupportActivity.class.getName(), next().getComponent().getClassName());
        // The support screen reads its category, order number and origin from static
        // AppPreferences fields that the detail screen sets before starting it.
        assertEquals("BOOK002", AppPreferences.CATEGORY_ID);
        assertEquals("ZX0998", AppPreferences.orderno);
        assertTrue(AppPreferences.isFromHistory);
        a.findViewById(R.id.chat_btn).performClick();
        Intent chat = next();
        assertEquals(MainChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("style@salon.example", chat.getStringExtra("vender_email"));
        // The chat screen is built from the started intent, so it gets the salon's email from its
        // extra.
        MainChatActivity chatScreen = Robolectric.buildActivity(MainChatActivity.class, chat).setup().get();
        ChatView talk = chatScreen.findViewById(R.id.chat_view);
        talk.getInputEditText().setText("Can I come ten minutes late?");
        chatScreen.findViewById(R.id.send_button).performClick();
        // Sending adds exactly one message to the chat list's adapter.
        TestBackend.waitFor("the message in the chat", () -> talk.getChatViewListAdapter().getCount() == 1);
        a.findViewById(R.id.callBtn).performClick();
        Intent call = next();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:9000000000", call.getDataString());
        a.findViewById(R.id.qr_btn).performClick();
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA);
        // Robolectric doesn't answer permission requests by itself. The test grants CAMERA and
        // then calls onRequestPermissionsResult with the request code the screen used.
        a.onRequestPermissionsResult(shadowOf(a).getLastRequestedPermission().requestCode,
                new String[]{android.Manifest.permission.CAMERA}, new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});
        assertEquals(QRCodeActivity.class.getName(), next().getComponent().getClassName());
        // With the permission now granted, a second tap opens the QR screen without asking again.
        a.findViewById(R.id.qr_btn).performClick();
        assertEquals(QRCodeActivity.class.getName(), next().getComponent().getClassName());
    }

    private BookingHistoryDetailActivity completedDetail() {
        TestBackend.signIn("asha@example.com", "secret1");
        // Loads the completed booking ZX1000 for this account and waits for its scroll content.
        return open(BookingHistoryDetailActivity.class, new Intent(app, BookingHistoryDetailActivity.class).putExtra("orderno", "ZX1000"), R.id.scroll);
    }

    @Test
    public void j100CompletedBookingDetail() {
        BookingHistoryDetailActivity a = completedDetail();
        assertEquals("Style Studio", text(a, R.id.vendor_name));
        assertEquals("Your order has been delivered", text(a, R.id.msgTxt));
        android.view.ViewGroup line = (android.view.ViewGroup) ((android.view.ViewGroup) a.findViewById(R.id.place_detail_lay)).getChildAt(0);
        assertEquals("Haircut", ((TextView) line.getChildAt(0)).getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.review_btn).getVisibility());
    }

    @Test
    public void j101RebookPutsTheServicesInTheCart() throws Exception {
        BookingHistoryDetailActivity a = completedDetail();
        a.findViewById(R.id.reorderBtn).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("Book the same services again?", ((TextView) ask.findViewById(R.id.title_text)).getText().toString());
        tap(ask, "Reorder");
        // The cart screen is started only after the reorder request is answered, so the test waits
        // for the start.
        TestBackend.waitFor("the cart", () -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(CartActivity.class.getName(), next().getComponent().getClassName());
        // The backend's cart for the account must now hold the booking's service, ID 101.
        org.json.JSONArray cart = new org.json.JSONObject(stand("api/getCart.php?email=asha@example.com")).getJSONArray("cart");
        assertEquals("101", cart.getJSONObject(0).getString("subcategory_ID"));
    }

    @Test
    public void j102ReviewAndSupportFromACompletedBooking() {
        BookingHistoryDetailActivity a = completedDetail();
        a.findViewById(R.id.review_btn).performClick();
        assertEquals(ReviewList_Activity.class.getName(), next().getComponent().getClassName());
        // The review screen gets the order number through a static AppPreferences field, not an
        // intent extra.
        assertEquals("ZX1000", AppPreferences.orderno);
        a.findViewById(R.id.modify_btn).performClick();
        assertEquals(SupportActivity.class.getName(), next().getComponent().getClassName());
        // A completed booking opens support under a different category and opening message than an
        // upcoming one.
        assertEquals("BOOK001", AppPreferences.CATEGORY_ID);
        assertEquals("Completed Bookings Query", AppPreferences.first_message);
        a.findViewById(R.id.callBtn).performClick();
        // The call button starts a dial intent for the salon's number.
        assertEquals("tel:9000000000", next().getDataString());
    }
}
