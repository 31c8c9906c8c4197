/*
 * Shows combo deals as cards, each listing its services, company name, combo price and percentage
 * off. The constructor picks one LayoutParams for all cards, and onBindViewHolder applies that
 * same object to every row and changes its margins. When AppPreferences.isOnlyCombo is false the
 * card has a fixed 310 by 180 size from Config.convertDimen; when it is true the card is full
 * width. A tap on a card opens ComboDetailActivity with the combo id plus the location, search,
 * student and appointment values given to the constructor.
 */
package com.zalvanex.lokacicustomer.adapters;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvanex.lokacicustomer.R;
import com.zalvanex.lokacicustomer.common.AppPreferences;
import com.zalvanex.lokacicustomer.models.ModelComboList;
import com.zalvanex.lokacicustomer.util.Config;
import com.zalvanex.lokacicustomer.view.activities.ComboDetailActivity;

import java.util.ArrayList;

public class Adapter_Combo extends RecyclerView.Adapter<Adapter_Combo.ComboViewHolder> {

    /**
     * The constructor replaces this with the caller's list reference.
     */
    ArrayList<ModelComboList> comboLists = new ArrayList<>();
    Context context;
    String lat,lon;
    boolean isFromSearch = false;
    String student_offer="";
    boolean isStudent=false;
    /**
     * One LayoutParams object is shared by every row, so margins set while binding one row apply
     * to the object all rows hold.
     */
    LinearLayout.LayoutParams layoutParams;



    /**
     * Public, so callers can change the appointment location after construction; each tap reads
     * its value at click time.
     */
    public String user_appointment_location = "";

