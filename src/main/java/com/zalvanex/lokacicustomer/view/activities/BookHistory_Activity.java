/*
 * Shows a two-tab booking history screen, with Upcoming and Completed pages in a ViewPager linked
 * to a TabLayout. initView builds the toolbar, the adapter and the tabs. It then picks the
 * starting tab from an optional "page" extra and records whether the device is online. A screen
 * that returns result code 105 with a "history" extra can switch the tab or rebuild the whole
 * view. The static context field holds the live instance, and onDestroy clears it only while it
 * still points to this one.
 */
package com.zalvanex.lokacicustomer.view.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zalvanex.lokacicustomer.R;
import com.zalvanex.lokacicustomer.adapters.ViewPagerAdapter;
import com.zalvanex.lokacicustomer.util.Config;
import com.zalvanex.lokacicustomer.view.fragments.CompletedFragment;
import com.zalvanex.lokacicustomer.view.fragments.UpcomingFragment;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class BookHistory_Activity extends AppCompatActivity {

    /**
     * Static reference to the current instance: initView sets it, and onDestroy releases it.
     */
    static Context context;
    Toolbar toolbar;

    /*status: false no internet
      status: true internet connected*/
    boolean isInternetRunning = true, internetStatus = false;


    TabLayout tabLayout;
    ViewPager viewPager;
    ViewPagerAdapter viewPagerAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cust_book_history);
        initView();
    }


    /**
     * Runs from onCreate and again when a returning screen sends "history" = "3". Each call builds
     * a new adapter with new fragment instances.
     */
    private void initView()
    {
        context = BookHistory_Activity.this;
        toolbar = findViewById(com.payumoney.sdkui.R.id.toolbar);
        ((TextView)findViewById(R.id.toolbar_title)).setText("My Bookings");
        Config.setUpToolbar(toolbar, getResources().getString(R.string.app_name), context);

        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.view_pager);

        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        viewPagerAdapter.addFragment(new UpcomingFragment(), "Upcoming");
        viewPagerAdapter.addFragment(new CompletedFragment(), "Completed");
        viewPager.setAdapter(viewPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        tabLayout.setSelectedTabIndicatorHeight(4);
        Config.setTabDivider(context, tabLayout);
        Config.changeTabsFont(context,tabLayout);
        // The tab changes only when a "page" extra exists. "0" selects Upcoming, and any other
        // value, such as "5", selects Completed.
        if (getIntent().getExtras()!=null && getIntent().getExtras().get("page")!=null)
        {
            if (getIntent().getExtras().getString("page").equals("0"))
            {
                selectPage(0);
            }
            else
            {
                selectPage(1);
            }
        }
        checkInternetStatus();
    }

    /**
     * Stores the connectivity check in internetStatus. When online, isInternetRunning becomes
     * false; offline, both flags keep their values.
     */
    private void checkInternetStatus()
    {
        internetStatus = Config.isOnline(context);

        if (internetStatus)
        {
            isInternetRunning = false;
        }
    }

// this used for selected tabLayout change the tab
    void selectPage(int pageIndex){
        // Moves the tab indicator and the pager together so they stay in step. Index 0 is Upcoming
        // and 1 is Completed, in the order initView added them.
        tabLayout.setScrollPosition(pageIndex,0f,true);
        viewPager.setCurrentItem(pageIndex);
    }




    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 105 is handled. "1" selects Upcoming, "2" selects Completed, as
        // BookingHistoryDetailActivity sends when leaving, and "3" rebuilds the screen. Any other
        // value does nothing.
        if (resultCode == 105)
        {
            if (data!=null && data.getExtras()!=null && data.getExtras().get("history")!=null)
            {
                String page = data.getExtras().getString("history");
                if (page.equals("1")){
                    selectPage(0);
                }else  if (page.equals("2")) {
                    selectPage(1);
                }else  if (page.equals("3")) {
                    initView();
                }
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        // The shared static is cleared only if this instance owns it, so an older instance being
        // destroyed cannot wipe a newer one's reference.
        if (context == this) {
            context = null;
        }
        super.onDestroy();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so its interceptors apply to every view this
        // activity inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onBackPressed() {
        // Back and up navigation both close the screen through Config.finishActivity instead of
        // the default handling.
        Config.finishActivity(this);
    }

    @Override
    public boolean onSupportNavigateUp() {
        Config.finishActivity(this);
        return true;
    }
}
