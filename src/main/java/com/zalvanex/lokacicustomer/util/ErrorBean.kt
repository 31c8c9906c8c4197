/*
 * Shape of a JSON error body; ErrorUtil reads its message field.
 */
package com.zalvanex.lokacicustomer.util

data class ErrorBean(
    val message: String?,
    val error: String
)
