/*
 * Copies five text keys of one coupon out of a JSONObject at construction; the getters only return
 * them.
 */
package com.zalvanex.lokacicustomer.models;

import org.json.JSONObject;

/**
 * An offered coupon; validity is a "from-to" text.
 */
public class ModelCouponList {

    private String coupon_code, title, description, message, validity;

    public ModelCouponList(JSONObject jsonObject) {
        // optString returns "" for a missing key, so each field holds text even when the object
        // leaves keys out.
        coupon_code = jsonObject.optString("coupon_code");
        title = jsonObject.optString("title");
        description = jsonObject.optString("description");
        message = jsonObject.optString("message");
        validity = jsonObject.optString("validity");
    }

    public String getCoupon_code() {
        return coupon_code;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getMessage() {
        return message;
    }

    public String getValidity() {
        return validity;
    }
}
