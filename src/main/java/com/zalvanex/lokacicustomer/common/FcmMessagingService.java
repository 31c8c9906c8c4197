/*
 * Handles Firebase Cloud Messaging for the app: a new token is saved to preferences, and each data
 * message becomes a local notification, an inbox entry and counter updates. onMessageReceived
 * tests the payload in a fixed order. A message with image_url is handed to NotificationService.
 * One with orderno opens PlaceOrderActivity, or, for a delivery update, shows only when the e-mail
 * after '-' in the title matches the stored User_email. Other dashed titles always show, and
 * titles without '-' show only for notification_type 10.
 */
package com.zalvanex.lokacicustomer.common;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.zalvanex.lokacicustomer.NotificationService;
import com.zalvanex.lokacicustomer.R;
import com.zalvanex.lokacicustomer.models.ModelDeliverOrderReviewList;
import com.zalvanex.lokacicustomer.models.ModelInboxList;
import com.zalvanex.lokacicustomer.util.Config;
import com.zalvanex.lokacicustomer.util.LogUtils;
import com.zalvanex.lokacicustomer.view.activities.AboutusActivity;
import com.zalvanex.lokacicustomer.view.activities.InboxActivity;
import com.zalvanex.lokacicustomer.view.activities.PlaceOrderActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;

public class FcmMessagingService extends FirebaseMessagingService {

    /**
     * setWhen adds this to the current time, so each notification shows a time 20 000 ms (20
     * seconds) after it was posted.
     */
    public static final long INTERVAL=20000;
    /**
     * Assigned for every message before any branch posts: in createChannel on API 26+, otherwise
     * directly. Every notify call below goes through it.
     */
    NotificationManager mNotificationManager;

