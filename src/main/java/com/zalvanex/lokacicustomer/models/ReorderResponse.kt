/*
 * Carries a success flag and message, with value equality from data class.
 */
package com.zalvanex.lokacicustomer.models

data class ReorderResponse(
    var success: Boolean,
    var message: String
)
