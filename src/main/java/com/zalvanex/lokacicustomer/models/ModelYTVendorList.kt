/*
 * Pairs a title with a thumbnail URL string, both fields mutable.
 */
package com.zalvanex.lokacicustomer.models

class ModelYTVendorList(
    var title: String,
    var thumbnail_url: String
)
