/*
 * Stores a tip's heading, body text and image URL, all fixed at construction.
 */
package com.zalvanex.lokacicustomer.models;

/**
 * A tip of the day (keys heading, description, img_url).
 */
public class TipsDayList {

    private String heading;
    private String description;
    private String img_url;

    public TipsDayList(String heading, String description, String img_url) {
        this.heading = heading;
        this.description = description;
        this.img_url = img_url;
    }

    public String getHeading() {
        return heading;
    }

    /**
     * The getters are named differently from their fields: getDesc returns description and getUrl
     * returns img_url.
     */
    public String getDesc() {
        return description;
    }

    public String getUrl() {
        return img_url;
    }
}
