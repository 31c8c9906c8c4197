/*
 * Shows review images in a three-column grid from arrayList, which the owner fills before the view
 * is created. With an empty list it shows a "no images" message instead. The list is read only
 * once, in onCreateView, so later additions do not appear until the view is built again.
 */
package com.zalvanex.lokacicustomer.view.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvanex.lokacicustomer.R;
import com.zalvanex.lokacicustomer.adapters.ReviewImageAdapter;

import java.util.ArrayList;

public class ReviewImagesFragment extends Fragment {

    private Context context;
    private RecyclerView recyclerView;
    private TextView tv_no_reviews;
    /**
     * Public so the owner can fill it before the fragment's view is built. Each entry is a string
     * handed to ReviewImageAdapter.
     */
    public ArrayList<String> arrayList = new ArrayList<>();

    public ReviewImagesFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_review_images, container,
                false);

        context = getActivity();

        initViews(view);
        setList();

        return view;
    }

    private void initViews(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        tv_no_reviews = view.findViewById(R.id.tv_no_reviews);
    }

    private void setList() {
        if (arrayList.size() > 0) {
            // The grid layout and adapter are set only when there are items. The empty branch just
            // hides the list, so it needs neither.
            recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
            ReviewImageAdapter reviewListAdapter = new ReviewImageAdapter(arrayList, context, 0);
            recyclerView.setAdapter(reviewListAdapter);

            recyclerView.setVisibility(View.VISIBLE);
            tv_no_reviews.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            tv_no_reviews.setText(R.string.no_review_image);
            tv_no_reviews.setVisibility(View.VISIBLE);
        }
    }
}
