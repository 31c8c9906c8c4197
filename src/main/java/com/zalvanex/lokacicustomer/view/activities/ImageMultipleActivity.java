/*
 * Shows an image gallery: a ViewPager of large images above a horizontal thumbnail RecyclerView,
 * with the two kept in step. Images come from either intent source. A "company_name" extra sets
 * the heading and fetches the vendor's images through Customer_Get_Api.getVendorImagesList using
 * vender_email. A "styles" parcelable list is converted in place into ModelDashboardSliderList
 * items. Both paths end in the public setRecyclerView, which builds both adapters. Paging and
 * thumbnail taps stay in sync through the isClicked flag, which setCurrentItem sets and
 * onPageSelected clears.
 */
package com.zalvanex.lokacicustomer.view.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zalvanex.lokacicustomer.R;
import com.zalvanex.lokacicustomer.adapters.Adapter_ImageMultipleBottom;
import com.zalvanex.lokacicustomer.adapters.CustomSwipeAdapter2;
import com.zalvanex.lokacicustomer.common.Customer_Get_Api;
import com.zalvanex.lokacicustomer.models.ModelDashboardSliderList;
import com.zalvanex.lokacicustomer.util.Config;
import com.zalvanex.lokacicustomer.view.trending.ResponseTrendingStyles;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;

public class ImageMultipleActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView tv_company_name;
    private ImageView close_btn;
    private Context context;
    private RecyclerView recyclerView;
    private RelativeLayout progressBar;
    /**
     * Replaced by whichever list setRecyclerView receives last.
     */
    private ArrayList<ModelDashboardSliderList> arrayList = new ArrayList<>();
    private String vender_email,company_name;
    private ViewPager viewPager;
    /**
     * True only between a thumbnail tap that changes the page and the onPageSelected call it
     * causes, which skips updateView and resets the flag.
     */
    private boolean isClicked = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_multiple);
        context = this;
        initViews();
        // Both extras are read independently, so if both are present both branches run, and the
        // last call to setRecyclerView decides what is shown.
        if (getIntent().getExtras() != null){
            if (getIntent().getStringExtra("company_name") != null){
                company_name = getIntent().getStringExtra("company_name");
                vender_email = getIntent().getStringExtra("vender_email");
                tv_company_name.setText(company_name);
                getList();
            }
            if(getIntent().hasExtra("styles")){
                ArrayList<ResponseTrendingStyles.TrendingItem.Image> arrayList = getIntent().getParcelableArrayListExtra("styles");
                ArrayList<ModelDashboardSliderList> arrayList1 = new ArrayList<>();
                for (ResponseTrendingStyles.TrendingItem.Image image:arrayList)
                    arrayList1.add(new ModelDashboardSliderList("",image.getUrl(),""));

                setRecyclerView(arrayList1);
            }
        }
    }


    public void setRecyclerView(ArrayList<ModelDashboardSliderList> arrayList){
        this.arrayList = arrayList;
        CustomSwipeAdapter2 customSwipeAdapter2 = new CustomSwipeAdapter2(context,arrayList);
        viewPager.setAdapter(customSwipeAdapter2);
        // The thumbnails scroll horizontally and non-reversed, beneath the pager.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        Adapter_ImageMultipleBottom adapterImageMultipleBottom = new Adapter_ImageMultipleBottom(arrayList,context);
        recyclerView.setAdapter(adapterImageMultipleBottom);

        showViews(true);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Keeps the selected page's thumbnail in view whether the page changed by swipe or
                // by tap.
                recyclerView.smoothScrollToPosition(i);
                // Example: on page 2 the user swipes to 3, so updateView(3) runs. If the user
                // instead taps thumbnail 5, isClicked is true, updateView is skipped for page 5,
                // and the flag is cleared for the next swipe.
                if (!isClicked){
                    adapterImageMultipleBottom.updateView(i);
                }
                else {
                    isClicked = false;
                }

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }

    /**
     * Called for a thumbnail tap. The flag is set before the call, and only when the page changes,
     * because ViewPager reports the new page from inside setCurrentItem.
     */
    public void setCurrentItem(int position) {
        isClicked = position != viewPager.getCurrentItem();
        viewPager.setCurrentItem(position);
    }

    private void initViews() {
        tv_company_name =findViewById(R.id.tv_company_name);
        close_btn = findViewById(R.id.close_btn);
        viewPager = findViewById(R.id.viewPager);
        recyclerView = findViewById(R.id.recyclerView);
        progressBar = findViewById(R.id.loadingView);
        close_btn.setOnClickListener(this);
    }


    private void getList() {
        // The loading view is shown before the connectivity check, so offline it stays visible
        // alongside the toast.
        showViews(false);
        if (Config.isOnline(context)){
            Customer_Get_Api.getVendorImagesList(vender_email,context, this);
        }else {
            Toast.makeText(context, "No Internet Connection !", Toast.LENGTH_SHORT).show();
        }
    }

    public void showViews(boolean status){
        if (status){
            recyclerView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }else {
            recyclerView.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        // The close button is the only registered click source; it ends the activity.
        if (view.getId() == R.id.close_btn){
            finish();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Routes this activity's inflation through ViewPump's interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
