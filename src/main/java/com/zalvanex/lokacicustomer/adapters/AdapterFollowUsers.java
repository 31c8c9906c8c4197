/*
 * Backs a RecyclerView of users, each row showing a name, two counts and a profile picture loaded
 * with Glide. The list and the Context are supplied by the caller, and the Context must be a
 * FollowUsersActivity because a row tap casts it to that type to close it. A tap hands the chosen
 * user's email to the next screen through the static AppPreferences.User_email field rather than
 * an Intent extra, opens UserReviewProfileActivity, then finishes the current list screen.
 */
package com.zalvanex.lokacicustomer.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zalvanex.lokacicustomer.R;
import com.zalvanex.lokacicustomer.common.AppPreferences;
import com.zalvanex.lokacicustomer.models.ModelFollowUserList;
import com.zalvanex.lokacicustomer.util.Config;
import com.zalvanex.lokacicustomer.view.activities.FollowUsersActivity;
import com.zalvanex.lokacicustomer.view.activities.UserReviewProfileActivity;

import java.util.ArrayList;

public class AdapterFollowUsers extends RecyclerView.Adapter<AdapterFollowUsers.FollowUsersViewHolder> {

    private Context context;
    /**
     * This initial empty list is always replaced by the constructor argument, so the adapter
     * shares the caller's list, not a copy.
     */
    private ArrayList<ModelFollowUserList> arrayList=new ArrayList<>();

    public AdapterFollowUsers(ArrayList<ModelFollowUserList> arrayList, Context context)
    {
      this.arrayList=arrayList;
      this.context=context;
    }

    @NonNull
    @Override
    public FollowUsersViewHolder onCreateViewHolder(@NonNull  ViewGroup parent, int viewType) {

        View view=LayoutInflater.from(context).inflate(R.layout.follow_users_item,parent,false);
        return new FollowUsersViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull  FollowUsersViewHolder holder, int position) {

        ModelFollowUserList modelFollowUserList=arrayList.get(position);
        String user_name=modelFollowUserList.getUser_name();
        String profile_image=modelFollowUserList.getProfile_image();
        String User_email=modelFollowUserList.getUser_email();

        holder.tv_name.setText(user_name);
        // Joins the two count strings with one space, so counts "12" and "30" display as "12 30".
        holder.tv_follow.setText(modelFollowUserList.getTotal_fol()+" "+modelFollowUserList.getTotal_folg());

        Glide.with(context)
                .load(profile_image)
                .into(holder.iv_profile);

        // User_email is captured per row at bind time, so each listener carries the email of the
        // row it was bound to, even after the holder is recycled and rebound.
        holder.follow_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The static field must be set before the activity opens, because the email
                // travels through it and not through the launch call.
                AppPreferences.User_email=User_email;
                Config.openActivity(context,new UserReviewProfileActivity());
                ((FollowUsersActivity) context).finish();
            }
        });

    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }


    public class FollowUsersViewHolder extends RecyclerView.ViewHolder{

        private TextView tv_name,tv_follow;

        private ImageView iv_profile;
        private LinearLayout follow_view;

        FollowUsersViewHolder(View itemView)
        {
            super(itemView);

            tv_name=itemView.findViewById(R.id.tv_name);
            iv_profile=itemView.findViewById(R.id.iv_profile);
            follow_view=itemView.findViewById(R.id.follow_view);
            tv_follow=itemView.findViewById(R.id.tv_follow);
        }
    }

}
