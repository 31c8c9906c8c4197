/*
 * Reads a subcategory ID and name from a JSONObject into a mutable two-field record.
 */
package com.zalvanex.lokacicustomer.models;

import org.json.JSONException;
import org.json.JSONObject;

public class ModelReviewDetailList {

    private String subcategory_ID;
    private String subcategory_name;

    /**
     * The argument must not be null. There is no null check, so getString on null throws
     * NullPointerException, which the JSONException catch does not handle.
     */
    public ModelReviewDetailList(JSONObject jsonObject) {

        try {
            setSubcategory_ID(jsonObject.getString("subcategory_ID"));
            setSubcategory_name(jsonObject.getString("subcategory_name"));
        } catch (JSONException e) {
            // A missing key only prints the trace. A missing "subcategory_ID" leaves both fields
            // null, and a missing name leaves only the name null.
            e.printStackTrace();
        }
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
}
