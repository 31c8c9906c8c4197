/*
 * Holds a message, a banner URL and a wallet balance, all strings, as a mutable record filled by
 * its constructor.
 */
package com.zalvanex.lokacicustomer.models;

public class ModelHomeDataList {

    /**
     * The balance is stored as text, so callers parse it before doing any arithmetic with it.
     */
    private String message,banner_url,wallet_balance;

    public ModelHomeDataList(String message, String banner_url, String wallet_balance) {
        this.message = message;
        this.banner_url = banner_url;
        this.wallet_balance = wallet_balance;
    }

    public String getWallet_balance() {
        return wallet_balance;
    }

    public void setWallet_balance(String wallet_balance) {
        this.wallet_balance = wallet_balance;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getBanner_url() {
        return banner_url;
    }

    public void setBanner_url(String banner_url) {
        this.banner_url = banner_url;
    }
}
