/*
 * Binds RegularOffersList entries to item_regular cards, where each entry's total_limit divides
 * the list. Positions below it show a vendor: name, address, struck-through original price,
 * discounted price, a rating badge coloured by band, distance, a sanitized badge and a closed
 * label. Positions at or past it show a "more" tile with total_text and more_image_url. A tap logs
 * a Facebook app event and, using the same limit, either fills AppPreferences for the vendor's
 * detail screen or sets a list brand and opens ServicesListActivity. prevPos makes rows slide in
 * only while scrolling forward.
 */
package com.zalvanex.lokacicustomer.adapters;

import android.content.Context;
import android.graphics.Paint;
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.appevents.AppEventsLogger;
import com.zalvanex.lokacicustomer.R;
import com.zalvanex.lokacicustomer.common.AppPreferences;
import com.zalvanex.lokacicustomer.models.RegularOffersList;
import com.zalvanex.lokacicustomer.util.Config;
import com.zalvanex.lokacicustomer.view.activities.ServiceDetailActivity;
import com.zalvanex.lokacicustomer.view.activities.ServicesListActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class RegularAdapter extends RecyclerView.Adapter<RegularAdapter.RegularViewHolder> {
    private ArrayList<RegularOffersList> arrayList=new ArrayList<>();

    /**
     * Furthest position animated so far, compared against each bound position in onBindViewHolder.
     */
    private int  prevPos=0;
    private Context context;

    LinearLayout.LayoutParams layoutParams;
    /**
     * Looks up every view of item_regular once per inflated row, so binding only sets text, images
     * and visibility.
     */
    public class RegularViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_vendor_name,tv_price,tv_address,
                tv_price_dis,tv_more,tv_rating,tv_distance,tv_vendor_closed;
        private ImageView imageView,iv_full,iv_arrow;
        private LinearLayout regular_card,more_bg_view;
        private RelativeLayout overlay_view,info_lay;

        private ConstraintLayout sanitizeView;


        RegularViewHolder(View itemView) {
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
    int screenWidth = 0;
    /**
     * Stores the list by reference and the Context later used for inflating, image loading,
     * drawables, animation and analytics.
     */
    public RegularAdapter(ArrayList<RegularOffersList> arrayList, Context context) {
        this.arrayList = arrayList;
        this.context = context;

    }
    @NonNull
    @Override
    public RegularViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_regular, parent, false);
        RegularViewHolder viewHolder = new RegularViewHolder(view);
        return viewHolder;

    }

    @Override
    public void onBindViewHolder(@NonNull RegularViewHolder holder, final int position) {
        String company_name=arrayList.get(position).getCompany_name();
        holder.tv_vendor_name.setText(company_name);

        // An is_sanitized of 1 shows the badge and any other value hides it, which also clears a
        // badge left on a recycled row.
        if (arrayList.get(position).getIs_sanitized()==1){
            holder.sanitizeView.setVisibility(View.VISIBLE);
        }else{
            holder.sanitizeView.setVisibility(View.GONE);
        }

        holder.tv_distance.setText(arrayList.get(position).getDistance());
        holder.tv_rating.setText(arrayList.get(position).getService_rating());
        // The rating text is parsed again to pick the badge colour: 2 to under 4 uses rate2, 0 to
        // under 2 uses rate3, and 4 and above uses rate1, so "3.5" gets rate2. A negative value
        // matches no branch, and the row keeps its earlier background.
        float rate= Float.parseFloat(arrayList.get(position).getService_rating());
        if(rate >= 2 && rate <4){
            holder.tv_rating.setBackground(context.getResources().getDrawable(R.drawable.rate2));
        }else if(rate >= 0 && rate <2){

            holder.tv_rating.setBackground(context.getResources().getDrawable(R.drawable.rate3));
        }else if(rate >= 4){

            holder.tv_rating.setBackground(context.getResources().getDrawable(R.drawable.rate1));
        }

        // The original price is struck through with the discounted price beside it, and both are
        // prefixed with the rupee sign.
        holder.tv_price.setText("₹ "+arrayList.get(position).getPrice());
        holder.tv_price.setPaintFlags(holder.tv_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        holder.tv_address.setText(arrayList.get(position).getAddress());
        holder.tv_price_dis.setText("₹ "+arrayList.get(position).getPrice_dis());
        Picasso.with(context).load(arrayList.get(position).getImage_url()).into(holder.imageView);

        // A listener is created on every bind and uses the position captured at that bind when
        // tapped.
        holder.regular_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logMen_regular_homeEvent("Men_regular/1");
                // total_limit is parsed on each tap. Positions below it store the vendor's service
                // type and subcategory in AppPreferences, then open ServiceDetailActivity. Others
                // set brand_ID "1" and open ServicesListActivity. With a limit of 4, positions 0
                // to 3 go to details and position 4 goes to the list.
                int disamount=Integer.parseInt(arrayList.get(position).getTotal_limit());
                Log.e("limittt",""+disamount);
                if(position<disamount) {
                    AppPreferences.service_type = arrayList.get(position).getService_type();
                    AppPreferences.subcategory_ID = arrayList.get(position).getSubcategory_ID();
                    AppPreferences.showCartBtn = true;
                    AppPreferences.isStudent=false;
                    AppPreferences.day="0";
                    Config.openActivity(context, new ServiceDetailActivity());
                }else {
                    AppPreferences.brand_ID = "1";
                    AppPreferences.toolbar_title = "Regular Haircut Men";
                    AppPreferences.from_service_type = 0;
                    Config.openActivity(context, new ServicesListActivity());

                }
            }
        });

        // The same limit splits the layout. Vendor rows show their details and hide the overlay,
        // while rows at or past the limit hide the details and show the "more" tile. Each view is
        // set in both branches because rows are recycled. If total_limit is not a number, the
        // exception is printed and the visibility stays as the recycled row left it.
        try {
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
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // The slide-in runs only when binding at or beyond the furthest position animated so far,
        // and that position then becomes the new mark.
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
     * Sends a "Men_regular_home" event through a new AppEventsLogger, with the given label stored
     * under the "Men_regular" key.
     */
    public void logMen_regular_homeEvent(String  fbitem) {
        AppEventsLogger logger = AppEventsLogger.newLogger(context);
        Bundle params = new Bundle();
        params.putString("Men_regular",fbitem);
        Log.e("daaa","Men_regular");
        logger.logEvent("Men_regular_home", params);
    }
}
