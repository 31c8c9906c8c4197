/*
 * Carries one order line that only moves outward: every field is private and only setters exist,
 * so values leave the object through reflection-based serialization. All amounts, dates and flags
 * are strings; isBarber is the only number. A field that is never set stays null, or 0 for
 * isBarber, so the caller must set each value the order needs before the object is serialized.
 * Setters only store their argument, with no checks and no link between fields.
 */
package com.zalvanex.lokacicustomer.models;

/**
 * One order line for place_order; Config.makeJson sends the fields under these names.
 */
public class ModelPlaceOrder {

    /**
     * Amounts are kept exactly as the caller formats them. Example: GrandTotal "250.00" and
     * coupon_discount "50" are stored as those strings, and nothing here adds or checks them.
     */
    private String subcategory_name, subcategory_ID, Time, QTY, worker_id, Image, Video_Link, brand_ID,
            vender_email, isOffer, student_discount, User_email, User_name, User_address, mobileNo, pincode,
            age, delivery_location, order_date, delivery_date, delivery_time, payment_method, coupon_code,
            offer_amount, Price, D_price, GrandTotal, coupon_discount, cashback_amount, isCombo,
            Transaction_date, GST, isStudent, primBal, secBal, totalBal;
    /**
     * Unlike the string fields, which start null, this starts at 0 when never set.
     */
    private int isBarber;

    public void setSubcategory_name(String subcategory_name) {
        this.subcategory_name = subcategory_name;
    }

    public void setSubcategory_ID(String subcategory_ID) {
        this.subcategory_ID = subcategory_ID;
    }

    public void setTime(String time) {
        this.Time = time;
    }

    /**
     * Quantity as text; no parsing, so "0" or an empty string is stored as given.
     */
    public void setQTY(String QTY) {
        this.QTY = QTY;
    }

    public void setWorker_id(String worker_id) {
        this.worker_id = worker_id;
    }

    public void setImage(String image) {
        this.Image = image;
    }

    public void setVideo_Link(String video_Link) {
        this.Video_Link = video_Link;
    }

    public void setBrand_ID(String brand_ID) {
        this.brand_ID = brand_ID;
    }

    public void setVender_email(String vender_email) {
        this.vender_email = vender_email;
    }

    public void setIsOffer(String isOffer) {
        this.isOffer = isOffer;
    }

    public void setStudent_discount(String student_discount) {
        this.student_discount = student_discount;
    }

    public void setUser_email(String user_email) {
        this.User_email = user_email;
    }

    public void setUser_name(String user_name) {
        this.User_name = user_name;
    }

    public void setUser_address(String user_address) {
        this.User_address = user_address;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setDelivery_location(String delivery_location) {
        this.delivery_location = delivery_location;
    }

    public void setOrder_date(String order_date) {
        this.order_date = order_date;
    }

    public void setDelivery_date(String delivery_date) {
        this.delivery_date = delivery_date;
    }

    public void setDelivery_time(String delivery_time) {
        this.delivery_time = delivery_time;
    }

    public void setPayment_method(String payment_method) {
        this.payment_method = payment_method;
    }

    public void setCoupon_code(String coupon_code) {
        this.coupon_code = coupon_code;
    }

    public void setOffer_amount(String offer_amount) {
        this.offer_amount = offer_amount;
    }

    public void setPrice(String price) {
        this.Price = price;
    }

    public void setD_price(String d_price) {
        this.D_price = d_price;
    }

    /**
     * Stored as given; not derived from Price, D_price, coupon_discount or cashback_amount.
     */
    public void setGrandTotal(String grandTotal) {
        this.GrandTotal = grandTotal;
    }

    public void setCoupon_discount(String coupon_discount) {
        this.coupon_discount = coupon_discount;
    }

    public void setCashback_amount(String cashback_amount) {
        this.cashback_amount = cashback_amount;
    }

    public void setIsCombo(String isCombo) {
        this.isCombo = isCombo;
    }

    public void setTransaction_date(String transaction_date) {
        this.Transaction_date = transaction_date;
    }

    /**
     * Stored as given; no tax is computed from Price here.
     */
    public void setGST(String GST) {
        this.GST = GST;
    }

    public void setIsBarber(int isBarber) {
        this.isBarber = isBarber;
    }

    /**
     * A string here, while the cart line exposes a boolean, so the caller must pick the text form
     * ("1"/"0") to send.
     */
    public void setIsStudent(String isStudent) {
        this.isStudent = isStudent;
    }

    /**
     * Each balance is stored on its own; nothing here relates totalBal to primBal or secBal.
     */
    public void setPrimBal(String primBal) {
        this.primBal = primBal;
    }

    public void setSecBal(String secBal) {
        this.secBal = secBal;
    }

    public void setTotalBal(String totalBal) {
        this.totalBal = totalBal;
    }
}
