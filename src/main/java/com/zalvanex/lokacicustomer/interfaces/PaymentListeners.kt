/*
 * Called on a successful payment with the paid amount as a Double.
 */
package com.zalvanex.lokacicustomer.interfaces

interface PaymentListeners {
    fun onPaymentSuccess(paid: Double)
}
