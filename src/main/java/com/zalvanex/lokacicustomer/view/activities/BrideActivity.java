/*
 * Shows a fixed banner image, fetched with Glide from a path under Customer_urls.BASE_URL_POST,
 * beneath the shared toolbar; the screen has no other content or input.
 */
package com.zalvanex.lokacicustomer.view.activities;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.zalvanex.lokacicustomer.R;
import com.zalvanex.lokacicustomer.common.Customer_urls;
import com.zalvanex.lokacicustomer.util.Config;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/**
 * Bridal category screen: one banner image from the server, like GroomActivity.
 */
public class BrideActivity extends AppCompatActivity {
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bride);
        context = this;
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText(R.string.scr_bride);
        Config.setUpToolbar(toolbar, getResources().getString(R.string.app_name), context);
        ImageView imageView = findViewById(R.id.imageView);
        // Glide loads asynchronously and ties the request to this activity's lifecycle, so the
        // request is dropped if the screen closes first.
        Glide.with(context)
                .load(Customer_urls.BASE_URL_POST + "AppImages/bride_banner.png")
                .into(imageView);
    }

    /**
     * Only the toolbar's up arrow goes through Config.finishActivity. The system back key keeps
     * its default behaviour because onBackPressed is not overridden.
     */
    @Override
    public boolean onSupportNavigateUp() {
        Config.finishActivity(context);
        return true;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
