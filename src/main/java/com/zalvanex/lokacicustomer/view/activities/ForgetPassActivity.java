/*
 * Starts a password reset. It checks that the entered mobile number is 10 characters long,
 * validates it on the server, and then moves to OTPActivity. The submit button first checks
 * connectivity, then validateField trims and checks the input. validatePhoneNo shows the loading
 * view and calls Customer_PostApi.validatePhoneNo with this activity. The public getOTP stores the
 * navigation type, opens OTPActivity with the number and closes this screen. showLoading is public
 * so the loading view can be toggled from outside this class.
 */
package com.zalvanex.lokacicustomer.view.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.zalvanex.lokacicustomer.R;
import com.zalvanex.lokacicustomer.common.Customer_PostApi;
import com.zalvanex.lokacicustomer.util.Config;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class ForgetPassActivity extends AppCompatActivity {

    RelativeLayout loadingView;
    Toolbar toolbar;
    Button btnSubmit;
    Context context;
    String userName ="";
    TextView tvTitle;
    private EditText etUserName;

    boolean internetStatus = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pass);
        initView();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Back and up both return to the login screen through Config.finishAllOpenNewActivity
        // rather than simply finishing.
        Config.finishAllOpenNewActivity(context,new LoginActivity());
        return true;
    }

    @Override
    public void onBackPressed() {
        Config.finishAllOpenNewActivity(context,new LoginActivity());
    }

    private void initView(){
        context = this;
        toolbar = findViewById(R.id.toolbar);
        TextView toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText(getResources().getString(R.string.forgetpass));
        Config.setUpToolbar(toolbar,getResources().getString(R.string.app_name), context);

        etUserName = findViewById(R.id.etUserName);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);

        loadingView = (RelativeLayout) findViewById(R.id.loadingView);

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Connectivity is checked here and again in validatePhoneNo, because the network
                // can drop between the two.
                if (Config.isOnline(ForgetPassActivity.this.context)){
                    validateField();
                }else {
                    Config.toastShow("No internet connection !! Try Again",ForgetPassActivity.this.context);
                }

            }
        });
        // The loading overlay starts hidden and is shown only while validation is running.
        showLoading(false);

    }

    public void showLoading(boolean status){
        if (status){
            loadingView.setVisibility(View.VISIBLE);
        }else {
            loadingView.setVisibility(View.GONE);
        }
    }

    private void validateField(){
        userName = etUserName.getText().toString().trim();

        // The checks run in order: empty input first, then length. Only the character count is
        // tested; for example, "9876543210" passes, while "98765432" (8 characters) gets the
        // invalid-number alert.
        if(userName.compareTo("")!=0){
            if (userName.length() == 10){
                validatePhoneNo(userName);
            }else {
                Config.alertBox("Please type valid mobile no. !",context);
            }

        }else{
            Config.alertBox("Please enter Mobile No !!",context);
        }
    }
    private void validatePhoneNo(String phoneNo) {
        if (Config.isOnline(context)){
            showLoading(true);
            Customer_PostApi.validatePhoneNo(context, this, phoneNo);
        }else {
            Toast.makeText(context, "No Internet Connection!", Toast.LENGTH_SHORT).show();
        }
    }

    public void getOTP(String phoneNo) {
        // Records "ForgetPass" under navType in shared preferences before the OTP screen starts,
        // and passes the number as the "phoneno" extra.
        Config.putSharedPreferences(context, "navType", "ForgetPass");
        Intent intent = new Intent(context, OTPActivity.class);
        intent.putExtra("phoneno", phoneNo);
        context.startActivity(intent);
        // Finishing here means pressing back from the OTP screen does not return to this form.
        finish();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Routes this activity's inflation through ViewPump's interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));

    }
}
