/*
 * Shows college names in a Spinner and treats position 0 as a hint row. getView inflates a fresh
 * row from the groupid layout on every call without reusing convertView, and getDropDownView
 * returns the same row, so the closed spinner and its list look alike. The hint row has no icon,
 * gray text and the spin background. The other rows alternate between spinner_draw_off on odd
 * positions and spin on even ones.
 */
package com.zalvanex.lokacicustomer.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvanex.lokacicustomer.R;
import com.zalvanex.lokacicustomer.models.ModelCollegeList;

import java.util.ArrayList;

public class Adapter_Spinner_College extends ArrayAdapter<ModelCollegeList> {
    LayoutInflater inflater;
    int groupid;
    ArrayList<ModelCollegeList> list;
    Activity context;

    /**
     * groupid is the row layout inflated in getView; id is only passed on to ArrayAdapter.
     */
    public Adapter_Spinner_College(Activity context, int groupid, int id, ArrayList<ModelCollegeList> list) {
        super(context, id, list);
        this.list = list;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.groupid = groupid;
        this.context=context;

    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView = inflater.inflate(groupid, parent, false);
        ImageView imageView = (ImageView) itemView.findViewById(R.id.img);
        TextView txt = (TextView) itemView.findViewById(R.id.txt);
        if(position==0)
            imageView.setVisibility(View.GONE);
        if(position==0){
            txt.setText(list.get(position).getName());
            txt.setTextColor(ColorStateList.valueOf(Color.parseColor("#707070")));
        }else {
            txt.setText(list.get(position).getName());
        }

        LinearLayout drawable=(LinearLayout)itemView.findViewById(R.id.spinnerback);
        if(position==0){
            drawable.setBackground(getContext().getResources().getDrawable(R.drawable.spin));

        } else {
            // For example, position 1 gets spinner_draw_off and position 2 gets spin.
            if(!isEven(position)) {
                drawable.setBackground(getContext().getResources().getDrawable(R.drawable.spinner_draw_off));

            } else if(isEven(position)){
                drawable.setBackground(getContext().getResources().getDrawable(R.drawable.spin));

            }
        }
        return itemView;
    }

    public boolean isEven(int value) {
        return value % 2 == 0;
    }


    public View getDropDownView(int position, View convertView,
                                ViewGroup parent) {
        return getView(position, convertView, parent);
    }

    /**
     * Returns the name at position; an index outside the list throws IndexOutOfBoundsException.
     */
    public String getSelectedItem(int position)
    {
        return list.get(position).getName();
    }



}
