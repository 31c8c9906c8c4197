/*
 * Hosts the support fragments in R.id.fragment_container and picks the first one from
 * AppPreferences.isFromHistory. Back and up first unwind the fragment back stack and only then
 * close the activity.
 */
package com.zalvanex.lokacicustomer.view.activities;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.zalvanex.lokacicustomer.R;
import com.zalvanex.lokacicustomer.common.AppPreferences;
import com.zalvanex.lokacicustomer.util.Config;
import com.zalvanex.lokacicustomer.view.fragments.SupportChatFragment;
import com.zalvanex.lokacicustomer.view.fragments.SupportHomeFragment;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/**
 * Host of the support fragments. Opened from a booking (AppPreferences.isFromHistory, with
 * orderno and CATEGORY_ID set) it goes straight to the chat; otherwise it shows the topics, whose
 * adapters swap fragments in R.id.fragment_container.
 */
public class SupportActivity extends AppCompatActivity {
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support);
        context = this;
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText(R.string.scr_support);
        Config.setUpToolbar(toolbar, getResources().getString(R.string.app_name), context);

        // After a recreation the fragment manager restores the current fragment itself. Adding one
        // again here would stack a second copy.
        if (savedInstanceState == null) {
            // The flag is read only when the activity is first created, so changing it later does
            // not switch the fragment already shown.
            Fragment first = AppPreferences.isFromHistory ? new SupportChatFragment() : new SupportHomeFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, first).commit();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up is routed through onBackPressed, so it pops fragments exactly like the back key.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // Each back stack entry takes one press. Once the stack is empty, the activity closes.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            Config.finishActivity(context);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
