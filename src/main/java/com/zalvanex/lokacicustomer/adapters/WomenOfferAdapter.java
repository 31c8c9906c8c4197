/*
 * Shows WomenOfferList categories as cards with a name, a "Starting @ ₹" price and an offer image
 * that Glide delivers as a bitmap. A tap logs an analytics event through the Facebook
 * AppEventsLogger. It then opens OfferMenWomenActivity for that card's category with brand_ID "2",
 * after setting the shared static AppPreferences flags isStudent to true and fromNearBy to false.
 * Cards entering at or beyond the furthest position yet shown get a slide-in animation.
 */
package com.zalvanex.lokacicustomer.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.palette.graphics.Palette;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.facebook.appevents.AppEventsLogger;
import com.zalvanex.lokacicustomer.R;
import com.zalvanex.lokacicustomer.common.AppPreferences;
import com.zalvanex.lokacicustomer.models.WomenOfferList;
import com.zalvanex.lokacicustomer.view.activities.OfferMenWomenActivity;

import java.util.ArrayList;

public class WomenOfferAdapter extends RecyclerView.Adapter<WomenOfferAdapter.WomenOfferViewHolder>
{
    private ArrayList<WomenOfferList> arrayList = new ArrayList<>();
    private Context context;
    /**
     * Highest position animated so far; smaller positions bind without animation, so scrolling
     * back does not replay it.
     */
    private int prevPos = 0;
    int screenWidth=0;
    LinearLayout.LayoutParams layoutParams;

    public WomenOfferAdapter(ArrayList<WomenOfferList> arrayList, Context context) {

        this.arrayList =  arrayList;
        this.context = context;
    }

    @Override
    public WomenOfferViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(context).inflate(R.layout.womenoffer_layout,parent,false);
        return new WomenOfferViewHolder(view);
    }

    @Override
    public void onBindViewHolder(WomenOfferViewHolder holder, final int position)
    {
        // A new listener replaces the old one on every bind. It captures the bind-time position,
        // which it uses to read the category ID when clicked.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logStudent_womenEvent("Student_women");
                Intent i = new Intent(context, OfferMenWomenActivity.class);
                // Required when context is not an Activity, since startActivity from such a
                // context needs a new task.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("category_ID",arrayList.get(position).getCategory_ID());
                i.putExtra("brand_ID","2");
                // These static flags are written before startActivity so they already hold when
                // the next screen is created.
                AppPreferences.isStudent= true;
                AppPreferences.fromNearBy= false;
                context.startActivity(i);
            }
        });

        // Category name and price label are written at bind time. The bitmap is applied only if
        // the holder is still bound to this position when it is ready.
        holder.category_name.setText(arrayList.get(position).getCategory_name());
        holder.maxoffer.setText("Starting @ \u20b9"+arrayList.get(position).getMaxoffer());
        Glide.with(context).asBitmap().load(arrayList.get(position).getOffer_img_url())
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition)
                    {
                        // getAdapterPosition is the holder's current position, or NO_POSITION (-1)
                        // when it has none. Example: a holder bound for 2 and then recycled for 9
                        // drops the bitmap for 2, because 9 != 2.
                        if (holder.getAdapterPosition() != position) {
                            return;
                        }
                        holder.women_offer_img.setImageBitmap(resource);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });

        if (position >= prevPos) {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.slideh);
            // Only the inner women_item_view slides, not the whole item view.
            holder.women_item_view.startAnimation(animation);
            prevPos = position;
        }
    }

    /**
     * Palette.generate works in the background and calls back with the swatches. The layout then
     * gets the image's vibrant colour, or colorPrimary when there is no vibrant swatch. A null
     * bitmap leaves the layout unchanged.
     */
    private void setPallet(Bitmap resource, LinearLayout constraintLayout) {

        if (resource != null) {

            Palette.from(resource).generate(new Palette.PaletteAsyncListener() {
                @Override
                public void onGenerated(@Nullable Palette palette) {

                    int defaultColor = context.getResources().getColor(R.color.colorPrimary);
                    constraintLayout.setBackgroundColor(palette.getVibrantColor(defaultColor));

                }
            });
        }
    }


    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public class WomenOfferViewHolder extends RecyclerView.ViewHolder
    {
        private RelativeLayout women_offer_view;
        private RelativeLayout women_item_view;
        private ImageView women_offer_img;
        private TextView category_name,maxoffer;
        private LinearLayout offer_lay;


        /**
         * Views are looked up once here so each bind only sets values on the cached references.
         */
        public WomenOfferViewHolder(View itemView)
        {
            super(itemView);
            category_name = itemView.findViewById(R.id.category_name);
            maxoffer = itemView.findViewById(R.id.maxoffer1);
            women_offer_view= itemView.findViewById(R.id.women_offer_view);
            women_offer_img= itemView.findViewById(R.id.women_offer_img);
            women_item_view= itemView.findViewById(R.id.women_item_view);
            offer_lay = itemView.findViewById(R.id.offer_lay);
        }
    }

    public void logStudent_womenEvent(String event)
    {
        // A fresh logger is built for each event. The event name is fixed as "Student_women", so
        // the argument only sets the value of the "women_student" parameter.
        AppEventsLogger logger = AppEventsLogger.newLogger(context);
        Bundle params = new Bundle();
        params.putString("women_student", event);
        Log.e("daaa","reached");
        logger.logEvent("Student_women", params);
    }
}
