/*
 * Shows the customer's referral code and description and lets them share an invitation. initView
 * sets the refer button and asks Customer_Get_Api.getRefferalDetail to fill tvReferCode and
 * tvDesc. When pressed, goToRefer reads those views and only opens the share chooser once the code
 * view holds text.
 */
package com.zalvanex.lokacicustomer.view.activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.zalvanex.lokacicustomer.R;
import com.zalvanex.lokacicustomer.common.AppPreferences;
import com.zalvanex.lokacicustomer.common.Customer_Get_Api;
import com.zalvanex.lokacicustomer.util.Config;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class ReferEarnActivity extends AppCompatActivity {
    Context context;
    Toolbar toolbar;
    private TextView tvTitle,tvReferCode,tvDesc;
    private LinearLayout btnRefer;
    String referCode="";
    String desc = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cust_refer_earn);
        initView();
    }

    private void initView() {
        context = this;
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        ((TextView) findViewById(R.id.tvContentTitle)).setText("Refer & Earn");
        Config.setUpToolbar(toolbar, getResources().getString(R.string.app_name), context);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        btnRefer = (LinearLayout) findViewById(R.id.btnRefer);
        tvReferCode = (TextView) findViewById(R.id.tvReferCode);
        tvDesc = (TextView) findViewById(R.id.tvDesc);
        btnRefer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToRefer();
            }
        });
        // Passes the two text views so the fetched code and description are written straight into
        // them; goToRefer relies on that text.
        Customer_Get_Api.getRefferalDetail(context,tvReferCode,tvDesc);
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
    private void goToRefer() {
        referCode = tvReferCode.getText().toString().trim();
        desc = tvDesc.getText().toString().trim();
        // After trimming, a code view that is still empty, as before the fetch fills it or when it
        // fails, gives a toast instead of sharing.
        if (referCode.compareTo("") != 0)
        {
            referApp();
        } else {
            Config.toastShow("Something went wrong! Please try again later!!", context);
        }

    }
    private void referApp() {
        // The shared text is AppPreferences.refer_url followed directly by
        // AppPreferences.refer_msg with no separator added.
        String url = Uri.parse(AppPreferences.refer_url) + AppPreferences.refer_msg;
        Intent i = new Intent();
        i.setAction(Intent.ACTION_SEND);
        i.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
        i.putExtra(Intent.EXTRA_TEXT, url);
        i.setType("text/plain");
        try {
            // The chooser titled with the app name lets the user pick any app that accepts plain
            // text; if none is found the exception is only printed.
            startActivity(Intent.createChooser(i, getResources().getString(R.string.app_name)));
        } catch (ActivityNotFoundException ex) {
            ex.printStackTrace();
        }
    }
    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so its view interception applies here.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
