/*
 * Holds one deal entry: category name and id, best offer, image URL, price, brand id and the
 * number of services available. Every value is a string stored exactly as passed, with no parsing
 * or checks, so null or non-numeric text passes through unchanged. The constructor fills every
 * field at once, and each getter and setter reads or replaces a single field.
 */
package com.zalvanex.lokacicustomer.models;

public class DealDayList {
    private String category_name;
    private String maxoffer;
    private String category_ID;
    private String imgUrl;
    private String Price;
    private String brand_ID;
    private String total_services_available;

    /**
     * Parameters are positional: Price is the fifth argument, brand_ID the sixth and
     * total_services_available the last, so callers must keep this order.
     */
    public DealDayList(String category_name, String maxoffer, String category_ID, String imgUrl,String Price,String brand_ID,String total_services_available) {
        this.category_name = category_name;
        this.maxoffer = maxoffer;
        this.category_ID = category_ID;
        this.imgUrl = imgUrl;
        this.Price = Price;
        this.brand_ID = brand_ID;
        this.total_services_available = total_services_available;
    }

    public String getTotal_services_available() {
        return total_services_available;
    }

    public void setTotal_services_available(String total_services_available) {
        this.total_services_available = total_services_available;
    }

    public String getBrand_ID() {
        return brand_ID;
    }

    public void setBrand_ID(String brand_ID) {
        this.brand_ID = brand_ID;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getMaxoffer() {
        return maxoffer;
    }

    public void setMaxoffer(String maxoffer) {
        this.maxoffer = maxoffer;
    }

    public String getCategory_ID() {
        return category_ID;
    }

    public void setCategory_ID(String category_ID) {
        this.category_ID = category_ID;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
