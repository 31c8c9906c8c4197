/*
 * Lists notifications with an image, message text and a relative age, shades unseen ones
 * off-white, and on tap opens either an order screen or booking history. Each bind takes the image
 * source from the comma-separated ps field. It builds a Calendar from the createOn field as
 * day/month/year and the time field as hour:minute:am-or-pm. It then passes those millis to
 * getTimeAgo, together with the reference time the adapter stored when it was created.
 * containsIgnoreCase picks the tap target by looking for "query" in the message.
 */
package com.zalvanex.lokacicustomer.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zalvanex.lokacicustomer.R;
import com.zalvanex.lokacicustomer.models.ModelNotificationList;
import com.zalvanex.lokacicustomer.util.Config;
import com.zalvanex.lokacicustomer.view.activities.BookHistory_Activity;
import com.zalvanex.lokacicustomer.view.activities.PlaceOrderActivity;

import java.util.ArrayList;
import java.util.Calendar;

public class Adapter_NotificationList extends RecyclerView.Adapter<Adapter_NotificationList.MyViewHolder> {
    /**
     * Context of the screen that created this adapter.
     */
    Context context;
    /**
     * Held by reference, so removeItem also changes the caller's list.
     */
    ArrayList<ModelNotificationList> arrayList = new ArrayList<>();

    private int SECOND_MILLIS = 1000;
    private int MINUTE_MILLIS = 60 * SECOND_MILLIS;
    private int HOUR_MILLIS = 60 * MINUTE_MILLIS;
    private int DAY_MILLIS = 24 * HOUR_MILLIS;
    /**
     * Set once in the constructor and read as "now" on every bind. Ages are therefore measured
     * from when the adapter was built, not from the moment a row is bound.
     */
    Calendar calendar;

    public Adapter_NotificationList(Context context, ArrayList<ModelNotificationList> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
        calendar = Calendar.getInstance();
    }

