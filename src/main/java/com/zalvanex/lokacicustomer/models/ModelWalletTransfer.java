/*
 * Builds a transfer record from a JSONObject by reading eight keys. They name the sender and
 * receiver and carry both a credit and a debit value, all kept as strings with getters and
 * setters.
 */
package com.zalvanex.lokacicustomer.models;

import org.json.JSONException;
import org.json.JSONObject;

public class ModelWalletTransfer {

    private String Sender_ID,Transaction_date,R_email,Receiver,Sender_name,Credit,Tras_status,Debit;

    public ModelWalletTransfer(JSONObject jsonObject) {
        // A null argument skips parsing and leaves every field null.
        if (jsonObject != null) {
            try {
                // Reads run in this order, and the first missing key throws JSONException that
                // skips the remaining reads. For example, without "Sender_name", Sender_ID,
                // Transaction_date, R_email and Receiver are set, while Sender_name, Credit,
                // Tras_status and Debit stay null.
                Sender_ID = jsonObject.getString("Sender_ID");
                Transaction_date = jsonObject.getString("Transaction_date");
                R_email = jsonObject.getString("R_email");
                Receiver = jsonObject.getString("Receiver");
                Sender_name = jsonObject.getString("Sender_name");
                Credit = jsonObject.getString("Credit");
                Tras_status = jsonObject.getString("Tras_status");
                Debit = jsonObject.getString("Debit");
            } catch (JSONException e) {
                // The failure is only printed, so the caller gets a partial object rather than an
                // error.
                e.printStackTrace();
            }
        }
    }

    public String getSender_ID() {
        return Sender_ID;
    }

    public void setSender_ID(String sender_ID) {
        Sender_ID = sender_ID;
    }

    public String getTransaction_date() {
        return Transaction_date;
    }

    public void setTransaction_date(String transaction_date) {
        Transaction_date = transaction_date;
    }

    public String getR_email() {
        return R_email;
    }

    public void setR_email(String r_email) {
        R_email = r_email;
    }

    public String getReceiver() {
        return Receiver;
    }

    public void setReceiver(String receiver) {
        Receiver = receiver;
    }

    public String getSender_name() {
        return Sender_name;
    }

    public void setSender_name(String sender_name) {
        Sender_name = sender_name;
    }

    public String getCredit() {
        return Credit;
    }

    public void setCredit(String credit) {
        Credit = credit;
    }

    public String getTras_status() {
        return Tras_status;
    }

    public void setTras_status(String tras_status) {
        Tras_status = tras_status;
    }

    public String getDebit() {
        return Debit;
    }

    public void setDebit(String debit) {
        Debit = debit;
    }
}
