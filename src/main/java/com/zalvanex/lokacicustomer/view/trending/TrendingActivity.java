/*
 * Trending screen with two tabs that share one RecyclerView. load() records the current tab,
 * clears the list and checks connectivity. It then shows the loading view and calls the
 * Customer_PostApi fetch for that tab, passing this activity in. setList and setStylistList only
 * accept results for the tab that is current. Bookmarks work in two steps: toggleBookmark records
 * the style id and sends "add" or "remove", and bookmarkStatus flips that id in the session set
 * when the request succeeds. The ViewPresenter callbacks drive the loading and error views.
 */
package com.zalvanex.lokacicustomer.view.trending;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.zalvanex.lokacicustomer.R;
import com.zalvanex.lokacicustomer.adapters.AdapterTrendingList;
import com.zalvanex.lokacicustomer.common.Customer_PostApi;
import com.zalvanex.lokacicustomer.models.ModelTrendingList;
import com.zalvanex.lokacicustomer.util.Config;
import com.zalvanex.lokacicustomer.util.ViewPresenter;
import com.zalvanex.lokacicustomer.view.activities.LoginActivity;
import com.zalvanex.lokacicustomer.view.activities.ServiceDetailActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/**
 * Two tabs: trending stylists near the user (AdapterTrendingList) and trending styles, which open
 * ServiceDetailActivity with "styleData" and can be bookmarked.
 */
