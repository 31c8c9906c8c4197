/*
 * Keeps one Volley RequestQueue in static fields, built from the application context the first
 * time getInstance runs. Later getInstance calls return the same instance and ignore their context
 * argument.
 */
package com.zalvanex.lokacicustomer.common;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * One Volley queue for the whole app. getInstance must run before the static addToRequestqueue.
 */
public class MySingleton {
    private static MySingleton mInstance;
    private static RequestQueue requestQueue;
    private static Context mCtx;

    private MySingleton(Context context) {
        // mCtx must be set before getRequestQueue runs, because that call builds the queue from
        // mCtx when none exists yet.
        mCtx = context.getApplicationContext();
        requestQueue = getRequestQueue();
    }

    public static synchronized MySingleton getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new MySingleton(context);
        }
        return mInstance;
    }

    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(mCtx);
        }
        return requestQueue;
    }

    public static <T> void addToRequestqueue(Request<T> request) {
        requestQueue.add(request);
    }
}
