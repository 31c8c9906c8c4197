/*
 * Collects and checks sign-up details for a new customer before the OTP step. The submit button
 * first checks connectivity, then validateField tests each field in a fixed order and, when all
 * pass, validateUserDetails sends email, mobile number and referral code to
 * Customer_Get_Api.checkUserDetails along with this activity. The public userRegistrationJSON
 * rereads the fields, marks navType as RegisterUser, and starts OTPActivity with all details in a
 * map. Back, toolbar up and the already-a-member link all return to LoginActivity.
 */
package com.zalvanex.lokacicustomer.view.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zalvanex.lokacicustomer.R;
import com.zalvanex.lokacicustomer.common.Customer_Get_Api;
import com.zalvanex.lokacicustomer.util.Config;
import com.scottyab.showhidepasswordedittext.ShowHidePasswordEditText;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.HashMap;

public class Registration_Activity extends AppCompatActivity implements View.OnClickListener {
    View mContentView;
    TextView tvTitle, tvalreadymember,tvReferCode;
    EditText etName, etEmail, etMobileNo;
    EditText etReferCode;
    ShowHidePasswordEditText etPassword, etConfirmPassword;
    Button btnSubmit;
    LinearLayout llReferralLayout;
    Context context;
    boolean internetStatus = false;
    /**
     * Always sent as User_type; address is never set from the form, so User_address goes out as
     * "".
     */
    private String user_type = "Customer";
    private String name = "";
    private String email = "";
    private String mobileno = "";
    private String password = "";
    private String confirmPass = "";
    private String address = "";
    private String referralCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);
        mContentView = findViewById(R.id.fullscreen_content);
        // Allowing everything on this thread lets network calls run on the main thread without the
        // strict-mode exception Android raises there.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        initView();
    }

    private void initView() {
        context = this;
        etName = (EditText) findViewById(R.id.etName);
        etEmail = (EditText) findViewById(R.id.etEmail);
        etMobileNo = (EditText) findViewById(R.id.etMobileNo);
        etPassword = (ShowHidePasswordEditText) findViewById(R.id.etPassword);
        etConfirmPassword = (ShowHidePasswordEditText) findViewById(R.id.etConfirmPassword);
        etReferCode = (EditText) findViewById(R.id.etReferCode);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvalreadymember = (TextView) findViewById(R.id.tvalreadymember);
        tvReferCode = (TextView) findViewById(R.id.tvReferCode);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        llReferralLayout = (LinearLayout) findViewById(R.id.llReferralLayout);
        tvalreadymember.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        tvReferCode.setOnClickListener(this);
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }


    @Override
    public boolean onSupportNavigateUp() {
        // Toolbar up and the already-a-member link use finishAllOpenNewActivity, while back uses
        // finishAllActivities with this activity as well.
        Config.finishAllOpenNewActivity(context,new LoginActivity());
        return true;
    }

    @Override
    public void onBackPressed() {
        Config.finishAllActivities(context,new LoginActivity(),this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvalreadymember:
                Config.finishAllOpenNewActivity(context,new LoginActivity());
                break;
            case R.id.btnSubmit:
                // Connectivity is checked on each press, so validation and the server check run
                // only while online.
                internetStatus = Config.isOnline(context);
                if (internetStatus) {
                    validateField();
                } else {
                    Config.toastShow("No internet connection !! Try Again", context);
                }
                break;
            case R.id.tvReferCode:
                // Only reveals the referral field; a hidden field still yields an empty code,
                // which is sent as from_referral "".
                etReferCode.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Every field is trimmed first; the first failing check shows its alert and stops, so only one
     * problem is reported per press.
     */
    private void validateField() {
        name = etName.getText().toString().trim();
        email = etEmail.getText().toString().trim();
        mobileno = etMobileNo.getText().toString().trim();
        password = etPassword.getText().toString().trim();
        confirmPass = etConfirmPassword.getText().toString().trim();
        referralCode = etReferCode.getText().toString().trim();
        if (name.compareTo("") != 0) {
            if (email.compareTo("") != 0) {
                if(email.matches("[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*\\.[a-zA-Z]+")) {
                    if (mobileno.compareTo("") != 0) {
                        // Length counts characters, so any 10-character entry passes whether or
                        // not it is all digits.
                        if (mobileno.length() == 10) {
                            if (password.compareTo("") != 0) {
                                if (confirmPass.compareTo("") != 0) {
                                    // Passwords are compared after trimming, so "abc " and "abc"
                                    // count as equal.
                                    if (password.compareTo(confirmPass) == 0) {
                                        validateUserDetails();
                                    } else {
                                        Config.alertBox("Password does not match with confirm password !!",context);
                                    }
                                } else {
                                    Config.alertBox("Please Re-Enter password !!", context);
                                }
                            } else {
                                Config.alertBox("Please Enter password !!", context);
                            }
                        } else {
                            Config.alertBox("Please Enter valid mobile no. !!", context);
                        }
                    } else {
                        Config.alertBox("Please Enter your mobile no. !!",context);
                    }
                } else {
                    Config.alertBox("Please enter valid Email-id !!", context);
                }
            } else {
                Config.alertBox("Please your Email-id !!",context);
            }
        } else {
            Config.alertBox("Please Enter your name !!",context);
        }
    }
    /**
     * Sends the trimmed field text, matching the values validated above.
     */
    public void validateUserDetails()
    {
        email = etEmail.getText().toString().trim();
        mobileno = etMobileNo.getText().toString().trim();
        referralCode = etReferCode.getText().toString().trim();
        Customer_Get_Api.checkUserDetails(context,email,mobileno,referralCode,this);
    }
    /**
     * Reads every field again rather than using values from validateField, so edits made after the
     * check are what is sent.
     */
    public void userRegistrationJSON()
    {
        name = etName.getText().toString().trim();
        email = etEmail.getText().toString().trim();
        mobileno = etMobileNo.getText().toString().trim();
        password  = etPassword.getText().toString().trim();
        confirmPass = etConfirmPassword.getText().toString().trim();
        // Stored before the OTP screen opens, marking the flow as a new registration.
        Config.putSharedPreferences(context, "navType", "RegisterUser");
        HashMap<String, String> map = new HashMap<>();
        map.put("User_name", name);
        map.put("User_contact", mobileno);
        map.put("User_email", email);
        map.put("User_password", password);
        map.put("User_type", user_type);
        map.put("User_address", address);
        // Uses the referral code saved by the last validateField or validateUserDetails run, since
        // it is not reread here.
        map.put("from_referral", referralCode);
        Intent intent = new Intent(this,OTPActivity.class);
        // HashMap is Serializable, so the whole map travels as one extra under "user_details",
        // with "from" set to "register".
        intent.putExtra("user_details",map);
        intent.putExtra("from","register");
        startActivity(intent);
    }
}
