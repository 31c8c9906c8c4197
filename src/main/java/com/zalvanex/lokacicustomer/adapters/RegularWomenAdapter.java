/*
 * Binds RegularWomenList entries to item_regular cards the same way RegularAdapter does. Positions
 * below each entry's total_limit show vendor name, address, struck-through and discounted prices,
 * a banded rating badge, distance, a sanitized badge and a closed label. Positions at or past it
 * show a "more" tile. A tap logs a Facebook event and either fills AppPreferences and opens
 * ServiceDetailActivity, or sets brand_ID "2" and opens ServicesListActivity. The constructor also
 * computes item layout parameters from the screen size, and prevPos limits the slide-in to forward
 * scrolling.
 */
package com.zalvanex.lokacicustomer.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.appevents.AppEventsLogger;
import com.zalvanex.lokacicustomer.R;
import com.zalvanex.lokacicustomer.common.AppPreferences;
import com.zalvanex.lokacicustomer.models.RegularWomenList;
import com.zalvanex.lokacicustomer.util.Config;
import com.zalvanex.lokacicustomer.view.activities.ServiceDetailActivity;
import com.zalvanex.lokacicustomer.view.activities.ServicesListActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class RegularWomenAdapter extends RecyclerView.Adapter<RegularWomenAdapter.RegularWomenViewHolder> {
    private ArrayList<RegularWomenList> arrayList=new ArrayList<>();
    /**
     * Furthest position animated so far; it never decreases.
     */
    private int  prevPos=0;
    private Context context;

    LinearLayout.LayoutParams layoutParams;
    /**
     * Looks up every view of item_regular once per inflated row, so binding only changes content
     * and visibility.
     */
    public class RegularWomenViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_vendor_name,tv_price,tv_address,
                tv_price_dis,tv_more,tv_rating,tv_distance,tv_vendor_closed;
        private ImageView imageView,iv_full,iv_arrow;
        private LinearLayout regular_card,more_bg_view;
        private RelativeLayout overlay_view,info_lay;
        private ConstraintLayout sanitizeView;

        RegularWomenViewHolder(View itemView) {
            super(itemView);
            tv_vendor_name=itemView.findViewById(R.id.tv_vendor_name);
            tv_price=itemView.findViewById(R.id.tv_price);
            tv_address=itemView.findViewById(R.id.tv_address);
            imageView= itemView.findViewById(R.id.imageView);
            tv_price_dis=itemView.findViewById(R.id.tv_price_dis);
            regular_card=itemView.findViewById(R.id.regular_card);

            tv_more=itemView.findViewById(R.id.tv_more);
            iv_arrow=itemView.findViewById(R.id.iv_arrow);
            more_bg_view=itemView.findViewById(R.id.more_bg_view);
            overlay_view=itemView.findViewById(R.id.overlay_view);
            iv_full=itemView.findViewById(R.id.iv_full);
            tv_rating=itemView.findViewById(R.id.tv_rating);
            tv_distance=itemView.findViewById(R.id.tv_distance);
            info_lay=itemView.findViewById(R.id.info_lay);
            tv_vendor_closed=itemView.findViewById(R.id.tv_vendor_closed);
            sanitizeView=itemView.findViewById(R.id.sanitizeView);

        }
    }
    /**
     * The constructor fills this with the system display width in pixels.
     */
    int screenWidth = 0;
    public RegularWomenAdapter(ArrayList<RegularWomenList> arrayList, Context context) {
        this.arrayList = arrayList;
        this.context = context;

        // Item size: half the screen width and 195dp high
        screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        // 195 is in dp, and applyDimension converts it with this context's density, giving 585 px
        // at density 3.0.
        float itemHeightPix=195;
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, itemHeightPix,
                context.getResources().getDisplayMetrics());
        // Integer math takes half the width rounded down, and the item width is the remainder, so
        // a 1081 px screen gives 540 here and a 541 px wide item.
        int screenWidth50InPixel = 50 * screenWidth/ 100;
        layoutParams = new LinearLayout.LayoutParams((screenWidth-screenWidth50InPixel),(int)px);
    }
    @NonNull
    @Override
    public RegularWomenViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_regular, parent, false);
        RegularWomenViewHolder viewHolder = new RegularWomenViewHolder(view);
        return viewHolder;

    }

    @Override
    public void onBindViewHolder(@NonNull RegularWomenViewHolder holder, int position) {
        String company_name=arrayList.get(position).getCompany_name();
        holder.tv_vendor_name.setText(company_name);
        // An is_sanitized of 1 shows the badge and anything else hides it, so recycled rows do not
        // keep a stale badge.
        if (arrayList.get(position).getIs_sanitized()==1){
            holder.sanitizeView.setVisibility(View.VISIBLE);
        }else{
            holder.sanitizeView.setVisibility(View.GONE);
        }
        holder.tv_rating.setText(arrayList.get(position).getService_rating());
        holder.tv_distance.setText(arrayList.get(position).getDistance());
        // Colour bands from the parsed rating: under 2 (from 0) uses rate3, 2 to under 4 uses
        // rate2, and 4 or more uses rate1, so "4.0" gets rate1. A negative rating sets no
        // background and keeps the recycled one.
        float rate= Float.parseFloat(arrayList.get(position).getService_rating());
        if(rate >= 2 && rate <4){
            holder.tv_rating.setBackground(context.getResources().getDrawable(R.drawable.rate2));
        }else if(rate >= 0 && rate <2){

            holder.tv_rating.setBackground(context.getResources().getDrawable(R.drawable.rate3));
        }else if(rate >= 4){

            holder.tv_rating.setBackground(context.getResources().getDrawable(R.drawable.rate1));
        }

        holder.tv_vendor_name.setText(company_name);
        // Original price with a strike-through flag added to the existing paint flags, followed by
        // the discounted price, both with the rupee sign.
        holder.tv_price.setText("₹ "+arrayList.get(position).getPrice());
        holder.tv_price.setPaintFlags(holder.tv_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        holder.tv_address.setText(arrayList.get(position).getAddress());
        holder.tv_price_dis.setText("₹ "+arrayList.get(position).getPrice_dis());
        Picasso.with(context).load(arrayList.get(position).getImage_url()).into(holder.imageView);

        // The click is wired on each bind and reads the entry at the position captured at that
        // bind.
        holder.regular_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logWoMen_regular_homeEvent("Women_regular");

                // Below the parsed total_limit, the tap stores the vendor's service type and
                // subcategory, shows the cart button and clears the student flag and day before
                // opening details. Otherwise it opens the list titled for women with brand_ID "2".
                // With a limit of 6, position 5 opens details and position 6 opens the list.
                int disamount=Integer.parseInt(arrayList.get(position).getTotal_limit());
                if(position<disamount) {
                    AppPreferences.service_type = arrayList.get(position).getService_type();
                    AppPreferences.subcategory_ID = arrayList.get(position).getSubcategory_ID();
                    AppPreferences.showCartBtn = true;
                    AppPreferences.isStudent=false;
                    AppPreferences.day="0";
                    Config.openActivity(context, new ServiceDetailActivity());

                }else {
                    AppPreferences.brand_ID = "2";
                    AppPreferences.toolbar_title = "Regular Haircut Women";
                    AppPreferences.from_service_type = 0;
                    Config.openActivity(context, new ServicesListActivity());

                }
            }
        });

        // Vendor rows show their details and hide the overlay, while the row at or past the limit
        // swaps to the "more" tile with total_text and more_image_url. Both branches set every
        // view because holders are reused.
        if (position<Integer.parseInt(arrayList.get(position).getTotal_limit())){

            holder.tv_price.setVisibility(View.VISIBLE);
            holder.tv_address.setVisibility(View.VISIBLE);
            if (arrayList.get(position).isVendorClosed()) {
                holder.tv_vendor_closed.setVisibility(View.VISIBLE);
            } else {
                holder.tv_vendor_closed.setVisibility(View.GONE);
            }
            holder.tv_price_dis.setVisibility(View.VISIBLE);
            holder.tv_vendor_name.setVisibility(View.VISIBLE);
            holder.info_lay.setVisibility(View.VISIBLE);
            holder.imageView.setVisibility(View.VISIBLE);
            holder.more_bg_view.setVisibility(View.GONE);
            holder.overlay_view.setVisibility(View.GONE);
            holder.iv_full.setVisibility(View.GONE);
        }else {
            holder.tv_price.setVisibility(View.GONE);
            holder.tv_address.setVisibility(View.GONE);
            holder.tv_vendor_closed.setVisibility(View.GONE);
            holder.tv_price_dis.setVisibility(View.GONE);
            holder.imageView.setVisibility(View.GONE);
            holder.tv_vendor_name.setVisibility(View.GONE);
            holder.info_lay.setVisibility(View.GONE);
            holder.more_bg_view.setVisibility(View.VISIBLE);
            holder.overlay_view.setVisibility(View.VISIBLE);
            holder.iv_full.setVisibility(View.VISIBLE);
            holder.tv_more.setText(arrayList.get(position).getTotal_text());
            Picasso.with(context).load(arrayList.get(position).getMore_image_url()).into(holder.iv_full);
        }


        // Animates only at or past the furthest animated position, then moves that mark up to this
        // position.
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

    /**
     * Logs a "WoMen_regular_home" event through a new AppEventsLogger, with the label under the
     * "WoMen_regular" key.
     */
    public void logWoMen_regular_homeEvent(String  fbitem) {
        AppEventsLogger logger = AppEventsLogger.newLogger(context);
        Bundle params = new Bundle();
        params.putString("WoMen_regular",fbitem);
        Log.e("daaa","WoMen_regular");
        logger.logEvent("WoMen_regular_home", params);
    }
}
