package com.zalvanex.lokacicustomer.models;

import com.google.gson.annotations.SerializedName;

/**
 * A country row: Gson fills code and name from the sync response, updateStamp is set locally.
 */
public class ModelCountryList {

    @SerializedName("country_ID")
    private String code;

    @SerializedName("country_name")
    private String name;

    private int updateStamp;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getUpdateStamp() {
        return updateStamp;
    }

    public void setUpdateStamp(int updateStamp) {
        this.updateStamp = updateStamp;
    }
}
