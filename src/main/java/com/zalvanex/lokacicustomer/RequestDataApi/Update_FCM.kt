/*
 * Builds a Volley POST to Customer_urls.UPDATEFCM() and hands it to MySingleton's queue, which
 * performs the network call later. Parameters are collected in getParams when the request is sent,
 * so they reflect Config's stored values at that moment, with "" for any that are missing. Replies
 * and errors are only logged under the UPDATEFCM tag, and the task's result is always an empty
 * string.
 */
package com.zalvanex.lokacicustomer.RequestDataApi

import android.content.Context
import android.os.AsyncTask
import android.util.Log
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.zalvanex.lokacicustomer.common.Customer_urls
import com.zalvanex.lokacicustomer.common.MySingleton
import com.zalvanex.lokacicustomer.util.Config

/**
 * Sends the stored FCM token with the device id and the last location to the backend. Like
 * NotifyAdmin, doInBackground only queues the request.
 */
class Update_FCM(val ctx: Context, val androidId: String) : AsyncTask<Void, Void, String>() {

    override fun doInBackground(vararg params: Void?): String {
        val request = object : StringRequest(Request.Method.POST, Customer_urls.UPDATEFCM(),
                Response.Listener<String> { response -> Log.e("UPDATEFCM", "" + response) },
                Response.ErrorListener { error -> Log.e("UPDATEFCM", "" + error) }) {
            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                params["User_email"] = Config.getSharedPreferences(ctx, "User_email", "")
                // Token and location are read through getFCMSharedPreferences, while the email
                // comes from getSharedPreferences.
                params["fcm_token"] = Config.getFCMSharedPreferences(ctx, "fcm_token", "")
                // The device id given to the constructor, sent unchanged.
                params["android_id"] = androidId
                params["latitude"] = Config.getFCMSharedPreferences(ctx, "latitude", "")
                params["longitude"] = Config.getFCMSharedPreferences(ctx, "longitude", "")
                params["phone_type"] = "android"
                return params
            }
        }
        MySingleton.getInstance(ctx).requestQueue.add(request)
        return ""
    }
}
