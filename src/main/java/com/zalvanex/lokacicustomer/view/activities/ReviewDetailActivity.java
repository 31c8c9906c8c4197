/*
 * Shows one review in full, covering author, rating, comment, vendor, service image, up to five
 * attached photos and the like state, and lets a signed-in viewer toggle the like. onCreate reads
 * the signed-in email and hides the like button when that email is empty or "0". getDetails then
 * shows the loader and calls Customer_PostApi.fetch_review_detail with this activity. The public
 * setDetails(JSONObject) copies every field into string members and fills the views. A like tap
 * posts through update_review_like_status2, and the public updateLikeBtn flips the local like
 * state and count; values meant for other screens are placed in static AppPreferences fields.
 */
package com.zalvanex.lokacicustomer.view.activities;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elyeproj.loaderviewlibrary.LoaderImageView;
import com.elyeproj.loaderviewlibrary.LoaderTextView;
import com.zalvanex.lokacicustomer.R;
import com.zalvanex.lokacicustomer.adapters.ReviewImageAdapter;
import com.zalvanex.lokacicustomer.common.AppPreferences;
import com.zalvanex.lokacicustomer.common.Customer_PostApi;
import com.zalvanex.lokacicustomer.util.Config;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ReviewDetailActivity extends AppCompatActivity implements View.OnClickListener{

    private Context context;
    private RecyclerView recyclerView;
    private LinearLayout btn_like, btn_profile, rate_bg;
    private RelativeLayout progressBar;
    private LinearLayout review_detail_view;
    private LoaderTextView tv_likes, tv_user_name, tv_title, tv_like_txt, tv_service_name, tv_vendor_name, tv_vendor_address,
            tv_ratingBar, tv_review_date, tv_comment, tv_review_follower, tv_rated;
    private CircleImageView iv_profile;
    private LoaderImageView iv_service;
    private ImageView iv_like;
    /**
     * Raw string copies of the review JSON, filled by setDetails(JSONObject) and read by
     * setDetails() and the click handlers, so they stay null until a review has been delivered.
     * User_email2 holds the signed-in user's email and is compared with User_email to tell whether
     * the viewer wrote the review.
     */
    private String review_ID, image_url, User_email, User_email2, User_name, brand_ID, subcategory_name, Comment, Rating, title, review_date, image1,
                image2, image3, image4, image5, total_like, isLike, company_name, address, total_reviews, profile_image, total_followers;
    /**
     * Set to true when no user is signed in, meaning the stored email is empty or "0".
     */
    private boolean isSkipped = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review_detail);

        context = ReviewDetailActivity.this;
        Toolbar toolbar = findViewById(R.id.toolbar);
        // This local is separate from the tv_title field, which initViews binds and setDetails()
        // later fills with the review's title.
        TextView tv_title = findViewById(2131363156);
        tv_title.setText(getResources().getString(R.string.review));

        Config.setUpToolbar(toolbar, getResources().getString(R.string.app_name), context);

        initViews();
        User_email2 = Config.getSharedPreferences(context, "User_email", "");

        // Reads the same preference as User_email2. An empty value or "0" marks a guest, and the
        // like button is hidden for a guest.
        String USER_ID = Config.getSharedPreferences(context, "User_email", "");
        if (USER_ID.compareTo("0") == 0 || USER_ID.isEmpty() || USER_ID.compareTo("") == 0) {
            isSkipped = true;
            btn_like.setVisibility(View.GONE);
        } else {
            btn_like.setVisibility(View.VISIBLE);
        }
        // The fetch starts only after initViews, because getDetails toggles progressBar and
        // review_detail_view, and those must already be bound.
        getDetails();
    }
    private void getDetails(){
        if (Config.isOnline(context)) {
            // The loader is shown and the content hidden until setDetails() calls showViews(true).
            // When offline, only a toast appears and the layout stays as inflated.
            showViews(false);
            Customer_PostApi.fetch_review_detail(context, this);
        } else {
            Toast.makeText(context, "No Internet Connection!", Toast.LENGTH_SHORT).show();
        }
    }

    private void initViews() {
        iv_profile = findViewById(R.id.iv_profile);
        tv_vendor_name = findViewById(R.id.tv_vendor_name);
        tv_vendor_address = findViewById(R.id.tv_vendor_address);
        tv_review_follower = findViewById(R.id.tv_review_follower);
        tv_ratingBar = findViewById(R.id.tv_ratingBar);
        tv_review_date = findViewById(R.id.tv_review_date);
        tv_comment = findViewById(R.id.tv_comment);
        tv_likes = findViewById(R.id.tv_likes);
        btn_like = findViewById(R.id.btn_like);
        iv_like = findViewById(R.id.iv_like);
        tv_like_txt = findViewById(R.id.tv_like_txt);
        tv_user_name = findViewById(R.id.tv_user_name);
        tv_title = findViewById(R.id.tv_title);
        tv_service_name = findViewById(R.id.tv_service_name);
        rate_bg = findViewById(R.id.rate_bg);
        btn_like = findViewById(R.id.btn_like);
        iv_service = findViewById(R.id.iv_service);
        btn_profile = findViewById(R.id.btn_profile);
        progressBar = findViewById(R.id.progressBar);
        tv_rated = findViewById(R.id.tv_rated);
        review_detail_view = findViewById(R.id.review_detail_view);
        recyclerView = findViewById(R.id.recyclerView);

        // Only btn_like and btn_profile are routed to onClick. setLike later replaces the like
        // button's listener with its own.
        btn_like.setOnClickListener(this);
        btn_profile.setOnClickListener(this);

    }

    /**
     * getString throws JSONException for any missing key. The fields read before that key keep
     * their new values, the rest keep their previous ones (null on first load), setDetails() is
     * skipped and the loader stays visible.
     */
    public void setDetails(JSONObject obj){
        try{
            review_ID = obj.getString("ID");
            image_url = obj.getString("Image");
            User_email = obj.getString("User_email");
            User_name = obj.getString("User_name");
            brand_ID = obj.getString("brand_ID");
            subcategory_name = obj.getString("subcategory_name");
            Rating = obj.getString("Rating");
            title = obj.getString("title");
            Comment = obj.getString("Comment");
            review_date = obj.getString("review_date");
            image1 = obj.getString("image1");
            image2 = obj.getString("image2");
            image3 = obj.getString("image3");
            image4 = obj.getString("image4");
            image5 = obj.getString("image5");
            total_like = obj.getString("total_like");
            isLike = obj.getString("isLike");
            company_name = obj.getString("company_name");
            address = obj.getString("address");
            total_reviews = obj.getString("total_reviews");
            profile_image = obj.getString("profile_image");
            total_followers = obj.getString("total_followers");

            setDetails();

        }catch (JSONException e){
            e.printStackTrace();
        }
    }
    /**
     * Passing true swaps the loader for the content; passing false does the reverse.
     */
    private void showViews(boolean show){
        if (show){
            progressBar.setVisibility(View.GONE);
            review_detail_view.setVisibility(View.VISIBLE);
        }else {
            progressBar.setVisibility(View.VISIBLE);
            review_detail_view.setVisibility(View.GONE);
        }
    }
    private void setDetails(){
        // For an anonymous review by someone else, the line with the review and follower counts is
        // hidden.
        if (User_name.equals("anonymous")){
            if (!User_email.equals(User_email2)){
                tv_review_follower.setVisibility(View.GONE);
            }
        }
        if (!Comment.equals("")){
            tv_comment.setText(Comment);
        }else {
            tv_comment.setVisibility(View.GONE);
        }

        tv_ratingBar.setText(Rating);
        tv_review_date.setText(review_date);
        tv_title.setText(title);
        tv_likes.setText(total_like);
        tv_vendor_name.setText(company_name);
        tv_service_name.setText(subcategory_name + " ");
        // When the viewer is the author of an anonymous review, the viewer's own stored name is
        // shown followed by " as anonymous", for example "Name as anonymous". Other viewers, and
        // authors of named reviews, see User_name exactly as sent.
        if (!User_email.equals(User_email2)){
            tv_user_name.setText(User_name);
        }else {
            if (User_name.equals("anonymous")){
                String Username = Config.getSharedPreferences(context,"User_name","") + " as " + User_name;

                // the trailing " as anonymous" (13 chars) is shown smaller and in gray
                Spannable spn = new SpannableString(Username);
                spn.setSpan(new RelativeSizeSpan(0.8f), spn.length() -13, spn.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spn.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.gray)), spn.length() -13,
                        spn.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                tv_user_name.setText(spn);
            }else {
                tv_user_name.setText(User_name);
            }
        }
        try {
            tv_vendor_address.setText(address);
        }catch (Exception e){
            e.printStackTrace();
        }

        String review_counter = "";
        // The singular string is used only when the count is exactly 1, so 0 gives "0 reviews" and
        // 1 gives "1 review". The follower part follows the same rule and starts with ", ", giving
        // for example "3 reviews, 1 follower". parseInt is not caught here, so a non-numeric count
        // throws out of setDetails().
        if (Integer.parseInt(total_reviews) != 1){
            review_counter = total_reviews + " " + getResources().getString(R.string.reviews_lc);
        }else if (Integer.parseInt(total_reviews) == 1){
            review_counter = total_reviews + " " + getResources().getString(R.string.review_lc);
        }
        String follower_counter = "";
        if (Integer.parseInt(total_followers) != 1){
            follower_counter = ", " + total_followers + " " + getResources().getString(R.string.followers_lc);
        }else if (Integer.parseInt(total_followers) == 1){
            follower_counter = ", " + total_followers + " " + getResources().getString(R.string.follower_lc);
        }

        tv_review_follower.setText(review_counter + follower_counter);

        // The author sees their own profile_image when it is set. Other viewers get the placeholder
        // when the image is empty or the review is anonymous.
        if (profile_image.equals("") || User_name.equals("anonymous")){
            if (User_email.equals(User_email2) && !profile_image.equals("")){
                Picasso.with(context)
                        .load(profile_image).into(iv_profile);
            }else {
                iv_profile.setImageResource(R.mipmap.user_color);
            }


        }else {
            Picasso.with(context)
                    .load(profile_image).into(iv_profile);
        }

        iv_profile.setVisibility(View.VISIBLE);


        // The large service photo comes from the review's "Image" field.
        Picasso.with(context)
                .load(image_url).into(iv_service);
        try{
            tv_ratingBar.setText(Rating);
            // Background bands: 4.5 and 4 get rate1, 3.9 and 2 get rate2, and 1.5 and 0 get rate3.
            // A negative value matches no band, and a non-numeric Rating is caught; both leave the
            // background unchanged.
            float value = Float.parseFloat(Rating);
            if(value>=2 && value<4)
            {
                rate_bg.setBackground(context.getResources().getDrawable(R.drawable.rate2));
            }
            else if(value>=0 && value<2)
            {
                rate_bg.setBackground(context.getResources().getDrawable(R.drawable.rate3));
            }
            else if(value>=4)
            {
                rate_bg.setBackground(context.getResources().getDrawable(R.drawable.rate1));
            }

        }catch (NumberFormatException e){
            e.printStackTrace();
        }

        // Only non-empty image slots are kept, in slot order. If only slots 1 and 3 are filled,
        // the list has two items and fills one row of the two-column grid.
        ArrayList<String> images = new ArrayList<>();

        if (!image1.equals("")){
            images.add(image1);
        }
        if (!image2.equals("")){
            images.add(image2);
        }
        if (!image3.equals("")){
            images.add(image3);
        }
        if (!image4.equals("")){
            images.add(image4);
        }
        if (!image5.equals("")){
            images.add(image5);
        }
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context,2);
        recyclerView.setLayoutManager(gridLayoutManager);
        ReviewImageAdapter reviewImageAdapter = new ReviewImageAdapter(images,context,0);
        recyclerView.setAdapter(reviewImageAdapter);
        // setLike runs before showViews(true), so the like icon and count are already set when the
        // content becomes visible.
        setLike();
        showViews(true);
        tv_rated.setText("Rated");
    }
    private void setLike(){

        try{
            // A count of 0 hides the counter, a count above 1 uses "Likes", and any other value (1
            // or a negative number) uses "Like". Tapping the counter stores follow "3" and the
            // author's email in AppPreferences, then opens FollowUsersActivity. A non-numeric
            // count shows the exception text in a toast.
            int likes = Integer.parseInt(total_like);
            if (likes == 0){
                tv_likes.setVisibility(View.GONE);
            }else if (likes > 1){
                tv_likes.setText(total_like + " Likes");
                tv_likes.setVisibility(View.VISIBLE);
                tv_likes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppPreferences.follow = "3";
                        AppPreferences.User_email = User_email;
                        Config.openActivity(context,new FollowUsersActivity());
                    }
                });
            }else {
                tv_likes.setText(total_like + " Like");
                tv_likes.setVisibility(View.VISIBLE);
                tv_likes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppPreferences.follow = "3";
                        AppPreferences.User_email = User_email;
                        Config.openActivity(context,new FollowUsersActivity());
                    }
                });
            }
        }catch (NumberFormatException e){
            e.printStackTrace();
            Toast.makeText(context, "" + e, Toast.LENGTH_SHORT).show();
        }

        // An isLike value other than "0" or "1" leaves the icon and text as inflated.
        if (isLike.equals("0")) {
            iv_like.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_like));
            tv_like_txt.setTextColor(context.getResources().getColor(R.color.gray3));
            tv_like_txt.setText("Like");
        } else if (isLike.equals("1")) {
            iv_like.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_like_blue));
            tv_like_txt.setTextColor(context.getResources().getColor(R.color.like_color));
            tv_like_txt.setText("Liked");
        }
        // This listener replaces the one set in initViews, so like taps no longer reach onClick.
        // Taps made while offline do nothing.
        btn_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isOnline = Config.isOnline(context);
                if (isOnline) {
                    String state;
                    if (isLike.equals("1")) {
                        state = "0";
                    } else {
                        state = "1";
                    }

                    // The author's email is left in the static AppPreferences field for the like
                    // request.
                    AppPreferences.User_email= User_email;
                    AppPreferences.state = state;

                    // The final state is "1" only when isLike is "0" and "0" in every other case,
                    // overwriting the value assigned just above. For example, "1" gives "0" and
                    // "0" gives "1".
                    if (isLike.equals("0")) {
                        AppPreferences.state = "1";
                    } else {
                        AppPreferences.state = "0";
                    }

                    // The like button itself is not changed here; updateLikeBtn is what redraws
                    // it.
                    Customer_PostApi.update_review_like_status2(context,ReviewDetailActivity.this);

                }
            }
        });
    }
    /**
     * Flips the like state locally without fetching again. From "1" it decrements total_like, so 5
     * becomes 4 and shows "4 Likes"; from "0" it increments, so 0 becomes 1 and shows "1 Like".
     * total_like and isLike are rewritten so the next call flips back, and any other isLike value
     * changes nothing.
     */
    public void updateLikeBtn(){


        if (isLike.equals("1")) {
            iv_like.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_like));
            tv_like_txt.setTextColor(context.getResources().getColor(R.color.gray3));
            tv_like_txt.setText("Like");
            try{
                int likes = Integer.parseInt(total_like) - 1;
                total_like = String.valueOf(likes);
                if (likes == 0){
                    tv_likes.setVisibility(View.GONE);
                }else if (likes > 1) {
                    tv_likes.setText(likes + " Likes");
                    tv_likes.setVisibility(View.VISIBLE);
                }else {
                    tv_likes.setText(likes + " Like");
                    tv_likes.setVisibility(View.VISIBLE);
                }
            }catch (NumberFormatException e){
                e.printStackTrace();
            }
            isLike = "0";
        } else if (isLike.equals("0")) {
            iv_like.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_like_blue));
            tv_like_txt.setTextColor(context.getResources().getColor(R.color.like_color));
            tv_like_txt.setText("Liked");

            try{
                int likes = Integer.parseInt(total_like) + 1;
                total_like = String.valueOf(likes);
                if (likes == 0){
                    tv_likes.setVisibility(View.GONE);
                }else if (likes > 1) {
                    tv_likes.setText(likes + " Likes");
                    tv_likes.setVisibility(View.VISIBLE);
                }else {
                    tv_likes.setText(likes + " Like");
                    tv_likes.setVisibility(View.VISIBLE);
                }
            }catch (NumberFormatException e){
                e.printStackTrace();
            }
            isLike = "1";
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        Config.finishActivity(context);
        return true;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onClick(View view) {
        // Only btn_profile is handled. It opens UserReviewProfileActivity with the author's email
        // in AppPreferences.User_email, unless the viewer is the author or the review is
        // anonymous.
        int id = view.getId();
        switch (id){
            case R.id.btn_profile:
                if (!User_email.equals(User_email2)){
                    if (!User_name.equals("anonymous")) {
                        AppPreferences.User_email = User_email;
                        Config.openActivity(context, new UserReviewProfileActivity());
                    }
                }
                break;
        }
    }

}
