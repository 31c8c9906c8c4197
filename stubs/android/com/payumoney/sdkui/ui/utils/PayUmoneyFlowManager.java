// Billing stand-in for the PayUmoney SDK (not served by any registry): starts the payment screen, which answers unpaid.
package com.payumoney.sdkui.ui.utils;

import android.app.Activity;
import android.content.Intent;

import com.payumoney.core.PayUmoneySdkInitializer;

public final class PayUmoneyFlowManager {
    public static final int REQUEST_CODE_PAYMENT = 10000;
    public static final String INTENT_EXTRA_TRANSACTION_RESPONSE = "INTENT_EXTRA_TRANSACTION_RESPONSE";
    static final String EXTRA_PARAMS = "payumoney_params";

    private PayUmoneyFlowManager() {
    }

    /** Starts PayUmoneyFlowActivity for REQUEST_CODE_PAYMENT; its result reaches the caller's onActivityResult. */
    public static void startPayUMoneyFlow(PayUmoneySdkInitializer.PaymentParam param, Activity activity,
                                          int theme, boolean overrideResultScreen) {
        Intent intent = new Intent(activity, PayUmoneyFlowActivity.class)
                .putExtra(EXTRA_PARAMS, param.getParams());
        activity.startActivityForResult(intent, REQUEST_CODE_PAYMENT);
    }
}
