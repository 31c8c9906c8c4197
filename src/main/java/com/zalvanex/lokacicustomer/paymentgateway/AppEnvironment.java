package com.zalvanex.lokacicustomer.paymentgateway;

/**
 * PayUmoney merchant settings. The values are placeholders: the merchant's keys and return pages are
 * not part of the sources and must be filled in for real payments.
 */
public enum AppEnvironment {

    PRODUCTION("MERCHANT_KEY", "MERCHANT_ID", "MERCHANT_SALT",
            "https://app-backend.example/andromeda/payu_success.php",
            "https://app-backend.example/andromeda/payu_failure.php", false);

    private final String merchantKey, merchantId, salt, surl, furl;
    private final boolean debug;

    AppEnvironment(String merchantKey, String merchantId, String salt, String surl, String furl, boolean debug) {
        this.merchantKey = merchantKey;
        this.merchantId = merchantId;
        this.salt = salt;
        this.surl = surl;
        this.furl = furl;
        this.debug = debug;
    }

    public String merchant_Key() {
        return merchantKey;
    }

    public String merchant_ID() {
        return merchantId;
    }

    public String salt() {
        return salt;
    }

    public String surl() {
        return surl;
    }

    public String furl() {
        return furl;
    }

    public boolean debug() {
        return debug;
    }
}
