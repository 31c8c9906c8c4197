/*
 * Builds a wallet purchase record from a JSONObject by reading five keys, and keeps six string
 * fields with getters and setters.
 */
package com.zalvanex.lokacicustomer.models;

import org.json.JSONException;
import org.json.JSONObject;

public class ModelWalletPurchase {

    private String User_ID,Transaction_id,Transaction_date,Transaction_time,Debit,Tras_status;

    public ModelWalletPurchase(JSONObject jsonObject) {
        // A null argument skips parsing and leaves every field null.
        if (jsonObject != null) {
            try {
                // Reads go in this order, and a missing key throws JSONException that stops the
                // rest. With no "Debit", the user ID, transaction ID and date are set, but Debit
                // and Tras_status stay null.
                User_ID = jsonObject.getString("User_ID");
                Transaction_id = jsonObject.getString("Transaction_id");
                Transaction_date = jsonObject.getString("Transaction_date");
                Debit = jsonObject.getString("Debit");
                Tras_status = jsonObject.getString("Tras_status");

            } catch (JSONException e) {
                // The failure is only printed, so the caller receives a partly filled object and
                // should check for null fields.
                e.printStackTrace();
            }
        }
    }

    public String getDebit() {
        return Debit;
    }

    public void setDebit(String debit) {
        Debit = debit;
    }

    public String getUser_ID() {
        return User_ID;
    }

    public void setUser_ID(String user_ID) {
        User_ID = user_ID;
    }

    public String getTransaction_id() {
        return Transaction_id;
    }

    public void setTransaction_id(String transaction_id) {
        Transaction_id = transaction_id;
    }

    public String getTransaction_date() {
        return Transaction_date;
    }

    public void setTransaction_date(String transaction_date) {
        Transaction_date = transaction_date;
    }

    public String getTransaction_time() {
        return Transaction_time;
    }

    public void setTransaction_time(String transaction_time) {
        Transaction_time = transaction_time;
    }

    public String getTras_status() {
        return Tras_status;
    }

    public void setTras_status(String tras_status) {
        Tras_status = tras_status;
    }
}
