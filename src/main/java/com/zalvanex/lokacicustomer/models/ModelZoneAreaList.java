/*
 * Maps one zone area entry with its zone ID, area ID and area name. The SerializedName annotations
 * bind each field to its JSON key when Gson fills the object, and an extra int stamp is kept
 * alongside.
 */
package com.zalvanex.lokacicustomer.models;

import com.google.gson.annotations.SerializedName;

public class ModelZoneAreaList {

    @SerializedName("zone_ID")
    private String zoneID;

    @SerializedName("zone_area_ID")
    private String zone_area_ID;

    @SerializedName("zone_area_name")
    private String zone_area_name;

    /**
     * Carries no SerializedName, so Gson matches the key "updateStamp" by field name. It stays 0
     * when that key is absent.
     */
    private int updateStamp;

    public String getZoneID() {
        return zoneID;
    }

    public void setZoneID(String zoneID) {
        this.zoneID = zoneID;
    }

    public String getZone_area_ID() {
        return zone_area_ID;
    }

    public void setZone_area_ID(String zone_area_ID) {
        this.zone_area_ID = zone_area_ID;
    }

    public String getZone_area_name() {
        return zone_area_name;
    }

    public void setZone_area_name(String zone_area_name) {
        this.zone_area_name = zone_area_name;
    }

    public int getUpdateStamp() {
        return updateStamp;
    }

    public void setUpdateStamp(int updateStamp) {
        this.updateStamp = updateStamp;
    }
}
