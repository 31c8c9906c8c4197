/*
 * Keeps coupon state in static fields, so every caller in the process shares one set of values;
 * isFree and isCashback are strings that start at "0", while cashback_amount and effective_price
 * are floats that start at 0.
 */
package com.zalvanex.lokacicustomer.models;

public class CouponData {

    public static boolean showMessage = false;
    public static boolean isPaymentMode = false;
    public static boolean isFreeForAll = false;
    public static float cashback_amount = 0;
    public static String isFree = "0";
    public static String isCashback = "0";
    public static String free_service_id = "";
    public static String effective_price_message = "";
    public static float effective_price = 0;
    public static String payment_modes = "";
    public static String invalid_coupon_message = "";
}