    public Adapter_Combo(Context context, ArrayList<ModelComboList> comboLists,String lat, String lon,boolean isFromSearch,boolean isStudent,String student_offer,String user_appointment_location) {
        this.context = context;
        this.comboLists = comboLists;
        this.lat = lat;
        this.lon = lon;
        this.isFromSearch = isFromSearch;
        this.isStudent=isStudent;
        this.student_offer=student_offer;
        this.user_appointment_location = user_appointment_location;

        if (!AppPreferences.isOnlyCombo) {
            layoutParams = new LinearLayout.LayoutParams(Config.convertDimen(context,310),Config.convertDimen(context,180));
        }else {
            layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,Config.convertDimen(context,180));
            // Full-width cards get 10-pixel margins on both sides; setMargins takes raw pixels,
            // unlike the converted width and height.
            layoutParams.setMargins(10,0,10,0);
        }


    }

    @NonNull
    @Override
    public ComboViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.combo_list_layout,parent,false);
            return new ComboViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ComboViewHolder holder, int pos) {
        ModelComboList modelComboList=comboLists.get(pos);


        holder.itemView.setLayoutParams(layoutParams);

        holder.combo_txt.setText("P a c k  o f  "+""+modelComboList.getModelServiceLists().size());
        holder.combo_price.setText("₹"+modelComboList.getCombo_price());
        if (!AppPreferences.isOnlyCombo) {
            // In horizontal mode the first card gets a left margin of 10 and no right margin;
            // every other card gets 10 on both sides.
            if (pos == 0){
                layoutParams.setMargins(10,0,0,0);
            }else
                layoutParams.setMargins(10,0,10,0);

            holder.tv_company_name.setTextSize(10);

            // get(0) means every combo needs at least one service. The first service's company
            // name stands for the whole combo and is cut to 20 characters plus "..." in horizontal
            // mode only.
            if (modelComboList.getModelServiceLists().get(0).getCompany_name().length() > 20){
                holder.tv_company_name.setText(modelComboList.getModelServiceLists().get(0).getCompany_name().substring(0,20)+"...");
            }else
                holder.tv_company_name.setText(modelComboList.getModelServiceLists().get(0).getCompany_name());

        }else {
            holder.tv_company_name.setTextSize(12);
            holder.tv_company_name.setText(modelComboList.getModelServiceLists().get(0).getCompany_name());
        }

        // list up to three service names, then a count of the remaining ones

        float actual_price=0;
        // Becomes true once the "more services" tag is added; after that no further names are
        // appended, though their prices are still added.
        boolean tagVisible=false;

        SpannableStringBuilder str=new SpannableStringBuilder();

        for (int i=0;i<modelComboList.getModelServiceLists().size();i++)
        {
            String service_name=modelComboList.getModelServiceLists().get(i).getSubcategory_name();
            // Every service's price must parse as a float, or parseFloat throws
            // NumberFormatException; services past the third that are not listed still count
            // toward actual_price.
            actual_price=actual_price+Float.parseFloat(modelComboList.getModelServiceLists().get(i).getPrice());
            // With 5 services, names 1 and 2 each end a line, name 3 is followed by a gray,
            // 0.8-size " +2 more services", and names 4 and 5 are skipped. With exactly 3 services
            // all three names are listed, each ending in a newline.
            if (modelComboList.getModelServiceLists().size()>3 && i == 2)
            {
                // In full-width mode a third name over 18 characters is cut to 16 plus "..."; in
                // horizontal mode one over 14 is cut to 12 plus "...".
                if (AppPreferences.isOnlyCombo && service_name.length() > 18){
                    service_name = service_name.substring(0,16)+"...";
                }else if (!AppPreferences.isOnlyCombo && service_name.length() >14){
                    service_name = service_name.substring(0,12)+"...";
                }
                SpannableString spannableString =new SpannableString(" +"+(modelComboList.getModelServiceLists().size()-3)+" more services");
                ForegroundColorSpan foregroundSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.gray3));
                RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.8f);
                spannableString.setSpan(foregroundSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(sizeSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );

                str.append("•  "+service_name+" ").append(spannableString);
                tagVisible=true;
            }
            else if(tagVisible==false)
            {

                str.append("•  "+service_name+"\n");
            }
        }

        holder.tv_name.setText(str);

        // percentage off the actual price

        int percentage = 100 - (int) ((Float.parseFloat(modelComboList.getCombo_price()) / actual_price) * 100);

        // The cast truncates: combo 299 against actual 400 gives 74.75, cast to 74, so 26 percent
        // off; combo 300 gives exactly 25.
        holder.percentTxt.setText(percentage +" ");

        holder.combo_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every value here is read when the card is tapped, not when it is bound.
                Intent intent = new Intent(context, ComboDetailActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("isFromSearch",isFromSearch);

                intent.putExtra("isStudent",isStudent);
                intent.putExtra("student_offer",student_offer);
                intent.putExtra("user_appointment_location",user_appointment_location);

                intent.putExtra("id", modelComboList.getId());
                intent.putExtra("lat", lat);
                intent.putExtra("lon", lon);
                context.startActivity(intent);
            }
        });

        // Closed status is taken from the first service only; both branches set visibility, so a
        // reused row never keeps the previous combo's state.
        if (modelComboList.getModelServiceLists().get(0).isVendorClosed()) {
            holder.tv_vendor_closed.setVisibility(View.VISIBLE);
        } else {
            holder.tv_vendor_closed.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return comboLists.size();
    }

    public class ComboViewHolder extends RecyclerView.ViewHolder{
        private TextView combo_txt,combo_price,percentTxt;
        private LinearLayout service_names_container;
        private RelativeLayout combo_content;
        private TextView tv_name,tv_company_name,tv_vendor_closed;

        public ComboViewHolder(@NonNull View itemView) {
            super(itemView);
            combo_txt = itemView.findViewById(R.id.combo_txt);
            combo_price = itemView.findViewById(R.id.combo_price);
            percentTxt = itemView.findViewById(R.id.percentTxt);
            service_names_container = itemView.findViewById(R.id.service_names_container);
            combo_content = itemView.findViewById(R.id.combo_content);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_company_name = itemView.findViewById(R.id.tv_company_name);
            tv_vendor_closed = itemView.findViewById(R.id.tv_vendor_closed);
        }
    }
}
