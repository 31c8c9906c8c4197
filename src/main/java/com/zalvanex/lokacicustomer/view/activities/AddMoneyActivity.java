/*
 * Reads an amount, checks that it parses to a positive number and starts the PayUmoney flow.
 * onActivityResult accepts the outcome only if the result code, the SDK status and the status
 * inside the gateway's JSON all report success. Only then does recordTopUp post a credit entry,
 * using the amount text stored at the moment of the tap.
 */
package com.zalvanex.lokacicustomer.view.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.payumoney.core.entity.TransactionResponse;
import com.payumoney.sdkui.ui.utils.PayUmoneyFlowManager;
import com.zalvanex.lokacicustomer.R;
import com.zalvanex.lokacicustomer.common.Customer_PostApi;
import com.zalvanex.lokacicustomer.paymentgateway.AddAmount;
import com.zalvanex.lokacicustomer.util.Config;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/**
 * Wallet top-up. The amount (prefilled from "reqAmount") is paid through PayUmoney; only a
 * successful payment is recorded with Customer_PostApi.attamptAddMoney, which finishes this
 * screen with "isMoneyAdded".
 */
public class AddMoneyActivity extends AppCompatActivity {
    Context context;
    EditText etAmount;
    String amount = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_money);
        context = this;
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText(R.string.scr_add_money);
        Config.setUpToolbar(toolbar, getResources().getString(R.string.app_name), context);

        etAmount = findViewById(R.id.etAmount);
        String reqAmount = getIntent().getStringExtra("reqAmount");
        // A requested amount of "0" is treated as no amount, leaving the field empty.
        if (reqAmount != null && !reqAmount.equals("0")) etAmount.setText(reqAmount);

        findViewById(R.id.btnSubmit).setOnClickListener(v -> {
            if (!Config.isOnline(context)) {
                Config.toastShow("No Internet Connection !! Try Again", context);
                return;
            }
            // Stored in the field because recordTopUp runs later, after the payment screen
            // returns, and reports this exact trimmed text.
            amount = etAmount.getText().toString().trim();
            double value = 0;
            // Anything unparseable stays 0 and is rejected below along with zero and negative
            // values, as with "abc" or "-5". "12.50" passes and is sent exactly as typed.
            try {
                value = Double.parseDouble(amount);
            } catch (NumberFormatException ignored) {
            }
            if (value <= 0) {
                Config.alertBox("Please enter a valid amount !!", context);
            } else {
                AddAmount.addMoneyToPayU(context, amount);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PayUmoneyFlowManager.REQUEST_CODE_PAYMENT) return;
        TransactionResponse response = data == null ? null
                : data.getParcelableExtra(PayUmoneyFlowManager.INTENT_EXTRA_TRANSACTION_RESPONSE);
        // A cancelled or failed flow, a missing response or raw gateway text, or any status other
        // than SUCCESSFUL all end in a failure toast with nothing recorded.
        if (resultCode != RESULT_OK || response == null || response.getPayuResponse() == null
                || !TransactionResponse.TransactionStatus.SUCCESSFUL.equals(response.getTransactionStatus())) {
            Config.toastShow(getString(R.string.scr_payment_failed), context);
            return;
        }
        try {
            // The gateway response nests its details under "result", which is read as a string and
            // parsed again into its own object.
            JSONObject result = new JSONObject(new JSONObject(response.getPayuResponse()).getString("result"));
            if (!"success".equals(result.optString("status").trim())) {
                // Falls back to the generic failure text when the gateway gives no
                // "error_Message".
                Config.toastShow(result.optString("error_Message", getString(R.string.scr_payment_failed)), context);
                return;
            }
            recordTopUp(result.optString("txnid"));
        } catch (JSONException e) {
            Log.e("AddMoney", "" + e);
            Config.toastShow(getString(R.string.scr_payment_failed), context);
        }
    }

    private void recordTopUp(String transactionId) {
        String date = DelivaryAddressActivity.getValidDate("");
        String email = Config.getSharedPreferences(context, "User_email", "");
        Map<String, String> params = new HashMap<>();
        params.put("User_ID", email);
        params.put("Transaction_id", transactionId);
        params.put("Transaction_date", date);
        params.put("Amount", amount);
        // Marks the entry as a completed credit ("CRDB" "C") paid through PayUmoney. The user is
        // identified by the stored email, or by an empty string if none is saved.
        params.put("Tras_status", "1");
        params.put("Trans_method", "PayUmoney");
        params.put("Remark", "Your id: " + email + " is credited with ₹" + amount + " on " + date + ".");
        params.put("CRDB", "C");
        Customer_PostApi.attamptAddMoney(context, params);
    }

    @Override
    public boolean onSupportNavigateUp() {
        Config.finishActivity(context);
        return true;
    }

    @Override
    public void onBackPressed() {
        Config.finishActivity(context);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
