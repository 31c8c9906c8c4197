// Billing stand-in for the PayUmoney SDK (not served by any registry): the payment screen; no payment can be made here, so it returns a cancelled transaction at once.
package com.payumoney.sdkui.ui.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.payumoney.core.entity.TransactionResponse;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class PayUmoneyFlowActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        @SuppressWarnings("unchecked")
        Map<String, String> params = (Map<String, String>) getIntent().getSerializableExtra(PayUmoneyFlowManager.EXTRA_PARAMS);
        JSONObject result = new JSONObject();
        try {
            result.put("status", "failure");
            // Only txnid and amount are read here; key, hash and the rest are ignored, while the
            // PayUmoney SDK sends them to its servers.
            result.put("txnid", params == null ? "" : params.get("txnid"));
            result.put("amount", params == null ? "" : params.get("amount"));
            result.put("error_Message", "Payment cancelled: PayUmoney is not available in this build.");
            TransactionResponse response = new TransactionResponse(TransactionResponse.TransactionStatus.CANCELLED,
                    new JSONObject().put("result", result.toString()).toString());
            setResult(RESULT_OK, new Intent().putExtra(PayUmoneyFlowManager.INTENT_EXTRA_TRANSACTION_RESPONSE, response));
        } catch (JSONException e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
