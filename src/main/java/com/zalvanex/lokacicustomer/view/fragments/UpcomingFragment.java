/*
 * Checks connectivity when the view is created, on pull-to-refresh and on a tap of the empty text.
 * When online, it hands its progress bar, list, refresh layout, empty text and context to
 * Customer_Get_Api.get_upcoming_services. Offline, it shows the no-connection message and stops
 * both indicators itself. The fragment holds no list data of its own; what the list shows is
 * decided inside that call.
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

/**
 * Upcoming services list.
 */
public class UpcomingFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    SwipeRefreshLayout swipeRefreshLayout;
    Context context;
    TextView tvEmpty;
    private RecyclerView recyclerView;
    boolean internetStatus = false;
    boolean isInternetRunning = true;
    private RecyclerView.LayoutManager layoutManager;
    private ProgressBar progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_upcoming, container, false);

        initView(view);

        return view;
    }

    private void initView(View view) {
        context = getActivity();
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        tvEmpty = view.findViewById(R.id.tvEmpty);
        progressBar = view.findViewById(R.id.progress_bar);
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this);

        // Runs only after every view is found and the refresh listener is set, because
        // checkInternetStatus touches the progress bar, the empty text, the list and the refresh
        // layout.
        checkInternetStatus();

        tvEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkInternetStatus();
            }
        });

    }

    private void checkInternetStatus() {
        // Shown at the start of every check. On the online path this method does not hide it
        // again; the progress bar is passed on to get_upcoming_services instead.
        progressBar.setVisibility(View.VISIBLE);
        internetStatus = Config.isOnline(context);

        if (internetStatus) {
            isInternetRunning = false;
            // Clears any earlier no-connection text before loading.
            tvEmpty.setVisibility(View.GONE);
            getList();
        } else {
            tvEmpty.setText(getResources().getString(R.string.no_connection));
            tvEmpty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            swipeRefreshLayout.setRefreshing(false);
        }

    }

    private void getList() {
        // Passes views rather than data, so every change to the list, the empty text and the
        // indicators on this path happens inside the call.
        Customer_Get_Api.get_upcoming_services(progressBar, recyclerView, swipeRefreshLayout, tvEmpty, context);
    }

    @Override
    public void onRefresh() {
        checkInternetStatus();
    }
}
