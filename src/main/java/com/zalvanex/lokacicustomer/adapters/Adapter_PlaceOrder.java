/*
 * Lists booking-history orders with service name, order number, date, time, status, total and
 * image, and on tap opens a detail screen chosen by getIsBarber. Each bind reads one
 * ModelUpcomingServicesList. total_service is parsed to count the extra services, and status sets
 * the text colour. The tap casts context to BookHistory_Activity, so the adapter only works when
 * that activity creates it.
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zalvanex.lokacicustomer.R;
import com.zalvanex.lokacicustomer.models.ModelUpcomingServicesList;
import com.zalvanex.lokacicustomer.view.activities.BookHistory_Activity;
import com.zalvanex.lokacicustomer.view.activities.PlaceOrderActivity;
import com.zalvanex.lokacicustomer.view.activities.barber.barberbooking.BarberTrackActivity;

import java.util.ArrayList;

public class Adapter_PlaceOrder extends RecyclerView.Adapter<Adapter_PlaceOrder.MyViewHolder> {
    ArrayList<ModelUpcomingServicesList> arrayList = new ArrayList<>();
    Context context;

    public Adapter_PlaceOrder(Context context, ArrayList<ModelUpcomingServicesList> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_booking_history, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final ModelUpcomingServicesList upcomingServicesList = arrayList.get(position);
        String subcategory_name = upcomingServicesList.getSubcategory_name();
        String orderno = upcomingServicesList.getOrderno();
        String date = upcomingServicesList.getOrder_date();
        String deliveryTime = upcomingServicesList.getAppointment_time();
        holder.tvOrderDate.setText(date);
        holder.tvDeliveryTime.setText(deliveryTime);
        String totalqty = upcomingServicesList.getGrandTotal();
        String status = upcomingServicesList.getStatus();
        // getTotal_service must hold a decimal integer, or parseInt throws. subcategory_name names
        // one service, so the extra label counts the rest: 3 services show "+2 Other Services",
        // while 1 or fewer show nothing.
        int totSrv = Integer.parseInt(upcomingServicesList.getTotal_service());
        holder.tvServiceName.setText(subcategory_name);
        if (totSrv > 1) {
            holder.addServiceTxt.setText("+" + (totSrv - 1) + " Other Services");
        } else {
            holder.addServiceTxt.setText("");
        }
        holder.tvOrderNo.setText(orderno);
        // Only a status of exactly "Cancelled" is red; every other status is green. The match is
        // case sensitive, and status must not be null.
        if (!status.equals("Cancelled")) {
            holder.tvStatus.setTextColor(context.getResources().getColor(R.color.green));
        } else {
            holder.tvStatus.setTextColor(context.getResources().getColor(R.color.red2));
        }
        holder.tvStatus.setText(status);
        // Prefixes the grand total with the rupee sign and shows the total as received, without
        // number formatting.
        holder.tvOrderTotal.setText("\u20B9" + totalqty);
        Glide.with(context).load(upcomingServicesList.getImage()).into(holder.ivServiceImg);

        holder.llMainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;

                // A getIsBarber() of 0 opens PlaceOrderActivity; any other value opens
                // BarberTrackActivity with page_code "1". Both intents carry the order number.
                if (upcomingServicesList.getIsBarber() == 0) {
                    intent = new Intent(context, PlaceOrderActivity.class);
                } else {
                    intent = new Intent(context, BarberTrackActivity.class);
                    intent.putExtra("page_code", "1");


                }

                // startActivityForResult with request code 105 returns the result to
                // BookHistory_Activity. The cast throws ClassCastException if the adapter was
                // built with any other context. The slide transition is applied right after the
                // start.
                intent.putExtra("orderno", upcomingServicesList.getOrderno());
                ((BookHistory_Activity) context).startActivityForResult(intent, 105);
                ((AppCompatActivity) context)
                        .overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView ivServiceImg;
        TextView tvOrderNo, tvServiceName, tvOrderDate, tvDeliveryTime;
        TextView tvStatus, tvOrderTotal, addServiceTxt;
        RelativeLayout llMainLayout;

        public MyViewHolder(View itemView) {
            super(itemView);
            ivServiceImg = itemView.findViewById(R.id.ivServiceImg);
            tvOrderNo = itemView.findViewById(R.id.tvOrderNo);
            tvServiceName = itemView.findViewById(R.id.tvServiceName);
            tvOrderDate = itemView.findViewById(R.id.tvOrderDate);
            tvStatus = itemView.findViewById(R.id.tvStatus);
            tvOrderTotal = itemView.findViewById(R.id.tvOrderTotal);
            llMainLayout = itemView.findViewById(R.id.llMainLayout);
            addServiceTxt = itemView.findViewById(R.id.addServiceTxt);
            tvDeliveryTime = itemView.findViewById(R.id.tvDeliveryTime);

        }
    }
}
