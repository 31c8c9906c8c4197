package com.zalvanex.lokacicustomer;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.text.Html;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zalvanex.lokacicustomer.models.ModelInboxList;
import com.zalvanex.lokacicustomer.util.Config;
import com.zalvanex.lokacicustomer.view.activities.AboutusActivity;
import com.zalvanex.lokacicustomer.view.activities.InboxActivity;

import java.util.ArrayList;
import java.util.Random;

/**
 * Started service that posts one notification per start command. Each post is appended to the
 * stored inbox list and increments the stored "new_notification_count".
 */
public class NotificationService extends Service {
    /**
     * 20000 ms is 20 s. setWhen stamps each notification 20 s after the moment it is built.
     */
    public static final long INTERVAL = 20000; //millisecond
    NotificationManager mNotificationManager;
    /**
     * Stays empty below API 26, where NotificationCompat ignores the channel id.
     */
    String channel = "";
    int notificationType = 0;
    String url = "";

    @Override
    public IBinder onBind(Intent intent) {
        // TODO: Return the communication channel to the service.
        throw new UnsupportedOperationException("Not yet implemented");
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // mNotificationManager is filled in both branches, by createChannel on API 26 and above.
        // The notify calls need it on older APIs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channel = createChannel();
        } else {
            channel = "";
            mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            if (intent.getExtras() != null) {
                // A missing "notificationType" reads as 0 and opens InboxActivity. Only 10 opens
                // AboutusActivity with the web_url.
                notificationType = intent.getExtras().getInt("notificationType");
                url = intent.getExtras().getString("web_url");
                // The "url" extra is the image to show and shadows the field inside
                // startNotification. There the web_url is reached as this.url.
                startNotification(intent.getExtras().getString("url"),
                        intent.getExtras().getString("message"),
                        intent.getExtras().getString("title"),
                        intent.getExtras().getString("timestamp")
                );
            } else {
                Toast.makeText(this, "null", Toast.LENGTH_SHORT).show();
            }
        }
        // The service is not restarted after the process is killed, so a start that was not
        // handled is lost.
        return START_NOT_STICKY;
    }

    public void startNotification(String url, String message, String title, String timestamp) {
        // A value from 0 to 99 serves as both the PendingIntent request code and the notification
        // id. Two posts that draw the same value replace each other, and FLAG_CANCEL_CURRENT
        // cancels the earlier intent.
        Random rand = new Random();
        int rand_int1 = rand.nextInt(100);
        Intent intent;
        if (notificationType != 10) {
            intent = new Intent(this, InboxActivity.class);
        } else {
            intent = new Intent(this, AboutusActivity.class);
            intent.putExtra("notification", "notification");
            intent.putExtra("url", this.url);
            intent.putExtra("title", title);
        }
        // The "notification" extra is set for both target activities. The type 10 branch also sets
        // it before this line.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("notification", "notification");
        PendingIntent pendingIntent = PendingIntent.getActivity(this, rand_int1, intent,
                PendingIntent.FLAG_CANCEL_CURRENT);
        Bitmap bitmap = BitmapFactory.decodeResource(getApplication().getResources(),
                R.mipmap.ic_applogo);

        // With an image url, posting, the inbox update and the counter update all happen inside
        // onResourceReady, after Glide delivers the bitmap.
        if (!url.equals("")) {
            Glide.with(getApplicationContext()).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                    //Dynamic image load-------------------------------
                    NotificationCompat.BigPictureStyle bigPicStyle = new NotificationCompat.BigPictureStyle().bigPicture(resource).setSummaryText(message);
                    NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(getApplicationContext(),channel)
                            .setPriority(Notification.PRIORITY_HIGH)
                            .setDefaults(Notification.DEFAULT_ALL)
                            .setContentTitle(title)
                            .setContentText(Html.fromHtml(message))
                            .setLargeIcon(bitmap)
                            .setSound(sound)
                            .setAutoCancel(true)
                            .setContentIntent(pendingIntent)
                            .setWhen(System.currentTimeMillis() + INTERVAL)
                            .setStyle(bigPicStyle)
                            .setSmallIcon(R.mipmap.lokacilogosmall);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // On API 26 and above the notification is shown through startForeground.
                        // The stopForeground(false) call at the end leaves the foreground state
                        // but keeps the notification visible.
                        startForeground(rand_int1, mBuilder.build());
                    } else {
                        mNotificationManager.notify(rand_int1, mBuilder.build());
                    }
                    Config.wakeScreen(getApplicationContext());

                    ArrayList<ModelInboxList> arrayList = new ArrayList<>();
                    arrayList = Config.getInboxList(getApplicationContext());
                    // The inbox record keeps both the image url and the web url, so the inbox can
                    // rebuild either kind of entry.
                    ModelInboxList modelInboxList = new ModelInboxList(title, message, url, timestamp, notificationType, NotificationService.this.url);
                    arrayList.add(modelInboxList);
                    Config.setInboxList(getApplicationContext(), arrayList);
                    int count = 0;
                    //update count
                    try {
                        // If the stored count is not a number, count stays 0 and the counter
                        // restarts at 1.
                        count = Integer.parseInt(Config.getSharedPreferences(getApplicationContext(), "new_notification_count", "0"));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    count++;
                    Config.putSharedPreferences(getApplicationContext(), "new_notification_count", "" + count);
                    // The broadcast is sent after the new count is saved, so receivers of
                    // "new_notification" read the updated value.
                    getApplicationContext().sendBroadcast(new Intent("new_notification"));
                    stopForeground(false);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                }
            });
        } else {

            Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.BigTextStyle bigPicStyle = new NotificationCompat.BigTextStyle().bigText(message);
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(getApplicationContext(),channel)
                    .setPriority(Notification.PRIORITY_HIGH)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setContentTitle(title)
                    .setContentText(Html.fromHtml(message))
                    .setLargeIcon(bitmap)
                    .setSound(sound)
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent)
                    .setWhen(System.currentTimeMillis() + INTERVAL)
                    .setStyle(bigPicStyle)
                    .setSmallIcon(R.mipmap.lokacilogosmall);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForeground(rand_int1, mBuilder.build());
                stopForeground(false);
            } else {
                mNotificationManager.notify(rand_int1, mBuilder.build());
            }
            Config.wakeScreen(getApplicationContext());

            ArrayList<ModelInboxList> arrayList = new ArrayList<>();
            arrayList = Config.getInboxList(getApplicationContext());
            ModelInboxList modelInboxList = new ModelInboxList(title, message, url, timestamp, notificationType, NotificationService.this.url);
            arrayList.add(modelInboxList);
            Config.setInboxList(getApplicationContext(), arrayList);
            int count = 0;
            //update count
            count = Integer.parseInt(Config.getSharedPreferences(getApplicationContext(), "new_notification_count", "0"));
            count++;
            Config.putSharedPreferences(getApplicationContext(), "new_notification_count", "" + count);
            getApplicationContext().sendBroadcast(new Intent("new_notification"));
        }
    }


    @RequiresApi(Build.VERSION_CODES.O)
    private synchronized String createChannel() {
        String name = "ZALVANEX";
        mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        String id = "ZALVANEX NOTIFICATION";
        int importance = NotificationManager.IMPORTANCE_DEFAULT;
        NotificationChannel mChannel = new NotificationChannel(id, name, importance);
        // Configure the notification channel.
        mChannel.enableLights(true);
        // Sets the notification light color for notifications posted to this
        // channel, if the device supports this feature.
        mChannel.setLightColor(Color.BLUE);

        // If the manager is unavailable the service stops itself, but the id is still returned to
        // onCreate.
        if (mNotificationManager != null) {
            mNotificationManager.createNotificationChannel(mChannel);
        } else {
            stopSelf();
        }
        return id;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopSelf();
    }
}
