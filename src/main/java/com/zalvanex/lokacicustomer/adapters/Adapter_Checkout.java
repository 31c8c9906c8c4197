/*
 * Shows each cart entry on the checkout screen as a row and lets the user open its detail page or
 * remove it. onBindViewHolder fills a row from a ModelCartList. It picks the price, name and image
 * by whether the item is an offer or a combo, and sends a tap to the matching detail activity.
 * Removal starts with a confirmation dialog in deleteItem, which passes the item's id, its
 * position and this adapter to CartDetails.removeFromCart. removeItemFromCart then edits the list,
 * saves it through CartDetails and calls back into the owning CheckOutActivity, which it finishes
 * once the cart is empty.
 */
package com.zalvanex.lokacicustomer.adapters;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zalvanex.lokacicustomer.R;
import com.zalvanex.lokacicustomer.common.AppPreferences;
import com.zalvanex.lokacicustomer.models.ModelCartList;
import com.zalvanex.lokacicustomer.util.CartDetails;
import com.zalvanex.lokacicustomer.util.Config;
import com.zalvanex.lokacicustomer.view.activities.CheckOutActivity;
import com.zalvanex.lokacicustomer.view.activities.ComboDetailActivity;
import com.zalvanex.lokacicustomer.view.activities.ServiceDetailActivity;
import com.zalvanex.lokacicustomer.view.activities.barber.barberservicedetail.BarberServicesDetailActivity;

import java.util.ArrayList;

public class Adapter_Checkout extends RecyclerView.Adapter<Adapter_Checkout.MyViewHolder> {
    Context context;
    /**
     * The constructor swaps this empty list for the caller's list reference, so removeItemFromCart
     * mutates the caller's list itself.
     */
    ArrayList<ModelCartList> arrayList = new ArrayList<>();
    /**
     * Owning activity: it supplies Glide's application context and receives the showViews,
     * setUpCart, setSuggestList and finish calls made while removing items.
     */
    CheckOutActivity checkOutActivity;

