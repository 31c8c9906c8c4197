/*
 * Holds one vendor listing with an approval flag, college name, student offer, vendor email,
 * company name, address, image and brand ID, all strings, in a mutable record filled in one
 * constructor call.
 */
package com.zalvanex.lokacicustomer.models;

public class ModelStudentVenderList {

    /**
     * All eight values are strings, including isApprove, so callers compare text rather than a
     * boolean.
     */
    private String isApprove,college_name,student_offer,vender_email,company_name,address,vender_image,brand_ID;

    /**
     * Watch the argument order: vender_image comes sixth and address seventh, the reverse of the
     * field declarations above. All parameters are strings, so passing them swapped compiles and
     * silently stores each value in the other's field.
     */
    public ModelStudentVenderList(String isApprove, String college_name, String student_offer, String vender_email, String company_name, String vender_image, String address, String brand_ID) {
        this.isApprove = isApprove;
        this.college_name = college_name;
        this.student_offer = student_offer;
        this.vender_email = vender_email;
        this.company_name = company_name;
        this.address = address;
        this.vender_image = vender_image;
        this.brand_ID = brand_ID;
    }

    public String getIsApprove() {
        return isApprove;
    }

    public void setIsApprove(String isApprove) {
        this.isApprove = isApprove;
    }

    public String getCollege_name() {
        return college_name;
    }

    public void setCollege_name(String college_name) {
        this.college_name = college_name;
    }

    public String getStudent_offer() {
        return student_offer;
    }

    public void setStudent_offer(String student_offer) {
        this.student_offer = student_offer;
    }

    public String getVender_email() {
        return vender_email;
    }

    public void setVender_email(String vender_email) {
        this.vender_email = vender_email;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getVender_image() {
        return vender_image;
    }

    public void setVender_image(String vender_image) {
        this.vender_image = vender_image;
    }

    public String getBrand_ID() {
        return brand_ID;
    }

    public void setBrand_ID(String brand_ID) {
        this.brand_ID = brand_ID;
    }
}
