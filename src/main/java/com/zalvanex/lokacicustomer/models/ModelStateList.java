/*
 * Maps a state entry with a name, an ID and a country ID. The SerializedName annotations tie each
 * field to its JSON key when Gson fills the object, and an extra int stamp is kept alongside.
 */
package com.zalvanex.lokacicustomer.models;

import com.google.gson.annotations.SerializedName;

public class ModelStateList {

    @SerializedName("state_name")
    private String  stateName;

    @SerializedName("state_ID")
    private String  state_ID;

    @SerializedName("country_ID")
    private String country_ID;

    /**
     * Has no SerializedName, so Gson matches it by the field name "updateStamp". If the key is
     * absent it stays 0.
     */
    private int updateStamp;

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public String getState_ID() {
        return state_ID;
    }

    public void setState_ID(String state_ID) {
        this.state_ID = state_ID;
    }

    public String getCountry_ID() {
        return country_ID;
    }

    public void setCountry_ID(String country_ID) {
        this.country_ID = country_ID;
    }

    public int getUpdateStamp() {
        return updateStamp;
    }

    public void setUpdateStamp(int updateStamp) {
        this.updateStamp = updateStamp;
    }
}
