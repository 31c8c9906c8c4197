/*
 * Lists the deals of the day for one brand. Each row shows the category name, a starting price in
 * rupees, the services count and a Glide image from a DealDayList. A tap logs a Deals_day
 * analytics event, sets the student and nearby flags in AppPreferences to false, and opens
 * OfferMenWomenActivity with the row's category id and the adapter's brand id.
 */
package com.zalvanex.lokacicustomer.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.facebook.appevents.AppEventsLogger;
import com.zalvanex.lokacicustomer.R;
import com.zalvanex.lokacicustomer.common.AppPreferences;
import com.zalvanex.lokacicustomer.models.DealDayList;
import com.zalvanex.lokacicustomer.view.activities.OfferMenWomenActivity;

import java.util.ArrayList;

public class DealsDayAdapter extends RecyclerView.Adapter<DealsDayAdapter.DealsDayViewHolder> {

    private Context context;
    private ArrayList<DealDayList> arrayList = new ArrayList<>();
    private int prevPos=0;
    LinearLayout.LayoutParams layoutParams;
    /**
     * Brand id passed on to every opened offer screen and appended to the logged event value.
     */
    private String brand_ID;
    int screenWidth=0;


    public DealsDayAdapter(ArrayList<DealDayList> arrayList, Context context,String brand_ID) {
        this.arrayList = arrayList;
        this.context = context;
        this.brand_ID = brand_ID;
    }


    @Override
    public DealsDayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.dealsday, parent, false);

        return new DealsDayViewHolder(v);
    }

    @Override
    public void onBindViewHolder(DealsDayViewHolder holder, final int position) {

        final DealDayList dealDayList = arrayList.get(position);

        // Builds text such as "Starting @ ₹ 499" from the max offer value, and the old-price view
        // is hidden on every row.
        holder.tv_price.setText("Starting @"+ " \u20B9 " +dealDayList.getMaxoffer());
        holder.iv_category_name.setText(dealDayList.getCategory_name());
        holder.tv_total_services.setText(dealDayList.getTotal_services_available());
        holder.tv_old_price.setVisibility(View.GONE);
        // A failing Glide call is caught and printed, so the rest of the row stays bound.
        try {
            Glide.with(context).load(dealDayList.getImgUrl()).into(holder.dealdayimg);
        }catch (Exception e){
            e.printStackTrace();
        }

        holder.deal_day_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event value joins the text and the brand id with no separator; for example,
                // brand "2" gives "Deals of day2".
                logDeals_dayEvent("Deals of day"+brand_ID);
                Intent intent = new Intent(context, OfferMenWomenActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("category_ID",arrayList.get(position).getCategory_ID());
                intent.putExtra("brand_ID", brand_ID);
                // Both shared flags are set false before the offer screen starts, marking this
                // entry as neither a student visit nor one from the nearby list.
                AppPreferences.isStudent = false;
                AppPreferences.fromNearBy = false;
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public class DealsDayViewHolder extends RecyclerView.ViewHolder{
        private TextView tv_price,tv_old_price,iv_category_name,tv_total_services;
        private ImageView dealdayimg;
        private RelativeLayout deal_day_view;

        public DealsDayViewHolder(View itemView) {
            super(itemView);

            dealdayimg = itemView.findViewById(R.id.dealdayimg);
            tv_old_price=itemView.findViewById(R.id.tv_old_price);
            tv_price=itemView.findViewById(R.id.tv_price);
            iv_category_name=itemView.findViewById(R.id.iv_category_name);
            deal_day_view=itemView.findViewById(R.id.deal_day_view);
            tv_total_services=itemView.findViewById(R.id.tv_total_services);

        }
    }

    /**
     * Creates a logger on each call and sends one Deals_day event carrying the given text under
     * the Deals_day parameter, also writing that text to the error log.
     */
    public void logDeals_dayEvent(String deals_day) {
        AppEventsLogger logger = AppEventsLogger.newLogger(context);
        Bundle parameters = new Bundle();
        parameters.putString("Deals_day",deals_day);
        Log.e("daaa", "" +deals_day);
        logger.logEvent("Deals_day" ,parameters);
    }
}
