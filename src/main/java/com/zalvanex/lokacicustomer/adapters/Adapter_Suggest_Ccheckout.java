/*
 * Lists suggested services on the checkout screen and lets the user add one to the cart or open
 * its details. Each row shows a name cut to 19 characters plus "..." when long, an offer or plain
 * price, a duration and a star rating. The add button hands the row's position and this adapter to
 * CheckOutActivity.addToCart. reloadSuggestCart removes an entry by position, hands the shortened
 * list back through setSuggestArray, hides the "more" text when the list is empty and refreshes
 * the cart text. Tapping a row sets several static AppPreferences fields, then starts
 * ServiceDetailActivity.
 */
package com.zalvanex.lokacicustomer.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zalvanex.lokacicustomer.R;
import com.zalvanex.lokacicustomer.common.AppPreferences;
import com.zalvanex.lokacicustomer.models.ModelCartList;
import com.zalvanex.lokacicustomer.models.ModelServiceList;
import com.zalvanex.lokacicustomer.util.CartDetails;
import com.zalvanex.lokacicustomer.util.Config;
import com.zalvanex.lokacicustomer.view.activities.CheckOutActivity;
import com.zalvanex.lokacicustomer.view.activities.ServiceDetailActivity;

import java.util.ArrayList;

public class Adapter_Suggest_Ccheckout extends RecyclerView.Adapter<Adapter_Suggest_Ccheckout.SuggestViewHolder> {

    public Context context;
    /**
     * Public and mutated in place by reloadSuggestCart, so the activity and this adapter work on
     * the same list object.
     */
    public ArrayList<ModelServiceList> arrayList;
    CheckOutActivity checkOutActivity;

    public Adapter_Suggest_Ccheckout(ArrayList<ModelServiceList> arrayList, Context context, CheckOutActivity checkOutActivity) {
        this.arrayList = arrayList;
        this.context = context;
        this.checkOutActivity = checkOutActivity;
    }

    @NonNull
    @Override
    public SuggestViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflates with the parent's context, while image loading and activity starts use the
        // stored context.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.suggest_cart_list, viewGroup, false);
        return new SuggestViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SuggestViewHolder suggestViewHolder, final int position) {
        final ModelServiceList listModel = arrayList.get(position);
        Glide.with(context).load(arrayList.get(position).getImage()).into(suggestViewHolder.ivImage);

        String subcategory_name = arrayList.get(position).getSubcategory_name();

        // Names of up to 19 characters are shown whole; a 25-character name shows its first 19
        // characters followed by "...". getSubcategory_name must not return null.
        if (subcategory_name.length() < 20) {
            suggestViewHolder.tvServiceName.setText(subcategory_name);
        } else {

            String shortName = subcategory_name.substring(0, 19) + "...";
            suggestViewHolder.tvServiceName.setText(shortName);
        }


        // An isOffer of "1" shows d_price as the price, with the regular price struck through
        // beside it; any other value shows only the regular price.
        if (arrayList.get(position).getIsOffer().compareTo("1") == 0) {
            suggestViewHolder.tvPrice.setText("₹" + arrayList.get(position).getD_price());
            suggestViewHolder.oldPrice.setText("₹" + arrayList.get(position).getPrice());
            // OR-ing keeps the view's existing paint flags and only adds strike-through; in the
            // else branch the flag stays set but the view is hidden.
            suggestViewHolder.oldPrice.setPaintFlags(suggestViewHolder.oldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            suggestViewHolder.oldPrice.setVisibility(View.VISIBLE);
        } else {
            suggestViewHolder.tvPrice.setText("₹" + arrayList.get(position).getPrice());
            suggestViewHolder.oldPrice.setVisibility(View.GONE);

        }


        // A time of "45" displays as "45 Min".
        suggestViewHolder.tvTime.setText(arrayList.get(position).getTime() + " Min");
        // An empty rating shows zero stars; any other value must parse as a float, e.g. "4.5"
        // gives four and a half stars.
        if (!arrayList.get(position).getService_rating().equals("")) {
            float rating = Float.parseFloat(arrayList.get(position).getService_rating());
            suggestViewHolder.ratingBarS.setRating(rating);
        } else {
            suggestViewHolder.ratingBarS.setRating(0);
        }


        suggestViewHolder.addbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // position is the value captured when this row was bound, which is why
                // reloadSuggestCart rebinds the remaining rows after a removal.
                checkOutActivity.addToCart(position, Adapter_Suggest_Ccheckout.this);

            }
        });

        suggestViewHolder.rlMainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ServiceDetailActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                // Reads the first cart entry, so the cart must be non-empty here. A student cart
                // marks this service and the global flag as student; neither is ever set back to
                // false on this path.
                if (((ModelCartList) CartDetails.getCartList(context).get(0)).isStudent()) {
                    listModel.setStudent(true);
                    AppPreferences.isStudent = true;
                }

                // All of these static values are assigned before startActivity, so they are in
                // place when the new screen starts.
                AppPreferences.day = "0";

                intent.putExtra("cartlist", "cartlist");
                intent.putExtra("list", listModel);
                AppPreferences.subcategory_ID = listModel.getSubcategory_ID();
                AppPreferences.service_type = listModel.getService_type();

                AppPreferences.showCartBtn = true;
                context.startActivity(intent);
            }
        });

        if (arrayList.size() == 0) {
            checkOutActivity.hideMoreTxt();
        }

    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }


    /**
     * These field initializers run after super(itemView) returns, so itemView is already set when
     * findViewById is called.
     */
    public class SuggestViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivImage = itemView.findViewById(R.id.ivImage);
        private TextView tvServiceName = itemView.findViewById(R.id.tvServiceName);
        private TextView tvPrice = itemView.findViewById(R.id.tvPrice);
        private TextView tvTime = itemView.findViewById(R.id.tvTime);
        private TextView oldPrice = itemView.findViewById(R.id.oldPrice);
        RatingBar ratingBarS = itemView.findViewById(R.id.ratingBarS);
        LinearLayout addbtn = itemView.findViewById(R.id.addbtn);

        RelativeLayout rlMainLayout = itemView.findViewById(R.id.rlMainLayout);

        public SuggestViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }



    /**
     * position must be a valid index, or ArrayList.remove throws IndexOutOfBoundsException before
     * any notification is sent.
     */
    public void reloadSuggestCart(int position) {


        arrayList.remove(position);
        // Tells the RecyclerView exactly which row left, so it can animate that single removal.
        notifyItemRemoved(position);
        // Rebind the remaining rows so their click listeners get the new positions
        notifyItemRangeChanged(0, arrayList.size());

        // Hands back the same list object, now one entry shorter.
        checkOutActivity.setSuggestArray(arrayList);


        if (arrayList.size() == 0) {
            checkOutActivity.hideMoreTxt();
        }

        // Updates the cart text through Config, passing true.
        Config.updateCarttxt(context, true);
    }

}
