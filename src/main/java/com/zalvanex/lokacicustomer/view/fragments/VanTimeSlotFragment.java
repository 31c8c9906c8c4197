/*
 * Inflates fragment_van_time_slot as this fragment's view and adds no behaviour of its own; the
 * empty public constructor lets the fragment framework recreate it without arguments.
 */
package com.zalvanex.lokacicustomer.view.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.zalvanex.lokacicustomer.R;

public class VanTimeSlotFragment extends Fragment {

    public VanTimeSlotFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_van_time_slot, container, false);
    }
}
