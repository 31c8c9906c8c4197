/*
 * Tests the support screen for Asha: picking topics, booking lists, live chat and the FAQ page.
 * Each test resets the backend, signs in and clears a static flag before building SupportActivity.
 * shown idles the main looper and returns the fragment now in the container. tapRow polls that
 * fragment's list until it finds a row whose given text view matches, then taps the row's button.
 * openTopic combines the two to open a topic from the home list. The chat test writes an admin
 * reply straight into the chat database and then checks that sending a message both shows it and
 * reaches the backend.
 */
package com.zalvanex.lokacicustomer.view.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.firebase.client.Firebase;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zalvanex.lokacicustomer.R;
import com.zalvanex.lokacicustomer.TestBackend;
import com.zalvanex.lokacicustomer.chatapi.chatui.ChatView;
import com.zalvanex.lokacicustomer.chatapi.chatui.models.ChatMessage;
import com.zalvanex.lokacicustomer.common.AppPreferences;
import com.zalvanex.lokacicustomer.common.Customer_urls;
import com.zalvanex.lokacicustomer.view.fragments.FAQsFragment;
import com.zalvanex.lokacicustomer.view.fragments.SupportBookingsFragments;
import com.zalvanex.lokacicustomer.view.fragments.SupportChatFragment;
import com.zalvanex.lokacicustomer.view.home.HomePageActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/** Support jobs J123–J126 for Asha, whose one booking (ZX1000) is completed. */
@RunWith(RobolectricTestRunner.class)
public class SupportJobsTest {
    /**
     * The application whose shadow records the activities that are started.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void backend() {
        TestBackend.server();
    }

    @Before
    public void signIn() {
        TestBackend.server().reset();
        TestBackend.signIn("asha@example.com", "secret1");
        // The flag is static, so a value left by an earlier test could change how the support
        // screen opens.
        AppPreferences.isFromHistory = false;
    }

    private static Fragment shown(SupportActivity screen) {
        // Fragment transactions are committed on the main looper, so idling first means the lookup
        // sees the latest fragment.
        shadowOf(Looper.getMainLooper()).idle();
        return screen.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** Waits for the list of the shown fragment and taps the row whose view textId reads text. */
    private static void tapRow(SupportActivity screen, int textId, String text) {
        // A one-element array lets the lambda hand the found row out, since lambdas may only
        // capture effectively final locals.
        View[] row = new View[1];
        TestBackend.waitFor("a row " + text, () -> {
            View page = shown(screen).getView();
            RecyclerView list = page == null ? null : page.findViewById(R.id.recyclerView);
            // The fragment's view, its list or the list's adapter may not exist yet; returning
            // false keeps the wait polling.
            if (list == null || list.getAdapter() == null) return false;
            // Robolectric gives the list no layout pass of its own, so measuring and laying it out
            // on a 1000×4000 area creates the rows as children. Rows beyond that height are not
            // searched, and if several rows match, the last one wins.
            list.measure(0, 0);
            list.layout(0, 0, 1000, 4000);
            for (int i = 0; i < list.getChildCount(); i++)
                if (text.equals(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString())) row[0] = list.getChildAt(i);
            return row[0] != null;
        });
        row[0].findViewById(R.id.btn_support_item).performClick();
        // Idles so the fragment change started by the tap is committed before the caller checks
        // it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static SupportActivity openTopic(String topic) {
        SupportActivity screen = Robolectric.buildActivity(SupportActivity.class).setup().get();
        tapRow(screen, R.id.tv_title, topic);
        return screen;
    }

    @Test
    public void topicsOpenFromTheAccountMenu() {
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        // The support button lives on the profile tab, so that tab is selected and its UI work run
        // first.
        home.<BottomNavigationView>findViewById(R.id.navigation).setSelectedItemId(R.id.profile);
        shadowOf(Looper.getMainLooper()).idle();
        // Clears earlier starts from the home screen, so the next started activity comes from the
        // support button.
        shadowOf(app).clearNextStartedActivities();
        home.findViewById(R.id.supportBtn).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(SupportActivity.class.getName(), next.getComponent().getClassName());

        SupportActivity screen = Robolectric.buildActivity(SupportActivity.class, next).setup().get();
        // The topics view becomes visible once the topic list has loaded.
        TestBackend.waitFor("the topics", () -> screen.findViewById(R.id.content_view).getVisibility() == View.VISIBLE);
        assertEquals("How can we help you?", screen.<TextView>findViewById(R.id.tv_title).getText().toString());
        assertEquals("Pick a topic below.", screen.<TextView>findViewById(R.id.tv_message).getText().toString());
        // Taps the topic whose description reads "1".
        tapRow(screen, R.id.tv_desc, "1");
        assertTrue(shown(screen) instanceof SupportBookingsFragments);
        assertEquals("BOOK001", AppPreferences.CATEGORY_ID); // as BookingHistoryDetailActivity files a completed booking
        // Going back leaves the bookings list and shows the topic home again.
        screen.onBackPressed();
        assertTrue(shown(screen).getClass().getSimpleName().equals("SupportHomeFragment"));
    }

