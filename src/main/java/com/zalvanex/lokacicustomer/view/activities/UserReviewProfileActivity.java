/*
 * Shows a user's review profile: name, picture, follower, following and review counts, plus two
 * tabs for the reviews and the review images. onCreate works out whether the follow button may
 * ever appear. It is held back when the stored User_email is "0" or empty (isSkipped), or when it
 * equals AppPreferences.User_email (showFollowBtn false). It then calls getReviewList, which hides
 * the button and asks Customer_PostApi.get_user_review_profile for data. The public setReviewList
 * fills the header from the returned JSON, builds the pager tabs and calls showViews(true).
 * Following is toggled in two steps: updateFollowingStatus sends the new status through
 * update_follow_status, and the public updateFollowStatus flips the local flag and moves the
 * follower count by one.
 */
package com.zalvanex.lokacicustomer.view.activities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.zalvanex.lokacicustomer.R;
import com.zalvanex.lokacicustomer.adapters.ViewPagerAdapter;
import com.zalvanex.lokacicustomer.common.AppPreferences;
import com.zalvanex.lokacicustomer.common.Customer_PostApi;
import com.zalvanex.lokacicustomer.models.ModelUserReviewList;
import com.zalvanex.lokacicustomer.util.Config;
import com.zalvanex.lokacicustomer.view.fragments.ReviewImagesFragment;
import com.zalvanex.lokacicustomer.view.fragments.UserReviewFragment;

import de.hdodenhof.circleimageview.CircleImageView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;

import org.json.JSONObject;

public class UserReviewProfileActivity extends AppCompatActivity implements View.OnClickListener {

