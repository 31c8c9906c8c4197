/*
 * Binds service reviews into a RecyclerView list, one row per ModelServiceReviewList entry. The
 * constructor reads the stored User_email once and treats "0" or an empty value as a guest, which
 * hides the like button on every row. onBindViewHolder fills in the text, the rating colour, the
 * avatar, the first review image with a "+N" badge and the like counter. It also wires clicks that
 * set AppPreferences statics before opening the detail, follower or profile screens. Comments over
 * 100 characters are cut to three lines by makeTextViewResizable, which keeps the full text in the
 * view's tag and toggles between "more" and "less" through a clickable span built by
 * addClickablePartTextViewResizable. updateLikeStatus and setLikeButton redraw the like controls,
 * and updateLikeStatus writes the new count and state back into the list so later binds show them.
 */
package com.zalvanex.lokacicustomer.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zalvanex.lokacicustomer.R;
import com.zalvanex.lokacicustomer.common.AppPreferences;
import com.zalvanex.lokacicustomer.common.Customer_PostApi;
import com.zalvanex.lokacicustomer.models.ModelServiceReviewList;
import com.zalvanex.lokacicustomer.util.Config;
import com.zalvanex.lokacicustomer.util.MySpannable;
import com.zalvanex.lokacicustomer.view.activities.FollowUsersActivity;
import com.zalvanex.lokacicustomer.view.activities.ReviewDetailActivity;
import com.zalvanex.lokacicustomer.view.activities.UserReviewProfileActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class Adapter_ServiceReview extends RecyclerView.Adapter<Adapter_ServiceReview.ServiceReviewViewHolder> {

    Context context;
    ArrayList<ModelServiceReviewList> modelServiceReviewLists = new ArrayList<>();
    /**
     * Login email read from shared preferences at construction; it is only used to decide
     * isSkipped.
     */
    String customer_userName = "";
    /**
     * True for a guest; it is set once in the constructor, so a login made later is not seen until
     * a new adapter is created.
     */
    boolean isSkipped=false;

    public Adapter_ServiceReview(ArrayList<ModelServiceReviewList> modelServiceReviewLists, Context context) {
        this.modelServiceReviewLists = modelServiceReviewLists;
        this.context = context;
        customer_userName = Config.getSharedPreferences(context, "User_email", "");
        // A stored value of "0" or an empty string counts as not logged in; isEmpty and
        // compareTo("") test the same case.
        if(customer_userName.compareTo("0")==0 || customer_userName.isEmpty() || customer_userName.compareTo("")==0)
        {
            isSkipped=true;
        }
        else {
            isSkipped=false;
        }
    }

    @NonNull
    @Override
    public ServiceReviewViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.service_review_list, parent, false);
        return new ServiceReviewViewHolder(view);
    }

    @SuppressLint({"SetTextI18n", "UseCompatLoadingForDrawables"})
    @Override
    public void onBindViewHolder(@NonNull ServiceReviewViewHolder holder, @SuppressLint("RecyclerView") int position) {
        final ModelServiceReviewList review = modelServiceReviewLists.get(position);

        // Stores the review id in AppPreferences.review_ID before opening ReviewDetailActivity,
        // since Config.openActivity is given no extras here.
        if (!review.getComment().equals("")) {
            holder.comment.setText(review.getComment());
            holder.comment.setVisibility(View.VISIBLE);

            holder.comment.setOnClickListener(v -> {
                AppPreferences.review_ID = review.getReview_ID();
                Config.openActivity(context, new ReviewDetailActivity());
            });
        } else {
            holder.comment.setVisibility(View.GONE);
        }
        // Clears the full text saved by makeTextViewResizable on a recycled row; without this the
        // tag would still hold the previous review's comment, and "more" would expand to the wrong
        // text.
        holder.comment.setTag(null);
        // Only comments longer than 100 characters get the three-line truncation; the test counts
        // characters, not rendered lines.
        if (review.getComment().length() > 100) {
            makeTextViewResizable(holder.comment, 3, "more", true);
        }

        holder.ratingBar.setText(review.getRating().trim());
        holder.title.setText(review.getTitle());
        // Float.parseFloat throws on a non-numeric rating. Ratings from 0 to under 2 use rate3, 2
        // to under 4 use rate2, and 4 and above use rate1; for example "3.5" gets rate2 and "4.0"
        // gets rate1. A negative rating matches no branch and keeps whatever background the row
        // had.
        float rat = Float.parseFloat(review.getRating());

        if (rat >= 2.00 && rat < 4.00) {
            holder.rate_bg.setBackground(context.getResources().getDrawable(R.drawable.rate2));
        } else if (rat >= 0.00 && rat < 2.00) {
            holder.rate_bg.setBackground(context.getResources().getDrawable(R.drawable.rate3));
        } else if (rat >= 4.00) {
            holder.rate_bg.setBackground(context.getResources().getDrawable(R.drawable.rate1));
        }


        if (!review.getReview_date().equals("")) {
            holder.review_date.setText(review.getReview_date());
        } else {
            holder.review_date.setText("");
        }

        // Anonymous reviewers always get the default avatar; other reviewers get their profile
        // image through Glide, or the default when the URL is empty.
        if (review.getUsername().equals("anonymous")) {
            holder.user_name.setText(review.getUsername());
            holder.profile_image.setImageResource(R.mipmap.user_color);

        } else {
            holder.user_name.setText(review.getUsername());
            if (!review.getProfile_image().equals("")) {
                Glide.with(context).load(review.getProfile_image()).into(holder.profile_image);
            } else {
                holder.profile_image.setImageResource(R.mipmap.user_color);
            }
        }

        // img_cnt counts the non-empty fields among image1 to image5, in that order.
        int img_cnt = 0;
        ArrayList<String> images = new ArrayList<>();
        if (!review.getImage1().equals("")) {
            images.add(review.getImage1());
            img_cnt = 1;
        }
        if (!review.getImage2().equals("")) {
            img_cnt = img_cnt + 1;
            images.add(review.getImage2());
        }
        if (!review.getImage3().equals("")) {
            img_cnt = img_cnt + 1;
            images.add(review.getImage3());
        }
        if (!review.getImage4().equals("")) {
            img_cnt = img_cnt + 1;
            images.add(review.getImage4());
        }
        if (!review.getImage5().equals("")) {
            img_cnt = img_cnt + 1;
            images.add(review.getImage5());
        }

        // Only image1 is shown as the thumbnail, with a "+N" badge for the rest: image1 and image3
        // set gives img_cnt 2 and "+1". If image1 is empty, the whole image area is hidden even
        // when other images exist.
        if (!review.getImage1().equals("")) {
            Glide.with(context).load(review.getImage1()).into(holder.review_img);
            holder.image_lay.setVisibility(View.VISIBLE);
            if (img_cnt > 1) {
                holder.image_count.setText("+" + (img_cnt - 1));
                holder.image_count.setVisibility(View.VISIBLE);
            } else {
                holder.image_count.setVisibility(View.GONE);
            }
        } else {
            holder.image_lay.setVisibility(View.GONE);
        }


        // Anonymous reviewers are not clickable; for others, the reviewer's email is passed
        // through AppPreferences.User_email to the profile screen.
        holder.user_view.setOnClickListener(v -> {
            if (!review.getUsername().equals("anonymous")) {
                Intent intent = new Intent(context, UserReviewProfileActivity.class);
                AppPreferences.User_email = review.getUser_email();
                Log.e("USEREMAIL","a "+review.getUser_email());
                context.startActivity(intent);
            }
        });


        // Sets follow to "3" and review_ID in AppPreferences before opening FollowUsersActivity.
        holder.tv_like.setOnClickListener(v -> {
            AppPreferences.follow="3";
            AppPreferences.review_ID=review.getReview_ID();
            Config.openActivity(context, new FollowUsersActivity());
        });

        // If parsing fails, total_like stays 0, so the later check hides the counter, and the
        // exception is also shown as a toast. For example, "1" gives "1 Like", "5" gives "5 Likes"
        // and "0" hides the view.
        int total_like=0;
        try {
            total_like = Integer.parseInt(review.getTotal_like());

            if (total_like!=0) {

                if (total_like>1){
                    holder.tv_like.setText(total_like+" Likes");
                }else{
                    holder.tv_like.setText(total_like+" Like");

                }
                holder.tv_like.setVisibility(View.VISIBLE);
            }else{
                holder.tv_like.setVisibility(View.GONE);
            }
        } catch (NumberFormatException nfe) {
            nfe.printStackTrace();
            Toast.makeText(context, "" + nfe, Toast.LENGTH_SHORT).show();
        }



        holder.dot_separate.setVisibility(View.GONE);
        holder.tv_comment.setVisibility(View.GONE);
        // Rows without a comment get no like controls at all; rows with a comment show the counter
        // to guests but not the like button.
        if (review.getComment().equals("")) {
            holder.btn_like.setVisibility(View.GONE);
            holder.dot_separate.setVisibility(View.GONE);
            holder.tv_like.setVisibility(View.GONE);
            holder.tv_comment.setVisibility(View.GONE);
        } else {
            if(isSkipped)
            {
                holder.btn_like.setVisibility(View.GONE);
            }
            else{
                holder.btn_like.setVisibility(View.VISIBLE);
            }
            if (total_like!=0) {
                holder.tv_like.setVisibility(View.VISIBLE);
            }
            else{
                holder.tv_like.setVisibility(View.GONE);
            }
            if(isSkipped)
            {

            }
            else {
                // Nothing is sent while offline. The listener captures the bound holder and
                // position and sends the current total_like string with the target state, so the
                // row's views can be updated from the reply.
                holder.btn_like.setOnClickListener(v -> {
                    if (Config.isOnline(context)) {
                        boolean isLike = false;
                        String islikes = "";
                        // Toggles the state: a current isLike of "1" requests "0", and anything
                        // else requests "1".
                        isLike = !review.getIsLike().equals("1");
                        if (isLike) {
                            islikes = "1";
                        } else {
                            islikes = "0";
                        }

                        Customer_PostApi.update_review_like_status(context, review.getReview_ID(), holder.tv_btn_like, holder.iv_like, position, Adapter_ServiceReview.this, holder.tv_like, review.getTotal_like(), islikes);
                    }
                });
            }
        }
        // Runs for every row, including rows whose button is hidden, so a recycled row shows this
        // review's state whenever it is "0" or "1".
        setLikeButton(holder.tv_btn_like, holder.iv_like, modelServiceReviewLists.get(position).getIsLike());

    }

    /**
     * Applies a like-state change to a row. Status "0" subtracts one from countLikes and "1" adds
     * one; for example, countLikes "3" with status "1" gives 4 and "4 Likes", while "1" with
     * status "0" gives 0 and hides the counter. The new count and status are stored back into the
     * list entry at position so rebinding keeps them. A non-numeric count skips the count update,
     * but the status is still stored, as it is for any other status value.
     */
    public void updateLikeStatus(TextView tvBtnLike, ImageView ivLike, int position, TextView tv_like, String countLikes, String status) {

        if(status.equals("0")){
            ivLike.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_like));
            tvBtnLike.setTextColor(context.getResources().getColor(R.color.gray3));
            tvBtnLike.setText("Like");
            try{
            int like_cnt = Integer.parseInt(countLikes)-1;
            if (like_cnt!=0) {

                if (like_cnt > 1) {
                    tv_like.setText(like_cnt + " Likes");
                } else {
                    tv_like.setText(like_cnt + " Like");

                }
                tv_like.setVisibility(View.VISIBLE);
            } else {
                tv_like.setVisibility(View.GONE);
            }
            modelServiceReviewLists.get(position).setTotal_like(like_cnt + "");
            } catch (NumberFormatException nfe) {
                nfe.printStackTrace();
            }
        }else if(status.equals("1")){
            ivLike.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_like_blue));
            tvBtnLike.setTextColor(context.getResources().getColor(R.color.like_color));
            tvBtnLike.setText("Liked");
            try{
                int like_cnt = Integer.parseInt(countLikes)+1;
                if (like_cnt!=0) {

                    if (like_cnt > 1) {
                        tv_like.setText(like_cnt + " Likes");
                    } else {
                        tv_like.setText(like_cnt + " Like");

                    }
                    tv_like.setVisibility(View.VISIBLE);
                } else {
                    tv_like.setVisibility(View.GONE);
                }
                modelServiceReviewLists.get(position).setTotal_like(like_cnt + "");
            } catch (NumberFormatException nfe) {
                nfe.printStackTrace();
            }
        }

        modelServiceReviewLists.get(position).setIsLike(status);
    }

    /**
     * Draws the like button as gray "Like" for "0" or coloured "Liked" for "1"; any other value
     * leaves the views as they were.
     */
    private void setLikeButton(TextView tvBtnLike, ImageView ivLike, String status) {
        if(status.equals("0")){
            ivLike.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_like));
            tvBtnLike.setTextColor(context.getResources().getColor(R.color.gray3));
            tvBtnLike.setText("Like");
        }else if(status.equals("1")){
            ivLike.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_like_blue));
            tvBtnLike.setTextColor(context.getResources().getColor(R.color.like_color));
            tvBtnLike.setText("Liked");
        }
    }

    /**
     * Maps a two-digit month from "01" to "12" to its three-letter English name, for example "07"
     * to "Jul"; any other input, including "7", returns an empty string.
     */
    @SuppressLint("NewApi")
    public String getMonth(String month) {
        String m = "";
        if (month.equals("01")) {
            m = "Jan";
        } else if (month.equals("02")) {
            m = "Feb";
        } else if (month.equals("03")) {
            m = "Mar";
        } else if (month.equals("04")) {
            m = "Apr";
        } else if (month.equals("05")) {
            m = "May";
        } else if (month.equals("06")) {
            m = "Jun";
        } else if (month.equals("07")) {
            m = "Jul";
        } else if (month.equals("08")) {
            m = "Aug";
        } else if (month.equals("09")) {
            m = "Sep";
        } else if (month.equals("10")) {
            m = "Oct";
        } else if (month.equals("11")) {
            m = "Nov";
        } else if (month.equals("12")) {
            m = "Dec";
        }
        return m;
    }

    /**
     * Looks up the row's views once from service_review_list, so binding does not search the
     * layout again.
     */
    public class ServiceReviewViewHolder extends RecyclerView.ViewHolder {
        private TextView user_name, comment, ratingBar, review_date, title;
        private de.hdodenhof.circleimageview.CircleImageView profile_image;
        private LinearLayout rate_bg, user_view, btn_like;
        private RelativeLayout image_lay;
        private TextView tv_like,tv_comment,dot_separate;
        private TextView tv_btn_like;
        private ImageView iv_like;
        private ImageView review_img;
        private TextView image_count;

        public ServiceReviewViewHolder(@NonNull View itemView) {
            super(itemView);
            user_name = itemView.findViewById(R.id.user_name);
            comment = itemView.findViewById(R.id.comment);
            ratingBar = itemView.findViewById(R.id.ratingBar);
            review_date = itemView.findViewById(R.id.review_date);
            profile_image = itemView.findViewById(R.id.profile_image);
            rate_bg = itemView.findViewById(R.id.rate_bg);
            title = itemView.findViewById(R.id.title);
            review_img = itemView.findViewById(R.id.review_img);
            image_count = itemView.findViewById(R.id.image_count);
            image_lay = itemView.findViewById(R.id.image_lay);
            user_view = itemView.findViewById(R.id.user_view);
            tv_like = itemView.findViewById(R.id.tv_like);
            tv_comment = itemView.findViewById(R.id.tv_comment);
            dot_separate = itemView.findViewById(R.id.dot_separate);
            btn_like = itemView.findViewById(R.id.btn_like);
            iv_like = itemView.findViewById(R.id.iv_like);
            tv_btn_like = itemView.findViewById(R.id.tv_btn_like);
        }
    }

    /**
     * Turns the first occurrence of spanableText into a click target. The click restores the full
     * text from the view's tag and re-runs makeTextViewResizable in the opposite mode: after
     * "more" it expands with "less", and after "less" it collapses back to three lines with
     * "more".
     */
    private SpannableStringBuilder addClickablePartTextViewResizable(final Spanned strSpanned,
                                                                     final TextView tv,
                                                                     final int maxLine,
                                                                     final String spanableText,
                                                                     final boolean viewMore) {
        String str = strSpanned.toString();
        SpannableStringBuilder ssb = new SpannableStringBuilder(strSpanned);

        if (str.contains(spanableText)) {
            ssb.setSpan(new MySpannable(false) {
                @Override
                public void onClick(View widget) {
                    tv.setLayoutParams(tv.getLayoutParams());
                    tv.setText(tv.getTag().toString(), TextView.BufferType.SPANNABLE);
                    tv.invalidate();
                    if (viewMore) {
                        makeTextViewResizable(tv, -1, "less", false);
                    } else {
                        makeTextViewResizable(tv, 3, "more", true);
                    }
                }
            }, str.indexOf(spanableText), str.indexOf(spanableText) + spanableText.length(), 0);

            //change the color of text 'more'
            new SpannableString(str);
            // Colours the last four characters, which matches the length of both "more" and "less"
            // because the label ends the string.
            ssb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.blue)), str.length() - 4, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ssb;

    }

    /**
     * Truncates or expands tv after its next layout, because line positions are only known once
     * the view has been measured. The tag keeps the full text from the first call so later toggles
     * can rebuild from it.
     */
    public void makeTextViewResizable(final TextView tv, final int maxLine, final String expandText, final boolean viewMore) {

        if (tv.getTag() == null) {
            tv.setTag(tv.getText());
        }
        ViewTreeObserver vto = tv.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {

                ViewTreeObserver obs = tv.getViewTreeObserver();
                // Removes itself first, so the setText calls below, which trigger new layouts, do
                // not run this listener again.
                obs.removeGlobalOnLayoutListener(this);
                String text;
                int endIndex = 0;
                // maxLine 0 cuts at the end of the first line, and a positive maxLine cuts at the
                // end of that line when the text has at least that many lines. The cut leaves room
                // for the label: with a line end of 120 and "more", characters 0 to 116 are kept
                // and "...more" is appended. A maxLine of -1, or fewer lines than maxLine, keeps
                // all the text and appends " _" plus the label.
                if (maxLine == 0) {
                    int lineEnd = tv.getLayout().getLineEnd(0);
                    endIndex = lineEnd;
                    text = tv.getText().subSequence(0, lineEnd - expandText.length() + 1) + "..." + expandText;
                } else if (maxLine > 0 && tv.getLineCount() >= maxLine) {
                    int lineEnd = tv.getLayout().getLineEnd(maxLine - 1);
                    endIndex = lineEnd;
                    text = tv.getText().subSequence(0, lineEnd - expandText.length() + 1) + "..." + expandText;
                } else {
                    endIndex = tv.getLayout().getLineEnd(tv.getLayout().getLineCount() - 1);
                    text = tv.getText().subSequence(0, endIndex) + " _" + expandText;
                }
                tv.setText(text);
                // LinkMovementMethod is needed for the clickable span to receive taps. The text is
                // then re-parsed with Html.fromHtml, so HTML markup in a comment is interpreted.
                tv.setMovementMethod(LinkMovementMethod.getInstance());
                tv.setText(
                        addClickablePartTextViewResizable(Html.fromHtml(tv.getText().toString()), tv, endIndex, expandText,
                                viewMore), TextView.BufferType.SPANNABLE);
            }
        });

    }

    @Override
    public int getItemCount() {
        return modelServiceReviewLists.size();
    }


}
