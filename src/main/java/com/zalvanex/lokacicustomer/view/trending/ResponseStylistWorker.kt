package com.zalvanex.lokacicustomer.view.trending

/**
 * Stylists who do a trending style, for the style's detail screen.
 */
data class ResponseStylistWorker(val response: List<Response>?) {

    data class Response(
        val worker_ID: String,
        val worker_name: String,
        val profile_img: String,
        val subcategory_ID: String
    )
}
