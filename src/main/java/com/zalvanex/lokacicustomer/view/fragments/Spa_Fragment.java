/*
 * Lists services from arrayList and comboLists, which the owner fills, and offers pull-to-refresh
 * plus a tap-to-retry empty view. Every load goes through checkInternetStatus. Offline, it shows
 * the no-connection message; online, it calls getList, which rebuilds Adapter_ServiceList from the
 * current lists or shows "No services found!". No network request is made here, so a refresh only
 * redraws what the lists already hold. The scroll position is kept in recyclerViewState across
 * rebuilds and lifecycle calls.
 */
package com.zalvanex.lokacicustomer.view.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zalvanex.lokacicustomer.R;
import com.zalvanex.lokacicustomer.adapters.Adapter_ServiceList;
import com.zalvanex.lokacicustomer.models.ModelComboList;
import com.zalvanex.lokacicustomer.models.ModelServiceList;
import com.zalvanex.lokacicustomer.util.Config;

import java.util.ArrayList;

public class Spa_Fragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {


    private ProgressBar progressBar;
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    TextView tvEmpty;
    LinearLayout llEmptyView;
    /**
     * Static, so a single value is shared by every instance of this fragment.
     */
    public static String category_name = "cafsf";
    Context context;
    View view;
    SwipeRefreshLayout swipeRefreshLayout;

    public Spa_Fragment() {
        // Required empty public constructor
    }

    boolean internetStatus = false;
    boolean isInternetRunning = true;

    public boolean isStudent() {
        return false;
    }

    /**
     * Public and read on every getList call. An owner can fill or replace these lists and then
     * call checkInternetStatus to redraw.
     */
    public ArrayList<ModelServiceList> arrayList = new ArrayList<>();
    public ArrayList<ModelComboList> comboLists = new ArrayList<>();
    public String latitude = "", longitude = "", service_location = "", brand_ID = "";
    public int recycler_view_position = 0;
    public String vender_email = "";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_content, container, false);
        context = getContext();
        initView(view);

        checkInternetStatus();


        // Tapping the empty text repeats the connection check, so a user who has reconnected can
        // reload without leaving the screen.
        tvEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkInternetStatus();
            }
        });

        return view;
    }


    private void initView(View view) {

        recyclerView = view.findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);

        tvEmpty = view.findViewById(R.id.tvEmpty);
        llEmptyView = view.findViewById(R.id.llEmptyView);

        // Hidden at the start so nothing shows until checkInternetStatus chooses between the list
        // and a message.
        llEmptyView.setVisibility(View.GONE);
        progressBar = view.findViewById(R.id.progress_bar);
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView.setHasFixedSize(true);


    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void checkInternetStatus() {

        internetStatus = Config.isOnline(context);

        if (Config.isOnline(context)) {
            isInternetRunning = false;
            getList();
        } else {
            // Offline path: show the message in the empty view, hide the list, and stop both
            // loading indicators. This holds whether the call came from a swipe, a tap or the
            // first load.
            llEmptyView.setVisibility(View.VISIBLE);
            tvEmpty.setText(getResources().getString(R.string.no_connection));
            recyclerView.setVisibility(View.GONE);
            swipeRefreshLayout.setRefreshing(false);
            progressBar.setVisibility(View.GONE);
        }

    }

    private void getList() {
        // Only arrayList decides the branch. Items in comboLists alone still lead to the empty
        // view.
        if (arrayList.size() != 0) {
            progressBar.setVisibility(View.VISIBLE);
            if (adapter != null) {
                // Detach the old adapter before the new one is attached. A new view has none, and
                // then the position saved in onPause is kept.
                if (recyclerView.getAdapter() != null)
                    recyclerViewState = recyclerView.getLayoutManager().onSaveInstanceState();
                recyclerView.setAdapter(null);
            }

            // A new adapter is built on each call, so any changes to the lists show without
            // notifying the old adapter.
            adapter = new Adapter_ServiceList(context, arrayList, false, comboLists);
            recyclerView.setAdapter(adapter);

            llEmptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);


            // The spinner is running only when the call came from a pull. A first load or a tap
            // leaves it untouched.
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }

            progressBar.setVisibility(View.GONE);

            // Restores the scroll position saved just before the rebuild (or in onPause, for a new
            // view), so a refresh does not jump back to the top. The state is null on the first
            // call from onCreateView, because onResume has not run yet.
            recyclerView.getLayoutManager().onRestoreInstanceState(recyclerViewState);
            // Saving again right after the restore keeps recyclerViewState in step with the layout
            // of the new adapter.
            recyclerViewState = recyclerView.getLayoutManager().onSaveInstanceState(); // save recycle view scroll position
        } else {
            // Shown when arrayList is empty, even while online.
            tvEmpty.setText("No services found!");
            llEmptyView.setVisibility(View.VISIBLE);

            recyclerView.setVisibility(View.GONE);

            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
            progressBar.setVisibility(View.GONE);
        }
    }

    public ArrayList<ModelServiceList> getArrayList() {
        return arrayList;
    }

    @Override
    public void onRefresh() {
        // A pull goes through the same connection check as the first load and the retry tap.
        checkInternetStatus();
    }

    @Override
    public void onPause() {
        super.onPause();
        // adapter stays null until the first non-empty getList, so before that there is no list
        // position worth saving.
        if (adapter != null) {
            recyclerViewState = recyclerView.getLayoutManager().onSaveInstanceState(); // save recycle view scroll position
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The layout manager's saved scroll state. It is written in onPause, onResume and getList, and
     * read back in getList.
     */
    Parcelable recyclerViewState;

    @Override
    public void onResume() {
        super.onResume();

        // Runs after onCreateView, so the list and its layout manager exist here.
        recyclerViewState = recyclerView.getLayoutManager().onSaveInstanceState();


    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }


}
