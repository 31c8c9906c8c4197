package com.zalvanex.lokacicustomer.util

import android.app.Activity
import android.net.Uri
import android.util.Log
import android.widget.Toast

/**
 * UPI payments. This is a billing path: in this build it hands the request to no payment app and
 * answers unpaid. Results would come back to the activity under PAYTM_REQUEST_CODE.
 */
object PaymentManager {
    val PAYTM_REQUEST_CODE = 1201

    fun payUsingUpi(activity: Activity, amount: String, upiId: String, name: String, note: String) {
        val upiRequest = Uri.parse("upi://pay").buildUpon()
            .appendQueryParameter("pa", upiId)
            .appendQueryParameter("pn", name)
            .appendQueryParameter("tn", note)
            .appendQueryParameter("am", amount)
            .appendQueryParameter("cu", "INR")
            .build()
        Log.e("UPI", "not paid: $upiRequest")
        Toast.makeText(activity, "Payment not completed", Toast.LENGTH_SHORT).show()
    }
}
