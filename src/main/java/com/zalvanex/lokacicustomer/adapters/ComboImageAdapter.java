/*
 * Feeds a ViewPager with one page per image URL. Each page inflates swipe_layout2, loads its URL
 * into the ImageView with Glide and is added to the container. The inflated view itself is the key
 * the pager hands back to isViewFromObject and destroyItem.
 */
package com.zalvanex.lokacicustomer.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.zalvanex.lokacicustomer.R;
import com.zalvanex.lokacicustomer.view.activities.ComboDetailActivity;

import java.util.ArrayList;

public class ComboImageAdapter extends PagerAdapter {
    private LayoutInflater layoutInflater;
    private Context ctx;
    private ArrayList<String> arrayList2 = new ArrayList<>();
    ComboDetailActivity comboDetailActivity;

    public ComboImageAdapter(Context context,ArrayList<String> imagesArray, ComboDetailActivity comboDetailActivity){
        this.arrayList2 = imagesArray;
        this.comboDetailActivity = comboDetailActivity;
        ctx = context;
    }

    @Override
    public int getCount() {
        return arrayList2.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {

        // The key returned by instantiateItem is the page view itself, so an identity comparison
        // is enough.
        return view == (LinearLayout)object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        layoutInflater = (LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.swipe_layout2,container,false);
        ImageView imageView = (ImageView)view.findViewById(R.id.imageView2);

        Glide.with(ctx).load(arrayList2.get(position)).into(imageView);

        container.addView(view);

          return view;

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        // Removes the page added in instantiateItem once the pager drops it, keeping the container
        // in step with the pages it holds.
        container.removeView((LinearLayout)object);
    }
}
