/*
 * Shows van categories in a four-column grid. When online, onCreateView calls
 * Customer_PostApi.fetchCategory with this fragment, and setCategory then binds the list it
 * receives and hides the progress bar. Offline, no fetch is made and the progress bar stays as the
 * layout leaves it. showVanTimeSlot forwards the time-slot request to the host activity.
 */
package com.zalvanex.lokacicustomer.view.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvanex.lokacicustomer.R;
import com.zalvanex.lokacicustomer.adapters.AdapterVanCategory;
import com.zalvanex.lokacicustomer.common.Customer_PostApi;
import com.zalvanex.lokacicustomer.models.ModelVanCategoryList;
import com.zalvanex.lokacicustomer.util.Config;
import com.zalvanex.lokacicustomer.view.activities.ZalvanexVanActivity;

import java.util.ArrayList;

public class VanCategoryFragment extends Fragment {


    private Context context;
    private RecyclerView recyclerView;
    ArrayList<ModelVanCategoryList> categoryLists = new ArrayList<>();
    private ProgressBar progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_van_category, container, false);

        initViews(view);
        getCategory();

        return view;
    }

    private void initViews(View view) {
        // Set first, because getCategory, setCategory and showVanTimeSlot all read it.
        context = getActivity();
        recyclerView = view.findViewById(R.id.recyclerView);
        progressBar = view.findViewById(R.id.progress_bar);
    }

    private void getCategory() {
        if (Config.isOnline(context)) {
            Customer_PostApi.fetchCategory(context, this);
        }
    }

    /**
     * Requires context to be a ZalvanexVanActivity, and initViews must already have run.
     */
    public void showVanTimeSlot() {
        ((ZalvanexVanActivity) context).showTimeSlotBottomSheet();
    }

    /**
     * Replaces the stored list and builds a new grid and adapter on every call. The views from
     * initViews must exist, so call it only while this fragment's view is alive.
     */
    public void setCategory(ArrayList<ModelVanCategoryList> categoryLists) {
        this.categoryLists = categoryLists;

        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        // The adapter is also given this fragment, so item handling can call back into it.
        AdapterVanCategory adapter = new AdapterVanCategory(categoryLists, context, this);
        recyclerView.setAdapter(adapter);

        progressBar.setVisibility(View.GONE);
    }
}
