/*
 * Checks the notification inbox under Robolectric. Each test resets the server, signs in and
 * creates a fresh messaging service, then feeds data messages straight into it; the service posts
 * notifications and stores entries. The inbox is opened from a notification's content intent, its
 * rows are forced through layout, and each tap is checked for the screen it starts.
 */
package com.zalvanex.lokacicustomer.view.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;
import com.zalvanex.lokacicustomer.R;
import com.zalvanex.lokacicustomer.TestBackend;
import com.zalvanex.lokacicustomer.common.FcmMessagingService;
import com.zalvanex.lokacicustomer.util.Config;
import com.zalvanex.lokacicustomer.view.home.HomePageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/** J130: the inbox lists what the messaging service stored, newest first, each entry opening what it names. */
@RunWith(RobolectricTestRunner.class)
public class InboxActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private FcmMessagingService fcm;

    @Before
    public void signIn() {
        TestBackend.server().reset();
        TestBackend.signIn("asha@example.com", "secret1");
        fcm = Robolectric.buildService(FcmMessagingService.class).create().get();
    }

    private Notification push(String... kv) {
        Map<String, String> data = new HashMap<>();
        // Arguments come as key, value pairs; an odd count throws on the missing value.
        for (int i = 0; i < kv.length; i += 2) data.put(kv[i], kv[i + 1]);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Cleared first so that get(0) is the notification this message posted; the call throws if
        // the message posted none.
        nm.cancelAll();
        fcm.onMessageReceived(new RemoteMessage.Builder("app").setData(data).build());
        return shadowOf(nm).getAllNotifications().get(0);
    }

    private static View row(RecyclerView list, int position) {
        // A RecyclerView has no view holders until it is measured and laid out; the 1000×4000 box
        // fits both rows, and without it the lookup returns null and itemView throws.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String opened(View row) {
        row.findViewById(R.id.view_foreground).performClick();
        // getNextStartedActivity also removes the intent, so successive calls see successive
        // starts.
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void inboxFromANotificationTapListsAndOpensEntries() {
        push("title", "Rules", "message", "Read our rules", "notification_type", "10", "url", "https://example.com/rules");
        Notification offer = push("title", "Offer-asha@example.com", "message", "20% off today", "timestamp", "" + System.currentTimeMillis());
        // Each stored message raises the unread count, which is kept as a string.
        assertEquals("2", Config.getSharedPreferences(app, "new_notification_count", ""));

        InboxActivity inbox = Robolectric.buildActivity(InboxActivity.class, shadowOf(offer.contentIntent).getSavedIntent()).setup().get();
        // Opening the inbox resets the count.
        assertEquals("0", Config.getSharedPreferences(app, "new_notification_count", ""));
        RecyclerView list = inbox.findViewById(R.id.recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        // Adapter position 0 is the older Rules entry, yet it is drawn below the newer one, so
        // order is checked by on-screen top rather than by position.
        View web = row(list, 0), plain = row(list, 1);
        assertEquals("20% off today", ((TextView) plain.findViewById(R.id.tv_message)).getText().toString());
        assertEquals("just now", ((TextView) plain.findViewById(R.id.tv_timestamp)).getText().toString());
        assertTrue("the newest entry shows first", plain.getTop() < web.getTop());

        // Drops the starts queued before the taps so that opened reads only what each tap started.
        shadowOf(app).clearNextStartedActivities();
        // notification_type 10 with a url opens the about screen, and the plain offer opens
        // booking history.
        assertEquals(AboutusActivity.class.getName(), opened(web));
        assertEquals(BookHistory_Activity.class.getName(), opened(plain));
        inbox.onBackPressed();
        assertEquals(HomePageActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyInboxSaysSo() {
        InboxActivity inbox = Robolectric.buildActivity(InboxActivity.class).setup().get();
        // With no pushes after the reset, the empty message shows.
        assertEquals(View.VISIBLE, inbox.findViewById(R.id.tvEmpty).getVisibility());
    }
}
