/*
 * Builds the account screen: a header with the user's name, email, photo and follower counts, and
 * a menu of rows that open other screens or log out. Login state is read from the "User_email"
 * shared preference. An empty or "0" value is treated as a guest, which hides account-only rows
 * and turns the logout row into a Login entry. For a logged-in user, onCreateView fills the header
 * from stored preferences and, when online, asks Customer_PostApi for profile details. Counts
 * passed to setProfileDetails are stored and then gate the follow buttons in onClick.
 */
package com.zalvanex.lokacicustomer.view.fragments;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zalvanex.lokacicustomer.R;
import com.zalvanex.lokacicustomer.common.AppPreferences;
import com.zalvanex.lokacicustomer.common.Customer_PostApi;
import com.zalvanex.lokacicustomer.util.Config;
import com.zalvanex.lokacicustomer.view.activities.AboutusActivity;
import com.zalvanex.lokacicustomer.view.activities.BookHistory_Activity;
import com.zalvanex.lokacicustomer.view.activities.ChangePass_Activity;
import com.zalvanex.lokacicustomer.view.activities.FavouriteStylistActivity;
import com.zalvanex.lokacicustomer.view.activities.FeedbackActivity;
import com.zalvanex.lokacicustomer.view.activities.FollowUsersActivity;
import com.zalvanex.lokacicustomer.view.activities.LoginActivity;
import com.zalvanex.lokacicustomer.view.activities.Profile_Activity;
import com.zalvanex.lokacicustomer.view.activities.ReferEarnActivity;
import com.zalvanex.lokacicustomer.view.activities.SupportActivity;
import com.zalvanex.lokacicustomer.view.activities.TearmContd_Activity;
import com.zalvanex.lokacicustomer.view.home.HomePageActivity;

public class MyAccountFragment extends Fragment implements View.OnClickListener {

    private Context context;
    private LinearLayout profileBtn, bookingsBtn,about_us_btn;
    private ImageView profile_iv;

    private TextView profile_name, profile_email,logoutTxt,tv_followers,tv_following,tv_follow_txt,tv_following_txt,tv_badge;
    private String customer_userName = "";
    private LinearLayout logoutBtn,passwordBtn,feedbackBtn,rateBtn,myacc_lay,favBtn,supportBtn;
    private RelativeLayout headerView;
    private LinearLayout walletBtn,btn_follow, btn_following,referBtn,terms_btn;
    private LinearLayout follow_view;
    private ImageView iv_bg;
    /**
     * Starts at "0", so the follower and following buttons ignore taps until setProfileDetails
     * stores other counts.
     */
    String total_follower="0";
    String total_following="0";

    public MyAccountFragment() { }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view =  inflater.inflate(R.layout.fragment_my_account, container, false);
        context = getActivity();
        initViews(view);

        customer_userName = Config.getSharedPreferences(context, "User_email", "");

