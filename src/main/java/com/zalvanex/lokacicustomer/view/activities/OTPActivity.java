/*
 * Verifies a phone number with a four-digit code generated on the device and sent through
 * Customer_Get_Api.sendOtp, then continues one of three flows chosen by the "from" extra. onCreate
 * reads the extras, initView binds the views, and sendOtp locks the screen while the request runs;
 * the API helper receives this activity along with the progress bar. On submit, validateOTP
 * compares the typed value with the stored otp. On a match, "register" posts the received params,
 * "details" updates the contact number, and any other launch opens ResetPassActivity. Each sendOtp
 * overwrites otp, so only the latest code matches.
 */
package com.zalvanex.lokacicustomer.view.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zalvanex.lokacicustomer.R;
import com.zalvanex.lokacicustomer.common.Customer_Get_Api;
import com.zalvanex.lokacicustomer.common.Customer_PostApi;
import com.zalvanex.lokacicustomer.util.Config;
import com.zalvanex.lokacicustomer.util.Pinview;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.HashMap;

public class OTPActivity extends AppCompatActivity implements View.OnClickListener {

    Context context;
    Button btnSubmit;
    private TextView btnResend, tvtext;
    private Pinview etOTP;
    public RelativeLayout otpview;
    /**
     * Filled only when from is "details"; sendDetails forwards them unchanged to PaymentActivity.
     */
    private String fullName = "", mobileNo = "", deliveryDate = "", deliveryTime = "", age = "", gender = "";
    /**
     * In the register flow this map is replaced by the "user_details" extra and posted as
     * received.
     */
    private HashMap<String, String> params = new HashMap<String, String>();
    /**
     * user_type is the only one of these assigned in this class, from shared preferences in
     * initView.
     */
    private String user_type = "", name = "", email = "", mobileno = "", password = "", address = "", referralCode = "";
    /**
     * "register", "details" or empty; validateOTP uses it to pick the flow that runs after a
     * correct code.
     */
    private String from = "";
    String otp, phoneno;
    RelativeLayout progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);

        // The "from" extra takes precedence; "phoneno" is read only when "from" is absent, which
        // leaves from empty and leads to the reset-password branch.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().getString("from") != null) {
                if (getIntent().getExtras().getString("from").equals("register")) {
                    from = "register";
                    // Unchecked cast: the sender must have put a HashMap<String, String> as a
                    // Serializable extra, and the number is taken from its "User_contact" key.
                    params = (HashMap<String, String>) getIntent().getSerializableExtra("user_details");
                    phoneno = params.get("User_contact");
                } else if (getIntent().getExtras().getString("from").equals("details")) {
                    from = "details";
                    phoneno = getIntent().getExtras().getString("mobileNo");
                    fullName = getIntent().getExtras().getString("fullName");
                    gender = getIntent().getExtras().getString("gender");
                    deliveryDate = getIntent().getExtras().getString("deliveryDate");
                    deliveryTime = getIntent().getExtras().getString("deliveryTime");
                    age = getIntent().getExtras().getString("age");
                }
            } else if (getIntent().getExtras().getString("phoneno") != null) {
                phoneno = getIntent().getExtras().getString("phoneno");
            }
        }
        // initView must run first because sendOtp calls enableView, which uses the views bound
        // there.
        initView();

        sendOtp();
    }

    private void initView() {
        context = this;
        etOTP = (Pinview) findViewById(R.id.etOTP);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        btnResend = (TextView) findViewById(R.id.btnResend);
        progressBar = findViewById(R.id.progressBar);
        otpview = findViewById(R.id.otpview);
        tvtext = findViewById(R.id.tvtext);
        // Resend stays disabled until enableView(true) or the countdown's onFinish turns it back
        // on.
        btnResend.setEnabled(false);

        btnSubmit.setOnClickListener(this);
        btnResend.setOnClickListener(this);

        // Defaults to "" when the preference is missing; it is passed to registerCustomer.
        user_type = Config.getSharedPreferences(context, "user_type", "");
        progressBar.setVisibility(View.GONE);
    }

    public void sendOtp() {

        // Dims the screen and blocks every input until enableView(true) is called.
        enableView(false);
        SecureRandom random = new SecureRandom();
        // four-digit code in the range 1000..9999
        int id = random.nextInt(9000) + 1000;
        // validateOTP compares against this string form, so a typed code with a leading zero such
        // as "0123" can never match.
        otp = id + "";
        Customer_Get_Api.sendOtp(phoneno, otp, progressBar, null, context, this);
    }

    public void showTxt() {
        // The +91 prefix is prepended only for display; phoneno itself carries no prefix.
        tvtext.setText("Enter the OTP received on your mobile phone +91" + phoneno);
    }

    /**
     * All controls switch together, and the progress bar is always shown exactly when the controls
     * are disabled.
     */
    public void enableView(boolean isEnable) {
        if (isEnable) {
            otpview.setEnabled(true);
            otpview.setAlpha(1f);
            progressBar.setVisibility(View.GONE);
            etOTP.setEnabled(true);
            etOTP.setClickable(true);
            btnSubmit.setEnabled(true);
            btnSubmit.setClickable(true);
            btnResend.setEnabled(true);
            btnResend.setClickable(true);
        } else {
            otpview.setEnabled(false);
            otpview.setAlpha(0.5f);
            progressBar.setVisibility(View.VISIBLE);
            etOTP.setEnabled(false);
            etOTP.setClickable(false);
            btnSubmit.setEnabled(false);
            btnSubmit.setClickable(false);
            btnResend.setEnabled(false);
            btnResend.setClickable(false);
        }
    }

    public void registerUser() {
        Customer_PostApi.registerCustomer(params, context, user_type);
    }

    public void sendDetails() {
        Intent intent = new Intent(OTPActivity.this, PaymentActivity.class);
        intent.putExtra("gender", gender);
        intent.putExtra("deliveryTime", deliveryTime);
        intent.putExtra("deliveryDate", deliveryDate);
        intent.putExtra("fullName", fullName);
        intent.putExtra("mobileNo", phoneno);
        intent.putExtra("age", age);
        startActivity(intent);
        // The number is saved under "User_contact" after PaymentActivity starts, and finish
        // removes this screen from the back stack.
        Config.putSharedPreferences(context, "User_contact", phoneno);
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSubmit:
                validateOTP();
                break;
            case R.id.btnResend:
                sendOtp();
                break;
        }
    }

    private void validateOTP() {
        String txtOtp = etOTP.getValue();
        // The length check also catches empty input, so "12" shows the alert; input longer than
        // four digits falls through to the comparison and fails there.
        if (txtOtp.equals("") || txtOtp.length() < 4) {
            Config.alertBox("Please enter OTP !!", context);
        } else if (!txtOtp.equals(otp)) {
            Config.alertBox("Invalid OTP", context);
        } else {
            if (from.equals("register")) {
                registerUser();
            } else if (from.equals("details")) {
                if (Config.isOnline(context)) {
                    // The screen stays locked while the contact update runs; the API call receives
                    // this activity.
                    enableView(false);
                    Customer_PostApi.update_user_contact(context, phoneno, OTPActivity.this);
                } else {
                    Toast.makeText(context, "Network Error!", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(context, "Verified Successfully !", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(context, ResetPassActivity.class);
                intent.putExtra("phoneno", phoneno);
                context.startActivity(intent);
            }
        }
    }

    public void createTimer() {
        // Counts 60 seconds with a tick each second and starts immediately.
        new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Used for formatting digit to be in 2 digits only
                NumberFormat f = new DecimalFormat("00");
                // For example, 45000 ms left gives minute 0 and second 45, shown as "Resend in
                // 00:45".
                long minute = (millisUntilFinished / 60000) % 60;
                long second = (millisUntilFinished / 1000) % 60;
                String sec = f.format(second);
                String min = f.format(minute);

                // format the textview to show the easily readable format
                btnResend.setText("Resend in " + min + ":" + sec);

            }

            // When the countdown is over the resend button becomes available again
            public void onFinish() {
                btnResend.setText("Resend");
                btnResend.setEnabled(true);
            }
        }.start();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so view inflation passes through its interceptors.
        Context newContext = ViewPumpContextWrapper.wrap(newBase);
        super.attachBaseContext(newContext);
    }
    /**
     * Asks Customer_Get_Api to resend, then locks the resend control until createTimer's countdown
     * finishes 60 seconds later.
     */
    private void reSendOTP(){
        Customer_Get_Api.reSendOTP(context);
        btnResend.setEnabled(false);
        createTimer();
    }
}
