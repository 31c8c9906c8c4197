/*
 * Shows the saved customer profile read-only and opens the edit screen on request. initView finds
 * the views, calls showProfile once, and sets the edit button to open ProfileUpdt_Activity through
 * Config.openActivity. showProfile reads name, contact, email, address and picture URL from shared
 * preferences and fills the text views, putting hints where contact or address is empty.
 */
package com.zalvanex.lokacicustomer.view.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zalvanex.lokacicustomer.R;
import com.zalvanex.lokacicustomer.util.Config;

import de.hdodenhof.circleimageview.CircleImageView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class Profile_Activity extends AppCompatActivity {
    Context context;
    Toolbar toolbar;
    private TextView tvTitle;
    private TextView tvUserName;
    private TextView tvEmail;
    private TextView tvContact;
    private TextView tvAddress;
    private Button btnEditProfile;
    private CircleImageView ivUserImg;
    private String userImg = "";
    private String userName = "";
    private String email = "";
    private String contact = "";
    private String address = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cust_profile);
        initView();
    }

    @Override
    public void onBackPressed() {
        Config.finishActivity(context);
    }

    @Override
    public boolean onSupportNavigateUp() {
        Config.finishActivity(context);
        return true;
    }

    private void initView() {
        context = this;
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        ((TextView) findViewById(R.id.tvContentTitle)).setText("Your Profile");
        Config.setUpToolbar(toolbar, getResources().getString(R.string.app_name), context);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        ivUserImg = (CircleImageView) findViewById(R.id.ivUserImg);
        tvUserName = (TextView) findViewById(R.id.tvUserName);
        tvEmail = (TextView) findViewById(R.id.tvEmail);
        tvContact = (TextView) findViewById(R.id.tvContact);
        tvAddress = (TextView) findViewById(R.id.tvAddress);
        btnEditProfile = (Button) findViewById(R.id.btnEditProfile);
        // Runs only from onCreate, so changes saved in the edit screen appear here once this
        // activity is created again.
        showProfile(context);
        btnEditProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Config.openActivity(context,new ProfileUpdt_Activity());
            }
        });
    }
    private void showProfile(Context context) {
        userName = Config.getSharedPreferences(context, "User_name", "");
        contact = Config.getSharedPreferences(context, "User_contact", "");
        email = Config.getSharedPreferences(context, "User_email", "");
        userImg = Config.getSharedPreferences(context, "profile_image", "");
        address = Config.getSharedPreferences(context, "User_address", "");
        // Caching is off in both layers, so a picture replaced under the same stored URL is
        // fetched anew.
        Glide.with(context)
                .load(Config.getSharedPreferences(context,"profile_image", ""))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(ivUserImg);
        tvUserName.setText(userName);
        tvEmail.setText(email);
        // A stored contact such as "9876543210" is shown as "+91 9876543210"; an empty one leaves
        // the text empty so the hint shows.
        if (!contact.equals("")) {
            tvContact.setText("+91 " + contact);
        } else {
            tvContact.setHint("No phone no. added");
        }
        // An empty address leaves the view empty so its hint is visible instead.
        if (!address.equals("")) {
            tvAddress.setText(address);
        } else {
            tvAddress.setHint("No Address Added");
        }
    }
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
