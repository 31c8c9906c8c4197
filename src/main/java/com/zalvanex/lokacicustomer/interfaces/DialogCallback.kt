/*
 * Dialog answer callbacks; both default to no-ops, so implementers override only what they need.
 */
package com.zalvanex.lokacicustomer.interfaces

interface DialogCallback {
    fun onPositive() {}
    fun onNegative() {}
}
