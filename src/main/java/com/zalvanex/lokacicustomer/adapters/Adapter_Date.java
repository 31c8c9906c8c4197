/*
 * Declares a RecyclerView adapter whose getItemCount reports zero, so a RecyclerView using it
 * shows no rows and never calls onCreateViewHolder or onBindViewHolder. DateViewHolder only passes
 * its view to the base class.
 */
package com.zalvanex.lokacicustomer.adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class Adapter_Date extends RecyclerView.Adapter<Adapter_Date.DateViewHolder> {
    @NonNull
    @Override
    public DateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {



        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull DateViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }

    public class DateViewHolder extends RecyclerView.ViewHolder{

        public DateViewHolder(@NonNull View itemView) {
            super(itemView);

        }
    }
}
