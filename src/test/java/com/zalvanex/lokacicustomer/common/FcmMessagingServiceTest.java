/*
 * Robolectric tests that hand FcmMessagingService one data message at a time and check the result
 * in the notification manager, the tap intent, the stored inbox and order lists, SharedPreferences
 * counters and flags, and "new_notification" broadcasts. Before each test the backend is reset, a
 * user signs in, one service instance is built for the whole test, and a counting receiver is
 * registered. The deliver helper clears earlier notifications and runs the main looper once. As a
 * result, it returns the notification posted by that message alone, or null when the message
 * posted nothing. Titles ending in "-" plus an email are checked against the signed-in user.
 */
package com.zalvanex.lokacicustomer.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.google.firebase.messaging.RemoteMessage;
import com.zalvanex.lokacicustomer.NotificationService;
import com.zalvanex.lokacicustomer.TestBackend;
import com.zalvanex.lokacicustomer.util.Config;
import com.zalvanex.lokacicustomer.view.activities.AboutusActivity;
import com.zalvanex.lokacicustomer.view.activities.PlaceOrderActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** B1: each kind of data message, delivered to the service as FCM would, for the signed-in Asha. */
@RunWith(RobolectricTestRunner.class)
public class FcmMessagingServiceTest {
    /**
     * Robolectric's application, shared by the service, the receiver and the preference reads.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * One service instance, reused by every deliver call within a test.
     */
    private FcmMessagingService service;
    /**
     * Counts "new_notification" broadcasts; a new test instance starts it at zero.
     */
    private int broadcasts;

