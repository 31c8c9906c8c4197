/*
 * Callback pair for a request: onResponse receives the result and onError receives a message.
 */
package com.zalvanex.lokacicustomer.common;

public interface VolleyResponseListener {

    void onResponse(Object response);

    void onError(String message);
}
