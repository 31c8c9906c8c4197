/*
 * Collects a new password twice for the phone number that the launching intent carries under
 * "phoneno", checks the two entries locally and passes the password and phone number to
 * Customer_PostApi.resetPassword. onCreate reads the phone number before initView wires the submit
 * button. Each tap first checks connectivity through Config.isOnline and only then runs
 * validateAndSubmit, which shows an alert for the first check that fails. Back and toolbar-up both
 * close the screen through Config.finishActivity, and attachBaseContext wraps the context with
 * ViewPump.
 */
package com.zalvanex.lokacicustomer.view.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zalvanex.lokacicustomer.R;
import com.zalvanex.lokacicustomer.common.Customer_PostApi;
import com.zalvanex.lokacicustomer.util.Config;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class ResetPassActivity extends AppCompatActivity {

        Context context;
        String newPass = "";
        String confirmPass = "";
        private EditText etNewPass, etConfirmPass;
        Button btnSubmit;
        TextView tvTitle;
    /**
     * Phone number read from the launching intent in onCreate and passed as the third argument to
     * resetPassword.
     */
    String User_contact = "";

        boolean internetStatus = false;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_reset_pass);

            context = ResetPassActivity.this;
        // getExtras() is used without a null check, so this screen expects to be started with an
        // extras bundle that holds "phoneno".
        User_contact=getIntent().getExtras().getString("phoneno");
            initView();
        }

        /**
         * Initialize the views
         */
        private void initView() {

            etNewPass = (EditText) findViewById(R.id.etNewPass);
            etConfirmPass = (EditText) findViewById(R.id.etConfirmPass);
            btnSubmit = (Button) findViewById(R.id.btnSubmit);
            btnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Connectivity is checked again on every tap rather than once at startup, so a
                    // connection that returns after the screen opened is picked up.
                    internetStatus = Config.isOnline(context);
                    if (internetStatus) {

                        validateAndSubmit();
                    } else {
                        Config.toastShow("No Internet Connection !! Try Again", context);
                    }
                }
            });
            tvTitle = findViewById(R.id.tvTitle);

        }

        @Override
        public boolean onSupportNavigateUp() {
            Config.finishActivity(context);
            return true;
        }

        @Override
        public void onBackPressed() {
            // Back goes through the same Config.finishActivity call as the toolbar up button, in
            // place of the default back handling.
            Config.finishActivity(context);
        }

        /*************************************************************************************************
         *
         * 'validateAndSubmit' method checks the entered passwords and calls the reset password service
         *
         ************************************************************************************************/
        private void validateAndSubmit() {

            // Both fields are trimmed, so input made only of spaces counts as empty, and leading
            // or trailing spaces are never part of the password that is sent.
            newPass = etNewPass.getText().toString().trim();
            confirmPass = etConfirmPass.getText().toString().trim();
            Config.getSharedPreferences(context, "user_type", "");
            // Checks run in a fixed order: new password present, then confirm present, then an
            // exact match. compareTo returns 0 only for equal strings, so "abc" against "abC"
            // fails and shows the mismatch alert.
            if (newPass.compareTo("") != 0) {
                if (confirmPass.compareTo("") != 0) {
                    if (newPass.compareTo(confirmPass) == 0) {
                        // Receives the trimmed new password. Nothing in this activity reacts to
                        // the outcome after the call.
                        Customer_PostApi.resetPassword(newPass, context,User_contact);
                    } else {
                        Config.alertBox("New Password and Confirm Password does not match !!", context);
                    }
                } else {
                    Config.alertBox("Please enter Confirm Password !!", context);
                }
            } else {
                Config.alertBox("Please enter New Password !!", context);
            }
        }

        @Override
        protected void attachBaseContext(Context newBase) {
            super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
        }
    }
