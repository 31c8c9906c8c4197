/*
 * Shows the completed list in a swipe-to-refresh RecyclerView, fetched through Customer_Get_Api.
 * checkInternetStatus is the single entry point for loading: it runs on first display, on
 * pull-to-refresh and on a tap of the empty-state text. When Config.isOnline reports no
 * connection, it shows the no-connection message and stops both spinners. Otherwise it hands the
 * progress bar, list, refresh layout and empty text to get_completed_List.
 */
package com.zalvanex.lokacicustomer.view.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zalvanex.lokacicustomer.R;
import com.zalvanex.lokacicustomer.common.Customer_Get_Api;
import com.zalvanex.lokacicustomer.util.Config;

public class CompletedFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    private RecyclerView.LayoutManager layoutManager;
    private ProgressBar progressBar;
    private RecyclerView recyclerView;
    TextView tvEmpty;
    Context context;
    SwipeRefreshLayout swipeRefreshLayout;
    boolean internetStatus = false;
    boolean isInternetRunning = true;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public CompletedFragment(){

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_completed, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        context = getActivity();

        swipeRefreshLayout = (SwipeRefreshLayout)view.findViewById(R.id.swifeRefreshView);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        // Fixed size lets RecyclerView skip re-measuring itself when the adapter contents change.
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        tvEmpty = (TextView) view.findViewById(R.id.tvEmpty);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        swipeRefreshLayout = (SwipeRefreshLayout)view.findViewById(R.id.swifeRefreshView);
        swipeRefreshLayout.setOnRefreshListener(this);
        checkInternetStatus();
        // Tapping the empty or no-connection text retries the same check, which gives a retry path
        // without swiping.
        tvEmpty.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                checkInternetStatus();
            }
        });
    }

    private void checkInternetStatus() {
        // Shown before the check. The online branch does not hide it or the refresh spinner; those
        // views are passed to get_completed_List instead.
        progressBar.setVisibility(View.VISIBLE);
        internetStatus = Config.isOnline(context);
        if(internetStatus){
            isInternetRunning = false;
            tvEmpty.setVisibility(View.GONE);
            getList();
        }else{
            tvEmpty.setText(getResources().getString(R.string.no_connection));
            tvEmpty.setVisibility(View.VISIBLE);
            // Hides the list so only the offline message is visible.
            recyclerView.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            // Ends the pull-to-refresh spinner when this check was started by a swipe, otherwise
            // it would keep spinning.
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    private void getList(){
        Customer_Get_Api post_api = new Customer_Get_Api(context);
        post_api.get_completed_List(progressBar, recyclerView,swipeRefreshLayout , tvEmpty,context);
    }

    @Override
    public void onRefresh()
    {
       checkInternetStatus();
    }
}