    public Adapter_Checkout(Context context, ArrayList<ModelCartList> arrayList, CheckOutActivity checkOutActivity) {
        this.context = context;
        this.arrayList = arrayList;
        this.checkOutActivity = checkOutActivity;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.layout_checkout,parent,false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final ModelCartList model = arrayList.get(position);
        final String title = model.getSubcategory_name();
        final String price;
        final String time = model.getTime();
        final String image = model.getImage();

        // Only a non-combo offer shows the discounted d_price; combos use price even when isOffer
        // is "1", as do regular items.
        if (model.getIsOffer().equals("1") && model.getIsCombo().equals("0")) {
            price=model.getD_price();
        }else {
            price=model.getPrice();

        }

        // Names under 20 characters show whole; longer ones are cut to their first 19 characters
        // plus "...", so a 25-character name loses its last 6. A name containing "+" is shown as a
        // count of its parts at any length, e.g. "Cut+Shave+Wash" splits into 3 and shows "Combo
        // Pack of 3".
        if (title.length()<20){
            if (!Config.containsIgnoreCase(title,"+")) {
                holder.tvServiceName.setText(title);
            }else {
                String []sp=title.split("\\+");
                holder.tvServiceName.setText("Combo Pack of "+sp.length);
            }
        }else {
            if (!Config.containsIgnoreCase(title,"+")) {
                holder.tvServiceName.setText(title.substring(0,19)+"...");
            }else {
                String []sp=title.split("\\+");
                holder.tvServiceName.setText("Combo Pack of "+sp.length);
            }
        }

        // distance display on cart list
        if (!model.getDistance().equals("0") && !model.getDistance().equals(""))
        {
            // Distance shows only when it is neither "0" nor empty; the else branch hides it, so a
            // reused row never keeps an old distance.
            holder.distance.setText(model.getDistance()+" km");
            holder.distance.setVisibility(View.VISIBLE);
        }
        else
            holder.distance.setVisibility(View.GONE);

        holder.tvTime.setText(time+" Min");

        // A plain price is shown as is, e.g. "250" becomes "₹250/-  "; a price string containing
        // "+" is not shown, and the model's total price is shown in its place.
        if (!Config.containsIgnoreCase(price,"+"))
        {
            holder.tvPrice.setText("₹"+price+"/-  ");
        }
        else
        {
            holder.tvPrice.setText("₹"+model.getTotalPrice()+"/-  ");
        }



        // When the image string contains "+", only its first part is loaded, with every "("
        // removed, e.g. "(a.jpg+b.jpg" loads "a.jpg".
        if (!Config.containsIgnoreCase(image, "+")) {
            Glide.with(checkOutActivity.getApplicationContext()).load(image).into(holder.ivImage);

        } else
        {
            String im = image.split("\\+")[0].replace("(", "");
            Glide.with(checkOutActivity.getApplicationContext()).load(im).into(holder.ivImage);

        }

        // The listener captures the position from bind time; notifyItemRangeChanged in
        // removeItemFromCart rebinds the rows after a removal, so their captured positions move
        // down with them.
        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteItem(context,position);
            }
        });


        // Joins the non-empty detail lines with newlines, so details "A", "", "C", "" show "A" and
        // "C" on two lines; the view is hidden when all four are empty.
        StringBuilder detailBuilder = new StringBuilder();
        if (!model.getDetail1().equals("")) {
            detailBuilder.append(model.getDetail1());
        }
        if (!model.getDetail2().equals("")) {
            detailBuilder.append("\n" + model.getDetail2());
        }
        if (!model.getDetail3().equals("")) {
            detailBuilder.append("\n" + model.getDetail3());
        }
        if (!model.getDetail4().equals("")) {
            detailBuilder.append("\n" + model.getDetail4());
        }

        holder.detail.setText(detailBuilder.toString());
        if (detailBuilder.toString().equals("")) {
            holder.detail.setVisibility(View.GONE);
        }
        // Rows whose title contains "+" hide both the detail and service-type views.
        if (Config.containsIgnoreCase(title, "+")) {
            holder.detail.setVisibility(View.GONE);
            holder.forservicetype.setVisibility(View.GONE);
        }
        holder.forservicetype.setText(model.getForService());

        holder.rlMainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Combos open ComboDetailActivity, other rows with isBarber != 0 open
                // BarberServicesDetailActivity. Everything else opens ServiceDetailActivity.
                if (model.getIsCombo().equals("1") || model.isBarber != 0) {
                    if(model.getIsCombo().equals("1")) {
                        // FLAG_ACTIVITY_NEW_TASK lets startActivity run from a Context that need
                        // not be an Activity.
                        Intent intent = new Intent(context, ComboDetailActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("isFromSearch", false);
                        intent.putExtra("c_id", model.getSubcategory_ID());
                        intent.putExtra("cart", "cart");
                        intent.putExtra("distance", model.getDistance());
                        AppPreferences.showCartBtn = false;
                        AppPreferences.isStudent = model.isStudent();
                        context.startActivity(intent);
                    }else
                    {
                        Intent intent = new Intent(context, BarberServicesDetailActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                         intent.putExtra("barber_service_id",model.getSubcategory_ID());
                         AppPreferences.showCartBtn = false;
                        context.startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(context, ServiceDetailActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("cartlist","cartlist");
                    // Unlike the other two branches, this one passes the item id and service type
                    // through static AppPreferences fields instead of intent extras, and it resets
                    // AppPreferences.day to "0". Whichever row was tapped last sets these globals.
                    AppPreferences.subcategory_ID = model.getSubcategory_ID();
                    AppPreferences.service_type = model.getService_type();
                    AppPreferences.showCartBtn = false;
                    AppPreferences.day = "0";
                    AppPreferences.isStudent = model.isStudent();

                    context.startActivity(intent);
                }
            }
        });

        // Every row but the last shows a divider; both cases are set because holders are reused
        // across positions.
        if (position != arrayList.size()-1){
            holder.dividerCart.setVisibility(View.VISIBLE);
        }else {
            holder.dividerCart.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Finds each row view once per inflated layout, so binding needs no repeated findViewById.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView ivImage;
        TextView tvServiceName, tvPrice,tvINR,tvTime;
        LinearLayout tvDelete;
        RelativeLayout rlMainLayout;
        LinearLayout llTimeLayout;
        TextView detail,forservicetype,distance;
        View dividerCart;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.ivImage = (ImageView) itemView.findViewById(R.id.ivImage);
            this.tvServiceName= (TextView) itemView.findViewById(R.id.tvServiceName);
            this.tvPrice = (TextView) itemView.findViewById(R.id.tvPrice);
            this.tvTime= (TextView) itemView.findViewById(R.id.tvTime);
            this.tvDelete = (LinearLayout) itemView.findViewById(R.id.tvDelete);
            this.rlMainLayout = (RelativeLayout) itemView.findViewById(R.id.rlMainLayout);
            this.llTimeLayout = itemView.findViewById(R.id.llTimeLayout);
            this.detail = itemView.findViewById(R.id.detail);
            this.forservicetype = itemView.findViewById(R.id.forservicetype);
            this.distance = itemView.findViewById(R.id.distance);
            this.dividerCart = itemView.findViewById(R.id.dividerCart);
        }
    }

    /**
     * Only the yes button acts: it calls showViews(false) on the activity and asks
     * CartDetails.removeFromCart to delete the item with this id at pos, passing this adapter
     * along. No only closes the dialog.
     */
    private void deleteItem(Context context1,int pos) {
        final Dialog dialogD = new Dialog(context1);
        dialogD.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogD.setContentView(R.layout.checkout_remove_dialog);
        dialogD.setTitle("Confirm Remove!");
        TextView btndelsubcategory_no = dialogD.findViewById(R.id.btn_no);
        TextView btndeletsubcategory_yes = dialogD.findViewById(R.id.btn_yes);
        TextView msg = dialogD.findViewById(R.id.msg);
        msg.setText("Are sure you want to remove this service from your cart!");
        btndeletsubcategory_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkOutActivity.showViews(false);
                CartDetails.removeFromCart(context1, arrayList.get(pos).getId(), pos, Adapter_Checkout.this);
               dialogD.dismiss();
            }
        });
        btndelsubcategory_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogD.dismiss();
            }
        });
        dialogD.show();
    }

    /**
     * Removes the row at adapterPosition, then also drops a lone remaining item priced "0", so the
     * cart is never left holding only a zero-priced entry. The result is saved through
     * CartDetails.cartSharedPreferences and passed to setUpCart, and the suggestion list is turned
     * on only when the cart is empty. Example: with rows [paid, "0"], removing position 0 leaves
     * only the zero-priced row, which is removed too. The activity then gets result 201 with extra
     * from=cart and finishes.
     */
    public void removeItemFromCart(int adapterPosition) {
        checkOutActivity.showViews(true);
        arrayList.remove(adapterPosition);
        if (arrayList.size() == 1 && arrayList.get(0).getPrice().equals("0")){
            arrayList.remove(0);
        }
        CartDetails.cartSharedPreferences(context,arrayList);
        checkOutActivity.setUpCart(arrayList);

        if (arrayList.size() != 0){
            checkOutActivity.setSuggestList(false);
        }else
            checkOutActivity.setSuggestList(true);

        // Notifications go out only while rows remain. The range covers adapterPosition to the
        // end: removing position 1 of 4 leaves 3 rows and rebinds the 2 now at positions 1 and 2.
        if (arrayList.size() != 0){
            notifyItemRemoved(adapterPosition);
            notifyItemRangeChanged(adapterPosition,arrayList.size()-adapterPosition);
        }

        if (arrayList.size() == 0){
            checkOutActivity.hideMoreTxt();
            Intent intent = new Intent();
            intent.putExtra("from","cart");
            checkOutActivity.setResult(201, intent);
            checkOutActivity.finish();
        }
        // refreshContent runs in every case, including after finish() has been called.
        checkOutActivity.refreshContent();
    }

}
