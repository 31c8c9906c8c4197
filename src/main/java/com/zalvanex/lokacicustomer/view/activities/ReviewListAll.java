/*
 * Lists all reviews for one subcategory, whose ID comes from the launching intent's
 * "subcategory_ID" extra, and supports pull-to-refresh. When the extra or the whole bundle is
 * missing, onCreate only shows a toast and never binds the views or loads anything. Otherwise
 * initViews binds the list, loader, empty label and refresh layout, and checkInternetStatus either
 * hands all of them to Customer_Get_Api.getServiceReviewListAll or shows the no-connection
 * message. A swipe runs the same check again, so the first load and a refresh share one path.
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
import com.zalvanex.lokacicustomer.common.Customer_Get_Api;
import com.zalvanex.lokacicustomer.util.Config;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class ReviewListAll extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {
    Context context;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private RelativeLayout progressBar;
    private TextView tvEmpty;
    boolean internetStatus = false;

    /**
     * Set only from the intent; getList sends it as the subcategory whose reviews are listed.
     */
    private String subcategory_ID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review_list_all);

        context = ReviewListAll.this;
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView tv_title = findViewById(2131363156);
        tv_title.setText("Reviews");
        Config.setUpToolbar(toolbar, "", context);

        // A missing bundle and a missing key end the same way: a toast and no bound views, so the
        // refresh listener is never attached.
        if (getIntent().getExtras() != null){
            if (getIntent().getExtras().get("subcategory_ID") != null){
                subcategory_ID = getIntent().getExtras().getString("subcategory_ID");
                initViews();
                checkInternetStatus();
            }else {
                Toast.makeText(context, "null subcategory", Toast.LENGTH_SHORT).show();
            }
        }else {
            Toast.makeText(context, "null subcategory", Toast.LENGTH_SHORT).show();
        }
    }
    private void initViews() {
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // A vertical linear layout manager is set here, before the API call provides the list
        // contents.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        progressBar = (RelativeLayout) findViewById(R.id.progressBar);
        tvEmpty = findViewById(R.id.tvEmpty);
        swipeRefreshLayout.setOnRefreshListener(this);
    }
    private void checkInternetStatus() {
        // The loader is shown first. On the offline path it is hidden again together with the
        // refresh spinner, so a swipe made while offline does not keep spinning.
        progressBar.setVisibility(View.VISIBLE);
        internetStatus = Config.isOnline(context);
        if (internetStatus) {
            getList();
        } else {
            // When offline, the empty label shows the no-connection text and replaces the list.
            tvEmpty.setText(getResources().getString(R.string.no_connection));
            tvEmpty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /* call to get list reviews*/
    private void getList() {
        // The subcategory ID and all four views are passed to the API call; nothing in this
        // activity updates them after the call.
        Customer_Get_Api.getServiceReviewListAll(subcategory_ID, progressBar, recyclerView, swipeRefreshLayout, tvEmpty, context);
    }

    @Override
    public boolean onSupportNavigateUp() {
        Config.finishActivity(context);
        return true;
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh repeats the connectivity check and the full load instead of fetching
        // only new items.
        checkInternetStatus();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
