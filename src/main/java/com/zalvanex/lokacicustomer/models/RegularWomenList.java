/*
 * Holds the same seventeen values as RegularOffersList, with the same fields and constructor
 * order, but as an unrelated class. An instance of one cannot be passed where the other is
 * expected, and a change to either must be copied to the other by hand. Values are stored as
 * given, with no parsing or validation, so prices, distance, counts and rating remain Strings.
 * Without equals or hashCode, instances compare by identity.
 */
package com.zalvanex.lokacicustomer.models;

public class RegularWomenList {
    /**
     * Always set by the constructor; setVendorClosed changes it afterwards.
     */
    private boolean isVendorClosed;
    /**
     * The constructor overwrites this initializer with its argument every time an instance is
     * built.
     */
    private int is_sanitized=0;
    private String title;
    private String company_name;
    /**
     * Price and Price_dis are text, so comparing or summing them needs parsing first, and either
     * may be null.
     */
    private String Price;
    private String Price_dis;
    private String address;
    private String service_type;
    private String subcategory_ID;
    private String image_url;
    private String description;
    private String total_services;
    private String total_text;
    private String total_limit;
    private String more_image_url;
    private String distance;
    private String Service_rating;

    /**
     * Takes seventeen positional arguments, ending with the closed flag and then the sanitized
     * int; swapping two Strings compiles without error.
     */
    public RegularWomenList(String title, String company_name, String price, String price_dis, String address,
                            String service_type, String subcategory_ID, String image_url, String description,
                            String total_services, String total_text, String total_limit, String more_image_url,
                            String distance, String service_rating, boolean isVendorClosed, int is_sanitized) {
        this.title = title;
        this.company_name = company_name;
        // No this. is needed because the capitalized field differs from the lowercase parameter,
        // and the same holds for Price_dis and Service_rating; matching the names would make these
        // self-assignments.
        Price = price;
        Price_dis = price_dis;
        this.address = address;
        this.service_type = service_type;
        this.subcategory_ID = subcategory_ID;
        this.image_url = image_url;
        this.description = description;
        this.total_services = total_services;
        this.total_text = total_text;
        this.total_limit = total_limit;
        this.more_image_url = more_image_url;
        this.distance = distance;
        Service_rating = service_rating;
        this.isVendorClosed = isVendorClosed;
        this.is_sanitized = is_sanitized;
    }

    public int getIs_sanitized() {
        return is_sanitized;
    }

    /**
     * Any int is stored; no range is enforced.
     */
    public void setIs_sanitized(int is_sanitized) {
        this.is_sanitized = is_sanitized;
    }

    public boolean isVendorClosed() {
        return isVendorClosed;
    }

    public void setVendorClosed(boolean vendorClosed) {
        isVendorClosed = vendorClosed;
    }

    public String getService_rating() {
        return Service_rating;
    }

    public void setService_rating(String service_rating) {
        Service_rating = service_rating;
    }

    public String getDistance() {
        return distance;
    }

    /**
     * Kept as text, so any unit or format comes from the caller.
     */
    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getMore_image_url() {
        return more_image_url;
    }

    public void setMore_image_url(String more_image_url) {
        this.more_image_url = more_image_url;
    }

    public String getTotal_services() {
        return total_services;
    }

    public void setTotal_services(String total_services) {
        this.total_services = total_services;
    }

    public String getTotal_text() {
        return total_text;
    }

    public void setTotal_text(String total_text) {
        this.total_text = total_text;
    }

    public String getTotal_limit() {
        return total_limit;
    }

    public void setTotal_limit(String total_limit) {
        this.total_limit = total_limit;
    }

    public String getSubcategory_ID() {
        return subcategory_ID;
    }

    public void setSubcategory_ID(String subcategory_ID) {
        this.subcategory_ID = subcategory_ID;
    }

    public String getService_type() {
        return service_type;
    }

    public void setService_type(String service_type) {
        this.service_type = service_type;
    }

    public String getPrice_dis() {
        return Price_dis;
    }

    public void setPrice_dis(String price_dis) {
        Price_dis = price_dis;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
