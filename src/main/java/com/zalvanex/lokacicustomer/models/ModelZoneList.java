package com.zalvanex.lokacicustomer.models;

import com.google.gson.annotations.SerializedName;

/**
 * A zone row: Gson fills the id and name from the sync response, updateStamp is set locally.
 */
public class ModelZoneList {

    @SerializedName("zone_ID")
    private String zoneID;

    @SerializedName("zone_name")
    private String zoneName;

    private int updateStamp;

    public String getZoneID() {
        return zoneID;
    }

    public void setZoneID(String zoneID) {
        this.zoneID = zoneID;
    }

    public String getZoneName() {
        return zoneName;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    public int getUpdateStamp() {
        return updateStamp;
    }

    public void setUpdateStamp(int updateStamp) {
        this.updateStamp = updateStamp;
    }
}
