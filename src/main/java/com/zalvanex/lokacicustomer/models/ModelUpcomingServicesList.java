/*
 * Holds one upcoming-services row: grand total, order number, image, status, order date,
 * appointment time, service count, subcategory name and an int isBarber flag. A nine-argument
 * constructor sets them together, and getters read them.
 */
package com.zalvanex.lokacicustomer.models;

public class ModelUpcomingServicesList {

    /**
     * GrandTotal and total_service are strings, so any sum or count needs parsing by the caller.
     */
    private String GrandTotal,orderno,Image,status,order_date,total_service,subcategory_name,appointment_time;
    /**
     * An int rather than a boolean. The constructor always overwrites the initial 0 with its last
     * argument.
     */
    private int isBarber = 0;

    /**
     * Argument order differs from the field list: appointment_time comes sixth, before
     * total_service and subcategory_name. With eight strings in a row, swapping two still compiles
     * silently, so new callers must match this order.
     */
    public ModelUpcomingServicesList(String grandTotal, String orderno, String image, String status, String order_date, String appointment_time,String total_service, String subcategory_name,int isBarber) {
        GrandTotal = grandTotal;
        this.orderno = orderno;
        Image = image;
        this.status = status;
        this.order_date = order_date;
        this.total_service = total_service;
        this.subcategory_name = subcategory_name;
        this.appointment_time = appointment_time;
        this.isBarber = isBarber;
    }

    public int getIsBarber() {
        return isBarber;
    }

    public void setIsBarber(int isBarber) {
        this.isBarber = isBarber;
    }

    public String getAppointment_time() {
        return appointment_time;
    }

    public void setAppointment_time(String appointment_time) {
        this.appointment_time = appointment_time;
    }

    public String getGrandTotal() {
        return GrandTotal;
    }

    public void setGrandTotal(String grandTotal) {
        GrandTotal = grandTotal;
    }

    public String getOrderno() {
        return orderno;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getOrder_date() {
        return order_date;
    }

    public void setOrder_date(String order_date) {
        this.order_date = order_date;
    }

    public String getTotal_service() {
        return total_service;
    }

    public void setTotal_service(String total_service) {
        this.total_service = total_service;
    }

    public String getSubcategory_name() {
        return subcategory_name;
    }

    public void setSubcategory_name(String subcategory_name) {
        this.subcategory_name = subcategory_name;
    }
}
