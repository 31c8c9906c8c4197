/*
 * Lists coupons with their code, description, title, formatted expiry and an optional message, and
 * returns the chosen code to the screen that started the coupon activity. onBindViewHolder
 * reformats the validity string with getMonth. A tap on a card sets result 101 on the hosting
 * CouponActivity, with the code under "coupon", and finishes it.
 */
package com.zalvanex.lokacicustomer.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvanex.lokacicustomer.R;
import com.zalvanex.lokacicustomer.models.ModelCouponList;
import com.zalvanex.lokacicustomer.view.activities.CouponActivity;

import java.util.ArrayList;

public class Adapter_Coupon extends RecyclerView.Adapter<Adapter_Coupon.CouponViewHolder> {

    ArrayList<ModelCouponList> couponLists = new ArrayList<>();
    Context context;

    public Adapter_Coupon(ArrayList<ModelCouponList> couponLists, Context context) {
        this.couponLists = couponLists;
        this.context = context;
    }

    @NonNull
    @Override
    public CouponViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.coupon_item,parent,false);
        return new CouponViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull CouponViewHolder holder, int position) {
        final ModelCouponList modelCouponList = couponLists.get(position);
        holder.coupon_name.setText(modelCouponList.getCoupon_code());
        holder.coupon_desc.setText(modelCouponList.getDescription());

        // Validity must hold at least three "-"-separated parts, or m[2] throws. "YYYY-MM-DD"
        // becomes "DD Mon YYYY", with the month name from getMonth.
        String m[] = modelCouponList.getValidity().split("-");

        String date = m[2]+" "+getMonth(m[1])+" "+m[0];
        holder.expiry.setText("Expiry "+date);
        holder.tv_title.setText(modelCouponList.getTitle());

        // The message is shown only when non-empty; otherwise it is cleared and hidden, so a
        // reused row never shows the previous coupon's message.
        if (!modelCouponList.getMessage().equals("")){
            holder.tv_message.setText(modelCouponList.getMessage());
            holder.tv_message.setVisibility(View.VISIBLE);
        }else {
            holder.tv_message.setText("");
            holder.tv_message.setVisibility(View.GONE);
        }

        holder.coupon_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter's context must be the CouponActivity itself, or the casts below
                // throw ClassCastException.
                Intent intent = new Intent();
                intent.putExtra("coupon", modelCouponList.getCoupon_code());
                ((CouponActivity)context).setResult(101, intent);
                ((CouponActivity)context).finish();
            }
        });
    }

    /**
     * Maps the two-digit strings "01" to "12" to three-letter month names; any other input, such
     * as "3" without its leading zero, gives an empty string.
     */
    public String getMonth(String str) {
        if (str.equals("01")) return "Jan";
        else if (str.equals("02")) return "Feb";
        else if (str.equals("03")) return "Mar";
        else if (str.equals("04")) return "Apr";
        else if (str.equals("05")) return "May";
        else if (str.equals("06")) return "Jun";
        else if (str.equals("07")) return "Jul";
        else if (str.equals("08")) return "Aug";
        else if (str.equals("09")) return "Sep";
        else if (str.equals("10")) return "Oct";
        else if (str.equals("11")) return "Nov";
        else if (str.equals("12")) return "Dec";

        else return "";
    }

    @Override
    public int getItemCount() {
        return couponLists.size();
    }

    public class CouponViewHolder extends RecyclerView.ViewHolder{
        private TextView coupon_name,coupon_desc;
        private RelativeLayout coupon_select;
        private  TextView expiry,tv_message,tv_title;
        public CouponViewHolder(@NonNull View itemView) {
            super(itemView);
           coupon_name = itemView.findViewById(R.id.coupon_name);
           coupon_desc = itemView.findViewById(R.id.coupon_desc);
           coupon_select = itemView.findViewById(R.id.coupon_select);
           expiry = itemView.findViewById(R.id.expiry);
           tv_message = itemView.findViewById(R.id.tv_message);
           tv_title = itemView.findViewById(R.id.tv_title);
        }
    }
}
