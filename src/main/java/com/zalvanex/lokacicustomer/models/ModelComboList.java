/*
 * Describes a combo: its id, its price as a string, and the list of services it bundles. It is
 * Serializable, and each field carries a Gson @SerializedName key equal to its own name, so Gson
 * reads and writes JSON under those same keys.
 */
package com.zalvanex.lokacicustomer.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ModelComboList implements Serializable {

    @SerializedName("modelServiceLists")
    private ArrayList<ModelServiceList> modelServiceLists = new ArrayList<>();
    @SerializedName("id")
    private String id;
    @SerializedName("combo_price")
    private String combo_price;


    public ModelComboList(String id, String combo_price, ArrayList<ModelServiceList> modelServiceLists) {
        this.id = id;
        this.combo_price = combo_price;
        // Stores the caller's list itself in place of the empty default, so passing null leaves
        // the field null.
        this.modelServiceLists = modelServiceLists;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCombo_price() {
        return combo_price;
    }

    public void setCombo_price(String combo_price) {
        this.combo_price = combo_price;
    }

    public ArrayList<ModelServiceList> getModelServiceLists() {
        return modelServiceLists;
    }

    public void setModelServiceLists(ArrayList<ModelServiceList> modelServiceLists) {
        this.modelServiceLists = modelServiceLists;
    }
}