    private Context context;
    private TextView btn_follow, tv_followers, tv_following, tv_name, tv_review, tv_review_txt, tv_follow_txt, tv_following_txt;
    private ImageView iv_bg, btn_back;
    private CircleImageView iv_profile;
    private LinearLayout btn_follower, btn_following;
    private ArrayList<ModelUserReviewList> arrayList = new ArrayList<>();
    /**
     * True when the returned profile says "following"; it picks the status to send and the button
     * label.
     */
    public boolean isFollowing = false;
    /**
     * Cleared when the stored email matches AppPreferences.User_email; showViews then never shows
     * the follow button.
     */
    private boolean showFollowBtn = true;
    /**
     * total_following and total_following_to hold the counts as strings from the JSON; they stay
     * null until setReviewList runs, which the follower buttons check.
     */
    private String User_email = "", total_following, total_following_to;
    private boolean isSkipped = false;
    TabLayout tabLayout;
    ViewPager viewPager;
    ViewPagerAdapter viewpageadapter;
    UserReviewFragment userReviewFragment;
    ReviewImagesFragment reviewImagesFragment;
    String customer_userName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_review_profile);
        context = this;
        initViews();
        customer_userName = Config.getSharedPreferences(context, "User_email", "");
        // Either "0" or an empty stored email marks the session as skipped; the follow button is
        // hidden and showViews will not bring it back.
        if (customer_userName.compareTo("0") == 0 || customer_userName.isEmpty() || customer_userName.compareTo("") == 0) {
            isSkipped = true;
            btn_follow.setVisibility(View.GONE);
        }
        if (AppPreferences.User_email.equals(customer_userName)) {
            showFollowBtn = false;
        }
        getReviewList();
        // Captures AppPreferences.User_email into the field; the follower buttons write this value
        // back into AppPreferences before opening FollowUsersActivity.
        User_email = AppPreferences.User_email;
    }

    private void initViews() {
        btn_follow = findViewById(R.id.btn_follow);
        tv_name = findViewById(R.id.tv_name);
        iv_profile = findViewById(R.id.iv_profile);
        tv_followers = findViewById(R.id.tv_followers);
        tv_review = findViewById(R.id.tv_review);
        tv_review_txt = findViewById(R.id.tv_review_txt);
        tv_follow_txt = findViewById(R.id.tv_follow_txt);
        tv_following = findViewById(R.id.tv_following);
        btn_follower = findViewById(R.id.btn_follower);
        tv_following_txt = findViewById(R.id.tv_following_txt);
        btn_following = findViewById(R.id.btn_following);
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.viewpager);
        iv_bg = findViewById(R.id.iv_bg);
        btn_back = findViewById(R.id.btn_back);

        btn_follower.setOnClickListener(this);
        btn_follow.setOnClickListener(this);
        btn_following.setOnClickListener(this);
        btn_back.setOnClickListener(this);

        // This local variable shadows the User_email field; it is used only for the showFollowBtn
        // check.
        String User_email = Config.getSharedPreferences(context, "User_email", "");

        if (User_email.equals(AppPreferences.User_email)) {
            showFollowBtn = false;
        }

        // The back button is 25 by 25 after Config.convertDimen. Its top margin is the status bar
        // height plus 10, and setMargins takes raw pixels.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                Config.convertDimen(context, 25),
                Config.convertDimen(context, 25)
        );

        layoutParams.setMargins(20, Config.getStatusBarHeight(context) + 10, 7, 7);

        AppBarLayout.LayoutParams layoutParams1 = new AppBarLayout.LayoutParams(
                Config.convertDimen(context, ViewGroup.LayoutParams.MATCH_PARENT),
                Config.convertDimen(context, 42)
        );
        layoutParams1.setMargins(0, Config.getStatusBarHeight(context), 0, 0);


        // The profile picture is 80 by 80 converted units, with the same status-bar-based top
        // margin as the back button.
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
                Config.convertDimen(context, 80),
                Config.convertDimen(context, 80)
        );


        layoutParams2.setMargins(7, Config.getStatusBarHeight(context) + 10, 7, 7);

        btn_back.setLayoutParams(layoutParams);
        iv_profile.setLayoutParams(layoutParams2);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_follow:
                updateFollowingStatus();
                break;
            case R.id.btn_follower:
                // The followers list opens only once the count is known and not "0".
                // AppPreferences.follow "1" selects followers here, and "2" selects following
                // below.
                if (total_following != null && !total_following.equals("0")) {
                    AppPreferences.follow = "1";
                    AppPreferences.User_email = User_email;
                    Config.openActivity(context, new FollowUsersActivity());
                }
                break;
            case R.id.btn_following:
                if (total_following_to != null && !total_following_to.equals("0")) {
                    AppPreferences.follow = "2";
                    AppPreferences.User_email = User_email;
                    Config.openActivity(context, new FollowUsersActivity());
                }
                break;
        }
    }

    private void updateFollowingStatus() {
        if (Config.isOnline(context)) {
            // A user already followed is sent "0" to unfollow; otherwise "1" is sent to follow.
            String status = isFollowing ? "0" : "1";
            Customer_PostApi.update_follow_status(context, this, status);
        }
    }

    /**
     * Passing false always hides the follow button. Passing true shows it only when showFollowBtn
     * is set and the session is not skipped.
     */
    private void showViews(boolean shown) {
        if (shown) {
            if (showFollowBtn && !isSkipped) {
                btn_follow.setVisibility(View.VISIBLE);
            }
        } else {
            btn_follow.setVisibility(View.GONE);
        }

    }

    private void getReviewList() {
        // When offline, nothing is requested and the follow button keeps the visibility set in
        // onCreate.
        if (Config.isOnline(context)) {
            showViews(false);
            Customer_PostApi.get_user_review_profile(context, this);
        }
    }

    /**
     * Each call builds new fragments and hands the lists straight to their public arrayList fields
     * before they go into a new ViewPagerAdapter.
     */
    public void setReviewList(ArrayList<ModelUserReviewList> arrayList, JSONObject jsonObject, ArrayList<String> imagesList) {
        this.arrayList = arrayList;

        userReviewFragment = new UserReviewFragment();
        reviewImagesFragment = new ReviewImagesFragment();

        userReviewFragment.arrayList = arrayList;

        try {
            // getString and getBoolean throw JSONException when a key is missing. The outer catch
            // then skips the rest of the header, but the pager below is still set up.
            String user_name = jsonObject.getString("User_name");
            String user_image = jsonObject.getString("profile_image");
            String total_reviews = jsonObject.getString("total_reviews");

            total_following = jsonObject.getString("total_following");
            total_following_to = jsonObject.getString("total_following_to");

            isFollowing = jsonObject.getBoolean("following");
            if (isFollowing) {
                btn_follow.setText(getResources().getString(R.string.following));
            } else {
                btn_follow.setText(getResources().getString(R.string.follow));
            }
            tv_followers.setText(total_following);
            tv_name.setText(user_name);
            tv_review.setText(total_reviews);

            tv_following.setText(total_following_to);

            // Labels are singular only for a count of exactly 1: "1" gives follower_lc, while "0"
            // or "5" gives followers_lc. A NumberFormatException here stops the labels that come
            // after it, and they are left unchanged.
            try {
                int fl = Integer.parseInt(total_following);
                if (fl != 1) {
                    tv_follow_txt.setText(getResources().getString(R.string.followers_lc));
                } else if (fl == 1) {
                    tv_follow_txt.setText(getResources().getString(R.string.follower_lc));
                }

                int rw = Integer.parseInt(total_reviews);
                if (rw != 1) {
                    tv_review_txt.setText(getResources().getString(R.string.reviews_lc));
                } else if (rw == 1) {
                    tv_review_txt.setText(getResources().getString(R.string.review_lc));
                }

                int folt = Integer.parseInt(total_following_to);
                if (folt != 1) {
                    tv_following_txt.setText(getResources().getString(R.string.followings_lc));
                } else if (folt == 1) {
                    tv_following_txt.setText(getResources().getString(R.string.following_lc));
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }


            // An empty image string uses the bundled user_color and salon_image resources.
            // Otherwise the same URL is loaded twice, once into the round avatar and once as a
            // Bitmap that a CustomTarget puts into the background view.
            if (!user_image.equals("")) {
                Glide.with(context).load(user_image).into(iv_profile);

                Glide.with(context)
                        .asBitmap()
                        .load(user_image)
                        .into(new CustomTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                iv_bg.setImageBitmap(resource);
                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {

                            }
                        });
            } else {
                iv_profile.setImageResource(R.mipmap.user_color);
                iv_bg.setImageResource(R.mipmap.salon_image);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        reviewImagesFragment.arrayList = imagesList;

        viewpageadapter = new ViewPagerAdapter (getSupportFragmentManager());
        viewpageadapter.addFragment(userReviewFragment, "All Reviews");
        viewpageadapter.addFragment(reviewImagesFragment, "Review Images");
        viewPager.setAdapter(viewpageadapter);
        tabLayout.setupWithViewPager(viewPager);
        // The indicator height is given in pixels.
        tabLayout.setSelectedTabIndicatorHeight(4);
        Config.changeTabsFont(context,tabLayout);
        Config.setTabDivider(context, tabLayout);

        // The follow button is shown again only after the header and tabs are filled, and only
        // under the rules in showViews.
        showViews(true);

    }

    /**
     * Flips the local follow state and adjusts the displayed follower count by one; for example,
     * "12" becomes "11" on unfollow and "13" on follow.
     */
    public void updateFollowStatus() {
        if (isFollowing) {
            isFollowing = false;
            btn_follow.setText(getResources().getString(R.string.follow));
            total_following = (Integer.parseInt(total_following) - 1) + "";
            tv_followers.setText(total_following);
        } else {
            isFollowing = true;
            btn_follow.setText(getResources().getString(R.string.following));
            total_following = (Integer.parseInt(total_following) + 1) + "";
            tv_followers.setText(total_following);
        }
    }

    @Override
    public void onBackPressed() {
        // Defers to the default behaviour, so the btn_back click simply closes this activity.
        super.onBackPressed();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
