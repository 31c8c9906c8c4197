/*
 * Holds an order number, a long view time and a counter as a plain mutable record with getters and
 * setters.
 */
package com.zalvanex.lokacicustomer.models;

public class ModelDeliverOrderReviewList {

    private String orderno;
    private long view_time;
    /**
     * Starts at 0 for every new instance because the constructor does not take it. Only
     * setLater_count changes it afterwards.
     */
    private int later_count = 0;

    public ModelDeliverOrderReviewList(String orderno, long view_time) {
        this.orderno = orderno;
        this.view_time = view_time;
    }

    public int getLater_count() {
        return later_count;
    }

    public void setLater_count(int later_count) {
        this.later_count = later_count;
    }

    public String getOrderno() {
        return orderno;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }

    public long getView_time() {
        return view_time;
    }

    public void setView_time(long view_time) {
        this.view_time = view_time;
    }
}
