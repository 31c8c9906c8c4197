/*
 * Binds TipsDayList items to tip cards: heading and description text, an image fetched by Glide
 * into a CustomTarget kept on the holder, and a slide-in animation. Keeping the target lets each
 * rebind cancel the request a recycled card still had running. That way a late bitmap from an
 * earlier item cannot land on the card.
 */
package com.zalvanex.lokacicustomer.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zalvanex.lokacicustomer.R;
import com.zalvanex.lokacicustomer.models.TipsDayList;

import java.util.ArrayList;

/**
 * Tip cards. The image is loaded as a bitmap; the heading is set on every bind.
 */
public class TipsDayAdapter extends RecyclerView.Adapter<TipsDayAdapter.TipsDayViewHolder>{

    private ArrayList<TipsDayList> arrayList = new ArrayList<>();
    private Context context;
    /**
     * Furthest position animated so far; only positions at or past it animate, so scrolling back
     * does not replay. After 5 animates, binding 3 does not, but binding 5 again does.
     */
    private int prevPos = 0;
    public TipsDayAdapter(ArrayList<TipsDayList> arrayList, Context context) {
        this.arrayList =  arrayList;
        this.context = context;
    }

    @Override
    public TipsDayViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tipsday,parent,false);
        return new TipsDayViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TipsDayAdapter.TipsDayViewHolder holder, final int position) {

        TipsDayList model = arrayList.get(position);
        // The heading and the description are set on every bind
        // regardless of the image.
        holder.headTxt.setText(model.getHeading()+" ");
        // Null only before the holder's first bind; clearing here stops the old request before the
        // new one replaces it.
        if (holder.imageTarget != null) {
            Glide.with(context).clear(holder.imageTarget);
        }
        // into returns the same target it was given, and that target is kept for the next rebind
        // to clear.
        holder.imageTarget = Glide.with(context).asBitmap().load(model.getUrl()).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {

                holder.tipsdayimg.setImageBitmap(resource);
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {

            }
        });



        if (position >= prevPos) {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.slideh);
            holder.itemView.startAnimation(animation);
            prevPos = position;
        }

        holder.descTxt.setText(model.getDesc());
    }

    @Override
    public int getItemCount()
    {
        return arrayList.size();
    }

    public class TipsDayViewHolder extends RecyclerView.ViewHolder
    {

        private ImageView tipsdayimg;
        private TextView headTxt;
        private TextView descTxt;
        /**
         * Written on each bind and read on the next bind of the same holder.
         */
        private CustomTarget<Bitmap> imageTarget;

        public TipsDayViewHolder(@NonNull View itemView)
        {
            super(itemView);
            tipsdayimg = itemView.findViewById(R.id.tips_day);
            headTxt = itemView.findViewById(R.id.tips_head);
            descTxt = itemView.findViewById(R.id.tips_disc);
        }
    }
}
