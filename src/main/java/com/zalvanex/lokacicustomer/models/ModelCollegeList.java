package com.zalvanex.lokacicustomer.models;

/**
 * A college name for the student registration spinner.
 */
public class ModelCollegeList {

    private String name;

    public ModelCollegeList(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
