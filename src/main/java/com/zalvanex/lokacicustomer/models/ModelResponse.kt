/*
 * Data class for a reply's success flag and message text.
 */
package com.zalvanex.lokacicustomer.models

data class ModelResponse (
    var success : Boolean,
    var message : String
)
