/*
 * Holds a category id and its display name, both set once by the constructor and only read
 * afterward.
 */
package com.zalvanex.lokacicustomer.models;

/**
 * A service category tab of a brand.
 */
public class ModelCategoryList {

    private String category_ID;
    private String category_name;

    public ModelCategoryList(String category_ID, String category_name) {
        this.category_ID = category_ID;
        this.category_name = category_name;
    }

    public String getCategory_ID() {
        return category_ID;
    }

    public String getCategory_name() {
        return category_name;
    }
}
