/*
 * Pairs a suggestion's display name with its image URL; both are fixed at construction.
 */
package com.zalvanex.lokacicustomer.models;

/**
 * A category suggested by the search screen.
 */
public class ModelSuggestList {

    private String name;
    private String imageUrl;

    /**
     * The name comes first and the URL second.
     */
    public ModelSuggestList(String name, String imageUrl) {
        this.name = name;
        this.imageUrl = imageUrl;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
