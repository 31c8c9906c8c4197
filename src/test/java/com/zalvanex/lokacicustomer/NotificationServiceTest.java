/*
 * Robolectric tests that send an FCM data message with an image URL through FcmMessagingService,
 * run the NotificationService it starts, and then check four things: the posted notification, its
 * tap target, the stored inbox entry and the unread count. A receiver registered before each test
 * counts "new_notification" broadcasts into a field. The push helper waits until both a posted
 * notification and a broadcast have appeared, because the service's work finishes off the test
 * thread. The backend must be started before anything reads the app's URLs, so that the picture
 * URLs point at it.
 */
package com.zalvanex.lokacicustomer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;

import com.google.firebase.messaging.RemoteMessage;
import com.zalvanex.lokacicustomer.common.FcmMessagingService;
import com.zalvanex.lokacicustomer.models.ModelInboxList;
import com.zalvanex.lokacicustomer.util.Config;
import com.zalvanex.lokacicustomer.view.activities.AboutusActivity;
import com.zalvanex.lokacicustomer.view.activities.InboxActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** B2: a picture push from FCM reaches NotificationService, which posts it, stores it and tells the badge. */
@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {
    /**
     * Robolectric's application for this test, used for system services, preferences and receiver
     * registration.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit builds a new instance for each test method, so this count starts at zero in every
     * test.
     */
    private int broadcasts;

    @Before
    public void listen() {
        // Starts the backend once and publishes its url, so the picture and page URLs below
        // resolve against it.
        TestBackend.server();
        // Counts each "new_notification" broadcast, so push can tell when the service has also
        // notified the badge.
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts++;
            }
        }, new IntentFilter("new_notification"));
    }

    /** Delivers the push to FcmMessagingService and runs the NotificationService it starts; answers what it posted. */
    private Notification push(String... kv) {
        Map<String, String> data = new HashMap<>();
        // Arguments alternate key and value, e.g. ("title","A","message","B") gives {title=A,
        // message=B}; an odd count throws on kv[i + 1].
        for (int i = 0; i < kv.length; i += 2) data.put(kv[i], kv[i + 1]);
        // Calls onMessageReceived directly, the way FCM would deliver a data message, on a freshly
        // created service.
        Robolectric.buildService(FcmMessagingService.class).create().get().onMessageReceived(new RemoteMessage.Builder("app").setData(data).build());
        // Robolectric only records startService calls; this actually creates and starts
        // NotificationService so it can post.
        TestBackend.runStartedServices();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Runs the main looper for up to 20 seconds until at least one notification is posted and
        // one broadcast has arrived.
        TestBackend.waitFor("the notification", () -> shadowOf(nm).size() > 0 && broadcasts > 0);
        List<Notification> all = shadowOf(nm).getAllNotifications();
        // Returns the newest of the posted notifications.
        return all.get(all.size() - 1);
    }

    @Test
    public void picturePushIsPostedStoredAndCounted() throws Exception {
        String picture = TestBackend.server().url() + "img/promo1.png";
        Notification n = push("title", "Weekend offer", "message", "50% off colour", "image_url", picture, "timestamp", "1700000000000");
        assertEquals("Weekend offer", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertNotNull(n.extras.get(Notification.EXTRA_PICTURE));
        // A picture push without a web page opens the inbox when tapped.
        assertEquals(InboxActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
        // Robolectric gives each test fresh preferences, so entry 0 is this push's stored copy.
        ModelInboxList entry = Config.getInboxList(app).get(0);
        assertEquals(picture, entry.getImage_url());
        assertEquals("50% off colour", entry.getMessage());
        // The unread count is stored as a string, "1" after a single push.
        assertEquals("1", Config.getSharedPreferences(app, "new_notification_count", ""));
        // It was posted by startForeground, which at the manifest's target SDK needs this.
        assertTrue(java.util.Arrays.asList(app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS)
                .requestedPermissions).contains(Manifest.permission.FOREGROUND_SERVICE));
    }

    @Test
    public void webPagePushOpensThePage() {
        // With notification_type "10" and a url, the push is expected to open that page.
        Notification n = push("title", "Salon safety", "message", "Our new rules", "image_url", TestBackend.server().url() + "img/promo2.png",
                "notification_type", "10", "url", TestBackend.server().url() + "salon-safety-tnc");
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(AboutusActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(TestBackend.server().url() + "salon-safety-tnc", tap.getStringExtra("url"));
        // The stored inbox entry keeps the page URL for later opening.
        assertEquals(TestBackend.server().url() + "salon-safety-tnc", Config.getInboxList(app).get(0).getWebViewUrl());
    }
}