    @Before
    public void signIn() {
        // Clears the backend's state so the sign-in below starts from known data.
        TestBackend.server().reset();
        // Sign-in stores the user's email, which the service compares with email suffixes in
        // message titles.
        TestBackend.signIn("asha@example.com", "secret1");
        service = Robolectric.buildService(FcmMessagingService.class).create().get();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts++;
            }
        }, new IntentFilter("new_notification"));
    }

    /** Delivers a data message of key, value pairs; answers the notification it posted, or null. */
    private Notification deliver(String... kv) {
        Map<String, String> data = new HashMap<>();
        // Keys and values alternate; an odd number of arguments throws on kv[i + 1].
        for (int i = 0; i < kv.length; i += 2) data.put(kv[i], kv[i + 1]);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Without this, a notification from an earlier deliver in the same test could be returned
        // as this one's.
        nm.cancelAll();
        service.onMessageReceived(new RemoteMessage.Builder("app").setData(data).build());
        // Runs work the service posted to the main looper, such as the broadcast, before checking.
        shadowOf(Looper.getMainLooper()).idle();
        List<Notification> all = shadowOf(nm).getAllNotifications();
        // Null means this message posted no notification.
        return all.isEmpty() ? null : all.get(0);
    }

    private String title(Notification n) {
        return n.extras.getCharSequence(Notification.EXTRA_TITLE).toString();
    }

    private Intent tap(Notification n) {
        // The Intent saved in the notification's contentIntent, i.e. what a tap would start.
        return shadowOf(n.contentIntent).getSavedIntent();
    }

    @Test
    public void orderUpdateIsShownStoredAndOpensTheBooking() {
        // An orderno makes the tap open the booking screen with that order number.
        Notification n = deliver("title", "Booking accepted", "message", "Style Studio accepted ZX1000", "orderno", "ZX1000",
                "timestamp", "1700000000000");
        assertEquals("Booking accepted", title(n));
        assertEquals(PlaceOrderActivity.class.getName(), tap(n).getComponent().getClassName());
        assertEquals("ZX1000", tap(n).getStringExtra("orderno"));
        assertEquals("Style Studio accepted ZX1000", Config.getInboxList(app).get(0).getMessage());
        assertEquals("1", Config.getSharedPreferences(app, "new_notification_count", ""));
        // Exactly one broadcast for one shown message.
        assertEquals(1, broadcasts);
    }

    @Test
    public void deliveredOrderForThisUserSetsReviewAndRebook() {
        // The title's email belongs to a different user, so nothing is posted and the review flag
        // stays unset.
        assertNull(deliver("title", "Delivered-ravi@example.com", "message", "Thanks", "orderno", "ZX0999", "isDelivered", "1"));
        assertFalse(Config.getBoolSharedPreferences(app, "isReview"));

        // For the signed-in user the email suffix is cut off the shown title; isDelivered "1" also
        // sets the review and reorder flags, the reorder number and message2 as the reorder
        // message.
        assertEquals("Delivered", title(deliver("title", "Delivered-asha@example.com", "message", "How was it?", "orderno", "ZX1000",
                "isDelivered", "1", "message2", "Book your haircut again")));
        assertTrue(Config.getBoolSharedPreferences(app, "isReview"));
        assertTrue(Config.getBoolSharedPreferences(app, "isReorder"));
        assertEquals("ZX1000", Config.getSharedPreferences(app, "reorderno", ""));
        assertEquals("Book your haircut again", Config.getSharedPreferences(app, "reordermsg", ""));
        assertEquals("ZX1000", Config.getDeliverOrderNoList(app).get(0).getOrderno());

        // Clears the flag so the next step can show that isDelivered "2" does not set it again.
        Config.putBoolSharedPreferences(app, "isReorder", false);
        assertEquals("Rated", title(deliver("title", "Rated-asha@example.com", "message", "Thanks", "orderno", "ZX1000", "isDelivered", "2")));
        assertFalse(Config.getBoolSharedPreferences(app, "isReorder"));
        // Two entries: the "Delivered" and "Rated" messages for this user; the other user's
        // message was not stored.
        assertEquals(2, Config.getInboxList(app).size());
    }

    @Test
    public void userGenericWebChatAndTokenMessages() {
        // The suffix matching the signed-in user is stripped from the shown title.
        assertEquals("Offer", title(deliver("title", "Offer-asha@example.com", "message", "20% off today")));
        // A generic title whose suffix names another user is still shown, with the full title.
        assertEquals("Hello-ravi@example.com", title(deliver("title", "Hello-ravi@example.com", "message", "Hi all")));
        Notification web = deliver("title", "New safety rules", "message", "Read them", "notification_type", "10", "url", "https://example.com/rules");
        assertEquals(AboutusActivity.class.getName(), tap(web).getComponent().getClassName());
        assertEquals("https://example.com/rules", tap(web).getStringExtra("url"));
        // Index 2 is the third message delivered in this test, so the inbox keeps delivery order.
        assertEquals("https://example.com/rules", Config.getInboxList(app).get(2).getWebViewUrl());
        // Three shown messages give a count of "3".
        assertEquals("3", Config.getSharedPreferences(app, "new_notification_count", ""));

        deliver("title", "Query answered-asha@example.com", "message", "See the chat");
        // A "Query answered" title for this user raises the chat counter instead.
        assertEquals("1", Config.getSharedPreferences(app, "chat_count", ""));
        service.onNewToken("token-2");
        // onNewToken stores the token in the FCM preferences.
        assertEquals("token-2", Config.getFCMSharedPreferences(app, "fcm_token", ""));
    }

    @Test
    public void pictureMessageGoesToNotificationService() {
        // An image_url means nothing is posted here; the work is handed to NotificationService.
        assertNull(deliver("title", "Weekend offer", "message", "50% off", "image_url", "https://example.com/a.png", "url", ""));
        Intent started;
        // Skips service intents without a component (started by libraries); if no app service was
        // started, started becomes null and this throws.
        do started = shadowOf(app).getNextStartedService(); while (started.getComponent() == null);
        assertEquals(NotificationService.class.getName(), started.getComponent().getClassName());
        // The service receives the image URL under "url", not the message's empty url value.
        assertEquals("https://example.com/a.png", started.getStringExtra("url"));
        assertEquals("Weekend offer", started.getStringExtra("title"));
        // Nothing is stored at this stage; storing happens in NotificationService.
        assertTrue(Config.getInboxList(app).isEmpty());
    }

    @Test
    public void aSecondOrderUpdateOpensItsOwnBooking() {
        deliver("title", "Booking accepted", "message", "Style Studio accepted ZX1000", "orderno", "ZX1000");
        Notification second = deliver("title", "Booking accepted", "message", "Style Studio accepted ZX1001", "orderno", "ZX1001");
        // The second notification's tap must carry ZX1001, not the first order's number.
        assertEquals("ZX1001", tap(second).getStringExtra("orderno"));
    }

    @Test
    public void deliveredOrderWithoutAnEmailInTheTitleShowsNothing() {
        // Without an email suffix, delivered (1) and rated (2) messages post nothing and leave
        // flags and inbox untouched.
        assertNull(deliver("title", "Delivered", "message", "How was it?", "orderno", "ZX1000", "isDelivered", "1"));
        assertNull(deliver("title", "Rated", "message", "Thanks", "orderno", "ZX1000", "isDelivered", "2"));
        assertFalse(Config.getBoolSharedPreferences(app, "isReview"));
        assertTrue(Config.getInboxList(app).isEmpty());
    }
}