    @Override
    public Adapter_NotificationList.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.layout_notificationlist, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(Adapter_NotificationList.MyViewHolder myViewHolder, int i) {
        final ModelNotificationList nodelNotificationList = arrayList.get(i);
        String ps = nodelNotificationList.getPs();
        // Only the first comma-separated part of ps is used as the image source.
        String[] modify = ps.split(",");

        String imageType, imagePath;
        // If that part contains "(", the code keeps the text before the first "+" and removes
        // every "(". For example, "(abc+def" yields "abc". Without "(", the part is used whole.
        if (Config.containsIgnoreCase(modify[0], "(")) {
            String tempSplit = modify[0];
            String[] tempSplit1 = tempSplit.split("\\+");
            imageType = tempSplit1[0];
            imageType = imageType.replace("(", "");
        } else {
            imageType = modify[0];
        }

        final String message = nodelNotificationList.getMessage();

        String time = nodelNotificationList.getTime();
        String cretedOn = nodelNotificationList.getCreateOn();
        String[] timee = time.split(":");
        String[] Date = cretedOn.split("/");
        // An isSeen of "1" gives a white background; any other value, including "0", gives
        // off-white. getIsSeen must not return null.
        if (nodelNotificationList.getIsSeen().compareTo("1") == 0) {
            myViewHolder.viewForeground.setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
        } else {
            myViewHolder.viewForeground.setBackgroundColor(context.getResources().getColor(R.color.offwhite));
        }

        imagePath = imageType;


        Glide.with(context).load(imagePath).into(myViewHolder.ivImage);
        myViewHolder.tvMsg.setText(message);

        Calendar cal = Calendar.getInstance();
        // Calendar months are zero-based, hence the minus one: a month field of 3 becomes index 2.
        // Each of the three date parts must parse as an int, or parseInt throws.
        cal.set(Calendar.DAY_OF_MONTH, Integer.parseInt(Date[0]));
        cal.set(Calendar.MONTH, Integer.parseInt(Date[1]) - 1);
        cal.set(Calendar.YEAR, Integer.parseInt(Date[2]));
        int hoursss = Integer.parseInt(timee[0]);
        // Converts the 12-hour clock to HOUR_OF_DAY. "3:mm:pm" gives 15, "12:mm:pm" stays 12,
        // "12:mm:am" gives 0, and other am hours stay as written. The third part must be exactly
        // lower-case "am" or "pm"; any other value falls to the last branch and uses the hour as
        // written.
        if (timee[2].equals("pm") && !timee[0].equals("12")) {
            hoursss = hoursss + 12;
            cal.set(Calendar.HOUR_OF_DAY, hoursss);
        } else if (timee[2].equals("am") && timee[0].equals("12")) {
            cal.set(Calendar.HOUR_OF_DAY, 0);
        } else {
            cal.set(Calendar.HOUR_OF_DAY, hoursss);
        }
        int mns = Integer.parseInt(timee[1]);
        // Seconds and milliseconds are left at the values from Calendar.getInstance(); only the
        // minute is replaced.
        cal.set(Calendar.MINUTE, mns);
        long date_one;
        date_one = cal.getTimeInMillis();
        long now;
        now = calendar.getTimeInMillis();
        // A notification time later than the stored "now" makes getTimeAgo return null, and the
        // label gets null text.
        String timess = getTimeAgo(date_one, now);
        myViewHolder.tvTimeAgo.setText(timess);

        myViewHolder.viewForeground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentLoginActivity = new Intent(context, PlaceOrderActivity.class);
                Intent intentBooking = new Intent(context, BookHistory_Activity.class);
                // A message containing "query", in any case, opens PlaceOrderActivity for this
                // notification's order number. Every other message opens booking history. Both
                // intents carry FLAG_ACTIVITY_NEW_TASK, so a non-Activity context also works.
                if (containsIgnoreCase(message, "query")) {
                    intentLoginActivity.putExtra("orderno", nodelNotificationList.getOrderno());
                    intentLoginActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intentLoginActivity);
                } else {
                    intentBooking.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intentBooking);
                }
            }
        });
    }


    /**
     * Uses the same seconds-to-milliseconds scaling and the same bands as the inbox adapter. For
     * example, a diff of 90,000 ms gives "a minute ago", and 100,000,000 ms gives "yesterday".
     */
    public String getTimeAgo(long time, long now) {

        if (time < 1000000000000L) {
            time = time * 1000;
        }

        if (time > now || time <= 0) {
            return null;
        }

        final long diff = now - time;

        if (diff < MINUTE_MILLIS) {
            return "just now";
        } else if (diff < 2 * MINUTE_MILLIS) {
            return "a minute ago";
        } else if (diff < 50 * MINUTE_MILLIS) {
            return diff / MINUTE_MILLIS + " minutes ago";
        } else if (diff < 90 * MINUTE_MILLIS) {
            return "an hour ago";
        } else if (diff < 24 * HOUR_MILLIS) {
            return diff / HOUR_MILLIS + " hours ago";
        } else if (diff < 48 * HOUR_MILLIS) {
            return "yesterday";
        } else {
            return diff / DAY_MILLIS + " days ago";
        }
    }

    /**
     * Case-insensitive substring test that tries start positions from the last possible one back
     * to 0 with regionMatches. A null on either side gives false, and an empty search string gives
     * true. A search string longer than str makes the loop start below 0, so the result is false.
     * For example, ("New Query", "query") matches at index 4.
     */
    public static boolean containsIgnoreCase(String str, String searchStr) {
        if (str == null || searchStr == null) return false;
        final int length = searchStr.length();
        if (length == 0)
            return true;
        for (int i = str.length() - length; i >= 0; i--) {
            if (str.regionMatches(true, i, searchStr, 0, length))
                return true;
        }
        return false;
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout viewBackground, viewForeground;
        ImageView ivImage;
        TextView tvMsg, tvTimeAgo;

        public MyViewHolder(View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.ivImage);
            tvMsg = itemView.findViewById(R.id.tvMsg);
            tvTimeAgo = itemView.findViewById(R.id.tvTimeAgo);
            viewBackground = itemView.findViewById(R.id.view_background);
            viewForeground = itemView.findViewById(R.id.view_foreground);
        }
    }

    /**
     * Removes from the list shared with the caller and animates only that row. position must be
     * within range, or ArrayList.remove throws.
     */
    public void removeItem(int position) {
        arrayList.remove(position);
        notifyItemRemoved(position);
    }
}
