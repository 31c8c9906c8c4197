/*
 * Walks the rebook banner through a close and a reminder. The test seeds isReorder and an order
 * number, sees the banner on the home screen, and closes it, which clears the flag and schedules
 * an alarm. It then fires that alarm's PendingIntent by hand and runs the main looper so
 * RebookServiceReceiver handles it. Finally it builds a new home screen to see the banner again.
 */
package com.zalvanex.lokacicustomer.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.zalvanex.lokacicustomer.R;
import com.zalvanex.lokacicustomer.TestBackend;
import com.zalvanex.lokacicustomer.view.home.HomePageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/** B7: closing the rebook banner sets a reminder; when it fires, RebookServiceReceiver brings the banner back. */
@RunWith(RobolectricTestRunner.class)
public class RebookServiceReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void reminderBringsTheRebookBannerBack() throws Exception {
        // The backend is reset before signing in, so the account's data is the seeded data.
        TestBackend.server().reset();
        TestBackend.signIn("asha@example.com", "secret1");
        Config.putBoolSharedPreferences(app, "isReorder", true);
        Config.putSharedPreferences(app, "reorderno", "ZX1000");
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        assertEquals(View.VISIBLE, home.findViewById(R.id.bottom_msg_view).getVisibility());

        home.findViewById(R.id.btn_close).performClick();
        assertFalse(Config.getBoolSharedPreferences(app, "isReorder"));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // Robolectric never fires alarms by clock time, so sending the PendingIntent delivers its
        // broadcast at once.
        alarms.getNextScheduledAlarm().operation.send();
        // Idling the main looper runs the queued receiver before the flag is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Config.getBoolSharedPreferences(app, "isReorder"));
        // A new home screen is built because the one above is not rebuilt when the flag changes
        // back.
        home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        assertEquals(View.VISIBLE, home.findViewById(R.id.bottom_msg_view).getVisibility());
    }
}
