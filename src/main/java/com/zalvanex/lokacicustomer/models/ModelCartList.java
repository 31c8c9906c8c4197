/*
 * Holds one cart line that travels both ways. The copy constructor builds it from a
 * ModelServiceList when adding, and the no-argument constructor lets Gson fill it from the cart
 * response. Every value is plain text except isBarber and productsList, and the student flag is
 * stored as "1"/"0" text behind boolean accessors. Only the copy constructor and the setters write
 * fields, so there is no shared state or call order beyond building first and reading later.
 * Serializable lets a line be written with Java serialization as a whole.
 */
package com.zalvanex.lokacicustomer.models;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A cart line. Gson sends it as the add-to-cart body and reads it back from the cart, so the
 * field names are the wire names; the service part uses the same keys as ModelServiceList.
 */
public class ModelCartList implements Serializable {

    /**
     * Field names double as wire keys. The copy constructor leaves id, isCombo, comboId, day,
     * User_email, the address parts (addressLine1, addressLine2, country, fullName, landmark,
     * mobileNo, pincode, state) and productsList null, so a line built from a service must have
     * these set separately.
     */
    private String id, brand_ID, subcategory_ID, subcategory_name, Price, D_price, offer_amount, isOffer, Time, Image,
            Video_Link, service_type, forService, address, distance, company_name, vender_email, vendor_image_url,
            total_images, AirConditioner, Parking, Music, Wifi, Benefit1, Benefit2, Benefit3, Benefit4, Detail1,
            Detail2, Detail3, Detail4, ForStudent, Student_offer, isCombo, comboId, day, User_email,
            user_appointment_location, totalPrice, addressLine1, addressLine2, country, fullName, landmark, mobileNo,
            pincode, state, minCart;
    /**
     * Defaults to "0", so a line whose data never sets the flag reads as non-student.
     */
    private String isStudent = "0";
    /**
     * Public and primitive, so it is 0 until copied or set, and callers may write it directly.
     */
    public int isBarber;
    /**
     * Null until setProductsList is called; nothing here creates an empty list.
     */
    private ArrayList<String> productsList;
    /**
     * Public text defaulting to "1"; the copy constructor overwrites it with the service's QTY.
     */
    public String QTY = "1";

    /**
     * With this constructor present, Gson runs the field initializers, so keys missing from the
     * response leave isStudent at "0" and QTY at "1".
     */
    public ModelCartList() {
    }

    /** Copies the service into a new line (quantity and total included). */
    public ModelCartList(ModelServiceList s) {
        // Strings are immutable, so sharing them with the service is enough; later setters here do
        // not affect the service.
        brand_ID = s.getBrand_ID();
        subcategory_ID = s.getSubcategory_ID();
        subcategory_name = s.getSubcategory_name();
        Price = s.getPrice();
        D_price = s.getD_price();
        offer_amount = s.getOffer_amount();
        isOffer = s.getIsOffer();
        Time = s.getTime();
        Image = s.getImage();
        Video_Link = s.getVideo_Link();
        service_type = s.getService_type();
        forService = s.getForService();
        address = s.getAddress();
        // The only renamed copy: the service's distance_org lands in distance, which getDistance
        // returns.
        distance = s.getDistance_org();
        company_name = s.getCompany_name();
        vender_email = s.getVender_email();
        vendor_image_url = s.getVendor_image_url();
        total_images = s.getTotal_images();
        AirConditioner = s.getAirConditioner();
        Parking = s.getParking();
        Music = s.getMusic();
        Wifi = s.getWifi();
        Benefit1 = s.getBenefit1();
        Benefit2 = s.getBenefit2();
        Benefit3 = s.getBenefit3();
        Benefit4 = s.getBenefit4();
        Detail1 = s.getDetail1();
        Detail2 = s.getDetail2();
        Detail3 = s.getDetail3();
        Detail4 = s.getDetail4();
        ForStudent = s.getForStudent();
        Student_offer = s.getStudent_offer();
        // Goes through the boolean accessors, so any service value other than "1" becomes "0".
        // Example: a service holding "true" gives isStudent() false and stores "0".
        setStudent(s.isStudent());
        isBarber = s.getIsBarber();
        user_appointment_location = s.getUser_appointment_location();
        // Takes the service's current QTY, which may differ from "1" because that field is public
        // on the service.
        QTY = s.getQTY();
        // Copied as given, not recomputed from QTY and Price. Example: QTY "2", Price "100" and
        // totalPrice "100" stay exactly those three strings.
        totalPrice = s.getTotalPrice();
        minCart = s.getMinCart();
    }

    // The vendor's minimum cart value, sent with each cart line.
    public String getMinCart() {
        return minCart;
    }

    // "1"/"0" on the wire, as the cart sends it back.
    public boolean isStudent() {
        // Compares against the literal, so a null value (for example an explicit JSON null) reads
        // as false instead of throwing.
        return "1".equals(isStudent);
    }

