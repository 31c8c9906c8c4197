/*
 * Sends one POST to the review-response URL each time the service is started, then stops itself.
 * onStartCommand launches an AsyncTask whose background step builds a Volley StringRequest
 * carrying the current order number and the saved user email, and adds it to the shared request
 * queue. However the request ends, whether with a reply, an unparseable reply or a network error,
 * its callback calls stopSelf.
 */
package com.zalvanex.lokacicustomer;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.zalvanex.lokacicustomer.common.AppPreferences;
import com.zalvanex.lokacicustomer.common.Customer_urls;
import com.zalvanex.lokacicustomer.common.MySingleton;
import com.zalvanex.lokacicustomer.util.Config;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ReviewService extends Service {
    /**
     * Holds only the most recently launched task. Each start replaces it, and earlier tasks keep
     * running.
     */
    private UpdateResponse updateResponse;


    public ReviewService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A new task is created on every start because an AsyncTask instance can be executed only
        // once.
        updateResponse = new UpdateResponse();
        updateResponse.execute();
        // Returns the base class's default start mode.
        return super.onStartCommand(intent, flags, startId);
    }

    private class UpdateResponse extends AsyncTask<Void,Void,Void> {

        @Override
        protected Void doInBackground(Void... params) {
            // Only builds and queues the request. The network call and its callbacks happen later
            // through Volley, so the task ends right after enqueueing.
            later_review();
            return null;
        }

    }
    private void later_review() {
        String URLupdateResponse = Customer_urls.UPDATEREVIEWRESPONSE();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URLupdateResponse, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    // The parsed object is not read. stopSelf() with no start id stops the service
                    // even if other starts are still pending.
                    stopSelf();
                } catch (JSONException e) {
                    e.printStackTrace();
                    stopSelf();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                stopSelf();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<>();
                // getParams runs when Volley builds the request body, so the static order number
                // is read then, not when later_review runs.
                params.put("orderno", AppPreferences.orderno);
                // Falls back to an empty string when no email has been saved.
                params.put("User_email", Config.getSharedPreferences(getApplicationContext(),"User_email",""));
                return params;
            }

        };
        // Uses a 20000 ms first timeout, one retry and a backoff multiplier of 1, so the retry
        // waits 20000 + 20000×1 = 40000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1f));
        // The returned instance is discarded. The request is then added through the static
        // addToRequestqueue, which is called only after getInstance has been given the application
        // context.
        MySingleton.getInstance(getApplicationContext());
        MySingleton.addToRequestqueue(stringRequest);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        stopSelf();
    }
}
