/*
 * Holds one record as thirteen mutable properties, mostly String, plus a Boolean and an Int flag.
 */
package com.zalvanex.lokacicustomer.models

/**
 * A plain class, so equality is by reference and there is no generated copy.
 */
class ModelServiceOffersList2(
    var name: String,
    var address: String,
    var image_url: String,
    var title: String,
    var description: String,
    var brand_ID: String,
    var vender_email: String,
    var total_services: String,
    var total_text: String,
    var total_limit: String,
    var more_image_url: String,
    var isVendorClosed:Boolean,
    var is_sanitized:Int
)
