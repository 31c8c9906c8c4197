/*
 * Checks in the background whether a server can actually be reached, not just whether a network is
 * attached. The constructor reads the active network info once, so the background step relies on
 * that earlier snapshot. The background step then sends an HTTP request to the CONNECTION_CHECK
 * address. It yields true only for a 200 response and false in every other case.
 */
package com.zalvanex.lokacicustomer.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.AsyncTask
import android.util.Log

import java.io.IOException
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.URL

class CheckConnection(val ctx: Context) : AsyncTask<Void, Void, Boolean>() {

    var inetAddress: InetAddress? = null

    var activeNetwork: NetworkInfo? = null

    init {
        val cm = ctx.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // This value is null when no network is active, and the background step then returns
        // false.
        this.activeNetwork = cm.activeNetworkInfo
    }

    override fun doInBackground(vararg params: Void): Boolean {

        if (activeNetwork != null) {

            if (activeNetwork!!.isConnected) {

                try {
                    val url = URL(com.zalvanex.lokacicustomer.common.Customer_urls.CONNECTION_CHECK)

                    val urlConnection = url.openConnection() as HttpURLConnection
                    urlConnection.setRequestProperty("User-Agent", "test")
                    urlConnection.setRequestProperty("Connection", "close")
                    // Only connecting is limited to one second here, and no read timeout is set.
                    urlConnection.setConnectTimeout(1000) // custom WAIT time_out
                    try {
                        urlConnection.connect()
                        // Any other status, such as 204 or a 301 redirect, counts as no
                        // connection.
                        if (urlConnection.responseCode == 200) {
                            return true
                        } else {
                            return false
                        }
                    } finally {
                        // This runs before either return value leaves the method, so the
                        // connection is closed on both paths.
                        urlConnection.disconnect()
                    }
                } catch (e1: IOException) {
                    // A failed connect or a timeout is logged here and reported as false instead
                    // of being thrown.
                    Log.i("warning", "Error checking internet connection", e1)
                    return false
                }

            }

        }

        return false

    }

    /**
     * The result is passed on to the base class unchanged.
     */
    override fun onPostExecute(connectType: Boolean?) {
        super.onPostExecute(connectType)
    }
}
