/*
 * Runs a two-step wallet transfer. showSendMoneyPopUp shows the recipient's name, email and amount
 * for confirmation, and its submit button closes the dialog and calls confirmSendMoney.
 * confirmSendMoney builds the transfer fields, including the sender email read from shared
 * preferences, and posts them through Customer_PostApi.sendMoneyToWallet. Nothing is sent if the
 * user cancels or taps outside the dialog.
 */
package com.zalvanex.lokacicustomer.common;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zalvanex.lokacicustomer.R;
import com.zalvanex.lokacicustomer.util.Config;
import com.zalvanex.lokacicustomer.view.activities.DelivaryAddressActivity;

import java.text.DateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class Popups {

    public static void showSendMoneyPopUp(Context context, String name, String userEmail, double amount, String remark, String primaryBal) {

        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        // context must be an AppCompatActivity because its layout inflater is used; any other
        // Context throws ClassCastException here.
        View view1 = ((AppCompatActivity) context).getLayoutInflater().inflate(R.layout.layout_send_money, null);
        alertDialog.setView(view1);

        TextView tvUsername = (TextView) view1.findViewById(R.id.tvUsername);
        TextView tvUserEmail = (TextView) view1.findViewById(R.id.tvUserEmail);
        TextView tvAmount = (TextView) view1.findViewById(R.id.tvAmount);
        Button btnSubmit = (Button) view1.findViewById(R.id.btnSubmit);
        Button btnCancel = (Button) view1.findViewById(R.id.btnCancel);

        tvUsername.setText(name);
        tvUserEmail.setText(userEmail);
        // amount is a double, so a value of 50 is shown as "50.0".
        tvAmount.setText("will receive ₹" + amount + " in Zalvanex wallet.");

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Disabling the button before dismissing keeps a quick second tap from calling
                // confirmSendMoney again.
                btnSubmit.setEnabled(false);
                alertDialog.dismiss();
                Popups.confirmSendMoney(context, userEmail, amount, remark, primaryBal);

            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();

    }

    public static void confirmSendMoney(Context context, String userEmail, double amount, String remark, String primaryBal) {
        // The current time is formatted in the device's default date-time style and passed through
        // DelivaryAddressActivity.getValidDate; that one result is both the sent date and part of
        // the remark text.
        String date = DateFormat.getDateTimeInstance()
                .format(new Date());
        String date1 = DelivaryAddressActivity.getValidDate(date);
        String User_email = Config.getSharedPreferences(context, "User_email", "");
        String Remark = "Your id: " + User_email + " is debited for ₹" + amount + " on " + date1 + " and id: " + userEmail + "credited.";
        Map map = new HashMap();
        map.put("From_userid", User_email);
        map.put("To_userid", userEmail);
        // Transaction_id is sent empty, Tras_status, Trans_method, SecAmt and CRDB are fixed, and
        // PriAmt is the caller's primaryBal string as given.
        map.put("Transaction_id", "");
        map.put("Transaction_date", "" + date1);
        map.put("Amount", "" + amount);
        map.put("Tras_status", "1");
        map.put("Trans_method", "Transfer");
        map.put("Remark", "" + Remark);
        map.put("PriAmt", primaryBal);
        map.put("SecAmt", "0");
        map.put("CRDB", "D");

        Customer_PostApi.sendMoneyToWallet(context, map);
    }
}
