/*
 * Reads two password fields, checks connectivity and then the fields in a fixed order, and shows
 * one alert per problem. The new password goes to Customer_PostApi.changePassword only when both
 * fields match.
 */
package com.zalvanex.lokacicustomer.view.activities;

import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.zalvanex.lokacicustomer.R;
import com.zalvanex.lokacicustomer.common.Customer_PostApi;
import com.zalvanex.lokacicustomer.util.Config;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/**
 * Sets a new password for the signed-in user; on success Customer_PostApi.changePassword logs out.
 */
public class ChangePass_Activity extends AppCompatActivity {
    Context context;
    EditText etNewPass, etConfirmPass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pass);
        context = this;
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText(R.string.scr_change_password);
        Config.setUpToolbar(toolbar, getResources().getString(R.string.app_name), context);

        etNewPass = findViewById(R.id.etNewPass);
        etConfirmPass = findViewById(R.id.etConfirmPass);
        findViewById(R.id.btnSubmit).setOnClickListener(v -> {
            // Connectivity is checked before validation, so an offline user gets a toast even when
            // the fields are empty.
            if (Config.isOnline(context)) {
                validateAndSubmit();
            } else {
                Config.toastShow("No Internet Connection !! Try Again", context);
            }
        });
    }

    private void validateAndSubmit() {
        // Because of trimming, an entry of only spaces counts as empty, and leading or trailing
        // spaces are never part of the password that is sent.
        String newPass = etNewPass.getText().toString().trim();
        String confirmPass = etConfirmPass.getText().toString().trim();
        // Checks run in order and stop at the first failure: empty new password, then empty
        // confirmation, then mismatch. For example, "abc" and "abd" reach the mismatch alert.
        if (newPass.isEmpty()) {
            Config.alertBox("Please enter New Password !!", context);
        } else if (confirmPass.isEmpty()) {
            Config.alertBox("Please enter Confirm Password !!", context);
        } else if (!newPass.equals(confirmPass)) {
            Config.alertBox("New Password and Confirm Password does not match !!", context);
        } else {
            // Only the new password is sent; this screen never asks for the current one.
            Customer_PostApi.changePassword(newPass, context);
        }
    }

    /**
     * The up arrow and the back key both leave through Config.finishActivity.
     */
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
