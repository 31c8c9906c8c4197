/*
 * Holds one review parsed from a JSON object. The constructor copies sixteen keys into string
 * fields, and the getters return them unchanged. Only the like count and the like flag have
 * setters, so they are the only values that can change after parsing.
 */
package com.zalvanex.lokacicustomer.models;

import org.json.JSONObject;

/**
 * A review of a service (or of a stylist, where Gson reads it from the worker profile). Field names
 * are the JSON keys.
 */
public class ModelServiceReviewList {

    /**
     * Every value is kept as text, numbers included, so a rating sent as 4.5 is stored as "4.5"
     * and must be parsed before any arithmetic.
     */
    private String review_ID, Rating, title, Comment, review_date, image1, image2, image3, image4, image5,
            total_like, isLike, User_email, User_name, profile_image, reviewsAvailable;

    /**
     * optString never throws. A missing key gives an empty string, and a number or boolean becomes
     * its text, so the object is always fully built even from a partial reply.
     */
    public ModelServiceReviewList(JSONObject jsonObject) {
        review_ID = jsonObject.optString("review_ID");
        Rating = jsonObject.optString("Rating");
        title = jsonObject.optString("title");
        Comment = jsonObject.optString("Comment");
        review_date = jsonObject.optString("review_date");
        image1 = jsonObject.optString("image1");
        image2 = jsonObject.optString("image2");
        image3 = jsonObject.optString("image3");
        image4 = jsonObject.optString("image4");
        image5 = jsonObject.optString("image5");
        total_like = jsonObject.optString("total_like");
        isLike = jsonObject.optString("isLike");
        User_email = jsonObject.optString("User_email");
        User_name = jsonObject.optString("User_name");
        profile_image = jsonObject.optString("profile_image");
        reviewsAvailable = jsonObject.optString("reviewsAvailable");
    }

    public String getReview_ID() {
        return review_ID;
    }

    public String getRating() {
        return Rating;
    }

    public String getTitle() {
        return title;
    }

    public String getComment() {
        return Comment;
    }

    public String getReview_date() {
        return review_date;
    }

    public String getImage1() {
        return image1;
    }

    public String getImage2() {
        return image2;
    }

    public String getImage3() {
        return image3;
    }

    public String getImage4() {
        return image4;
    }

    public String getImage5() {
        return image5;
    }

    public String getTotal_like() {
        return total_like;
    }

    /**
     * Replaces the stored count text. There is no numeric form, so adding one like means parsing
     * "7", adding one and storing "8".
     */
    public void setTotal_like(String total_like) {
        this.total_like = total_like;
    }

    public String getIsLike() {
        return isLike;
    }

    public void setIsLike(String isLike) {
        this.isLike = isLike;
    }

    public String getUser_email() {
        return User_email;
    }

    /**
     * Returns the value read from the User_name key.
     */
    public String getUsername() {
        return User_name;
    }

    public String getProfile_image() {
        return profile_image;
    }

    public String getReviewsAvailable() {
        return reviewsAvailable;
    }
}
