/*
 * Shows a single banner image under the title "Groom", which Glide loads from BASE_URL_POST plus
 * "AppImages/groom_banner.png". The loading view is hidden in initViews and is not shown again
 * while Glide fetches the image. Up navigation closes the screen via Config.finishActivity.
 */
package com.zalvanex.lokacicustomer.view.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.zalvanex.lokacicustomer.R;
import com.zalvanex.lokacicustomer.common.Customer_urls;
import com.zalvanex.lokacicustomer.util.Config;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class GroomActivity extends AppCompatActivity {
    private ImageView imageView;
    private Context context;
    private RelativeLayout loadingView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_groom);
        context = this;
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText("Groom");
        Config.setUpToolbar(toolbar,getResources().getString(R.string.app_name), context);
        // Must run before the Glide call, because imageView is bound here.
        initViews();
        // Glide loads the image asynchronously into imageView, tied to this activity's lifecycle
        // through the context.
        Glide.with(context)
                .load(Customer_urls.BASE_URL_POST+"AppImages/groom_banner.png")
                .into(imageView);
    }

    private void initViews() {
        imageView = findViewById(R.id.imageView);
        loadingView = findViewById(R.id.loadingView);
        loadingView.setVisibility(View.GONE);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Routes this activity's inflation through ViewPump's interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public boolean onSupportNavigateUp() {
        Config.finishActivity(context);
        return true;
    }
}
