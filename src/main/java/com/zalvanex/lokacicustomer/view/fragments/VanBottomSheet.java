/*
 * A bottom sheet dialog that inflates layout_van_bottomsheet and forwards a time-slot request to
 * the host activity. Its context is captured when the view is created.
 * mBottomSheetBehaviorCallback closes the dialog once its sheet reaches the hidden state.
 */
package com.zalvanex.lokacicustomer.view.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.zalvanex.lokacicustomer.R;
import com.zalvanex.lokacicustomer.models.ModelVanCategoryList;
import com.zalvanex.lokacicustomer.view.activities.ZalvanexVanActivity;

import java.util.ArrayList;

public class VanBottomSheet extends BottomSheetDialogFragment {

    private Context context;
    private RecyclerView recyclerView;
    ArrayList<ModelVanCategoryList> categoryLists = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with no parent, because the dialog fragment places the view itself.
        View view = View.inflate(getContext(), R.layout.layout_van_bottomsheet, null);
        // The host activity, later cast to ZalvanexVanActivity by showVanTimeSlot.
        context = getActivity();

        return view;
    }

    /**
     * Requires context to be a ZalvanexVanActivity, otherwise the cast throws. Context is set only
     * in onCreateView, so call this only after that.
     */
    public void showVanTimeSlot() {
        ((ZalvanexVanActivity) context).showTimeSlotBottomSheet();
    }

    private void initViews(View view) {
    }

    /**
     * Closes the dialog fragment once the sheet is hidden, so a swipe-down ends the dialog instead
     * of leaving it open with no visible sheet.
     */
    private BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback =
            new BottomSheetBehavior.BottomSheetCallback() {

                @Override
                public void onStateChanged(@NonNull View bottomSheet, int newState) {
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        dismiss();
                    }
                }

                @Override
                public void onSlide(@NonNull View bottomSheet, float slideOffset) {

                }
            };


}
