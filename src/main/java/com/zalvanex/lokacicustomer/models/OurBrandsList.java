package com.zalvanex.lokacicustomer.models;

/**
 * A brand logo URL from the home feed.
 */
public class OurBrandsList {

    private String url;

    public OurBrandsList(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
