/*
 * Supplies ViewPager pages of zoomable images taken either from raw byte arrays or from URLs,
 * depending on which list was passed non-null. getCount and instantiateItem both check the byte
 * list first to pick the active source. Each page view is added to the container, returned as its
 * own key and removed again in destroyItem. Tapping an image calls view_hide_btn on the owning
 * ViewImageActivity.
 */
package com.zalvanex.lokacicustomer.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.zalvanex.lokacicustomer.R;
import com.zalvanex.lokacicustomer.view.activities.ViewImageActivity;

import java.util.ArrayList;

public class    CustomSwipeAdapter extends PagerAdapter {
    private Context ctx;
    private LayoutInflater layoutInflater;
    private ArrayList<byte[]> arrayList = new ArrayList<>();
    private ArrayList<String> arrayList2 = new ArrayList<>();
    ViewImageActivity viewImageActivity;

    public CustomSwipeAdapter(Context ctx,ArrayList<byte[]> imagesArray, ArrayList<String> urlArray,ViewImageActivity viewImageActivity){
        this.ctx = ctx;
        this.arrayList = imagesArray;
        this.arrayList2 = urlArray;
        this.viewImageActivity = viewImageActivity;
    }

    @Override
    public int getCount() {
        // The byte list wins when both lists are set; with neither set, the pager shows no pages.
        if(arrayList!=null)
            return arrayList.size();
        if (arrayList2!=null)
            return arrayList2.size();
        else return 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {

        return view == (LinearLayout)object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        layoutInflater = (LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.swipe_layout,container,false);
        SubsamplingScaleImageView imageView = (SubsamplingScaleImageView)view.findViewById(R.id.imageView2);

        // Byte arrays are decoded synchronously into a Bitmap, and this path runs only when no URL
        // list was given.
        if(arrayList2==null) {
            Bitmap bitmap = BitmapFactory.decodeByteArray(arrayList.get(position), 0, arrayList.get(position).length);
            imageView.setImage(ImageSource.bitmap(bitmap));
        }
        else if(arrayList == null)
        Glide.with(ctx).asBitmap().load(arrayList2.get(position)).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                imageView.setImage(ImageSource.bitmap(resource));
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }
        });

        container.addView(view);
        // Each tap on a page image calls view_hide_btn on the ViewImageActivity passed in at
        // construction.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewImageActivity.view_hide_btn();
            }
        });
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        container.removeView((LinearLayout)object);
    }
}
