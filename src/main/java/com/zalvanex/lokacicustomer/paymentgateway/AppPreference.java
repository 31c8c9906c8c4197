package com.zalvanex.lokacicustomer.paymentgateway;

/**
 * The PayUmoney theme chosen for the payment screen; -1 means none, so the app's theme is used.
 */
public class AppPreference {
    public static int selectedTheme = -1;
}
