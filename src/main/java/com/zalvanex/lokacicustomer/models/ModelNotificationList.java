/*
 * Builds a notification record from a JSONObject by reading nine keys in turn. The same key names
 * are also put on the fields through Gson's SerializedName, so Gson and this constructor use
 * identical JSON names. After construction the class is plain getters and setters.
 */
package com.zalvanex.lokacicustomer.models;

import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

public class ModelNotificationList {
    @SerializedName("User_email")
    private String userEmail;

    @SerializedName("ps")
    private String ps;

    @SerializedName("Notify_ID")
    private String notID;

    @SerializedName("vender_email")
    private String venderEmail;

    @SerializedName("orderno")
    private String orderno;

    @SerializedName("time")
    private String time;

    @SerializedName("message")
    private String message;

    @SerializedName("create_on")
    private String createOn;

    /**
     * Held as a string rather than a boolean, matching how the constructor reads it with
     * getString.
     */
    @SerializedName("isSeen")
    private String isSeen;


    /**
     * A null argument skips all parsing and leaves every field null, without any exception.
     */
    public ModelNotificationList(JSONObject jsonObject) {

        if (jsonObject != null) {
            // getString throws JSONException on a missing key, which ends the block. Fields read
            // earlier keep their values and later ones stay null. For example, without "orderno"
            // the email, ps, ID and vendor email are set, while order number, message, create_on,
            // time and isSeen are null.
            try {
                setUserEmail(jsonObject.getString("User_email"));
                setPs(jsonObject.getString("ps"));
                setNotID(jsonObject.getString("Notify_ID"));
                setVenderEmail(jsonObject.getString("vender_email"));
                setOrderno(jsonObject.getString("orderno"));
                setMessage(jsonObject.getString("message"));
                setCreateOn(jsonObject.getString("create_on"));
                setTime(jsonObject.getString("time"));
                setIsSeen(jsonObject.getString("isSeen"));
            } catch (JSONException e) {
                // The failure is only printed, so callers get a partly filled object rather than
                // an error and should check fields for null.
                e.printStackTrace();
            }
        }
    }

    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public String getPs() {
        return ps;
    }

    public void setPs(String ps) {
        this.ps = ps;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getNotID() {
        return notID;
    }

    public void setNotID(String notID) {
        this.notID = notID;
    }

    public String getVenderEmail() {
        return venderEmail;
    }

    public void setVenderEmail(String venderEmail) {
        this.venderEmail = venderEmail;
    }

    public String getOrderno() {
        return orderno;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCreateOn() {
        return createOn;
    }

    public void setCreateOn(String createOn) {
        this.createOn = createOn;
    }

    public String getIsSeen() {
        return isSeen;
    }

    public void setIsSeen(String isSeen) {
        this.isSeen = isSeen;
    }
}
