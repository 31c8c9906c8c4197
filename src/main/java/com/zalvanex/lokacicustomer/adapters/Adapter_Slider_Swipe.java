/*
 * Pages dashboard banners in a ViewPager, one card per ModelDashboardSliderList entry, with each
 * image loaded by Picasso. instantiateItem sizes each card from the screen width captured in the
 * constructor, adds it to the container and returns the view itself as the page key, which
 * isViewFromObject and destroyItem rely on. A tap logs a Facebook app event with the page
 * position. After that, the first banner opens the referral screen for logged-in users, and every
 * other banner opens TearmContd_Activity with its redirect URL.
 */
package com.zalvanex.lokacicustomer.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;

import com.facebook.appevents.AppEventsLogger;
import com.zalvanex.lokacicustomer.R;
import com.zalvanex.lokacicustomer.models.ModelDashboardSliderList;
import com.zalvanex.lokacicustomer.util.Config;
import com.zalvanex.lokacicustomer.view.activities.ReferEarnActivity;
import com.zalvanex.lokacicustomer.view.activities.TearmContd_Activity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class Adapter_Slider_Swipe extends PagerAdapter {

    private Context context;
    private ArrayList<ModelDashboardSliderList> arrayList = new ArrayList<>();
    int screenWidth=0;

    public Adapter_Slider_Swipe(ArrayList<ModelDashboardSliderList> arrayList, Context context) {
        this.arrayList = arrayList;
        this.context = context;
        // Full display width in pixels from system resources, read once; it is not updated if the
        // width changes later.
        screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key is the view returned by instantiateItem, so the root of slider_item2 must
        // be a CardView or these casts throw.
        return view == ((CardView) object);
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.slider_item2, container, false);

        final ImageView image_view = view.findViewById(R.id.image_view);
        final RelativeLayout slider_view = view.findViewById(R.id.slider_view);
        final CardView cardView = view.findViewById(R.id.cardView);

        // Card width is the screen width minus 80 pixels, and height is 180dp converted to pixels;
        // for example, a 1080 px screen at density 2.0 gives 1000 by 360.
        float pixelDp = 180;
        float pixel_1dp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, pixelDp, context.getResources().getDisplayMetrics());
        LinearLayout.LayoutParams params= new LinearLayout.LayoutParams(screenWidth-80, (int) pixel_1dp);


        // Outer edges get 20 px and inner edges 10 px; with a single banner, the position 0 branch
        // wins and the card gets 20 px on the left and 10 px on the right.
        if(position==0){
            params.setMargins(20,0,10,0);
        }else if(position==arrayList.size()-1){
            params.setMargins(10,0,20,0);
        }else{
            params.setMargins(10,0,10,0);
        }
        cardView.setLayoutParams(params);

        if (!arrayList.get(position).getImage_url().equals("")) {
            Picasso.with(context).load(arrayList.get(position).getImage_url()).into(image_view);
        }

        slider_view.setOnClickListener(v -> {
            logBanner_clickEvent(String.valueOf(position));
            if(position==0){
                // A stored User_email of "0" or empty means not logged in, the same test
                // Adapter_ServiceReview uses.
                String checkUserLoginStatus = Config.getSharedPreferences(context, "User_email", "");
                if(checkUserLoginStatus.compareTo("0")==0 || checkUserLoginStatus.isEmpty() || checkUserLoginStatus.compareTo("")==0){
                    Toast.makeText(context, "Login to refer!", Toast.LENGTH_SHORT).show();
                }
                else{
                    Config.openActivity(context, new ReferEarnActivity());
                }
            }else{
                Intent intent = new Intent(context, TearmContd_Activity.class);
                intent.putExtra("from", arrayList.get(position).getRedirect_url());
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });

        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((CardView) object);
    }

    /**
     * Sends a "Banner_click" event to Facebook app events with the banner position as bannerid.
     */
    public void logBanner_clickEvent(String id) {
        AppEventsLogger logger = AppEventsLogger.newLogger(context);
        Bundle params = new Bundle();
        params.putString("bannerid", id);
        Log.e("daaa", "Banner_click" + id);
        logger.logEvent("Banner_click", params);
    }

}
