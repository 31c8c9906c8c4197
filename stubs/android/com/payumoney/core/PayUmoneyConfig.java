// Billing stand-in for the PayUmoney SDK (not served by any registry): the SDK's settings holder.
package com.payumoney.core;

public final class PayUmoneyConfig {
    private static PayUmoneyConfig instance;

    private PayUmoneyConfig() {
    }

    public static synchronized PayUmoneyConfig getInstance() {
        if (instance == null) instance = new PayUmoneyConfig();
        return instance;
    }
}
