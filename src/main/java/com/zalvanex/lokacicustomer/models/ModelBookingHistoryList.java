package com.zalvanex.lokacicustomer.models;

/**
 * The order a status change refers to: its number and both parties.
 */
public class ModelBookingHistoryList {

    private String orderno, User_email, vender_email;

    public String getOrderno() {
        return orderno;
    }

    public String getUser_email() {
        return User_email;
    }

    public String getVender_email() {
        return vender_email;
    }
}
