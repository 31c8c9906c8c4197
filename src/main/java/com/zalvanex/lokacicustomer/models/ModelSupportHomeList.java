/*
 * Holds three text lines, an image URL, a bookings value and a category ID, all strings, for one
 * entry. The constructor sets all six, and the setters replace them one at a time.
 */
package com.zalvanex.lokacicustomer.models;

public class ModelSupportHomeList {
    /**
     * These fields have no access modifier, so other classes in the models package can also read
     * and write them directly, bypassing the setters.
     */
    String text3, text1, text2, image_url, bookings, CATEGORY_ID;

    /**
     * Arguments go text1, text2, text3, which differs from the field declaration order above.
     */
    public ModelSupportHomeList(String text1, String text2, String text3,String image_url, String bookings, String CATEGORY_ID) {
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
        this.image_url = image_url;
        this.bookings = bookings;
        this.CATEGORY_ID = CATEGORY_ID;
    }

    public String getText3() {
        return text3;
    }

    public void setText3(String text3) {
        this.text3 = text3;
    }

    public String getCATEGORY_ID() {
        return CATEGORY_ID;
    }

    public void setCATEGORY_ID(String CATEGORY_ID) {
        this.CATEGORY_ID = CATEGORY_ID;
    }

    public String getText1() {
        return text1;
    }

    public void setText1(String brand_name) {
        this.text1 = brand_name;
    }

    public String getText2() {
        return text2;
    }

    public void setText2(String brand_category) {
        this.text2 = brand_category;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String imge_url) {
        this.image_url = imge_url;
    }

    public String getBookings() {
        return bookings;
    }

    public void setBookings(String bookings) {
        this.bookings = bookings;
    }
}
