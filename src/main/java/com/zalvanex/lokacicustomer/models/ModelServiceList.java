/*
 * Turns one service object from a list response into a flat record, reading each key with a
 * default. Missing text keys become "", isVendorClosed becomes false, isBarber 0, isStudent "0",
 * and totalPrice falls back to the Price read just before it. After construction, most fields are
 * read-only; setters exist only for subcategory id and name, price, time, image, distance_org,
 * appointment location and the student flag. ModelCartList copies these values field by field, so
 * a field added here reaches the cart only if that copy is extended as well.
 */
package com.zalvanex.lokacicustomer.models;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * A salon service as the service lists send it. Field names are the JSON keys, so Gson (cart
 * suggestions, stored lists) reads and writes the same names as the JSONObject constructor.
 */
public class ModelServiceList implements Serializable {

    /**
     * Field names equal the JSON keys read below, so renaming a field also changes the key Gson
     * writes and expects.
     */
    private String subcategory_ID, subcategory_name, Price, D_price, offer_amount, isOffer, Time, Image, Video_Link,
            brand_ID, category_ID, category_name, service_type, forService, address, distance_org, company_name,
            vender_email, vender_ID, vendor_image_url, total_images, Service_rating, AirConditioner, Parking, Music,
            Wifi, Vname, Vdescription, Vprofile_img, Benefit1, Benefit2, Benefit3, Benefit4, Detail1, Detail2,
            Detail3, Detail4, is_sanitized, ForStudent, Student_offer, totalPrice, user_appointment_location, minCart;
    /**
     * false unless the object carries the key with a true value.
     */
    private boolean isVendorClosed;
    /**
     * isStudent() compares with "1".equals, so even a null here reads as false.
     */
    private String isStudent = "0";
    private int isBarber;
    /**
     * Public and never read from JSON by the constructor, so it is "1" after parsing until a
     * caller changes it.
     */
    public String QTY = "1";

    /**
     * Each key is read on its own, so a list that leaves some keys out still fills the rest. The
     * quantity is 1, and the total is the price unless the object carries one.
     */
    public ModelServiceList(JSONObject jsonObject) {
        subcategory_ID = jsonObject.optString("subcategory_ID");
        subcategory_name = jsonObject.optString("subcategory_name");
        Price = jsonObject.optString("Price");
        D_price = jsonObject.optString("D_price");
        offer_amount = jsonObject.optString("offer_amount");
        isOffer = jsonObject.optString("isOffer");
        Time = jsonObject.optString("Time");
        Image = jsonObject.optString("Image");
        Video_Link = jsonObject.optString("Video_Link");
        brand_ID = jsonObject.optString("brand_ID");
        category_ID = jsonObject.optString("category_ID");
        category_name = jsonObject.optString("category_name");
        service_type = jsonObject.optString("service_type");
        forService = jsonObject.optString("forService");
        address = jsonObject.optString("address");
        distance_org = jsonObject.optString("distance_org");
        company_name = jsonObject.optString("company_name");
        vender_email = jsonObject.optString("vender_email");
        vender_ID = jsonObject.optString("vender_ID");
        vendor_image_url = jsonObject.optString("vendor_image_url");
        total_images = jsonObject.optString("total_images");
        Service_rating = jsonObject.optString("Service_rating");
        AirConditioner = jsonObject.optString("AirConditioner");
        Parking = jsonObject.optString("Parking");
        Music = jsonObject.optString("Music");
        Wifi = jsonObject.optString("Wifi");
        Vname = jsonObject.optString("Vname");
        Vdescription = jsonObject.optString("Vdescription");
        Vprofile_img = jsonObject.optString("Vprofile_img");
        Benefit1 = jsonObject.optString("Benefit1");
        Benefit2 = jsonObject.optString("Benefit2");
        Benefit3 = jsonObject.optString("Benefit3");
        Benefit4 = jsonObject.optString("Benefit4");
        Detail1 = jsonObject.optString("Detail1");
        Detail2 = jsonObject.optString("Detail2");
        Detail3 = jsonObject.optString("Detail3");
        Detail4 = jsonObject.optString("Detail4");
        is_sanitized = jsonObject.optString("is_sanitized");
        // optBoolean gives false for a missing key.
        isVendorClosed = jsonObject.optBoolean("isVendorClosed");
        ForStudent = jsonObject.optString("ForStudent");
        Student_offer = jsonObject.optString("Student_offer");
        // Explicit "0" fallback matches the field's starting value, so an absent key keeps the
        // line non-student.
        isStudent = jsonObject.optString("isStudent", "0");
        // optInt gives 0 for a missing key or a value that cannot be read as a number.
        isBarber = jsonObject.optInt("isBarber");
        user_appointment_location = jsonObject.optString("user_appointment_location");
        // Must stay after the Price read, or the fallback would be null. Example: {"Price":"300"}
        // with no totalPrice key gives totalPrice "300"; {"Price":"300","totalPrice":"600"} gives
        // "600".
        totalPrice = jsonObject.optString("totalPrice", Price);
        // "" when the list omits the vendor minimum; this value is passed on to each cart line
        // built from this service.
        minCart = jsonObject.optString("minCart");
    }

