/*
 * Lists inbox messages with a title, text, an optional image and a relative age such as "5 minutes
 * ago", and sends a tap either to a web page or to booking history. Each bind reads one
 * ModelInboxList. The stored timestamp string is parsed as a number and passed, with the current
 * clock, to getTimeAgo2. The result is coloured blue only when it is "just now". removeItem drops
 * a row from the list the caller passed in and animates its removal.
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
import com.zalvanex.lokacicustomer.models.ModelInboxList;
import com.zalvanex.lokacicustomer.view.activities.AboutusActivity;
import com.zalvanex.lokacicustomer.view.activities.BookHistory_Activity;

import java.util.ArrayList;
import java.util.Calendar;

public class Adapter_Inbox extends RecyclerView.Adapter<Adapter_Inbox.InboxViewHolder> {
    private Context context;
    private ArrayList<ModelInboxList> arrayList = new ArrayList<>();

    /**
     * Millisecond units used by the thresholds in getTimeAgo2. DAY_MILLIS is 86,400,000, which
     * still fits in an int.
     */
    private int SECOND_MILLIS = 1000;
    private int MINUTE_MILLIS = 60 * SECOND_MILLIS;
    private int HOUR_MILLIS = 60 * MINUTE_MILLIS;
    private int DAY_MILLIS = 24 * HOUR_MILLIS;
    Calendar calendar;

    public Adapter_Inbox(Context context, ArrayList<ModelInboxList> arrayList) {
        this.context = context;
        this.arrayList = arrayList;

        calendar = Calendar.getInstance();
    }

    @Override
    public InboxViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.inbox_item_layout, parent, false);
        return new InboxViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(InboxViewHolder holder, final int position) {
        final ModelInboxList modelInboxList = arrayList.get(position);
        holder.tv_title.setText(modelInboxList.getTitle());
        holder.tv_message.setText(modelInboxList.getMessage());
        // An empty image URL hides the image view. Visibility is set in both branches because
        // holders are recycled. getImage_url must not return null here, since equals is called on
        // it.
        if (!modelInboxList.getImage_url().equals("")) {
            Glide.with(context).load(modelInboxList.getImage_url()).into(holder.imageView);
            holder.imageView.setVisibility(View.VISIBLE);
        } else {
            holder.imageView.setVisibility(View.GONE);
        }

        // A null or empty timestamp hides the age label. Otherwise the string must parse as a
        // long, or Long.parseLong throws NumberFormatException.
        if (modelInboxList.getTimestamp() != null && !modelInboxList.getTimestamp().equals("")) {
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(Long.parseLong(modelInboxList.getTimestamp()));

            long past_timestamp = Long.parseLong(modelInboxList.getTimestamp());
            long current_timestamp = System.currentTimeMillis();

            // getTimeAgo2 reads values below 10^12 as seconds, so timestamps stored in either
            // seconds or milliseconds give the same age.
            String timeAgo = getTimeAgo2(past_timestamp, current_timestamp);
            holder.tv_timestamp.setVisibility(View.VISIBLE);
            holder.tv_timestamp.setText(timeAgo);
            try {
                // getTimeAgo2 returns null for a time in the future or one that is not positive.
                // In that case the label gets null text and keeps whatever colour the recycled
                // view last had.
                if (timeAgo != null) {
                    if (timeAgo.equals("just now")) {
                        holder.tv_timestamp.setTextColor(context.getResources().getColor(R.color.blue));
                    } else {
                        holder.tv_timestamp.setTextColor(context.getResources().getColor(R.color.gray));
                    }
                }
            } catch(Exception ex) {
                ex.printStackTrace();
            }
        } else {
            holder.tv_timestamp.setVisibility(View.GONE);
        }

        holder.viewForeground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-empty web URL opens AboutusActivity with that URL and title. Otherwise
                // only messages without an image open booking history, so a message with an image
                // but no URL ignores the tap. getWebViewUrl must not return null.
                if(!modelInboxList.getWebViewUrl().equals("")) {
                    Intent intent = new Intent(context, AboutusActivity.class);
                    intent.putExtra("inbox","inbox");
                    intent.putExtra("url", modelInboxList.getWebViewUrl());
                    intent.putExtra("title", modelInboxList.getTitle());
                    context.startActivity(intent);
                } else {
                    if(modelInboxList.getImage_url().equals("")) {
                        Intent intentBooking = new Intent(context, BookHistory_Activity.class);
                        // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed even when context is
                        // not an Activity.
                        intentBooking.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intentBooking);
                    }
                }
            }
        });
    }

    /**
     * First, a time below 10^12 is scaled from seconds to milliseconds, so 1,700,000,000 becomes
     * 1,700,000,000,000. A time after now, or one that is not positive, gives null. The gap is
     * then banded: under 1 min is "just now", under 2 min "a minute ago", under 50 min whole
     * minutes, under 90 min "an hour ago", under 24 h whole hours, under 48 h "yesterday", and
     * anything longer whole days. Example: a diff of 3,000,000 ms (exactly 50 min) gives "an hour
     * ago", and 7,200,000 ms gives "2 hours ago".
     */
    public String getTimeAgo2(long time, long now) {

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

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public class InboxViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_title;
        private TextView tv_message;
        private ImageView imageView;
        private TextView tv_timestamp;

        public RelativeLayout viewBackground, viewForeground;

        public InboxViewHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_message = (TextView) itemView.findViewById(R.id.tv_message);
            imageView = (ImageView) itemView.findViewById(R.id.imageView);
            tv_timestamp = (TextView) itemView.findViewById(R.id.tv_timestamp);
            viewBackground = (RelativeLayout) itemView.findViewById(R.id.view_background);
            viewForeground = (RelativeLayout) itemView.findViewById(R.id.view_foreground);
        }
    }

    /**
     * Removes the row from the same list the caller passed in, since the adapter keeps that
     * reference, and animates only that row. position must be within 0..size-1, or
     * ArrayList.remove throws.
     */
    public void removeItem(int position) {
        arrayList.remove(position);
        notifyItemRemoved(position);
    }
}
