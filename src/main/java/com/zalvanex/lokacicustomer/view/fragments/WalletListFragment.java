/*
 * Base of list tabs that load one JSON array from url(), turn each row into a T with row(), and
 * show them through the adapter from adapter(). Subclasses supply only those three methods.
 * Loading starts when the view is created and again on each swipe-to-refresh, and finishLoading
 * resets both progress indicators and the empty text in every path.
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

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.zalvanex.lokacicustomer.R;
import com.zalvanex.lokacicustomer.common.AppPreferences;
import com.zalvanex.lokacicustomer.common.MySingleton;
import com.zalvanex.lokacicustomer.util.Config;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A list tab of WalletHistoryActivity: the rows of one history URL. Rows carrying a ResultCode are the
 * server's "no records" reply and are not listed.
 */
public abstract class WalletListFragment<T> extends Fragment {
    Context context;
    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;
    ProgressBar progressBar;
    TextView tvEmpty;
    /**
     * The adapter is built on this same list, so it is cleared and refilled in place and never
     * replaced.
     */
    ArrayList<T> arrayList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wallet_list, container, false);
        context = getActivity();
        recyclerView = view.findViewById(R.id.recyclerView);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        progressBar = view.findViewById(R.id.progressBar);
        tvEmpty = view.findViewById(R.id.tvEmpty);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter(arrayList));
        swipeRefreshLayout.setOnRefreshListener(this::getList);
        progressBar.setVisibility(View.VISIBLE);
        getList();
        return view;
    }

    abstract RecyclerView.Adapter<?> adapter(ArrayList<T> rows);

    abstract String url();

    abstract T row(JSONObject row);

    private void getList() {
        if (!Config.isOnline(context)) {
            finishLoading();
            Config.toastShow("No Internet Connection !! Try Again", context);
            return;
        }
        StringRequest request = new StringRequest(Request.Method.GET, url(), response -> {
            // The list is cleared before parsing. If the JSON breaks partway, only the rows read
            // before the error are shown.
            arrayList.clear();
            String message = "";
            try {
                JSONArray jsonArray = new JSONArray(response);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject row = jsonArray.getJSONObject(i);
                    // For example, [{"ResultCode":"0","Message":"No records"}] leaves the list
                    // empty and sets the empty text to "No records".
                    if (row.has("ResultCode")) {
                        message = row.optString("Message");
                    } else {
                        arrayList.add(row(row));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            recyclerView.getAdapter().notifyDataSetChanged();
            // An empty or missing Message keeps whatever text tvEmpty already has.
            if (!message.isEmpty()) tvEmpty.setText(message);
            finishLoading();
        }, error -> {
            finishLoading();
            // getString needs an attached fragment, so the toast is skipped once the tab has been
            // removed.
            if (isAdded()) Config.toastShow(getString(R.string.network_error), context);
        });
        // Each attempt waits up to 10 seconds, and the number of retries comes from
        // AppPreferences.RETRY.
        request.setRetryPolicy(new DefaultRetryPolicy(10000, AppPreferences.RETRY, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MySingleton.getInstance(context).getRequestQueue().add(request);
    }

    private void finishLoading() {
        progressBar.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(false);
        // The empty text shows whenever no rows are listed, including after an offline check or a
        // failed request.
        tvEmpty.setVisibility(arrayList.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
