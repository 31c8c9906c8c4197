/*
 * Exercises Config helpers against Robolectric's SharedPreferences, AlarmManager and record of
 * started activities. It covers the inbox list round trip, logout, the booking and reorder
 * reminder alarms, and the JSON body built from cart items. Each test writes through Config and
 * reads back through Config or the shadows, so key names and formats are checked together.
 * Robolectric gives each test a fresh application, so no test sees another's preferences.
 */
package com.zalvanex.lokacicustomer.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.zalvanex.lokacicustomer.common.AppPreferences;
import com.zalvanex.lokacicustomer.models.ModelCartList;
import com.zalvanex.lokacicustomer.models.ModelInboxList;
import com.zalvanex.lokacicustomer.models.ModelServiceList;
import com.zalvanex.lokacicustomer.view.activities.LoginActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class ConfigTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void inboxListSurvivesRoundTripInOrder() {
        // Nothing has been stored yet, so the getter must give an empty list rather than null.
        assertTrue(Config.getInboxList(app).isEmpty());
        ArrayList<ModelInboxList> list = new ArrayList<>();
        list.add(new ModelInboxList("First", "one", "https://img/1.png", "100", 1, ""));
        // The second item has an empty image and the first an empty web link. The assertions read
        // the non-empty field of each.
        list.add(new ModelInboxList("Second", "two", "", "200", 2, "https://web/2"));
        Config.setInboxList(app, list);

        ArrayList<ModelInboxList> read = Config.getInboxList(app);
        // Order is kept: the item written first reads back at index 0.
        assertEquals(2, read.size());
        assertEquals("First", read.get(0).getTitle());
        assertEquals("https://img/1.png", read.get(0).getImage_url());
        assertEquals("Second", read.get(1).getTitle());
        assertEquals("two", read.get(1).getMessage());
        assertEquals("200", read.get(1).getTimestamp());
        assertEquals("https://web/2", read.get(1).getWebViewUrl());
    }

    @Test
    public void logoutClearsUserAndOpensLogin() {
        // The array is positional. Going by the reads below, index 0 ("7") ends up as User_ID and
        // the last entry ends up as api_key in the FCM preferences.
        Config.addCustomerBasicDetails(app, new String[]{"7", "Customer", "Asha", "9876543210", "asha@example.com",
                "", "secret", "social", "", "1800", "key"});
        // This value sits in the FCM preferences, apart from the user details, and shows below
        // that logout leaves that store alone.
        Config.putFCMSharedPreferences(app, "latitude", "12.9");
        assertTrue(Config.isLogin(app));
        assertEquals("7", Config.getSharedPreferences(app, "User_ID", ""));
        assertEquals("key", Config.getFCMSharedPreferences(app, "api_key", ""));

        Config.attemptCustomerLogout(app);

        assertFalse(Config.isLogin(app));
        // A null default makes a removed key read as null, which an empty stored string would not.
        assertNull(Config.getSharedPreferences(app, "User_ID", null));
        assertNull(Config.getSharedPreferences(app, "User_email", null));
        assertNull(Config.getSharedPreferences(app, "loginType", null));
        assertEquals("12.9", Config.getFCMSharedPreferences(app, "latitude", ""));
        // Logout itself starts the login screen. getNextStartedActivity takes that intent off
        // Robolectric's record.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK drops the screens already on the task, so Back can't return to
        // signed-in pages.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void remindersScheduleAlarmsForTheirReceivers() {
        Calendar booking = Calendar.getInstance();
        // The booking is set two days ahead so it stays in the future whatever time the test runs.
        booking.add(Calendar.DAY_OF_MONTH, 2);
        AppPreferences.date_y = "" + booking.get(Calendar.YEAR);
        // Calendar months start at 0, so a stored 6 means June.
        AppPreferences.date_m = "" + (booking.get(Calendar.MONTH) + 1);
        AppPreferences.date_d = "" + booking.get(Calendar.DAY_OF_MONTH);
        AppPreferences.hour = "3";
        AppPreferences.min = "30";
        AppPreferences.am_pm = "PM";
        // A 3:30 PM booking with 60 minutes' notice should ring at 15:30 − 60 min = 14:30 on the
        // booking day. Seconds and milliseconds are zeroed to match.
        AppPreferences.minutes_before = "60";
        booking.set(Calendar.HOUR_OF_DAY, 14);
        booking.set(Calendar.MINUTE, 30);
        booking.set(Calendar.SECOND, 0);
        booking.set(Calendar.MILLISECOND, 0);

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        Config.setBookingReminder(app);
        // Taking the booking alarm off the shadow's list lets the next call return the reorder
        // alarm.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(booking.getTimeInMillis(), alarm.triggerAtTime);
        assertEquals(BookingServiceReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        // The reminder is a broadcast PendingIntent aimed at the receiver, not an activity start.
        assertTrue(shadowOf(alarm.operation).isBroadcastIntent());

        Config.setReorderReminder(app);
        alarm = alarms.getNextScheduledAlarm();
        assertEquals(RebookServiceReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        // Setting the reorder reminder also stores reorderclose as 1.
        assertEquals(1, Config.getIntSharedPreferences(app, "reorderclose"));
        Config.cancelReorderAlarm(app);
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void cartBodyHasTheKeysTheServerReads() throws Exception {
        // These are the keys ModelServiceList is built from. The cart line below must carry them
        // back out.
        JSONObject service = new JSONObject()
                .put("subcategory_ID", "41").put("subcategory_name", "Hair Spa").put("Price", "500")
                .put("brand_ID", "2").put("vender_email", "salon@example.com").put("service_type", "OnSite");
        ModelCartList item = new ModelCartList(new ModelServiceList(service));
        item.setDay("mon");
        item.setUser_email("asha@example.com");
        item.setUser_appointment_location("On-site Appointment");
        item.setIsCombo("0");
        item.setStudent(true);
        ArrayList<ModelCartList> list = new ArrayList<>();
        list.add(item);

        // makeJson4 returns a JSON array string. One cart item gives one line.
        JSONArray body = new JSONArray(Config.makeJson4(list));
        assertEquals(1, body.length());
        JSONObject line = body.getJSONObject(0);
        assertEquals("41", line.getString("subcategory_ID"));
        assertEquals("Hair Spa", line.getString("subcategory_name"));
        assertEquals("500", line.getString("Price"));
        // No quantity is set, so QTY reads "1" and totalPrice equals Price: 500 × 1 = 500.
        assertEquals("500", line.getString("totalPrice"));
        assertEquals("1", line.getString("QTY"));
        assertEquals("2", line.getString("brand_ID"));
        assertEquals("salon@example.com", line.getString("vender_email"));
        assertEquals("mon", line.getString("day"));
        assertEquals("asha@example.com", line.getString("User_email"));
        assertEquals("On-site Appointment", line.getString("user_appointment_location"));
        assertEquals("0", line.getString("isCombo"));
        // The student flag goes out as the string "1", not as a JSON boolean.
        assertEquals("1", line.getString("isStudent"));
    }
}
