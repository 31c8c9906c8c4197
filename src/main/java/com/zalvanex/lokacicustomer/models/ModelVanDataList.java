package com.zalvanex.lokacicustomer.models;

/**
 * A van's position and status as van_data.php sends it, for the van map markers.
 */
public class ModelVanDataList {

    private String id, van_ID, lat, lon, status;

    public ModelVanDataList(String id, String van_ID, String lat, String lon, String status) {
        this.id = id;
        this.van_ID = van_ID;
        this.lat = lat;
        this.lon = lon;
        this.status = status;
    }

    public String getId() {
        return id;
    }

    public String getVan_ID() {
        return van_ID;
    }

    public String getLat() {
        return lat;
    }

    public String getLon() {
        return lon;
    }

    public String getStatus() {
        return status;
    }
}
