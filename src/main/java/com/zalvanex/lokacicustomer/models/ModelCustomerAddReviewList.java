/*
 * Holds the details of one order entry as strings: order id and number, vendor and user emails,
 * subcategory and brand ids, subcategory name, image, and the order and delivery dates and times.
 * The constructor fills it from a JSONObject. It is also Serializable, and every field carries a
 * Gson @SerializedName key, so Gson can map the same data using those keys.
 */
package com.zalvanex.lokacicustomer.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ModelCustomerAddReviewList implements Serializable {

    @SerializedName("order_ID")
    private String order_ID;
    @SerializedName("vender_email")
    private String vender_email;
    @SerializedName("image")
    private String image;
    @SerializedName("order_date")
    private String order_date;
    @SerializedName("delivery_date")
    private String delivery_date;
    @SerializedName("orderno")
    private String orderno;
    @SerializedName("subcategory_name")
    private String subcategory_name;
    @SerializedName("brand_ID")
    private String brand_ID;
    @SerializedName("delivery_time")
    private String delivery_time;
    @SerializedName("subcategory_ID")
    private String subcategory_ID;
    @SerializedName("User_email")
    private String User_email;


    public ModelCustomerAddReviewList(JSONObject obj) {
        // Keys are read in a fixed order that differs from the field order, and getString throws
        // on the first missing key, which leaves that field and every later one in this sequence
        // null. For example, a missing brand_ID leaves brand_ID, subcategory_ID, delivery_date,
        // delivery_time, order_date, User_email and orderno null.
        try {
            setOrder_ID(obj.getString("order_ID"));
            setVender_email(obj.getString("vender_email"));
            setSubcategory_name(obj.getString("subcategory_name"));
            setImage(obj.getString("Image"));
            setBrand_ID(obj.getString("brand_ID"));
            setSubcategory_ID(obj.getString("subcategory_ID"));
            setDelivery_date(obj.getString("delivery_date"));
            setDelivery_time(obj.getString("delivery_time"));
            setOrder_date(obj.getString("order_date"));
            setUser_email(obj.getString("User_email"));
            setOrderno(obj.getString("orderno"));
        } catch (JSONException e) {
            // The exception is printed and not rethrown, so a missing key never stops
            // construction; callers must check for null fields to detect a partial parse.
            e.printStackTrace();
        }
    }

    public String getDelivery_time() {
        return delivery_time;
    }

    public void setDelivery_time(String delivery_time) {
        this.delivery_time = delivery_time;
    }

    public String getBrand_ID() {
        return brand_ID;
    }

    public void setBrand_ID(String brand_ID) {
        this.brand_ID = brand_ID;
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

    public String getUser_email() {
        return User_email;
    }

    public void setUser_email(String user_email) {
        User_email = user_email;
    }

    public String getOrder_ID() {
        return order_ID;
    }

    public void setOrder_ID(String order_ID) {
        this.order_ID = order_ID;
    }

    public String getVender_email() {
        return vender_email;
    }

    public void setVender_email(String vender_email) {
        this.vender_email = vender_email;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getOrder_date() {
        return order_date;
    }

    public void setOrder_date(String order_date) {
        this.order_date = order_date;
    }

    public String getDelivery_date() {
        return delivery_date;
    }

    public void setDelivery_date(String delivery_date) {
        this.delivery_date = delivery_date;
    }

    public String getOrderno() {
        return orderno;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }
}
