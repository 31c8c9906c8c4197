/*
 * Lists student offers for men. Each row loads its offer image with Glide into a reusable bitmap
 * target and, once the image is ready, fills in the category name and starting price. Rows slide
 * in when bound at or past the furthest position reached. A tap logs a Student_men event, marks
 * the visit as a student one in AppPreferences, and opens OfferMenWomenActivity for the row's
 * category with brand id "1".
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
import com.zalvanex.lokacicustomer.models.MenOfferList;
import com.zalvanex.lokacicustomer.view.activities.OfferMenWomenActivity;

import java.util.ArrayList;

public class MenOfferAdapter extends RecyclerView.Adapter<MenOfferAdapter.MenOfferViewHolder> {

    private Context context;
    private ArrayList<MenOfferList> arrayList = new ArrayList<>();
    private int prevPos=0;
    LinearLayout.LayoutParams layoutParams;
    int screenWidth=0;


    public MenOfferAdapter(ArrayList<MenOfferList> arrayList, Context context) {
        this.arrayList = arrayList;
        this.context = context;
    }


    @Override
    public MenOfferViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(context).inflate(R.layout.menoffer_layout, parent, false);

        return new MenOfferViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MenOfferViewHolder holder, final int position) {

        holder.men_offer_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logStudent_menEvent("Student_men");
                Intent intent = new Intent(context, OfferMenWomenActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("category_ID",arrayList.get(position).getCategory_ID());
                // The brand id is fixed at "1" here and isStudent is set true, unlike
                // DealsDayAdapter, which sets it false.
                intent.putExtra("brand_ID", "1");
                AppPreferences.isStudent = true;
                AppPreferences.fromNearBy = false;
                context.startActivity(intent);
            }
        });

        // A recycled holder may still have a load pending for its previous row; clearing that
        // target first stops an old bitmap from landing in this row.
        Glide.with(context).clear(holder.target);
        // The new target is kept on the holder so the next bind can clear it.
        holder.target = Glide.with(context).asBitmap().load(arrayList.get(position).getOffer_img_url()).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

                // Image, name and price are applied together, so a row shows its texts only after
                // its image has loaded.
                holder.men_offer_img.setImageBitmap(resource);
                holder.category_name.setText(arrayList.get(position).getCategory_name());
                holder.maxoffer.setText("Starting @ " + "\u20B9" + arrayList.get(position).getMaxoffer());

            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }
        });

        // Uses >= rather than >, so rebinding the current furthest row animates again; for
        // example, with prevPos at 4, binding row 4 slides in but row 3 does not.
        if(position>=prevPos){
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.slideh);
            holder.itemView.startAnimation(animation);
            prevPos = position;
        }


    }

    private void setPallet(Bitmap bitmap, TextView textView) {
        if (bitmap != null) {
            Palette.from(bitmap)
                    .generate(new Palette.PaletteAsyncListener() {
                        @Override public void onGenerated(Palette palette) {
                            context.getResources().getColor(R.color.colorWhite);
                        }
                    });
        }
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public class MenOfferViewHolder extends RecyclerView.ViewHolder{
        private TextView category_name,maxoffer;
        private ImageView men_offer_img;
        private RelativeLayout men_offer_view;
        private LinearLayout offer_lay;
        /**
         * Current Glide target for this holder, null until the first bind.
         */
        private CustomTarget<Bitmap> target;

        public MenOfferViewHolder(View itemView) {
            super(itemView);

            category_name = itemView.findViewById(R.id.category_name1);
            maxoffer = itemView.findViewById(R.id.offer101);
            men_offer_view=itemView.findViewById(R.id.men_offer_view);
            men_offer_img = itemView.findViewById(R.id.men_offer_img);
            offer_lay = itemView.findViewById(R.id.offer_lay);

        }
    }

    /**
     * Creates a logger on each call and sends a Student_men event whose men_student parameter
     * carries the given text, also writing a fixed line to the error log.
     */
    public void logStudent_menEvent(String men_student) {
        AppEventsLogger logger = AppEventsLogger.newLogger(context);
        Bundle parameters = new Bundle();
        parameters.putString("men_student",men_student);
        Log.e("daaa", "studmen");
        logger.logEvent("Student_men" ,parameters);
    }
}
