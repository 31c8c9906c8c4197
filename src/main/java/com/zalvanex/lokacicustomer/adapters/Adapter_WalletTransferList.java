/*
 * Shows wallet transfers as rows of date, direction, counterpart email, rupee amount and a green
 * "Success" status. Each ModelWalletTransfer is bound by position. A non-zero debit is shown as
 * "Debited To" and a non-zero credit as "Credited From". An entry with neither is hidden but still
 * counted by getItemCount.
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
import com.zalvanex.lokacicustomer.models.ModelWalletTransfer;

import java.util.ArrayList;

public class Adapter_WalletTransferList extends RecyclerView.Adapter<Adapter_WalletTransferList.MyViewHolder> {


    /**
     * The context this adapter was constructed with.
     */
    Context context;
    /**
     * The empty list is only a default; the constructor replaces it with the caller's list
     * reference.
     */
    ArrayList<ModelWalletTransfer> arrayList = new ArrayList<>();

    public Adapter_WalletTransferList(Context context, ArrayList<ModelWalletTransfer> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_wallet_transfer, viewGroup, false);
        return new MyViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i) {
        ModelWalletTransfer modelWalletTransfer = arrayList.get(i);

        String r_email = modelWalletTransfer.getR_email();

        String credit = modelWalletTransfer.getCredit();
        String debit = modelWalletTransfer.getDebit();


        // Any exception from the getter or setText is printed, and binding carries on with the
        // direction and amount.
        try {
            myViewHolder.tvTransDateTime.setText(modelWalletTransfer.getTransaction_date());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Debit is tested first, so an entry with both amounts set shows only the debit. For
        // example, debit "200" with credit "0" reads "Debited To" and "₹200". debit and credit
        // must not be null, since equals is called on them.
        if (!debit.equals("0") && !debit.equals("")) {

            myViewHolder.tvDRDB.setText("Debited To");
            myViewHolder.tvCRDBName.setText(r_email);

            myViewHolder.tvAmt.setText("₹" + debit);
            myViewHolder.llMainLayout.setVisibility(View.VISIBLE);

        } else if (!credit.equals("") && !credit.equals("0")) {

            myViewHolder.tvDRDB.setText("Credited From");
            myViewHolder.tvCRDBName.setText(r_email);
            myViewHolder.tvAmt.setText("₹" + credit);
            myViewHolder.llMainLayout.setVisibility(View.VISIBLE);

        } else {
            // Neither amount is set here; the row stays in the adapter's count but takes no space.
            myViewHolder.llMainLayout.setVisibility(View.GONE);
        }

        // Runs for every row, hidden ones included, so the status is set the same way whichever
        // branch ran.
        myViewHolder.tvStatus.setTextColor(context.getResources().getColor(R.color.green));
        myViewHolder.tvStatus.setText("Success");

    }

    @Override
    public int getItemCount() {

        return arrayList.size();

    }


    /**
     * Static, so a holder keeps no reference to the adapter; it only caches the row's views.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvTransDateTime, tvDRDB, tvCRDBName, tvAmt, tvStatus;
        LinearLayout llMainLayout;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTransDateTime = itemView.findViewById(R.id.tvTransDateTime);
            tvDRDB = itemView.findViewById(R.id.tvDRDB);
            tvCRDBName = itemView.findViewById(R.id.tvCRDBName);
            tvAmt = itemView.findViewById(R.id.tvAmt);
            tvStatus = itemView.findViewById(R.id.tvStatus);
            llMainLayout = itemView.findViewById(R.id.llMainLayout);

        }
    }
}
