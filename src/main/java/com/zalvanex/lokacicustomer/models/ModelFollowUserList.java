/*
 * Holds one user's name, email, profile image and two totals, all strings, in a mutable record
 * that is built in one constructor call and read through getters.
 */
package com.zalvanex.lokacicustomer.models;

public class ModelFollowUserList {

    /**
     * The two totals are kept as strings, so the caller must parse them before any arithmetic or
     * numeric comparison.
     */
    private String User_name,User_email,profile_image,total_fol,total_folg;

    /**
     * Arguments go name, email, image, then the two totals. All five are strings, so swapping two
     * of them still compiles.
     */
    public ModelFollowUserList(String user_name, String user_email, String profile_image, String total_fol, String total_folg) {
        User_name = user_name;
        this.profile_image = profile_image;
        User_email = user_email;
        this.total_fol = total_fol;
        this.total_folg = total_folg;
    }

    public String getTotal_fol() {
        return total_fol;
    }

    public void setTotal_fol(String total_fol) {
        this.total_fol = total_fol;
    }

    public String getTotal_folg() {
        return total_folg;
    }

    public void setTotal_folg(String total_folg) {
        this.total_folg = total_folg;
    }

    public String getUser_email() {
        return User_email;
    }

    public void setUser_email(String user_email) {
        User_email = user_email;
    }

    public String getUser_name() {
        return User_name;
    }

    public void setUser_name(String user_name) {
        User_name = user_name;
    }

    public String getProfile_image() {
        return profile_image;
    }

    public void setProfile_image(String profile_image) {
        this.profile_image = profile_image;
    }

}
