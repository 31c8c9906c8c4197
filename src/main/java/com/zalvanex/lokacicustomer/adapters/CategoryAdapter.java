/*
 * Shows the category grid. Each row binds a name and a Glide-loaded image from a CategoryList,
 * slides in when it appears below the furthest row reached so far, and routes taps by the numeric
 * category id. Most ids start a screen after setting the shared static fields brand_ID and
 * isStudent in AppPreferences. Some ids first require a stored login email. Every tap ends by
 * logging a Category_Top analytics event with that id.
 */
package com.zalvanex.lokacicustomer.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.facebook.appevents.AppEventsLogger;
import com.zalvanex.lokacicustomer.R;
import com.zalvanex.lokacicustomer.common.AppPreferences;
import com.zalvanex.lokacicustomer.common.Customer_PostApi;
import com.zalvanex.lokacicustomer.models.CategoryList;
import com.zalvanex.lokacicustomer.util.Config;
import com.zalvanex.lokacicustomer.view.activities.BrideActivity;
import com.zalvanex.lokacicustomer.view.activities.CouponActivity;
import com.zalvanex.lokacicustomer.view.activities.GroomActivity;
import com.zalvanex.lokacicustomer.view.activities.LoginActivity;
import com.zalvanex.lokacicustomer.view.activities.NearbyActivity;
import com.zalvanex.lokacicustomer.view.activities.ScratchActivity;
import com.zalvanex.lokacicustomer.view.activities.SearchActivity;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {
    private Context context;
    private ArrayList<CategoryList> arrayList;

    /**
     * Highest position animated so far. Only rows bound at a greater position slide in, so
     * scrolling back up shows no animation; for example, after rows 0 to 5 have shown, rebinding
     * row 3 is skipped, and row 6 animates and sets this to 6.
     */
    private int prevPos=0;

    public CategoryAdapter(ArrayList<CategoryList> arrayList, Context context) {
        this.arrayList = arrayList;
        this.context = context;
    }

    @Override
    public CategoryAdapter.CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_item, parent, false);

        return new CategoryViewHolder(v);
    }

    @Override
    public void onBindViewHolder(CategoryAdapter.CategoryViewHolder holder, int position) {

        final CategoryList categoryList = arrayList.get(position);

        holder.catTxt.setText(categoryList.getName()+"\n");
        Glide.with(context).load(categoryList.getImgUrl()).into(holder.catImage);
        if(position>prevPos){
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.slideh);
            holder.itemView.startAnimation(animation);
            prevPos = position;
        }
        holder.catBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Defaults to 1, so an id that fails to parse falls through to the Rewards branch
                // below instead of aborting the tap.
                int id=1;
                try {
                    id = Integer.parseInt(categoryList.getId());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                Intent intent = new Intent(context, SearchActivity.class);
                // The stored context is a plain Context that may not be an Activity, and starting
                // an activity from such a context requires a new task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Ids 2, 3 and 5 all open SearchActivity and differ only in brand: 2 maps to "1",
                // 3 to "2" and 5 to "3". The brand is set both as the intent extra and in
                // AppPreferences.
                if(id==2) {
                    AppPreferences.brand_ID="1";
                    intent.putExtra("brand_ID", "1");
                    AppPreferences.isStudent=false;

                    context.startActivity(intent);
                }
                else if(id==3) {
                    AppPreferences.brand_ID="2";
                    intent.putExtra("brand_ID", "2");
                    AppPreferences.isStudent=false;
                    context.startActivity(intent);

                }
                else if(id==4) {
                // Student offers need a stored email that is neither empty nor "0". With one,
                // checkStudentUser takes over; otherwise the user is sent to LoginActivity. This
                // branch leaves isStudent untouched.
                String email=Config.getSharedPreferences(context, "User_email", "");
                if (email.compareTo("0") != 0 && !email.isEmpty() && email.compareTo("") != 0) {
                    Customer_PostApi.checkStudentUser(context);
                } else {
                    Toast.makeText(context, "Login to view student offers!", Toast.LENGTH_SHORT).show();
                    Config.openActivity(context, new LoginActivity());
                }

                }
                else if(id==5) {
                    AppPreferences.brand_ID = "3";
                    intent.putExtra("brand_ID", "3");
                    AppPreferences.isStudent=false;

                    context.startActivity(intent);
                }

                else if(id==6) {
                        // Ids 6, 7 and 8 replace the search intent with a dedicated screen, so the
                        // new-task flag must be set again on the new intent.
                        intent = new Intent(context, BrideActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        AppPreferences.isStudent=false;
                        context.startActivity(intent);
                }
                else if(id==7) {
                    intent = new Intent(context, GroomActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    AppPreferences.isStudent=false;
                    context.startActivity(intent);
                }
                else if(id==8) {
                    intent = new Intent(context, CouponActivity.class);
                    intent.putExtra("from", "from");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    AppPreferences.isStudent=false;
                    context.startActivity(intent);
                }
                else if(id==1) {
                    // Uses the same login test as the student branch: the scratch rewards screen
                    // opens only for a stored email other than empty or "0".
                    String email = Config.getSharedPreferences(context, "User_email", "");
                    if (email.compareTo("0") != 0 && !email.isEmpty() && email.compareTo("") != 0) {
                        AppPreferences.isStudent=false;
                        Config.openActivity(context, new ScratchActivity());
                    } else {
                        Toast.makeText(context, "Login to view 'Rewards'", Toast.LENGTH_SHORT).show();
                        Config.openActivity(context, new LoginActivity());
                    }
                }
                else if(id==0) {
                    AppPreferences.isStudent=false;
                    Config.openActivity(context, new NearbyActivity());
                }
                else {
                    // Any other id, such as 9 or a negative number, only shows a toast, and the
                    // event below is still logged.
                    Toast.makeText(context, "Coming Soon!", Toast.LENGTH_SHORT).show();

                }
                // Logged after every branch with the parsed id as text, so an id that failed to
                // parse is recorded as "1".
                logCategoryEvent(""+id);

            }
        });

    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Caches the image, label and tappable layout of one category_item row so binding avoids
     * repeated view lookups.
     */
    public class CategoryViewHolder extends RecyclerView.ViewHolder {

        private ImageView catImage;
        private TextView catTxt;
        private RelativeLayout catBtn;
        public CategoryViewHolder(View itemView) {
            super(itemView);

            catImage=itemView.findViewById(R.id.cat_image);
            catTxt=itemView.findViewById(R.id.cat_txt);
            catBtn=itemView.findViewById(R.id.cat_layout);
        }
    }

    /**
     * Builds a new logger on each call and sends a Category_Top event whose single category
     * parameter holds the given string.
     */
    public void logCategoryEvent(String category) {
        AppEventsLogger logger = AppEventsLogger.newLogger(context);
        Bundle parameters = new Bundle();
        parameters.putString("category",category);
        logger.logEvent("Category_Top" ,parameters);
    }

}
