/*
 * Feeds a Spinner whose rows are inflated from the layout passed as groupid, each holding an icon
 * (img), a label (txt) and a background container (spinnerback). Position 0 is styled apart from
 * the rest: its icon is hidden, its text is grey and it gets the spin background. Later rows
 * alternate backgrounds by parity. The dropdown rows reuse the same styling by delegating to
 * getView.
 */
package com.zalvanex.lokacicustomer.adapters;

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

import java.util.ArrayList;

public class AdapterSpinnerFeedback extends ArrayAdapter<String> {
    LayoutInflater flater;
    Context context;
    int groupid;
    ArrayList<String> list;

    /**
     * groupid is the row layout inflated in getView, while id only goes to the ArrayAdapter
     * constructor.
     */
    public AdapterSpinnerFeedback(Context context, int groupid, int id, ArrayList<String> list) {
        super(context, id, list);
        this.list = list;
        flater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.groupid = groupid;
        this.context = context;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        // A new row is inflated on every call and convertView is ignored, so every row is built
        // from a fresh layout.
        View itemView = flater.inflate(groupid, parent, false);
        ImageView imageView = (ImageView) itemView.findViewById(R.id.img);
        TextView textView = (TextView) itemView.findViewById(R.id.txt);
        if (position == 0) {
            imageView.setVisibility(View.GONE);
        }
        if (position == 0) {
            textView.setText(list.get(position));
            textView.setTextColor(ColorStateList.valueOf(Color.parseColor("#707070")));
        } else {
            textView.setText(list.get(position));
        }
        LinearLayout spinnerback= itemView.findViewById(R.id.spinnerback);

        // Backgrounds by position: 0 gets spin, odd positions get spinner_draw_off, and even
        // positions get spin, so positions 3 and 4 get spinner_draw_off and spin.
        if (position == 0) {
            spinnerback.setBackground(getContext().getResources().getDrawable(R.drawable.spin));
        } else if (!isEven(position)) {
            spinnerback.setBackground(getContext().getResources().getDrawable(R.drawable.spinner_draw_off));
        } else if (isEven(position)) {
            spinnerback.setBackground(getContext().getResources().getDrawable(R.drawable.spin));
        }

        return itemView;
    }

    /**
     * Uses the remainder of division by two; a negative odd number leaves -1, which also counts as
     * not even.
     */
    public boolean isEven(int number) {
        if (number % 2 == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Reads straight from the backing list, so a position outside 0 to size-1 throws
     * IndexOutOfBoundsException.
     */
    public String getSelectedItem(int position) {
        return list.get(position);
    }

    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        return getView(position, convertView, parent);

    }
}
