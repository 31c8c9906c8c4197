/*
 * Describes one slider item; isMute is true unless the caller passes false.
 */
package com.zalvanex.lokacicustomer.models

data class ResponsePromotionalSlider(
    var ID: String,
    var content_type: String,
    var content_url: String,
    var isMute: Boolean = true
)
