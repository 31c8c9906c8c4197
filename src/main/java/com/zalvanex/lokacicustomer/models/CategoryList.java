package com.zalvanex.lokacicustomer.models;

/**
 * A home category: name, icon and id as the home feed sends them (keys name, icon_url, id).
 */
public class CategoryList {

    private String name;
    private String icon_url;
    private String id;

    public CategoryList(String name, String icon_url, String id) {
        this.name = name;
        this.icon_url = icon_url;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getImgUrl() {
        return icon_url;
    }

    public String getId() {
        return id;
    }
}
