/*
 * Lets a customer send an order status change with a remark. updateOrder shows a dialog, and its
 * submit button passes the typed remark to submitOrder, which builds the request fields and hands
 * them to Customer_PostApi.updateOrderStatus. The cancel button only closes the dialog, and
 * nothing is sent.
 */
package com.zalvanex.lokacicustomer.common;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalvanex.lokacicustomer.R;
import com.zalvanex.lokacicustomer.models.ModelBookingHistoryList;

import java.util.HashMap;
import java.util.Map;

public class ManageOrderStatus {

    /**
     * Shared by every call; each submit overwrites it with the current dialog text just before
     * sending.
     */
    static String remark = "";

    /**
     * context must be able to host a Dialog, and IsDeliver is handed on to submitOrder unchanged.
     */
    public static void updateOrder(final Context context, final ModelBookingHistoryList modelBookingHistoryList, final int IsDeliver){

        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.layout_manageorder_dialog);
        dialog.setTitle("Update Order");
        final EditText etRemark    = (EditText) dialog.findViewById(R.id.etRemark);
        final TextView tvSubmit = (TextView)dialog.findViewById(R.id.tvSubmit);
        TextView tvCancel = (TextView)dialog.findViewById(R.id.tvCancel);
        dialog.show();
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                remark = etRemark.getText().toString();
                submitOrder(context,modelBookingHistoryList,IsDeliver,remark);
                // The dialog is closed after the request is handed off, so the submit button
                // cannot be tapped again for the same dialog.
                dialog.dismiss();

            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * The emails and order number come from the booking record, while status and CanceledBy are
     * fixed values for every request built here.
     */
    public static void submitOrder(Context context, ModelBookingHistoryList modelBookingHistoryList, int IsDeliver, String remark) {
        Map<String, String> map =  new HashMap<>();
        map.put("vender_email",modelBookingHistoryList.getVender_email());
        map.put("User_email",modelBookingHistoryList.getUser_email());
        map.put("orderno",modelBookingHistoryList.getOrderno());
        map.put("status","3");
        map.put("Remark",remark);
        map.put("CanceledBy","Customer");
        Customer_PostApi.updateOrderStatus(map,context);
    }
}