    public void setStudent(boolean student) {
        // Writes text so that serialization sends "1" or "0" rather than a boolean.
        isStudent = student ? "1" : "0";
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBrand_ID() {
        return brand_ID;
    }

    public void setBrand_ID(String brand_ID) {
        this.brand_ID = brand_ID;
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

    public void setPrice(String price) {
        this.Price = price;
    }

    public String getD_price() {
        return D_price;
    }

    public void setD_price(String d_price) {
        this.D_price = d_price;
    }

    public String getOffer_amount() {
        return offer_amount;
    }

    public void setOffer_amount(String offer_amount) {
        this.offer_amount = offer_amount;
    }

    public String getIsOffer() {
        return isOffer;
    }

    public void setIsOffer(String isOffer) {
        this.isOffer = isOffer;
    }

    public String getTime() {
        return Time;
    }

    public void setTime(String time) {
        this.Time = time;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        this.Image = image;
    }

    public String getVideo_Link() {
        return Video_Link;
    }

    public void setVideo_Link(String video_Link) {
        this.Video_Link = video_Link;
    }

    public String getService_type() {
        return service_type;
    }

    public void setService_type(String service_type) {
        this.service_type = service_type;
    }

    public String getForService() {
        return forService;
    }

    public void setForService(String forService) {
        this.forService = forService;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Holds the distance_org value when built from a service; Gson fills it from the "distance"
     * key.
     */
    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getVender_email() {
        return vender_email;
    }

    public void setVender_email(String vender_email) {
        this.vender_email = vender_email;
    }

    public String getVendor_image_url() {
        return vendor_image_url;
    }

    public void setVendor_image_url(String vendor_image_url) {
        this.vendor_image_url = vendor_image_url;
    }

    public String getTotal_images() {
        return total_images;
    }

    public void setTotal_images(String total_images) {
        this.total_images = total_images;
    }

    public String getAirConditioner() {
        return AirConditioner;
    }

    public void setAirConditioner(String airConditioner) {
        this.AirConditioner = airConditioner;
    }

    public String getParking() {
        return Parking;
    }

    public void setParking(String parking) {
        this.Parking = parking;
    }

    public String getMusic() {
        return Music;
    }

    public void setMusic(String music) {
        this.Music = music;
    }

    public String getWifi() {
        return Wifi;
    }

    public void setWifi(String wifi) {
        this.Wifi = wifi;
    }

    public String getBenefit1() {
        return Benefit1;
    }

    public void setBenefit1(String benefit1) {
        this.Benefit1 = benefit1;
    }

    public String getBenefit2() {
        return Benefit2;
    }

    public void setBenefit2(String benefit2) {
        this.Benefit2 = benefit2;
    }

    public String getBenefit3() {
        return Benefit3;
    }

    public void setBenefit3(String benefit3) {
        this.Benefit3 = benefit3;
    }

    public String getBenefit4() {
        return Benefit4;
    }

    public void setBenefit4(String benefit4) {
        this.Benefit4 = benefit4;
    }

    public String getDetail1() {
        return Detail1;
    }

    public void setDetail1(String detail1) {
        this.Detail1 = detail1;
    }

    public String getDetail2() {
        return Detail2;
    }

    public void setDetail2(String detail2) {
        this.Detail2 = detail2;
    }

    public String getDetail3() {
        return Detail3;
    }

    public void setDetail3(String detail3) {
        this.Detail3 = detail3;
    }

    public String getDetail4() {
        return Detail4;
    }

    public void setDetail4(String detail4) {
        this.Detail4 = detail4;
    }

    public String getForStudent() {
        return ForStudent;
    }

    public void setForStudent(String forStudent) {
        this.ForStudent = forStudent;
    }

    public String getStudent_offer() {
        return Student_offer;
    }

    public void setStudent_offer(String student_offer) {
        this.Student_offer = student_offer;
    }

    /**
     * 0 when neither the service nor the response supplied a value.
     */
    public int getIsBarber() {
        return isBarber;
    }

    public void setIsBarber(int isBarber) {
        this.isBarber = isBarber;
    }

    public String getIsCombo() {
        return isCombo;
    }

    public void setIsCombo(String isCombo) {
        this.isCombo = isCombo;
    }

    public String getComboId() {
        return comboId;
    }

    public void setComboId(String comboId) {
        this.comboId = comboId;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getUser_email() {
        return User_email;
    }

    public void setUser_email(String user_email) {
        this.User_email = user_email;
    }

    public String getUser_appointment_location() {
        return user_appointment_location;
    }

    public void setUser_appointment_location(String user_appointment_location) {
        this.user_appointment_location = user_appointment_location;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    /**
     * Returns the same public field that callers may also write directly.
     */
    public String getQTY() {
        return QTY;
    }

    /**
     * Only stores the text; totalPrice is not updated to match.
     */
    public void setQTY(String QTY) {
        this.QTY = QTY;
    }

    public ArrayList<String> getProductsList() {
        // Returns the stored list itself, so changes a caller makes to it change this line.
        return productsList;
    }

    /**
     * Keeps the caller's list, not a copy, and accepts null.
     */
    public void setProductsList(ArrayList<String> productsList) {
        this.productsList = productsList;
    }

    public String getAddressLine1() {
        return addressLine1;
    }

    public void setAddressLine1(String addressLine1) {
        this.addressLine1 = addressLine1;
    }

    public String getAddressLine2() {
        return addressLine2;
    }

    public void setAddressLine2(String addressLine2) {
        this.addressLine2 = addressLine2;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getLandmark() {
        return landmark;
    }

    public void setLandmark(String landmark) {
        this.landmark = landmark;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getPincode() {
        return pincode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
