package com.zalvanex.lokacicustomer.models;

/**
 * One day of time slots: the day label, up to six slot times and, per slot, its block flag
 * ("0" = free).
 */
public class SlotList {

    private String time;
    private String[] subTime;
    private String[] available;

    public SlotList(String time, String[] subTime, String[] available) {
        this.time = time;
        this.subTime = subTime;
        this.available = available;
    }

    public String getTime() {
        return time;
    }

    public String[] getSubTime() {
        return subTime;
    }

    public String[] getAvailable() {
        return available;
    }
}