public class TrendingActivity extends AppCompatActivity implements ViewPresenter {
    Context context;
    RecyclerView recyclerView;
    View loadingView;
    TextView tvError;
    /**
     * Backing list for StyleAdapter, emptied and refilled on each styles response.
     */
    final ArrayList<ResponseTrendingStyles.TrendingItem> styles = new ArrayList<>();
    /** Styles bookmarked in this session; the server keeps the real list. */
    final Set<Integer> bookmarked = new HashSet<>();
    /**
     * pendingBookmark is -1 when no bookmark request is waiting. currentTab is the only tab whose
     * responses are accepted.
     */
    int pendingBookmark = -1, currentTab = 0;
    StyleAdapter styleAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trending);
        context = this;
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText(R.string.scr_trending);
        Config.setUpToolbar(toolbar, getResources().getString(R.string.app_name), context);

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        loadingView = findViewById(R.id.loadingView);
        tvError = findViewById(R.id.tvError);
        styleAdapter = new StyleAdapter();

        TabLayout tabLayout = findViewById(R.id.tab_layout);
        tabLayout.addTab(tabLayout.newTab().setText(R.string.scr_trending_stylists));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.scr_trending_styles));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                load(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // The tab listener is attached after the tabs are added, so the first tab's automatic
        // selection fires no callback. This call makes the first load.
        load(0);
    }

    private void load(int tab) {
        currentTab = tab;
        // Clearing the adapter stops the previous tab's rows from showing while the new tab loads
        // or shows an error.
        recyclerView.setAdapter(null);
        tvError.setVisibility(View.GONE);
        // When offline, no request is sent. showError hides the loading view and shows the message
        // instead.
        if (!Config.isOnline(context)) {
            showError(getString(R.string.network_error), "");
            return;
        }
        onHide();
        if (tab == 0) {
            Customer_PostApi.fetchTrendingList(context, this, this);
        } else {
            Customer_PostApi.fetchTrendingStylistList(context, this, this);
        }
    }

    public void setList(ArrayList<ModelTrendingList> list) {
        // A late response is dropped. For example, if the user moves to the styles tab before this
        // list arrives, currentTab is 1 and nothing changes.
        if (currentTab != 0) return;
        recyclerView.setAdapter(new AdapterTrendingList(context, list));
    }

    public void setStylistList(List<ResponseTrendingStyles.TrendingItem> list) {
        if (currentTab != 1) return;
        // The rows are copied into styles because StyleAdapter reads that field, not the list
        // passed in.
        styles.clear();
        styles.addAll(list);
        recyclerView.setAdapter(styleAdapter);
        styleAdapter.notifyDataSetChanged();
    }

    /** Result of updateBookmark for the style tapped last. */
    public void bookmarkStatus(boolean success) {
        if (success && pendingBookmark >= 0) {
            // remove returns false when the id was absent, and the id is then added. For example,
            // id 42 not yet in the set becomes bookmarked and its star turns on. A failed request
            // leaves the set as it was, but the pending id is cleared either way.
            if (!bookmarked.remove(pendingBookmark)) bookmarked.add(pendingBookmark);
            styleAdapter.notifyDataSetChanged();
        }
        pendingBookmark = -1;
    }

    private void toggleBookmark(ResponseTrendingStyles.TrendingItem item) {
        // A signed-out user is sent to LoginActivity and no request is made.
        if (!Config.isLogin(context)) {
            Config.openActivity(context, new LoginActivity());
            return;
        }
        int id;
        // A style id that is not numeric cannot be bookmarked, so the tap does nothing.
        try {
            id = Integer.parseInt(item.getStyleName_ID());
        } catch (NumberFormatException e) {
            return;
        }
        // Only one id is tracked. A second tap before the first result arrives overwrites it, and
        // that result then applies to the second style.
        pendingBookmark = id;
        onHide();
        // The action depends only on this session's set. A style bookmarked on the server earlier
        // but not in this session sends "add".
        Customer_PostApi.updateBookmark(context, this, this, id, bookmarked.contains(id) ? "remove" : "add");
    }

    /**
     * onShow hides the loading view and onHide shows it, and load and toggleBookmark call onHide
     * before each request.
     */
    @Override
    public void onShow() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onHide() {
        loadingView.setVisibility(View.VISIBLE);
    }

    /**
     * showError also hides the loading view, so an error never sits under a spinner.
     */
    @Override
    public void showError(String error, String error_img) {
        loadingView.setVisibility(View.GONE);
        tvError.setText(error);
        tvError.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLocationDetected(@NonNull String address) {
    }

    @Override
    public void onLocationEnabled() {
    }

    @Override
    public void onPermissionDenied() {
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

    /**
     * ViewPump wraps the base context, so views inflated in this activity pass through its
     * interceptors.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Inner, non-static class that reads the activity's styles and bookmarked fields directly and
     * starts activities with its context.
     */
    class StyleAdapter extends RecyclerView.Adapter<StyleAdapter.Holder> {
        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(context).inflate(R.layout.item_trending_style, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            ResponseTrendingStyles.TrendingItem item = styles.get(position);
            holder.tvName.setText(item.getStyle_name());
            holder.tvCategory.setText(item.getCategory_name());
            // avg_price is shown as received, after a rupee sign, with no number formatting.
            holder.tvPrice.setText("₹" + item.getAvg_price());
            // Only the first image is shown. With no images the drawable is cleared, so a recycled
            // row does not keep the previous style's picture.
            if (item.getImages() != null && !item.getImages().isEmpty()) {
                Glide.with(context).load(item.getImages().get(0).getUrl()).into(holder.ivStyle);
            } else {
                holder.ivStyle.setImageDrawable(null);
            }
            // A style id that is not numeric leaves marked false, so its star always shows off.
            boolean marked = false;
            try {
                marked = bookmarked.contains(Integer.parseInt(item.getStyleName_ID()));
            } catch (NumberFormatException ignored) {
            }
            holder.ivBookmark.setImageResource(marked ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
            holder.ivBookmark.setOnClickListener(v -> toggleBookmark(item));
            // The item travels as a Parcelable under "styleData", using the writeToParcel order in
            // ResponseTrendingStyles.
            holder.itemView.setOnClickListener(v ->
                    startActivity(new Intent(context, ServiceDetailActivity.class).putExtra("styleData", item)));
        }

        @Override
        public int getItemCount() {
            return styles.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            final ImageView ivStyle, ivBookmark;
            final TextView tvName, tvCategory, tvPrice;

            Holder(View view) {
                super(view);
                ivStyle = view.findViewById(R.id.ivStyle);
                ivBookmark = view.findViewById(R.id.ivBookmark);
                tvName = view.findViewById(R.id.tvStyleName);
                tvCategory = view.findViewById(R.id.tvCategory);
                tvPrice = view.findViewById(R.id.tvPrice);
            }
        }
    }
}
