package com.zalvanex.lokacicustomer.models;

/**
 * A slider image with the link it opens; Gson reads the same keys (id, image_url, redirect_url).
 */
public class ModelDashboardSliderList {

    private String id;
    private String image_url;
    private String redirect_url;

    public ModelDashboardSliderList(String id, String image_url, String redirect_url) {
        this.id = id;
        this.image_url = image_url;
        this.redirect_url = redirect_url;
    }

    public String getId() {
        return id;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getRedirect_url() {
        return redirect_url;
    }
}
