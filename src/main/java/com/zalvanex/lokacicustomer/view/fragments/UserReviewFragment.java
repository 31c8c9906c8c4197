/*
 * Shows the user's own reviews as a vertical list from arrayList, which the owner fills before the
 * view is built. With no entries it shows a message instead. The list is read only once, in
 * onCreateView, so later changes are not shown until a new view is created.
 */
package com.zalvanex.lokacicustomer.view.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvanex.lokacicustomer.R;
import com.zalvanex.lokacicustomer.adapters.AdapterUserReview;
import com.zalvanex.lokacicustomer.models.ModelUserReviewList;

import java.util.ArrayList;

public class UserReviewFragment extends Fragment {

    private Context context;
    private RecyclerView recyclerView;
    private TextView tv_no_reviews;
    /**
     * Public so the owner can fill it before display. This same list object is passed to
     * AdapterUserReview.
     */
    public ArrayList<ModelUserReviewList> arrayList = new ArrayList<>();

    public UserReviewFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_user_review, container,
                false);

        context = getActivity();

        initViews(view);
        setList();

        return view;
    }

    private void initViews(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        tv_no_reviews = view.findViewById(R.id.tv_no_reviews);

        recyclerView.setHasFixedSize(true);
    }

    private void setList() {
        if (arrayList.size() > 0) {
            // The layout manager is set only in the non-empty branch. The empty branch hides the
            // list, so it does not need one.
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            AdapterUserReview adapter = new AdapterUserReview(arrayList, context);
            recyclerView.setAdapter(adapter);

            recyclerView.setVisibility(View.VISIBLE);
            tv_no_reviews.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            tv_no_reviews.setText(R.string.you_havent_ginen_review);
            tv_no_reviews.setVisibility(View.VISIBLE);
        }
    }

}
