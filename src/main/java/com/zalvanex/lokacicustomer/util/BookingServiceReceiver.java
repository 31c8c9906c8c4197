/*
 * Broadcast receiver that, when triggered, starts the notification service to show an
 * upcoming-booking alert. onReceive stores the context for the helpers. startNotification then
 * makes sure the notification channel exists on Android 8.0+ and launches the service with a title
 * and message read from shared preferences, falling back to "Upcoming Booking".
 */
package com.zalvanex.lokacicustomer.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;

import com.zalvanex.lokacicustomer.NotificationService;

public class BookingServiceReceiver extends BroadcastReceiver {
    NotificationManager mNotificationManager;
    Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("BOOKED_TIME: ", "RECEIVED");
        // The helpers read this field, so it has to be set before startNotification runs.
        this.context = context;
        startNotification("123 Booking incoming", "blah blah blah blah blah blah blah blah blah blah blah blah blah blah blah blah blah blah blah blah blah blah blah blah blah blah blah blah blah blah blah blah", System.currentTimeMillis() + "");
    }

    private void startNotification(String title, String messageBody, String timestamp) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel();
        }
        Intent serviceIntent = new Intent(context, NotificationService.class);
        serviceIntent.putExtra("url", "");
        String message = Config.getSharedPreferences(context, "alarm_message", "Upcoming Booking");
        serviceIntent.putExtra("message", message);
        String title_msg = Config.getSharedPreferences(context, "alarm_title", "Upcoming Booking");
        serviceIntent.putExtra("title", title_msg);
        // The timestamp is the receive time in epoch milliseconds, passed as a string.
        serviceIntent.putExtra("timestamp", timestamp);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android 8.0 a start from the background must use startForegroundService, and
            // the platform then requires the service to call startForeground promptly.
            context.startForegroundService(serviceIntent);
        } else {
            context.startService(serviceIntent);
        }
    }

    /**
     * Runs on every broadcast; creating a channel with an id that already exists is allowed by the
     * platform and does not add a second channel.
     */
    private synchronized String createChannel() {
        mNotificationManager =  (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        CharSequence name = "ZALVANEX";   // The user-visible name of the channel.
        int importance = NotificationManager.IMPORTANCE_LOW;

        NotificationChannel mChannel = new NotificationChannel("ZALVANEX NOTIFICATION", name, importance);

        mChannel.enableLights(true);
        mChannel.setLightColor(Color.BLUE);
        if (mNotificationManager != null) {
            mNotificationManager.createNotificationChannel(mChannel);
        }

        return "ZALVANEX NOTIFICATION";
    }


}
