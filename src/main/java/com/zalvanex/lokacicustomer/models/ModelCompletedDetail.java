/*
 * Holds one service line of a completed order, filled from a JSONObject: prices, subcategory id
 * and name, image, offer amount, time, worker name, string markers for offer, combo and wedding,
 * and whether the vendor is closed. The constructor copies each key through its setter in a fixed
 * order. Every value except isVendorClosed stays as the raw string that was read.
 */
package com.zalvanex.lokacicustomer.models;

import org.json.JSONException;
import org.json.JSONObject;

public class ModelCompletedDetail {
    private String Price;
    /**
     * Defaults to false, and keeps that value when parsing stops before the isVendorClosed key is
     * reached.
     */
    private boolean isVendorClosed = false;

    public String getWorker_name() {
        return worker_name;
    }

    public void setWorker_name(String worker_name) {
        this.worker_name = worker_name;
    }

    private String worker_name;
    private String D_price;
    private String subcategory_ID;
    private String subcategory_name;
    private String Image;
    private String offer_amount;
    private String Time;
    private String isOffer;
    private String isCombo;
    private String isWedding;

    public ModelCompletedDetail(JSONObject object) {
        // getString and getBoolean throw JSONException on a missing key, so the first missing key
        // ends parsing: fields already set keep their values and the rest stay null. For example,
        // with no isCombo key, isCombo, isWedding and worker_name stay null and isVendorClosed
        // stays false.
        try {
            setPrice(object.getString("Price"));
            setD_price(object.getString("D_price"));
            setSubcategory_ID(object.getString("subcategory_ID"));
            setSubcategory_name(object.getString("subcategory_name"));
            setImage(object.getString("Image"));
            setOffer_amount(object.getString("offer_amount"));
            setTime(object.getString("Time"));
            setIsOffer(object.getString("isOffer"));
            setIsCombo(object.getString("isCombo"));
            setIsWedding(object.getString("isWedding"));
            // getBoolean accepts a JSON boolean or the text true or false; any other value throws
            // here, and worker_name is then never read.
            setVendorClosed(object.getBoolean("isVendorClosed"));
            setWorker_name(object.getString("worker_name"));

        } catch (JSONException er) {
            // The error is only printed, and the object is still built, so a caller cannot tell a
            // partial parse from a full one except by checking for null fields.
            er.printStackTrace();
        }
    }

    public boolean isVendorClosed() {
        return isVendorClosed;
    }

    public void setVendorClosed(boolean vendorClosed) {
        isVendorClosed = vendorClosed;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }

    public String getD_price() {
        return D_price;
    }

    public void setD_price(String d_price) {
        D_price = d_price;
    }

    public String getSubcategory_ID() {
        return subcategory_ID;
    }

    public void setSubcategory_ID(String subcategory_ID) {
        this.subcategory_ID = subcategory_ID;
    }

    public String getSubcategory_name() {
        return subcategory_name;
    }

    public void setSubcategory_name(String subcategory_name) {
        this.subcategory_name = subcategory_name;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }

    public String getOffer_amount() {
        return offer_amount;
    }

    public void setOffer_amount(String offer_amount) {
        this.offer_amount = offer_amount;
    }

    public String getTime() {
        return Time;
    }

    public void setTime(String time) {
        Time = time;
    }

    public String getIsOffer() {
        return isOffer;
    }

    public void setIsOffer(String isOffer) {
        this.isOffer = isOffer;
    }

    public String getIsCombo() {
        return isCombo;
    }

    public void setIsCombo(String isCombo) {
        this.isCombo = isCombo;
    }

    public String getIsWedding() {
        return isWedding;
    }

    public void setIsWedding(String isWedding) {
        this.isWedding = isWedding;
    }
}