    /**
     * The token is written under fcm_token through Config's FCM preference store so it can be read
     * back later.
     */
    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Config.putFCMSharedPreferences(this,"fcm_token",token);
    }

    /**
     * Only the data map is read. The first matching branch wins, so a message with both image_url
     * and orderno takes the image path only. A message that matches nothing, such as a delivery
     * update whose isDelivered is neither "1" nor "2", posts nothing beyond the chat counter bump.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        String channel_id="";
        if(remoteMessage.getData()!=null){

            LogUtils.log(""+remoteMessage.getData().toString());

            // The title may carry the recipient's e-mail after a '-'
            String[] arr = remoteMessage.getData().get("title").split("-");
            String message=remoteMessage.getData().get("message");
            // web_url and notification_type default to "" and "0" so that the extras and the
            // Integer.parseInt calls below get a value when the payload omits them.
            String web_url="";
            String title= remoteMessage.getData().get("title");
            // Any title containing "Query", in any letter case, bumps chat_count whichever branch
            // runs next. A stored "3" becomes "4". A stored non-number fails to parse, leaves
            // chatCount at 0 and is rewritten as "1".
            if(Config.containsIgnoreCase(title,"Query")){
                int chatCount=0;
                try {
                     chatCount= Integer.parseInt(Config.getSharedPreferences(getApplicationContext(),
                            "chat_count","0"));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                chatCount++;
                Config.putSharedPreferences(getApplicationContext(),"chat_count",chatCount+"");
            }
            String image_url= remoteMessage.getData().get("image_url");
            String timestamp= remoteMessage.getData().get("timestamp");
            String notification_type= "0";
            if(remoteMessage.getData().get("notification_type")!=null){
                notification_type= remoteMessage.getData().get("notification_type");
            }
            if(remoteMessage.getData().get("url")!=null){
                web_url= remoteMessage.getData().get("url");
            }
            // IDs range from 0 to 99. A later message that draws the same ID replaces the earlier
            // notification if it is still shown, since notify with an existing ID updates it.
            int notificationID = new Random().nextInt(100);
            Bitmap icon = BitmapFactory.decodeResource(getResources(),
                    R.mipmap.ic_applogo);
            Intent intent = new Intent(this, InboxActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("notification", "notification");
            // This Inbox intent is the default tap target for every branch that does not build its
            // own. FLAG_UPDATE_CURRENT keeps it usable from every notification that shares it.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            // Builders need a channel id on API 26+, so createChannel registers the channel and
            // sets the manager. Below API 26, channel_id stays "" and NotificationCompat does not
            // use it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                channel_id= createChannel();
            } else {
                mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            }

            // Image messages are not posted here. The extras give NotificationService the text,
            // the numeric type, the title without its e-mail part (arr[0]) and the timestamp. This
            // method adds nothing to the inbox or counters for them.
            if(image_url!=null && !image_url.equals("")){
                Intent serviceIntent = new Intent(this, NotificationService.class);
                serviceIntent.putExtra("url",image_url);
                serviceIntent.putExtra("web_url",web_url);
                serviceIntent.putExtra("message",message);
                // notification_type is converted to an int here, e.g. "3" is passed as 3.
                serviceIntent.putExtra("notificationType",Integer.parseInt(notification_type));
                serviceIntent.putExtra("title",arr[0]);
                serviceIntent.putExtra("timestamp",timestamp);

                // On API 26+ the service has to be started as a foreground service, and the system
                // then expects NotificationService to call startForeground shortly after it
                // starts.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    getApplicationContext().startForegroundService(serviceIntent);
                } else {
                    getApplicationContext().startService(serviceIntent);
                }

            }else if(remoteMessage.getData().get("orderno")!=null &&
                    !remoteMessage.getData().get("orderno").equals("")){
                // An orderno with no isDelivered value is a plain order update. It is shown with
                // no e-mail check, and tapping it opens PlaceOrderActivity for that order.
                if(remoteMessage.getData().get("isDelivered")==null ||
                        remoteMessage.getData().get("isDelivered").equals("")){
                    String orderNo= remoteMessage.getData().get("orderno");
                    Intent intent1= new Intent(FcmMessagingService.this, PlaceOrderActivity.class);
                    intent1.putExtra("orderno",orderNo);
                    // Using notificationID as the request code keeps each order notification's
                    // PendingIntent separate, so the next message does not overwrite its orderno
                    // unless both draw the same ID. In that case FLAG_UPDATE_CURRENT gives the
                    // older notification the newer orderno. FLAG_ONE_SHOT lets it fire once.
                    pendingIntent = PendingIntent.getActivity(this, notificationID,
                            intent1,
                            PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

                    Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                    NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();
                    bigText.bigText(message);
                    NotificationCompat.Builder mBuilder =
                            new NotificationCompat.Builder(getApplicationContext(), channel_id);
                    mBuilder.setPriority(Notification.PRIORITY_HIGH);
                    mBuilder.setDefaults(Notification.DEFAULT_ALL);
                    mBuilder.setContentTitle(arr[0]);
                    mBuilder.setContentText(message);
                    mBuilder.setStyle(bigText);
                    mBuilder.setSound(defaultSoundUri);
                    mBuilder.setAutoCancel(true);
                    mBuilder.setWhen(System.currentTimeMillis() + INTERVAL);
                    mBuilder.setContentIntent(pendingIntent);
                    mBuilder.setLargeIcon(icon);
                    mBuilder.setSmallIcon(R.mipmap.lokacilogosmall);
                    mNotificationManager.notify(notificationID, mBuilder.build());

                    new ArrayList<>();
                    // The inbox is updated by reading the whole stored list, appending one entry
                    // and writing it back. The entry stores arr[0], so an e-mail suffix never
                    // reaches the inbox.
                    ArrayList<ModelInboxList> arrayList= Config.getInboxList(getApplicationContext());
                    arrayList.add(new ModelInboxList(arr[0],message,"",timestamp,
                            Integer.parseInt(notification_type),web_url));
                    Config.setInboxList(getApplicationContext(),arrayList);
                    // The unread count is kept as a string: a stored "4" is parsed, incremented
                    // and saved as "5", and a missing key starts from "0".
                    int new_count= Integer.parseInt(Config.getSharedPreferences(getApplicationContext(),
                            "new_notification_count","0"));
                    new_count++;
                    Config.putSharedPreferences(getApplicationContext(),"new_notification_count",
                            new_count+"");
                    Config.wakeScreen(getApplicationContext());
                    // The broadcast goes out after the inbox and count are saved, so any receiver
                    // registered for "new_notification" reads the updated values.
                    getApplicationContext().sendBroadcast(new Intent("new_notification"));
                }else{
                    // A delivery confirmation ("1") needs an e-mail in the title. Without a '-',
                    // arr has one element and nothing is shown.
                    if(remoteMessage.getData().get("isDelivered").equals("1") && arr.length>1){
                        // For a title "Delivered-abc", arr is ["Delivered", "abc"] and email is
                        // "abc". Text after a second '-' is not part of it.
                        String email= arr[1];
                        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                        NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();
                        bigText.bigText(message);
                        NotificationCompat.Builder mBuilder =
                                new NotificationCompat.Builder(getApplicationContext(), channel_id);
                        mBuilder.setPriority(Notification.PRIORITY_HIGH);
                        mBuilder.setDefaults(Notification.DEFAULT_ALL);
                        mBuilder.setContentTitle(arr[0]);
                        mBuilder.setContentText(message);
                        mBuilder.setStyle(bigText);
                        mBuilder.setSound(defaultSoundUri);
                        mBuilder.setAutoCancel(true);
                        mBuilder.setWhen(System.currentTimeMillis() + INTERVAL);
                        // This branch keeps the shared Inbox PendingIntent, so tapping a delivery
                        // notification opens InboxActivity rather than the order screen.
                        mBuilder.setContentIntent(pendingIntent);
                        mBuilder.setLargeIcon(icon);
                        mBuilder.setSmallIcon(R.mipmap.lokacilogosmall);
                        // When the e-mail differs from the stored User_email, nothing is posted,
                        // stored or counted for this message.
                        if(email.equals(Config.getSharedPreferences(FcmMessagingService.this,"User_email",""))){
                            mNotificationManager.notify(notificationID, mBuilder.build());
                            new ArrayList<>();
                            ArrayList<ModelInboxList> arrayList= Config.getInboxList(getApplicationContext());
                            arrayList.add(new ModelInboxList(arr[0],message,"",timestamp,
                                    Integer.parseInt(notification_type),web_url));
                            Config.setInboxList(getApplicationContext(),arrayList);
                            int new_count= Integer.parseInt(Config.getSharedPreferences(getApplicationContext(),
                                    "new_notification_count","0"));
                            new_count++;
                            Config.putSharedPreferences(getApplicationContext(),"new_notification_count",
                                    new_count+"");
                            Config.wakeScreen(getApplicationContext());
                            getApplicationContext().sendBroadcast(new Intent("new_notification"));

                            // Each confirmed delivery appends its order number, with the current
                            // time in milliseconds, to the stored delivered-order list by reading
                            // the list, appending and writing it back.
                            ArrayList<ModelDeliverOrderReviewList> arrayList1= Config.getDeliverOrderNoList(getApplicationContext());
                            Calendar calendar = Calendar.getInstance();
                            arrayList1.add(new ModelDeliverOrderReviewList(remoteMessage.getData().get("orderno")
                            ,calendar.getTimeInMillis()));
                            Config.setDeliverOrderNoList(getApplicationContext(),arrayList1);

                            // These flags and the orderno, reorderno and reordermsg keys record
                            // the just-delivered order for later reads. reordermsg takes the
                            // separate message2 field from the payload.
                            Config.putBoolSharedPreferences(getApplicationContext(),"isReorder",true);
                            Config.putBoolSharedPreferences(getApplicationContext(),"isReview",true);

                            Config.putSharedPreferences(getApplicationContext(),"orderno",
                                    remoteMessage.getData().get("orderno"));
                            Config.putSharedPreferences(getApplicationContext(),"reorderno",
                                    remoteMessage.getData().get("orderno"));
                            Config.putSharedPreferences(getApplicationContext(),"reordermsg",
                                    remoteMessage.getData().get("message2"));
                            Config.cancelReorderAlarm(getApplicationContext());
                        }
                    }else if(remoteMessage.getData().get("isDelivered").equals("2") && arr.length>1){
                        // Status "2" gets the same e-mail check, notification, inbox entry and
                        // broadcast as "1", but leaves the delivered-order list, the flags and the
                        // reorder alarm untouched.
                        String email= arr[1];
                        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                        NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();
                        bigText.bigText(message);
                        NotificationCompat.Builder mBuilder =
                                new NotificationCompat.Builder(getApplicationContext(), channel_id);
                        mBuilder.setPriority(Notification.PRIORITY_HIGH);
                        mBuilder.setDefaults(Notification.DEFAULT_ALL);
                        mBuilder.setContentTitle(arr[0]);
                        mBuilder.setContentText(message);
                        mBuilder.setStyle(bigText);
                        mBuilder.setSound(defaultSoundUri);
                        mBuilder.setAutoCancel(true);
                        mBuilder.setWhen(System.currentTimeMillis() + INTERVAL);
                        mBuilder.setContentIntent(pendingIntent);
                        mBuilder.setLargeIcon(icon);
                        mBuilder.setSmallIcon(R.mipmap.lokacilogosmall);
                        if(email.equals(Config.getSharedPreferences(FcmMessagingService.this,"User_email",""))){
                            mNotificationManager.notify(notificationID, mBuilder.build());
                            new ArrayList<>();
                            ArrayList<ModelInboxList> arrayList= Config.getInboxList(getApplicationContext());
                            arrayList.add(new ModelInboxList(arr[0],message,"",timestamp,
                                    Integer.parseInt(notification_type),web_url));
                            Config.setInboxList(getApplicationContext(),arrayList);
                            int new_count= Integer.parseInt(Config.getSharedPreferences(getApplicationContext(),
                                    "new_notification_count","0"));
                            new_count++;
                            Config.putSharedPreferences(getApplicationContext(),"new_notification_count",
                                    new_count+"");
                            Config.wakeScreen(getApplicationContext());
                            getApplicationContext().sendBroadcast(new Intent("new_notification"));
                        }
                    }
                }
            }else if(arr!=null && arr.length>1){
                // Reached only when there is no image_url and no orderno. Any title with a '-' is
                // then read as heading, dash, e-mail.
                String email= arr[1];
                Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();
                bigText.bigText(message);
                NotificationCompat.Builder mBuilder =
                        new NotificationCompat.Builder(getApplicationContext(), channel_id);
                mBuilder.setPriority(Notification.PRIORITY_HIGH);
                mBuilder.setDefaults(Notification.DEFAULT_ALL);
                mBuilder.setContentTitle(arr[0]);
                mBuilder.setContentText(message);
                mBuilder.setStyle(bigText);
                mBuilder.setSound(defaultSoundUri);
                mBuilder.setAutoCancel(true);
                mBuilder.setWhen(System.currentTimeMillis() + INTERVAL);
                mBuilder.setContentIntent(pendingIntent);
                mBuilder.setLargeIcon(icon);
                mBuilder.setSmallIcon(R.mipmap.lokacilogosmall);
                // Unlike the delivery branches, a mismatched e-mail does not suppress the message:
                // the else branch below still posts it.
                if(email.equals(Config.getSharedPreferences(this,"User_email",""))){
                    mNotificationManager.notify(notificationID, mBuilder.build());
                    new ArrayList<>();
                    ArrayList<ModelInboxList> arrayList= Config.getInboxList(getApplicationContext());
                    arrayList.add(new ModelInboxList(arr[0],message,"",timestamp,
                            Integer.parseInt(notification_type),web_url));
                    Config.setInboxList(getApplicationContext(),arrayList);
                    int new_count= Integer.parseInt(Config.getSharedPreferences(getApplicationContext(),
                            "new_notification_count","0"));
                    new_count++;
                    Config.putSharedPreferences(getApplicationContext(),"new_notification_count",
                            new_count+"");
                    Config.wakeScreen(getApplicationContext());
                    getApplicationContext().sendBroadcast(new Intent("new_notification"));
                }else{
                    // This fallback shows the full title, e-mail part included, as the heading,
                    // while the inbox entry below still stores only arr[0].
                    NotificationCompat.Builder mBuilder2 =
                            new NotificationCompat.Builder(getApplicationContext(), channel_id);
                    mBuilder2.setPriority(Notification.PRIORITY_HIGH);
                    mBuilder2.setDefaults(Notification.DEFAULT_ALL);
                    mBuilder2.setContentTitle(title);
                    mBuilder2.setContentText(message);
                    mBuilder2.setStyle(bigText);
                    mBuilder2.setSound(defaultSoundUri);
                    mBuilder2.setAutoCancel(true);
                    mBuilder2.setWhen(System.currentTimeMillis() + INTERVAL);
                    mBuilder2.setContentIntent(pendingIntent);
                    mBuilder2.setLargeIcon(icon);
                    mBuilder2.setSmallIcon(R.mipmap.lokacilogosmall);

                    mNotificationManager.notify(notificationID, mBuilder2.build());
                    new ArrayList<>();
                    ArrayList<ModelInboxList> arrayList= Config.getInboxList(getApplicationContext());
                    arrayList.add(new ModelInboxList(arr[0],message,"",timestamp,
                            Integer.parseInt(notification_type),web_url));
                    Config.setInboxList(getApplicationContext(),arrayList);
                    int new_count= Integer.parseInt(Config.getSharedPreferences(getApplicationContext(),
                            "new_notification_count","0"));
                    new_count++;
                    Config.putSharedPreferences(getApplicationContext(),"new_notification_count",
                            new_count+"");
                    Config.wakeScreen(getApplicationContext());
                    getApplicationContext().sendBroadcast(new Intent("new_notification"));
                }

            }else if(notification_type!=null && notification_type.equals("10")){
                // Only titles without '-' get here, because dashed titles are caught above. Type
                // "10" opens AboutusActivity with the url and the full title, and any other type
                // for such a title posts nothing.
                Intent intent_about= new Intent(this, AboutusActivity.class);
                intent_about.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent_about.putExtra("notification", "notification");
                intent_about.putExtra("url",web_url);
                intent_about.putExtra("title",title);
                // Request code 0 is shared with the default Inbox intent, but the different target
                // activity keeps the two PendingIntents apart. FLAG_ONE_SHOT makes this one usable
                // for a single tap.
                PendingIntent pendingIntent2 = PendingIntent.getActivity(this, 0, intent_about, PendingIntent.FLAG_ONE_SHOT);

                NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();
                bigText.bigText(message);
                NotificationCompat.Builder mBuilder2 =
                        new NotificationCompat.Builder(getApplicationContext(), channel_id);
                mBuilder2.setPriority(Notification.PRIORITY_HIGH);
                mBuilder2.setDefaults(Notification.DEFAULT_ALL);
                mBuilder2.setContentTitle(arr[0]);
                mBuilder2.setContentText(message);
                mBuilder2.setStyle(bigText);
                // No setSound call here, so any sound comes only from DEFAULT_ALL.
                mBuilder2.setAutoCancel(true);
                mBuilder2.setWhen(System.currentTimeMillis() + INTERVAL);
                mBuilder2.setContentIntent(pendingIntent2);
                mBuilder2.setLargeIcon(icon);
                mBuilder2.setSmallIcon(R.mipmap.lokacilogosmall);

                mNotificationManager.notify(notificationID, mBuilder2.build());
                new ArrayList<>();
                ArrayList<ModelInboxList> arrayList= Config.getInboxList(getApplicationContext());
                arrayList.add(new ModelInboxList(arr[0],message,"",timestamp,
                        Integer.parseInt(notification_type),web_url));
                Config.setInboxList(getApplicationContext(),arrayList);
                int new_count= Integer.parseInt(Config.getSharedPreferences(getApplicationContext(),
                        "new_notification_count","0"));
                new_count++;
                Config.putSharedPreferences(getApplicationContext(),"new_notification_count",
                        new_count+"");
                Config.wakeScreen(getApplicationContext());
                getApplicationContext().sendBroadcast(new Intent("new_notification"));
            }
        }
    }

    /**
     * Runs for every message on API 26+. Creating a channel with an id that already exists is
     * allowed and does not reset that channel's importance.
     */
    private synchronized String createChannel(){
        mNotificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        String id = "ZALVANEX NOTIFICATION";
        String name = "ZALVANEX"; // The user-visible name of the channel.

        // Channels at IMPORTANCE_LOW alert without sound. On API 26+ the channel, not the
        // builders' PRIORITY_HIGH, DEFAULT_ALL and setSound calls, decides how a post alerts.
        int importance = NotificationManager.IMPORTANCE_LOW;

        NotificationChannel mChannel = new NotificationChannel(id, name, importance);
        mChannel.enableLights(true);
        mChannel.setLightColor(Color.BLUE);
        if (mNotificationManager != null) {
            mNotificationManager.createNotificationChannel(mChannel);
        } else {
            // If the manager cannot be obtained, the service asks to stop itself, yet the id is
            // still returned to the caller.
            stopSelf();
        }
        return id;
    }
}
