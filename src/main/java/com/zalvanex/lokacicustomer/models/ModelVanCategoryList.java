/*
 * Holds a category's image URL and name for display; both are fixed at construction.
 */
package com.zalvanex.lokacicustomer.models;

/**
 * A category the van offers.
 */
public class ModelVanCategoryList {

    private String image_url;
    private String category_name;

    /**
     * Takes the URL first and the name second, the reverse of ModelSuggestList's constructor, so
     * arguments copied between the two must be swapped.
     */
    public ModelVanCategoryList(String image_url, String category_name) {
        this.image_url = image_url;
        this.category_name = category_name;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getCategory_name() {
        return category_name;
    }
}
