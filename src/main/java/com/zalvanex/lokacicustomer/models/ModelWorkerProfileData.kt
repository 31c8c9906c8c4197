/*
 * Holds one profile record of sixteen mutable String properties with no defaults, so each
 * construction must supply all sixteen.
 */
package com.zalvanex.lokacicustomer.models

/**
 * isAvailable is a String here, while ModelWorkerList keeps it as a Boolean.
 */
class ModelWorkerProfileData (
    var company_name: String,
    var address: String,
    var isImage: String,
    var distance: String,
    var image_url: String,
    var message: String,
    var vender_ID: String,
    var worker_name: String,
    var profile_img: String,
    var worker_id: String,
    var subcategory_name: String,
    var brand_ID: String,
    var subcategory_ID: String,
    var Time: String,
    var Price: String,
    var isAvailable: String
)
