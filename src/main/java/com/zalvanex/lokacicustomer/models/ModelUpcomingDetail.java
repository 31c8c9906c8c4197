/*
 * Turns one JSONObject into a service detail record by reading eleven keys. They cover two prices,
 * the subcategory, image, offer, time, three flags and a worker name. The values are then exposed
 * through getters and setters.
 */
package com.zalvanex.lokacicustomer.models;

import org.json.JSONException;
import org.json.JSONObject;

public class ModelUpcomingDetail {

    /**
     * Every value, including the three is-flags and both prices, is kept as a string exactly as
     * read.
     */
    private String Price,D_price,subcategory_ID,subcategory_name,Image,offer_amount,Time,isOffer,isCombo,isWedding,worker_name;

    /**
     * Keys are case-sensitive and must match exactly: "Price", "D_price", "Image" and "Time" start
     * with a capital, and the rest do not. There is no null check, so a null argument throws
     * NullPointerException, which the catch does not handle.
     */
    public ModelUpcomingDetail(JSONObject jsonObject) {
        try {
            setPrice(jsonObject.getString("Price"));
            setD_price(jsonObject.getString("D_price"));
            setSubcategory_ID(jsonObject.getString("subcategory_ID"));
            setSubcategory_name(jsonObject.getString("subcategory_name"));
            setImage(jsonObject.getString("Image"));
            setOffer_amount(jsonObject.getString("offer_amount"));
            setTime(jsonObject.getString("Time"));
            setIsOffer(jsonObject.getString("isOffer"));
            setIsCombo(jsonObject.getString("isCombo"));
            setIsWedding(jsonObject.getString("isWedding"));
            setWorker_name(jsonObject.getString("worker_name"));
        } catch (JSONException e) {
            // getString throws on the first missing key, and the remaining reads are skipped. For
            // example, if "isOffer" is missing, the first seven fields are set while isOffer,
            // isCombo, isWedding and worker_name stay null. The error is only printed, so the
            // caller receives the partial object.
            e.printStackTrace();
        }


    }

    public String getWorker_name() {
        return worker_name;
    }

    public void setWorker_name(String worker_name) {
        this.worker_name = worker_name;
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
