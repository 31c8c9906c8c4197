/*
 * Carries a review from a user's profile as seventeen text values. They are set once through the
 * constructor and read back through getters, with no parsing or checks.
 */
package com.zalvanex.lokacicustomer.models;

/**
 * A review on a user's profile page, with the salon it was written for.
 */
public class ModelUserReviewList {

    private String review_ID, subcategory_name, subcategory_ID, rating, title, comment, total_likes, review_date,
            image1, image2, image3, image4, image5, company_name, image_url, address, user_email;

    /**
     * All seventeen parameters are Strings, so the compiler cannot catch two swapped arguments.
     * Values must come in exactly this order, for example rating before title and total_likes
     * before review_date, or the getters return the wrong data. Nothing is validated, so null or
     * empty values are stored as given.
     */
    public ModelUserReviewList(String review_ID, String subcategory_name, String subcategory_ID, String rating,
                               String title, String comment, String total_likes, String review_date, String image1,
                               String image2, String image3, String image4, String image5, String company_name,
                               String image_url, String address, String user_email) {
        this.review_ID = review_ID;
        this.subcategory_name = subcategory_name;
        this.subcategory_ID = subcategory_ID;
        this.rating = rating;
        this.title = title;
        this.comment = comment;
        this.total_likes = total_likes;
        this.review_date = review_date;
        this.image1 = image1;
        this.image2 = image2;
        this.image3 = image3;
        this.image4 = image4;
        this.image5 = image5;
        this.company_name = company_name;
        this.image_url = image_url;
        this.address = address;
        this.user_email = user_email;
    }

    public String getReview_ID() {
        return review_ID;
    }

    public String getRating() {
        return rating;
    }

    public String getTitle() {
        return title;
    }

    public String getComment() {
        return comment;
    }

    /**
     * The field is total_likes here but total_like in ModelServiceReviewList, so code that maps
     * one model to the other must rename it.
     */
    public String getTotal_likes() {
        return total_likes;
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

    public String getCompany_name() {
        return company_name;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getAddress() {
        return address;
    }
}
