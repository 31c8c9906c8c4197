/*
 * Backs the dashboard slider pager. Each page inflates slider_item_layout, configures a zoomable
 * image view and loads the item's image URL through Glide as a bitmap. The inflated view is added
 * to the container, returned as the page key and removed in destroyItem, which expects the
 * layout's root to be a CardView.
 */
package com.zalvanex.lokacicustomer.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.zalvanex.lokacicustomer.R;
import com.zalvanex.lokacicustomer.models.ModelDashboardSliderList;

import java.util.ArrayList;

public class CustomSwipeAdapter2 extends PagerAdapter {
    private Context ctx;
    private LayoutInflater layoutInflater;
    private ArrayList<ModelDashboardSliderList> arrayList = new ArrayList<>();

    public CustomSwipeAdapter2(Context ctx,ArrayList<ModelDashboardSliderList> imagesArray){
        this.ctx = ctx;
        this.arrayList = imagesArray;
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        layoutInflater = (LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.slider_item_layout,container,false);
        SubsamplingScaleImageView imageView2 = (SubsamplingScaleImageView)view.findViewById(R.id.imageView2);
        // A double tap zooms to 2x, and pinch zoom is capped at 5x the original scale.
        imageView2.setDoubleTapZoomScale(2.0f);
        imageView2.setMaxScale(5.0f);
        // The bitmap arrives asynchronously, after the page view is already attached. It is
        // wrapped in an ImageSource because the zoomable view does not accept a Glide view target.
        Glide.with(ctx).asBitmap().load(arrayList.get(position).getImage_url()).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                imageView2.setImage(ImageSource.bitmap(resource));
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }
        });

        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast relies on the root of slider_item_layout being a CardView; any other root type
        // would throw a ClassCastException here.
        container.removeView((CardView)object);
    }
}
