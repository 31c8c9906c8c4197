/*
 * Shows a list of offer services fetched by Customer_PostApi.getMenWomenOfferList for the brand
 * and category IDs passed in the intent. onCreate sets the toolbar title from AppPreferences,
 * reads the extras and binds the views. checkInternetStatus then hides the list behind a progress
 * bar and requests data; the API call receives this activity, and setList builds the adapter and
 * shows the list again. Pull-to-refresh repeats the same path. The combo list reaches the adapter
 * only in nearby mode.
 */
package com.zalvanex.lokacicustomer.view.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zalvanex.lokacicustomer.R;
import com.zalvanex.lokacicustomer.adapters.Adapter_ServiceList;
import com.zalvanex.lokacicustomer.common.AppPreferences;
import com.zalvanex.lokacicustomer.common.Customer_PostApi;
import com.zalvanex.lokacicustomer.models.ModelComboList;
import com.zalvanex.lokacicustomer.models.ModelServiceList;
import com.zalvanex.lokacicustomer.util.Config;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;

public class OfferMenWomenActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {
    Toolbar toolbar;
    private Context context;
    private RelativeLayout progressBar;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private Adapter_ServiceList adapter;
    /**
     * Stay "" when extras are missing; category_ID is read only when brand_ID is present.
     */
    private String brand_ID = "", category_ID = "";
    private ArrayList<ModelServiceList> arrayList = new ArrayList<>();
    /**
     * Not assigned anywhere else in this class, so the request always sends them as "".
     */
    private String latitude = "", longitude = "";
    /**
     * Set to true after every setList call, whether or not the list had items.
     */
    public boolean isStudentOffer = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offer_men_women);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        context = this;
        TextView toolbar_title = (TextView)findViewById(R.id.toolbar_title);
        if (!AppPreferences.fromNearBy) {
            toolbar_title.setText("Offers");
        } else {
            toolbar_title.setTextColor(getResources().getColor(R.color.blue_main));
            toolbar_title.setTextSize(12);

            // Names over 28 characters are cut to 25 plus "...", so a 30-character name shows as
            // 28 characters, while names of 26 to 28 characters are shown whole.
            if (AppPreferences.company_name.length() > 28) {
                toolbar_title.setText(AppPreferences.company_name.substring(0, 25) + "...");
            } else {
                toolbar_title.setText(AppPreferences.company_name);
            }
        }

        Config.setUpToolbar(toolbar, getResources().getString(R.string.app_name), context);

        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().getString("brand_ID") != null) {
                brand_ID = getIntent().getStringExtra("brand_ID");
                category_ID = getIntent().getStringExtra("category_ID");
            }
        }
        initViews();
        checkInternetStatus();
    }

    private void initViews() {
        progressBar = (RelativeLayout) findViewById(R.id.progressBar);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeContainer);
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    private void checkInternetStatus() {
        // Hides the list and shows the spinner before the request; both the offline branch and
        // setList restore the views.
        showViews(false);
        progressBar.setVisibility(View.VISIBLE);
        if (Config.isOnline(context))
            getList();
        else {
            Toast.makeText(context, "No internet connection !", Toast.LENGTH_SHORT).show();
            // Stops the pull-to-refresh indicator so another swipe can start a new refresh.
            if (swipeRefreshLayout.isRefreshing())
                swipeRefreshLayout.setRefreshing(false);
            showViews(true);
        }
    }

    private void getList() {
        Customer_PostApi.getMenWomenOfferList(latitude, longitude, brand_ID, category_ID, context, this);
    }

    public void setList(ArrayList<ModelServiceList> list, ArrayList<ModelComboList> combolist) {
        // A null or empty result keeps any earlier adapter and only ends the loading state.
        arrayList = list;
        if (arrayList != null && arrayList.size() > 0) {
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            if (!AppPreferences.fromNearBy) {
                adapter = new Adapter_ServiceList(context, arrayList, true,null);
            } else {
                ArrayList<ModelComboList> comboLists = null;
                // In nearby mode combolist must not be null; an empty list becomes null, so the
                // adapter gets either null or a non-empty list.
                if (combolist.size() == 0) {
                    comboLists = null;
                } else {
                    comboLists = combolist;
                }
                adapter = new Adapter_ServiceList(context, arrayList, true,comboLists);
            }
            recyclerView.setAdapter(adapter);
            if (swipeRefreshLayout.isRefreshing())
                swipeRefreshLayout.setRefreshing(false);
        } else {
            if (swipeRefreshLayout.isRefreshing())
                swipeRefreshLayout.setRefreshing(false);
        }
        // Runs for empty results too, so the spinner never stays up after a response.
        showViews(true);
        isStudentOffer = true;
    }

    /**
     * The list and the progress bar are always shown in opposite states.
     */
    public void showViews(boolean show) {
        if (show) {
            recyclerView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation goes through Config.finishActivity, and returning true marks the event as
        // handled.
        Config.finishActivity(context);
        return true;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so view inflation passes through its interceptors.
        Context newContext = ViewPumpContextWrapper.wrap(newBase);
        super.attachBaseContext(newContext);
    }

    @Override
    public void onRefresh() {
        // A swipe reruns the full check, including the offline toast and stopping the indicator.
        checkInternetStatus();
    }
}
