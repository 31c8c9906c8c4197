/*
 * Shows purchases paid from the wallet as rows of date, transaction ID, rupee amount and a green
 * "Success" status. It reuses the recharge row layout and binds each ModelWalletPurchase by
 * position. A row is shown only when its debit is neither "" nor "0"; other entries are bound as
 * GONE but still counted by getItemCount.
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
import com.zalvanex.lokacicustomer.models.ModelWalletPurchase;

import java.util.ArrayList;

public class Adapter_Wallet_Purchase extends RecyclerView.Adapter<Adapter_Wallet_Purchase.MyViewHolder> {

    /**
     * Static, so each new adapter replaces the context used by every instance for inflating rows
     * and reading colors.
     */
    static Context context;
    ArrayList<ModelWalletPurchase> arrayList = new ArrayList<>();

    public Adapter_Wallet_Purchase(Context context, ArrayList<ModelWalletPurchase> arrayList) {
        Adapter_Wallet_Purchase.context = context;
        this.arrayList = arrayList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Uses the recharge layout, so the holder below looks up the same view IDs as the recharge
        // list.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_wallet_recharge, viewGroup, false);
        return new MyViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i) {

        ModelWalletPurchase modelWalletPurchase = arrayList.get(i);

        String debit = modelWalletPurchase.getDebit();
        String transaction_id = modelWalletPurchase.getTransaction_id();


        // Any exception from the getter or setText is printed, and binding carries on with the
        // amount and status.
        try {
            myViewHolder.tvTransDateTime.setText(modelWalletPurchase.getTransaction_date());
        } catch (Exception e) {
            e.printStackTrace();
        }


        // debit must not be null. A debit of "" or "0" hides the row; "150" shows "₹150" with its
        // transaction ID.
        if (debit.equals("") || debit.equals("0")) {
            myViewHolder.llMainLayout.setVisibility(View.GONE);
        } else {

            myViewHolder.tvAmt.setText("₹" + debit);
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
