/*
 * Shows a customer's booking history in a RecyclerView, one row per order with its number, date,
 * status, total, time, first service name, image and a count of extra services. Status text is
 * coloured by an exact match on "Cancelled". A tap opens either a booking detail screen or a
 * barber tracking screen, chosen by the order's isBarber flag, passing the order number. The
 * Context must be a BookHistory_Activity, since the click handler casts it to that type to launch
 * with startActivityForResult using request code 105.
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zalvanex.lokacicustomer.R;
import com.zalvanex.lokacicustomer.models.ModelCompletedServicesList;
import com.zalvanex.lokacicustomer.view.activities.BookHistory_Activity;
import com.zalvanex.lokacicustomer.view.activities.BookingHistoryDetailActivity;
import com.zalvanex.lokacicustomer.view.activities.barber.barberbooking.BarberTrackActivity;

import java.util.ArrayList;

public class Adapter_BookingHistoryList extends RecyclerView.Adapter<Adapter_BookingHistoryList.MyViewHolder> {
    ArrayList<ModelCompletedServicesList> arrayList = new ArrayList<>();
    Context context;

    public Adapter_BookingHistoryList(Context ctx, ArrayList<ModelCompletedServicesList> arrayList) {
        this.context = ctx;
        this.arrayList = arrayList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_booking_history, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int i) {
        ModelCompletedServicesList modelBookingHistoryList = arrayList.get(i);
        String subCatname = modelBookingHistoryList.getSubcategory_name();
        String billingOrdno = modelBookingHistoryList.getOrderno();
        String orderDate = modelBookingHistoryList.getOrder_date();

        String grandTotal = modelBookingHistoryList.getGrandTotal();
        String status = modelBookingHistoryList.getStatus();

        holder.tvOrderNo.setText(billingOrdno);
        holder.tvOrderDate.setText(orderDate);
        holder.tvStatus.setText(status);
        // Prefixes the total with the Indian rupee sign, so "450" displays as "₹450".
        holder.tvOrderTotal.setText("\u20B9" + grandTotal);
        holder.tvDeliveryTime.setText(modelBookingHistoryList.getAppointment_time());

        // total_service must be a numeric string; a non-numeric value throws
        // NumberFormatException, which is not caught here.
        int totalSer = Integer.parseInt(modelBookingHistoryList.getTotal_service());
        holder.tvServiceName.setText(subCatname);
        // The first service is shown by name and the rest as a count: 3 services gives "+2 Other
        // Services", while 1 or fewer leaves the line empty.
        if (totalSer > 1) {
            holder.addServiceTxt.setText("+" + (totalSer - 1) + " Other Services");
        } else {
            holder.addServiceTxt.setText("");
        }
        // Only the exact, case-sensitive status "Cancelled" turns red2; any other status,
        // including "cancelled", is green.
        if (!status.equals("Cancelled")) {
            holder.tvStatus.setTextColor(context.getResources().getColor(R.color.green));
        } else {
            holder.tvStatus.setTextColor(context.getResources().getColor(R.color.red2));
        }

        Glide.with(context)
                .load(modelBookingHistoryList.getImage())
                .into(holder.ivServiceImg);

        holder.llMainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;

                // An isBarber of 0 opens BookingHistoryDetailActivity; any other value opens
                // BarberTrackActivity with page_code "2". Both receive the order number below.
                if (modelBookingHistoryList.getIsBarber() == 0)
                    intent = new Intent(context, BookingHistoryDetailActivity.class);
                else {
                    intent = new Intent(context, BarberTrackActivity.class);
                    intent.putExtra("page_code", "2");
                }

                intent.putExtra("orderno", modelBookingHistoryList.getOrderno());
                ((BookHistory_Activity) context).startActivityForResult(intent, 105);
                ((AppCompatActivity) context).overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
        });

    }

    /**
     * Maps only the two-digit strings "01" to "12" to three-letter month names; "1", "13" or an
     * empty string return "", and a null argument throws NullPointerException.
     */
    public String getMonth(String month) {
        if (month.equals("01")) {
            return "Jan";
        } else if (month.equals("02")) {
            return "Feb";
        } else if (month.equals("03")) {
            return "Mar";
        } else if (month.equals("04")) {
            return "Apr";
        } else if (month.equals("05")) {
            return "May";
        } else if (month.equals("06")) {
            return "Jun";
        } else if (month.equals("07")) {
            return "Jul";
        } else if (month.equals("08")) {
            return "Aug";
        } else if (month.equals("09")) {
            return "Sep";
        } else if (month.equals("10")) {
            return "Oct";
        } else if (month.equals("11")) {
            return "Nov";
        } else if (month.equals("12")) {
            return "Dec";
        } else {
            return "";
        }
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Declared static, so holders keep no reference to the adapter; views are looked up once per
     * holder.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {


        TextView tvOrderNo, tvOrderDate, tvStatus, tvOrderTotal, tvServiceName, addServiceTxt, tvDeliveryTime;
        ImageView ivServiceImg;
        RelativeLayout llMainLayout;

        public MyViewHolder(@NonNull View itemView) {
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
