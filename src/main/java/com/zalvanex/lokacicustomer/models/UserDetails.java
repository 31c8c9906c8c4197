/*
 * Process-wide mutable strings that all start empty; any code can read or overwrite them, with no
 * synchronization.
 */
package com.zalvanex.lokacicustomer.models;

public class UserDetails {

    public static String vender_email = "";
    public static String chatWith = "";
    public static String password = "";
    public static String username = "";
    public static String orderno = "";
}