    @Test
    public void bookingPickerOpensTheChatForThatBooking() {
        SupportActivity screen = openTopic("Upcoming bookings");
        assertEquals("BOOK002", AppPreferences.CATEGORY_ID); // as PlaceOrderActivity files an upcoming booking
        // Asha has no upcoming booking, so this topic shows the empty message rather than a list.
        TestBackend.waitFor("the empty list", () -> screen.findViewById(R.id.tv_error_msg).getVisibility() == View.VISIBLE);
        assertEquals("No bookings in this topic", screen.<TextView>findViewById(R.id.tv_error_msg).getText().toString());

        screen.onBackPressed();
        tapRow(screen, R.id.tv_title, "Completed bookings");
        // Picking her completed booking opens the chat and stores its order number as the current
        // one.
        tapRow(screen, R.id.tv_orderno, "Booking ZX1000");
        assertTrue(shown(screen) instanceof SupportChatFragment);
        assertEquals("ZX1000", AppPreferences.orderno);
    }

    @Test
    public void liveChatWithAnAdmin() {
        SupportActivity screen = openTopic("Wallet");
        ChatView chat = screen.findViewById(R.id.chat_view);
        // The chat view is shown once the chat for the topic is ready.
        TestBackend.waitFor("the chat", () -> chat.getVisibility() == View.VISIBLE);
        assertEquals("WALLET", AppPreferences.orderno);
        // The channel path is built from the admin ID the app stored, user 1 and the current order
        // number.
        String admin = AppPreferences.chat_admin_id, channel = "https://support-db.example/Admins/" + admin + "/users/1/WALLET";
        // Clears the channel, so the message counts below start from zero.
        new Firebase(channel).setValue(null);

        Map<String, Object> reply = new HashMap<>();
        reply.put("messageid", admin + "-1");
        reply.put("message", "Hello, how can I help?");
        reply.put("timestamp", System.currentTimeMillis());
        // push adds the reply under a new child key, as a new message from the admin.
        new Firebase(channel).push().setValue(reply);
        // A count of exactly one proves that only the pushed reply arrived, and it is shown as
        // received.
        TestBackend.waitFor("the admin's message", () -> chat.getChatViewListAdapter().getCount() == 1);
        assertEquals(ChatMessage.Type.RECEIVED, chat.getChatViewListAdapter().getChatMessages().get(0).getType());

        chat.getInputEditText().setText("My cashback is missing");
        screen.findViewById(R.id.send_button).performClick();
        // Sending is checked both in the list and at the backend, where a "support" request must
        // record the order number.
        TestBackend.waitFor("the message sent and the admin notified", () -> chat.getChatViewListAdapter().getCount() == 2
                && !TestBackend.server().recorded("support", "orderno").isEmpty());
        assertEquals("WALLET", TestBackend.server().recorded("support", "orderno").get(0));
        ChatMessage sent = chat.getChatViewListAdapter().getChatMessages().get(1);
        assertEquals(ChatMessage.Type.SENT, sent.getType());
        assertEquals("My cashback is missing", sent.getMessage());
        // After a send, the input field is emptied.
        assertEquals("", chat.getInputEditText().getText().toString());
    }

    @Test
    public void faqsPageLoads() {
        SupportActivity screen = openTopic("FAQs");
        assertTrue(shown(screen) instanceof FAQsFragment);
        WebView web = screen.findViewById(R.id.web_view);
        assertEquals(Customer_urls.FAQS, shadowOf(web).getLastLoadedUrl());
        // The FAQ address points at the test backend, so the page loads from the test server.
        assertTrue(Customer_urls.FAQS.startsWith(TestBackend.server().url()));
    }
}
