/*
 * Holds one record of twelve mutable String properties; is_sanitized is a String here, unlike the
 * Int in ModelServiceOffersList2.
 */
package com.zalvanex.lokacicustomer.models

class ModelTrendingList(
    var company_name: String,
    var address: String,
    var isImage: String,
    var distance: String,
    var rating: String,
    var image_url: String,
    var message: String,
    var vender_ID: String,
    var worker_name: String,
    var profile_img: String,
    var worker_id: String,
    var is_sanitized: String
)
