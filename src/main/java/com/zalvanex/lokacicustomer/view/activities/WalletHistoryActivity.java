/*
 * Shows wallet history as three swipeable tabs, one each for transfers, recharges and purchases.
 * onCreate inflates the layout and runs initView. initView sets up the toolbar, fills the pager
 * through setUpPager and then links the TabLayout to it. Back and up navigation both close the
 * screen through Config.finishActivity.
 */
package com.zalvanex.lokacicustomer.view.activities;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zalvanex.lokacicustomer.R;
import com.zalvanex.lokacicustomer.adapters.ViewPagerAdapter;
import com.zalvanex.lokacicustomer.util.Config;
import com.zalvanex.lokacicustomer.view.fragments.WalletPurchase;
import com.zalvanex.lokacicustomer.view.fragments.WalletRecharge_Fragment;
import com.zalvanex.lokacicustomer.view.fragments.WalletTransfer_Fragment;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class WalletHistoryActivity extends AppCompatActivity {

    Context context;
    Toolbar toolbar;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_history);
        initView();
    }

    private void initView() {
        context = WalletHistoryActivity.this;
        toolbar = findViewById(R.id.toolbar);
        TextView txt_toolbar_title = findViewById(R.id.txt_toolbar_title);
        // The title is a literal string rather than a string resource, so it is not localized.
        txt_toolbar_title.setText("Wallet History");

        Config.setUpToolbar(toolbar, getResources().getString(R.string.app_name), context);

        viewPager = findViewById(R.id.viewPager);
        // The pager gets its adapter here, before the tab layout is looked up below.
        setUpPager(viewPager);

        tabLayout = findViewById(R.id.tab_layout);
        // setupWithViewPager creates the tabs from the pager's adapter, so tab order follows the
        // addFragment order in setUpPager.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setOnTabSelectedListener(onTabSelectedListener(viewPager));
    }

    private void setUpPager(ViewPager viewPager) {
        // context holds this activity, so the cast gives this activity's own support fragment
        // manager.
        ViewPagerAdapter adapter = new ViewPagerAdapter(((AppCompatActivity) context).getSupportFragmentManager());
        // Pages are indexed in insertion order: transfer is 0, recharge is 1 and purchase is 2.
        adapter.addFragment(new WalletTransfer_Fragment(), context.getResources().getString(R.string.wallet_transfer));
        adapter.addFragment(new WalletRecharge_Fragment(), context.getResources().getString(R.string.wallet_recharge));
        adapter.addFragment(new WalletPurchase(), context.getResources().getString(R.string.wallet_purchase));
        viewPager.setAdapter(adapter);

        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        onTabSelectedListener(viewPager);

    }

    private TabLayout.OnTabSelectedListener onTabSelectedListener(ViewPager viewPager) {
        return new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A tab's position matches its page index, so the pager switches to the page of
                // the tapped tab.
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        };
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(base));
    }

    @Override
    public void onBackPressed() {
        // Back presses go through the same Config.finishActivity path as the toolbar up arrow.
        Config.finishActivity(context);
    }

    @Override
    public boolean onSupportNavigateUp() {
        Config.finishActivity(context);
        return true;
    }
}
