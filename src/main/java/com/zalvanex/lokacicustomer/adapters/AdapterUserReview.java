/*
 * Binds a RecyclerView of a user's reviews, each row showing a comment, rating badge, title, date,
 * vendor name, address, vendor picture and a like count. Navigation hands values to the next
 * screens through static AppPreferences fields (review_ID, follow, position) set just before each
 * launch. The image viewer is the exception: it gets the row's non-empty image URLs as an Intent
 * extra and the bound row position through AppPreferences.position. Taps on different parts of a
 * row open the image viewer, the list of users who liked the review, or the review detail screen.
 */
package com.zalvanex.lokacicustomer.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvanex.lokacicustomer.R;
import com.zalvanex.lokacicustomer.common.AppPreferences;
import com.zalvanex.lokacicustomer.models.ModelUserReviewList;
import com.zalvanex.lokacicustomer.util.Config;
import com.zalvanex.lokacicustomer.view.activities.FollowUsersActivity;
import com.zalvanex.lokacicustomer.view.activities.ReviewDetailActivity;
import com.zalvanex.lokacicustomer.view.activities.ViewImageActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AdapterUserReview extends RecyclerView.Adapter<AdapterUserReview.UserReviewViewHolder> {

    private ArrayList<ModelUserReviewList> modelUserReviewLists = new ArrayList<>();
    private Context context;
    private String User_email2;
    private boolean isSkipped = false;

    public AdapterUserReview(ArrayList<ModelUserReviewList> modelUserReviewLists, Context context) {
        this.modelUserReviewLists = modelUserReviewLists;
        this.context = context;

        // Reads the stored "User_email" preference with an empty default, so a missing key behaves
        // like an empty email.
        String cus_email = Config.getSharedPreferences(context, "User_email", "");

        // isSkipped becomes true when the stored email is "0" or empty, and stays false otherwise.
        if ((cus_email.compareTo("0") == 0) || (cus_email.isEmpty()) || (cus_email.compareTo("") == 0)) {
            isSkipped = true;
        }
    }

    @NonNull
    @Override
    public UserReviewViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.user_review_item, parent, false);
        return new UserReviewViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull UserReviewViewHolder holder, int position) {

        ModelUserReviewList modelUserReviewList = modelUserReviewLists.get(position);

        // getComment() must not return null, since equals and length are called on it directly; an
        // empty comment hides the view.
        if (!modelUserReviewList.getComment().equals("")) {
            holder.comment.setText(modelUserReviewList.getComment());
            holder.comment.setVisibility(View.VISIBLE);
        } else {
            holder.comment.setVisibility(View.GONE);
        }

        // Comments longer than 100 characters are passed to Config.makeTextViewResizable with a
        // limit of 3 lines and the label "more"; shorter ones are left as set above.
        if (modelUserReviewList.getComment().length() > 100) {
            Config.makeTextViewResizable(context, holder.comment, 3, "more", true);
        }

        holder.ratingBar.setText(modelUserReviewList.getRating().trim());
        holder.title.setText(modelUserReviewList.getTitle());

        // The rating must parse as a float; this parse sits outside the try block below, so a
        // non-numeric rating throws here.
        float rate = Float.parseFloat(modelUserReviewList.getRating());

        // Rating bands: from 0 up to 2 gets rate3, from 2 up to 4 gets rate2, and 4 or more gets
        // rate1, so 3.5 gets rate2 and 4.0 gets rate1. A negative rating or NaN matches no branch
        // and leaves the background as it was.
        if (rate >= 2 && rate < 4) {

            holder.rate_bg.setBackground(context.getResources().getDrawable(R.drawable.rate2));
        } else if (rate >= 0 && rate < 2) {
            holder.rate_bg.setBackground(context.getResources().getDrawable(R.drawable.rate3));
        } else if (rate >= 4) {

            holder.rate_bg.setBackground(context.getResources().getDrawable(R.drawable.rate1));
        }

        if (!modelUserReviewList.getReview_date().equals("")) {
            holder.review_date.setText(modelUserReviewList.getReview_date());
        } else {
            holder.review_date.setText("");
        }

        // Collects up to five image URLs in order, skipping empty ones, so only image1 and image3
        // set gives a two-item list with image1 first.
        ArrayList<String> stringArrayList = new ArrayList<>();

        if (!modelUserReviewList.getImage1().equals("")) {
            stringArrayList.add(modelUserReviewList.getImage1());
        }
        if (!modelUserReviewList.getImage2().equals("")) {
            stringArrayList.add(modelUserReviewList.getImage2());
        }
        if (!modelUserReviewList.getImage3().equals("")) {
            stringArrayList.add(modelUserReviewList.getImage3());
        }
        if (!modelUserReviewList.getImage4().equals("")) {
            stringArrayList.add(modelUserReviewList.getImage4());
        }

        if (!modelUserReviewList.getImage5().equals("")) {
            stringArrayList.add(modelUserReviewList.getImage5());
        }


        if (!modelUserReviewList.getImage1().equals("")) {
        }


        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the Context is not an Activity; the
        // viewer gets the row's image list as the "list" extra, and the bound position goes into a
        // static field.
        holder.image_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, ViewImageActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putStringArrayListExtra("list", stringArrayList);
                AppPreferences.position = position;
                context.startActivity(intent);

            }
        });

        holder.tv_vendor_name.setText(modelUserReviewList.getCompany_name());

        // An empty vendor image URL hides the whole card; otherwise the card is shown and Picasso
        // loads the image into it.
        if (!modelUserReviewList.getImage_url().equals("")) {

            holder.cardView.setVisibility(View.VISIBLE);

            Picasso.with(context).load(modelUserReviewList.getImage_url()).into(holder.iv_vendor);

        } else {
            holder.cardView.setVisibility(View.GONE);
        }

        holder.tv_vendor_address.setText(modelUserReviewList.getAddress());

        try {
            // A like count of 0 or less hides the label. 1 shows "1 Like", and 5 shows "5 Likes".
            // A non-numeric count is logged and hides the label.
            int total_reviews = Integer.parseInt(modelUserReviewList.getTotal_likes());
            if (total_reviews > 0) {

                if (total_reviews != 1) {
                    holder.tv_likes.setText(total_reviews + " Likes");
                } else {
                    holder.tv_likes.setText(total_reviews + " Like");
                }
                holder.tv_likes.setVisibility(View.VISIBLE);

                holder.tv_likes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // follow and review_ID are set in shared static fields before
                        // FollowUsersActivity opens, so they must be assigned first.
                        AppPreferences.follow = "3";
                        AppPreferences.review_ID = modelUserReviewList.getReview_ID();

                        Config.openActivity(context, new FollowUsersActivity());
                    }
                });

            } else {
                holder.tv_likes.setVisibility(View.GONE);

            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            holder.tv_likes.setVisibility(View.GONE);
        }


        int gridColumns = Config.calculateNoOfColumns(context);

        ReviewImageAdapter adapter = new ReviewImageAdapter(stringArrayList, context, gridColumns);

        // A tap anywhere on the review body stores this review's ID, then opens
        // ReviewDetailActivity.
        holder.review_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppPreferences.review_ID = modelUserReviewList.getReview_ID();
                Config.openActivity(context, new ReviewDetailActivity());
            }
        });

    }

    @Override
    public int getItemCount() {
        return modelUserReviewLists.size();
    }

    public class UserReviewViewHolder extends RecyclerView.ViewHolder {

        private TextView comment, ratingBar, title, review_date, image_count,tv_vendor_name,tv_vendor_address,tv_likes;

        private LinearLayout rate_bg,review_view;

        private RelativeLayout image_lay;

        private ImageView iv_vendor,review_img;

        private CardView cardView;

        public UserReviewViewHolder(@NonNull View itemView) {
            super(itemView);

            comment = itemView.findViewById(R.id.comment);
            ratingBar = itemView.findViewById(R.id.ratingBar);
            review_date = itemView.findViewById(R.id.review_date);
            rate_bg = itemView.findViewById(R.id.rate_bg);
            title = itemView.findViewById(R.id.title);
            review_img = itemView.findViewById(R.id.review_img);
            image_count = itemView.findViewById(R.id.image_count);
            image_lay = itemView.findViewById(R.id.image_lay);
            iv_vendor = itemView.findViewById(R.id.iv_vendor);
            tv_vendor_name=itemView.findViewById(R.id.tv_vendor_name);
            tv_vendor_address=itemView.findViewById(R.id.tv_vendor_address);
            tv_likes=itemView.findViewById(R.id.tv_likes);
            review_view=itemView.findViewById(R.id.review_view);
            cardView=itemView.findViewById(R.id.cardView);
        }
    }
}
