/*
 * Holds one inbox notification: title, message, image link, timestamp text, a notification type
 * and a web link, all set once by the constructor, with getters for the text values.
 */
package com.zalvanex.lokacicustomer.models;

/**
 * A received notification kept in the local inbox (stored as JSON by Config.setInboxList).
 */
public class ModelInboxList {

    private String title;
    private String message;
    private String image_url;
    private String timestamp;
    private int notificationType;
    private String webViewUrl;

    /**
     * Arguments follow the field order; timestamp stays a string, so no date parsing or checking
     * happens here.
     */
    public ModelInboxList(String title, String message, String image_url, String timestamp, int notificationType, String webViewUrl) {
        this.title = title;
        this.message = message;
        this.image_url = image_url;
        this.timestamp = timestamp;
        this.notificationType = notificationType;
        this.webViewUrl = webViewUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getWebViewUrl() {
        return webViewUrl;
    }
}