    public String getSubcategory_ID() {
        return subcategory_ID;
    }

    public void setSubcategory_ID(String subcategory_ID) {
        this.subcategory_ID = subcategory_ID;
    }

    public String getSubcategory_name() {
        return subcategory_name;
    }

    public void setSubcategory_name(String subcategory_name) {
        this.subcategory_name = subcategory_name;
    }

    public String getPrice() {
        return Price;
    }

    /**
     * Changes only Price; totalPrice keeps the value set at construction. Example: parsed with
     * "300", then setPrice("350") leaves totalPrice "300".
     */
    public void setPrice(String price) {
        Price = price;
    }

    public String getD_price() {
        return D_price;
    }

    public String getOffer_amount() {
        return offer_amount;
    }

    public String getIsOffer() {
        return isOffer;
    }

    public String getTime() {
        return Time;
    }

    public void setTime(String time) {
        Time = time;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }

    public String getVideo_Link() {
        return Video_Link;
    }

    public String getBrand_ID() {
        return brand_ID;
    }

    public String getCategory_ID() {
        return category_ID;
    }

    public String getCategory_name() {
        return category_name;
    }

    public String getService_type() {
        return service_type;
    }

    public String getForService() {
        return forService;
    }

    public String getAddress() {
        return address;
    }

    public String getDistance_org() {
        return distance_org;
    }

    /**
     * Also changes what getDistance returns, since both read the same field.
     */
    public void setDistance_org(String distance_org) {
        this.distance_org = distance_org;
    }

    // The sort by distance reads it under this name.
    public String getDistance() {
        return distance_org;
    }

    public String getCompany_name() {
        return company_name;
    }

    public String getVender_email() {
        return vender_email;
    }

    public String getVender_ID() {
        return vender_ID;
    }

    public String getVendor_image_url() {
        return vendor_image_url;
    }

    public String getTotal_images() {
        return total_images;
    }

    /**
     * Same field as getRating.
     */
    public String getService_rating() {
        return Service_rating;
    }

    // The sort by rating reads it under this name.
    public String getRating() {
        return Service_rating;
    }

    public String getAirConditioner() {
        return AirConditioner;
    }

    public String getParking() {
        return Parking;
    }

    public String getMusic() {
        return Music;
    }

    public String getWifi() {
        return Wifi;
    }

    public String getVname() {
        return Vname;
    }

    public String getVdescription() {
        return Vdescription;
    }

    public String getVprofile_img() {
        return Vprofile_img;
    }

    public String getBenefit1() {
        return Benefit1;
    }

    public String getBenefit2() {
        return Benefit2;
    }

    public String getBenefit3() {
        return Benefit3;
    }

    public String getBenefit4() {
        return Benefit4;
    }

    public String getDetail1() {
        return Detail1;
    }

    public String getDetail2() {
        return Detail2;
    }

    public String getDetail3() {
        return Detail3;
    }

    public String getDetail4() {
        return Detail4;
    }

    public String getIs_sanitized() {
        return is_sanitized;
    }

    /**
     * Set only by the constructor; there is no setter.
     */
    public boolean isVendorClosed() {
        return isVendorClosed;
    }

    public String getForStudent() {
        return ForStudent;
    }

    public String getStudent_offer() {
        return Student_offer;
    }

    // Kept as the "1"/"0" text the server sends, so Gson accepts it either as text or number.
    public boolean isStudent() {
        return "1".equals(isStudent);
    }

    public void setStudent(boolean student) {
        // Stores "1" or "0", so isStudent() gives back exactly the boolean passed in.
        isStudent = student ? "1" : "0";
    }

    /**
     * 0 when the object had no readable isBarber; ModelCartList copies this value.
     */
    public int getIsBarber() {
        return isBarber;
    }

    /**
     * Same value as the public QTY field, which callers can also write directly.
     */
    public String getQTY() {
        return QTY;
    }

    /**
     * The constructor's value (given or the fallback Price); QTY and setPrice do not change it.
     */
    public String getTotalPrice() {
        return totalPrice;
    }

    public String getUser_appointment_location() {
        return user_appointment_location;
    }

    public void setUser_appointment_location(String user_appointment_location) {
        this.user_appointment_location = user_appointment_location;
    }

    /**
     * Copied into each cart line by ModelCartList's constructor.
     */
    public String getMinCart() {
        return minCart;
    }
}
