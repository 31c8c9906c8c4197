/*
 * Feeds a RecyclerView with brand logos: the URL of each OurBrandsList entry is loaded by Glide
 * into the single ImageView of an inflated ourbrands row, and rows slide in as they are bound
 * while the list is scrolled forward.
 */
package com.zalvanex.lokacicustomer.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zalvanex.lokacicustomer.R;
import com.zalvanex.lokacicustomer.models.OurBrandsList;

import java.util.ArrayList;

public class OurBrandsAdapter extends RecyclerView.Adapter<OurBrandsAdapter.OurBrandsViewHolder> {
    private ArrayList<OurBrandsList> arrayList=new ArrayList<>();
    private Context context;
    /**
     * Highest position animated so far; it only grows, so scrolling back up to lower positions
     * replays no animation.
     */
    private int  prevPos=0;

    public class OurBrandsViewHolder extends RecyclerView.ViewHolder {
        private ImageView ourbrandsimg;


        public OurBrandsViewHolder(View itemView) {
            super(itemView);
            ourbrandsimg = itemView.findViewById(R.id.ourbrandsimg);


        }
    }

    /**
     * Keeps the caller's list by reference, so the caller must notify the adapter before later
     * changes to it show up.
     */
    public OurBrandsAdapter(ArrayList<OurBrandsList> arrayList, Context context) {
        this.arrayList = arrayList;
        this.context = context;

    }
    @NonNull
    @Override
    public OurBrandsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ourbrands, parent, false);
        OurBrandsViewHolder viewHolder = new OurBrandsViewHolder(view);
        return viewHolder;


    }

    @Override
    public void onBindViewHolder(@NonNull OurBrandsViewHolder holder, int position) {
        OurBrandsList list=arrayList.get(position);
        Glide.with(context).load(list.getUrl()).into(holder.ourbrandsimg);
        // Slide-in plays for a position at or past the last animated one; after 0 to 5 were shown,
        // rebinding 3 on a scroll back is skipped while 6 animates.
        if (position >= prevPos) {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.slideh);
            holder.itemView.startAnimation(animation);
            prevPos = position;
        }

    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }
}
