/*
 * Holds a subcategory name, price, offer amount and time, all strings, as a mutable record set in
 * one constructor call.
 */
package com.zalvanex.lokacicustomer.models;

public class ModelPaymentList {

    private String subcategory_name,Price,offer_amount,Time;

    public ModelPaymentList(String subcategory_name, String price, String offer_amount, String time)
    {
        this.subcategory_name = subcategory_name;
        // Price and Time are capitalised fields, so plain assignment from the lowercase parameters
        // needs no this prefix.
        Price = price;
        this.offer_amount = offer_amount;
        Time = time;
    }

    public String getTime() {
        return Time;
    }

    public void setTime(String time) {
        Time = time;
    }

    public String getSubcategory_name() {
        return subcategory_name;
    }

    public void setSubcategory_name(String subcategory_name) {
        this.subcategory_name = subcategory_name;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }

    public String getOffer_amount() {
        return offer_amount;
    }

    public void setOffer_amount(String offer_amount) {
        this.offer_amount = offer_amount;
    }
}
