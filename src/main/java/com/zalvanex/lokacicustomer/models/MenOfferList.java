/*
 * Holds one offer entry (category name, category id, best offer and offer image URL) as strings
 * stored exactly as given, with one plain getter and setter for each field.
 */
package com.zalvanex.lokacicustomer.models;

public class MenOfferList {
    private String category_name;
    private String maxoffer;
    private String category_ID;
    private String offer_img_url;

    /**
     * Arguments are assigned in the order category name, offer, category id, image URL, and are
     * not checked for null.
     */
    public MenOfferList(String category_name, String maxoffer, String category_ID, String offer_img_url) {
        this.category_name = category_name;
        this.maxoffer = maxoffer;
        this.category_ID = category_ID;
        this.offer_img_url = offer_img_url;
    }

    public String getOffer_img_url() {
        return offer_img_url;
    }

    public void setOffer_img_url(String offer_img_url) {
        this.offer_img_url = offer_img_url;
    }

    public String getCategory_ID() {
        return category_ID;
    }

    public void setCategory_ID(String category_ID) {
        this.category_ID = category_ID;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getMaxoffer() {
        return maxoffer;
    }

    public void setMaxoffer(String maxoffer) {
        this.maxoffer = maxoffer;
    }

}