        // Logged in means the stored email is neither "0" nor empty. isEmpty and the compareTo
        // with "" test the same case.
        if (customer_userName.compareTo("0") != 0 && !customer_userName.isEmpty()&& customer_userName.compareTo("") != 0) {
            try {
                String profileImageUrl = Config.getSharedPreferences(context, "profile_image", "");
                if(!profileImageUrl.equals("")){
                    // Caching is off on both loads, so each load fetches the image again instead
                    // of reading Glide's disk or memory cache. The same URL feeds both the avatar
                    // and the header background.
                    Glide.with(context)
                            .load(profileImageUrl)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true)
                            .into(profile_iv);
                    Glide.with(context)
                            .load(profileImageUrl)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true)
                            .into(iv_bg);
                }else{
                    // No stored URL, so both images fall back to bundled placeholders.
                    profile_iv.setImageResource(R.mipmap.user_color);
                    iv_bg.setImageResource(R.mipmap.salon_image);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            profile_name.setText(Config.getSharedPreferences(context, "User_name", ""));
            profile_email.setText(Config.getSharedPreferences(context, "User_email", ""));
            // Name and email are set from preferences first, so the header shows stored values
            // before any request runs.
            getProfileDetails();

        } else {
            // Guest path: the stored email is empty or "0".
            hideViews();
            profile_name.setText("Welcome Guest");
            // The same logoutBtn serves as the login entry for guests. onClick reads the
            // preference again to decide which one it is.
            logoutTxt.setText("Login");
            follow_view.setVisibility(View.GONE);
            profile_iv.setImageResource(R.mipmap.user_color);
            iv_bg.setImageResource(R.mipmap.salon_image);
        }
        return view;
    }

    private void initViews(View view) {
        profileBtn = (LinearLayout) view.findViewById(R.id.profileBtn);
        bookingsBtn = (LinearLayout) view.findViewById(R.id.bookingsBtn);
        walletBtn = (LinearLayout) view.findViewById(R.id.walletBtn);
        profile_iv = (ImageView) view.findViewById(R.id.profile_iv);
        profile_name = (TextView) view.findViewById(R.id.profile_name);
        profile_email = (TextView) view.findViewById(R.id.profile_email);
        logoutBtn = (LinearLayout) view.findViewById(R.id.logoutBtn);
        referBtn = (LinearLayout) view.findViewById(R.id.referBtn);
        passwordBtn = (LinearLayout) view.findViewById(R.id.passwordBtn);
        rateBtn = (LinearLayout) view.findViewById(R.id.rateBtn);
        feedbackBtn = (LinearLayout) view.findViewById(R.id.feedbackBtn);
        about_us_btn = (LinearLayout) view.findViewById(R.id.about_us_btn);
        terms_btn = (LinearLayout) view.findViewById(R.id.terms_btn);
        tv_badge = (TextView) view.findViewById(R.id.tv_badge);
        logoutTxt = (TextView) view.findViewById(R.id.logoutTxt);
        myacc_lay = (LinearLayout) view.findViewById(R.id.myacc_lay);
        tv_followers = (TextView) view.findViewById(R.id.tv_followers);
        tv_follow_txt = (TextView) view.findViewById(R.id.tv_follow_txt);
        tv_following_txt = (TextView) view.findViewById(R.id.tv_following_txt);
        tv_following = (TextView) view.findViewById(R.id.tv_following);
        btn_follow = (LinearLayout) view.findViewById(R.id.btn_follow);
        btn_following = (LinearLayout) view.findViewById(R.id.btn_following);
        iv_bg = (ImageView) view.findViewById(R.id.iv_bg);
        follow_view = (LinearLayout) view.findViewById(R.id.follow_view);

        supportBtn = (LinearLayout) view.findViewById(R.id.supportBtn);
        headerView = (RelativeLayout)view.findViewById(R.id.headerView);
        favBtn = (LinearLayout)view.findViewById(R.id.favBtn);
        // All fourteen rows share this fragment as their listener, and onClick tells them apart by
        // view id.
        profileBtn.setOnClickListener(this);
        bookingsBtn.setOnClickListener(this);
        walletBtn.setOnClickListener(this);
        logoutBtn.setOnClickListener(this);
        referBtn.setOnClickListener(this);
        passwordBtn.setOnClickListener(this);
        feedbackBtn.setOnClickListener(this);
        about_us_btn.setOnClickListener(this);
        terms_btn.setOnClickListener(this);
        rateBtn.setOnClickListener(this);
        btn_following.setOnClickListener(this);
        btn_follow.setOnClickListener(this);
        supportBtn.setOnClickListener(this);
        favBtn.setOnClickListener(this);

        RelativeLayout.LayoutParams rll4 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Puts the header below the status bar, using the height from Config.getStatusBarHeight
        // plus 10.
        rll4.setMargins(0, (Config.getStatusBarHeight(context))+10, 0, 0);
        headerView.setLayoutParams(rll4);
        tv_badge.setVisibility(View.GONE);
        try {
        // Unread chat badge from "chat_count". For example, "3" shows "3", while "0" or a negative
        // number hides it. A non-numeric value is also hidden, through the catch.
        int total_count = Integer.parseInt(Config.getSharedPreferences(context, "chat_count", "0"));
        if(total_count > 0){
            tv_badge.setText(""+total_count);
            tv_badge.setVisibility(View.VISIBLE);
        }else{
            tv_badge.setVisibility(View.GONE);
        }
        }catch (NumberFormatException e){
            e.printStackTrace();
            tv_badge.setVisibility(View.GONE);
        }
    }

    private void getProfileDetails() {
        // When offline, no request is made; the counts keep their "0" defaults and the labels keep
        // their layout text.
        if (Config.isOnline(context)) {
            // Passes this fragment along with the context.
            Customer_PostApi.fetchUserProfileDetails(context, MyAccountFragment.this);
        }
    }

    /**
     * Public entry that shows the follower count (first argument) and the following count (second)
     * as given, and stores them for the follow buttons.
     */
    public void setProfileDetails(String total_follow, String total_follow2) {
        tv_followers.setText(total_follow);
        tv_following.setText(total_follow2);
        total_follower = total_follow;
        total_following = total_follow2;

        try {
            // The singular label is used only for exactly 1: "1" gives "follower", while "0" or
            // "12" give "followers". A non-numeric follower count jumps to the catch before the
            // following label is set, though both numbers are already shown.
            if (Integer.parseInt(total_follow) != 1) {
                tv_follow_txt.setText("followers");
            } else {
                if (Integer.parseInt(total_follow) == 1) {
                    tv_follow_txt.setText("follower");
                }
            }

            if (Integer.parseInt(total_follow2) != 1) {
                tv_following_txt.setText("followings");
            } else {
                if (Integer.parseInt(total_follow2) == 1) {
                    tv_following_txt.setText("following");
                }
            }
        }catch (NumberFormatException e){
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.profileBtn:
                Config.openActivity(context, new Profile_Activity());
                break;

            case R.id.bookingsBtn:
                Config.openActivity(context, new BookHistory_Activity());
                break;

            case R.id.walletBtn:
                ((HomePageActivity) context).loadFragment(new MyWalletFragment(), true);
                break;

            case R.id.logoutBtn:
                // Re-read at click time rather than relying on the value read in onCreateView.
                customer_userName = Config.getSharedPreferences(context, "User_email", "");
                if (customer_userName.compareTo("0") != 0 && !customer_userName.isEmpty()&& customer_userName.compareTo("") != 0) {
                    logoutUser();
                }else{
                    // Guest: opens login first, then finishAffinity closes the host and the
                    // activities below it in the task that share its affinity.
                    Config.openActivity(getActivity(), new LoginActivity());
                    ((HomePageActivity)getActivity()).finishAffinity();
                }
                break;

            case R.id.passwordBtn:
                Config.openActivity(context, new ChangePass_Activity());
                break;

            case R.id.feedbackBtn:
                Config.openActivity(context, new FeedbackActivity());
                break;

            case R.id.about_us_btn:
                Config.openActivity(context, new AboutusActivity());
                break;

            case R.id.terms_btn:
                Config.openActivity(context, new TearmContd_Activity());
                break;
            case R.id.rateBtn:
                Config.rateAppOnMarket(context);
                break;
            case R.id.referBtn:
                Config.openActivity(context, new ReferEarnActivity());
                break;
            case R.id.btn_follow:
                // With zero followers the tap is ignored. Otherwise the static AppPreferences
                // values are set before FollowUsersActivity starts: follow is "1" here and "2" for
                // the following button, and User_email carries this user's email.
                if(total_follower.equals("0")) {

                }else {
                    AppPreferences.follow = "1";
                    AppPreferences.User_email = customer_userName;
                    Config.openActivity(context, new FollowUsersActivity());
                }
                break;
            case R.id.btn_following:
                if(total_following.equals("0")){

                }else {
                    AppPreferences.follow = "2";
                    AppPreferences.User_email = customer_userName;
                    Config.openActivity(context, new FollowUsersActivity());
                }
                break;

            case R.id.supportBtn:
                // Cleared before opening SupportActivity, since it is a static value that other
                // code can leave set.
                AppPreferences.isFromHistory = false;
                Config.openActivity(context, new SupportActivity());
                break;

            case R.id.favBtn:
                Config.openActivity(context, new FavouriteStylistActivity());
                break;

        }
    }

    /**
     * Guest layout: keeps the photo, name, login row, about and terms. It hides the account block,
     * email, password, feedback and support rows.
     */
    private void hideViews() {
        myacc_lay.setVisibility(View.GONE);
        profile_iv.setVisibility(View.VISIBLE);
        profile_name.setVisibility(View.VISIBLE);
        profile_email.setVisibility(View.GONE);
        logoutBtn.setVisibility(View.VISIBLE);
        passwordBtn.setVisibility(View.GONE);
        about_us_btn.setVisibility(View.VISIBLE);
        terms_btn.setVisibility(View.VISIBLE);
        feedbackBtn.setVisibility(View.GONE);
        supportBtn.setVisibility(View.GONE);
    }

    private void logoutUser() {
        final Dialog dialogD = new Dialog(context);
        // The window has no title feature, so the setTitle below shows no title bar; the visible
        // heading comes from titleTxt.
        dialogD.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogD.setContentView(R.layout.logout_dialog);
        dialogD.setTitle("Logout");

        TextView cancelTxt = (TextView) dialogD.findViewById(R.id.cancelTxt);
        TextView confirmTxt = (TextView) dialogD.findViewById(R.id.confirmTxt);
        TextView messageTxt = (TextView) dialogD.findViewById(R.id.messageTxt);
        TextView titleTxt = (TextView) dialogD.findViewById(R.id.titleTxt);
        titleTxt.setText(R.string.confirm_logout);
        messageTxt.setText(R.string.logout_msg);

        confirmTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes first, then Config.attemptCustomerLogout performs the logout
                // with this context.
                dialogD.dismiss();
                Config.attemptCustomerLogout(context);
            }
        });
        cancelTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog and leaves the session as it is.
                dialogD.dismiss();

            }
        });
        dialogD.show();
    }

}
