/*
 * Callback that receives a result through onSuccess as a map of string keys to string values.
 */
package com.zalvanex.lokacicustomer.interfaces;

import java.util.HashMap;

public interface VolleyCallback {
    void onSuccess(HashMap<String, String> result);
}
