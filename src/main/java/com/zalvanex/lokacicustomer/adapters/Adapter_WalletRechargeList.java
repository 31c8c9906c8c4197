/*
 * Shows wallet recharge history as rows of date, transaction ID, rupee amount and a green
 * "Success" status. Each ModelWalletRecharge is bound by position, and a row is shown only when
 * its credit is neither "" nor "0". Other entries stay in the list, so getItemCount counts them,
 * but their rows are bound as GONE.
 */
package com.zalvanex.lokacicustomer.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvanex.lokacicustomer.R;
import com.zalvanex.lokacicustomer.models.ModelWalletRecharge;

import java.util.ArrayList;

public class Adapter_WalletRechargeList extends RecyclerView.Adapter<Adapter_WalletRechargeList.MyViewHolder> {

    /**
     * The context belongs to this adapter instance.
     */
    Context context;
    /**
     * The empty list is only a default; the constructor replaces it with the caller's list
     * reference.
     */
    ArrayList<ModelWalletRecharge> arrayList = new ArrayList<>();

    public Adapter_WalletRechargeList(Context context, ArrayList<ModelWalletRecharge> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_wallet_recharge, viewGroup, false);
        return new MyViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i) {

        ModelWalletRecharge modelWalletRecharge = arrayList.get(i);

        String credit = modelWalletRecharge.getCredit();
        String transaction_id = modelWalletRecharge.getTransaction_id();


        // Any exception from the getter or setText is printed, and binding carries on with the
        // amount and status.
        try {
            myViewHolder.tvTransDateTime.setText(modelWalletRecharge.getTransaction_date());
        } catch (Exception e) {
            e.printStackTrace();
        }


        // credit must not be null, since equals is called on it. A credit of "0" hides the row;
        // "500" shows "₹500".
        if (credit.equals("") || credit.equals("0")) {
            myViewHolder.llMainLayout.setVisibility(View.GONE);
        } else {


            myViewHolder.tvAmt.setText("₹" + credit);
            myViewHolder.tvTransID.setText(transaction_id);
            myViewHolder.tvStatus.setTextColor(context.getResources().getColor(R.color.green));
            myViewHolder.tvStatus.setText("Success");
            // Set back to VISIBLE explicitly because a recycled holder may have been hidden by an
            // earlier entry.
            myViewHolder.llMainLayout.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {

        return arrayList.size();

    }


    /**
     * Static, so a holder keeps no reference to the adapter; it only caches the row's views.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvTransDateTime, tvTransID, tvAmt, tvStatus;
        LinearLayout llMainLayout;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTransDateTime = itemView.findViewById(R.id.tvTransDateTime);
            tvTransID = itemView.findViewById(R.id.tvTransID);
            tvAmt = itemView.findViewById(R.id.tvAmt);
            tvStatus = itemView.findViewById(R.id.tvStatus);
            llMainLayout = itemView.findViewById(R.id.llMainLayout);

        }
    }
}
