/*
 * Loads the primary wallet balance first, then checks the transfer form against it and looks up
 * the recipient before handing over to the confirmation popup. The balance is held as the server's
 * string in primaryBal and parsed again on each submit. Both requests go through the shared Volley
 * queue from MySingleton and toggle loadingView. Both responses are read with firstObject, because
 * the server may answer with either an object or an array.
 */
package com.zalvanex.lokacicustomer.view.activities;

import android.content.Context;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.zalvanex.lokacicustomer.R;
import com.zalvanex.lokacicustomer.common.Customer_urls;
import com.zalvanex.lokacicustomer.common.MySingleton;
import com.zalvanex.lokacicustomer.common.Popups;
import com.zalvanex.lokacicustomer.util.Config;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/**
 * Sends primary wallet money to another user: the recipient is looked up first, then
 * Popups.showSendMoneyPopUp asks for confirmation and confirmSendMoney posts the transfer.
 */
public class WalletTowalletTransActivity extends AppCompatActivity {
    Context context;
    EditText etEmail, etAmount, etRemark;
    TextView tvPrimaryBal;
    RelativeLayout loadingView;
    /**
     * Starts as "0", so until a balance has loaded every positive amount fails the balance check
     * in validate.
     */
    String primaryBal = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_to_wallet_trans);
        context = this;
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText(R.string.scr_send_money);
        Config.setUpToolbar(toolbar, getResources().getString(R.string.app_name), context);

        etEmail = findViewById(R.id.etEmail);
        etAmount = findViewById(R.id.etAmount);
        etRemark = findViewById(R.id.etRemark);
        tvPrimaryBal = findViewById(R.id.tvPrimaryBal);
        loadingView = findViewById(R.id.loadingView);
        findViewById(R.id.btnSubmit).setOnClickListener(v -> validate());
        // When offline, no balance request is made and primaryBal keeps "0", so a later submit
        // reports insufficient balance.
        if (Config.isOnline(context)) {
            loadBalance();
        } else {
            showLoading(false);
            Config.toastShow("No Internet Connection !! Try Again", context);
        }
    }

    /**
     * Accepts either a bare object or an array whose first element is used.
     * "[{\"ResultCode\":\"1\"}]" gives that object, while "[]" makes getJSONObject(0) throw a
     * JSONException that the caller handles.
     */
    private static JSONObject firstObject(String response) throws JSONException {
        String s = response.trim();
        return s.startsWith("[") ? new JSONArray(s).getJSONObject(0) : new JSONObject(s);
    }

    private void loadBalance() {
        showLoading(true);
        StringRequest request = new StringRequest(Request.Method.GET, Customer_urls.wallet_balance(context, "Transfer"),
                response -> {
                    showLoading(false);
                    try {
                        JSONObject json = firstObject(response);
                        // Only ResultCode "1" replaces the balance. Any other code keeps the
                        // previous value, and a missing "Primary" throws and is caught below.
                        if ("1".equals(json.optString("ResultCode"))) primaryBal = json.getString("Primary");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The label is refreshed even when parsing failed, showing whatever primaryBal
                    // holds.
                    tvPrimaryBal.setText(getString(R.string.scr_primary_balance, primaryBal));
                },
                error -> {
                    showLoading(false);
                    Config.toastShow(getString(R.string.network_error), context);
                });
        MySingleton.getInstance(context).getRequestQueue().add(request);
    }

    /**
     * The checks run in a fixed order and only the first failure is shown: email format, not self,
     * amount above zero, amount within balance, then online. An empty or non-numeric amount parses
     * to nothing and stays 0, so it gets the valid-amount alert.
     */
    private void validate() {
        String email = etEmail.getText().toString().trim();
        String remark = etRemark.getText().toString().trim();
        double amount = 0, available = 0;
        try {
            amount = Double.parseDouble(etAmount.getText().toString().trim());
        } catch (NumberFormatException ignored) {
        }
        try {
            // A non-numeric balance string leaves available at 0. For example, amount 50 against
            // primaryBal "30.5" fails the balance check.
            available = Double.parseDouble(primaryBal);
        } catch (NumberFormatException ignored) {
        }
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            Config.alertBox("Please enter valid Email !!", context);
        } else if (email.equalsIgnoreCase(Config.getSharedPreferences(context, "User_email", ""))) {
            Config.alertBox("You cannot send money to yourself !!", context);
        } else if (amount <= 0) {
            Config.alertBox("Please enter a valid amount !!", context);
        } else if (amount > available) {
            Config.alertBox("Insufficient primary balance !!", context);
        } else if (!Config.isOnline(context)) {
            Config.toastShow("No Internet Connection !! Try Again", context);
        } else {
            findRecipient(email, amount, remark);
        }
    }

    /**
     * Looks the recipient up by email. Only a successful lookup opens the popup, which receives
     * the amount, remark and current balance string captured at submit time.
     */
    private void findRecipient(String email, double amount, String remark) {
        showLoading(true);
        StringRequest request = new StringRequest(Request.Method.GET, Customer_urls.VALIDATE_USER(email),
                response -> {
                    showLoading(false);
                    try {
                        JSONObject json = firstObject(response);
                        // A reply without a ResultCode is treated as a found user. For example,
                        // {"ResultCode":"0","Message":"x"} shows "x", while {"User_name":"Ann"}
                        // opens the popup for Ann.
                        if (json.has("ResultCode") && !"1".equals(json.getString("ResultCode"))) {
                            Config.alertBox(json.optString("Message", getString(R.string.scr_user_not_found)), context);
                            return;
                        }
                        // When the reply carries no User_name, the email is shown as the
                        // recipient's name.
                        String name = json.optString("User_name", email);
                        Popups.showSendMoneyPopUp(context, name, email, amount, remark, primaryBal);
                    } catch (JSONException e) {
                        // Unparsable replies, including an empty array, are reported as an unknown
                        // user.
                        Config.alertBox(getString(R.string.scr_user_not_found), context);
                    }
                },
                error -> {
                    showLoading(false);
                    Config.toastShow(getString(R.string.network_error), context);
                });
        MySingleton.getInstance(context).getRequestQueue().add(request);
    }

    private void showLoading(boolean show) {
        loadingView.setVisibility(show ? View.VISIBLE : View.GONE);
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
