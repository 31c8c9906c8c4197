/*
 * Shows the review screen for the current order. onCreate sets up the toolbar and views, reads the
 * order number from AppPreferences and, if online, shows the progress view and requests the review
 * details through Customer_Get_Api. loadData receives a JSON object and a list of review detail
 * models, hands them with the order number to a new AddReviewFragment placed in the container,
 * then hides the progress view. Activity results are passed on to each attached fragment, and back
 * navigation takes one of two paths depending on AppPreferences.from_splash_activity.
 */
package com.zalvanex.lokacicustomer.view.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zalvanex.lokacicustomer.R;
import com.zalvanex.lokacicustomer.ReviewService;
import com.zalvanex.lokacicustomer.common.AppPreferences;
import com.zalvanex.lokacicustomer.common.Customer_Get_Api;
import com.zalvanex.lokacicustomer.models.ModelReviewDetailList;
import com.zalvanex.lokacicustomer.util.Config;
import com.zalvanex.lokacicustomer.view.fragments.AddReviewFragment;
import com.zalvanex.lokacicustomer.view.home.HomePageActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ReviewList_Activity extends AppCompatActivity {

    static TextView tvTitle;
    boolean internetStatus = false;
    boolean isInternetRunning = true;
    static LinearLayout llEmptyView;
    static TextView tvEmpty;
    static Context context;
    private static RecyclerView recyclerView;
    private static RelativeLayout progressBar;
    private static RecyclerView.LayoutManager layoutManager;
    static SwipeRefreshLayout swipeRefreshLayout;
    Toolbar toolbar;
    FrameLayout fragment_container;
    String orderno;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cust_add_reviewlist);
        initView();
        // The order number must be read before getList, because the request sends it; loadData
        // later passes the same value to the fragment.
        orderno= AppPreferences.orderno;
        getList();
    }


    private void getList()
    {
        // The progress view stays up and the container stays hidden until loadData swaps them
        // back, or until the offline branch below does.
        showViews(false);
        // When offline, no request is made, so showViews(true) is called directly to clear the
        // progress view.
        if (Config.isOnline(context)) {
            Customer_Get_Api.get_review_detail(orderno,context,ReviewList_Activity.this);
        }else{
            Toast.makeText(context,"No internet connection !",Toast.LENGTH_SHORT).show();
            showViews(true);
        }
    }


    private void showViews(boolean show) {
        if (show) {
            progressBar.setVisibility(View.GONE);
            fragment_container.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.VISIBLE);
            fragment_container.setVisibility(View.GONE);
        }
    }


    /**
     * The fragment's fields are set before the transaction is committed, so they are already set
     * by the time its view is created. commitAllowingStateLoss lets the replace go through even
     * after the activity has saved its state; if the activity is then restored, the change is
     * lost.
     */
    public void loadData(JSONObject jsonObject,ArrayList<ModelReviewDetailList>modelReviewDetailLists) {
        AddReviewFragment fragment = new AddReviewFragment();
        fragment.modelReviewDetailLists=modelReviewDetailLists;
        fragment.jsonObject=jsonObject;
        fragment.orderno=orderno;
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fragment_container,fragment);
        fragmentTransaction.commitAllowingStateLoss();
        showViews(true);

    }



    /**
     * context must be set first, because setUpToolbar, getList and onBackPressed all use it. Both
     * view lookups must finish before showViews runs, since it reads them.
     */
    private void initView() {

        context = this;

        toolbar =  findViewById(R.id.toolbar);
        TextView tvTitle = (TextView) findViewById(R.id.tvToolBar);
        tvTitle.setText("Review");
        Config.setUpToolbar(toolbar, getResources().getString(R.string.app_name), context);

        fragment_container=findViewById(R.id.fragment_container);
        progressBar = findViewById(R.id.progresbar_customer);
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each fragment held by the support manager gets every result, so the hosted review
        // fragment sees the results of activities it started.
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragmentList) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }


    @Override
    public void onBackPressed() {
        // In the splash flow, back does not return to a previous screen. It starts ReviewService
        // and goes through Config to HomePageActivity. Otherwise the "isReview" preference is set
        // to false before the normal back behaviour.
        if (AppPreferences.from_splash_activity)
        {
            startService(new Intent(ReviewList_Activity.this, ReviewService.class));
            Config.finishAllOpenNewActivity(context, new HomePageActivity());
        }
        else {
            Config.putBoolSharedPreferences(getApplicationContext(), "isReview", false);
            super.onBackPressed();

        }
    }


    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar Up button goes through onBackPressed, so both follow the same splash or
        // non-splash path.
        onBackPressed();
        return true;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with ViewPump lets that library take part in view inflation
        // for this activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
