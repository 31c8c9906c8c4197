/*
 * Shows review photos from a list of image URLs, each loaded into its cell with Glide. A tap opens
 * ViewImageActivity with the whole URL list as the "list" extra. The tapped index travels through
 * the shared static AppPreferences.position field, so that field has to be written before the
 * activity starts.
 */
package com.zalvanex.lokacicustomer.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zalvanex.lokacicustomer.R;
import com.zalvanex.lokacicustomer.common.AppPreferences;
import com.zalvanex.lokacicustomer.view.activities.ViewImageActivity;

import java.util.ArrayList;

public class ReviewImageAdapter extends RecyclerView.Adapter<ReviewImageAdapter.ReviewImageViewHolder> {
    private ArrayList<String> arrayList =new ArrayList<>();
    private Context context;
    private int cols;
    public ReviewImageAdapter(ArrayList<String> arrayList, Context context, int cols) {
        this.arrayList = arrayList;
        this.context = context;
        this.cols = cols;
    }

    @Override
    public ReviewImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.review_image_item, parent, false);

        return new ReviewImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ReviewImageViewHolder holder, final int position) {
        int screenwidth = context.getResources().getDisplayMetrics().widthPixels;
        // Loading into the ImageView itself lets Glide cancel the request a recycled cell still
        // held for its previous URL.
        Glide.with(context).load(arrayList.get(position)).into(holder.imageView);

        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,ViewImageActivity.class);
                // Needed because context may not be an Activity, and startActivity from such a
                // context requires a new-task flag.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putStringArrayListExtra("list",arrayList);
                // The index captured at bind time is used, so the viewer opens at the URL this
                // cell showed when it was bound.
                AppPreferences.position = position;
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list reference passed to the constructor is kept as is, so the count follows
        // whatever that list holds when RecyclerView asks.
        return arrayList.size();
    }

    public class ReviewImageViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private RelativeLayout card_view;

        ReviewImageViewHolder(View itemView) {
            super(itemView);

            imageView = (ImageView) itemView.findViewById(R.id.imageView);
            card_view = itemView.findViewById(R.id.card_view);
        }
    }
}
