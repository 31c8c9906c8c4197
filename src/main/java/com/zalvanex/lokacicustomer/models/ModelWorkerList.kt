/*
 * Holds one worker entry; only isFavourite can change after construction, and every other property
 * is read-only.
 */
package com.zalvanex.lokacicustomer.models

class ModelWorkerList(
    val worker_name: String,
    val profile_Img: String,
    val worker_description: String,
    val isAvailable: Boolean,
    val isAvailableTxt: String,
    var isFavourite:Boolean,
    val worker_id: String,
    val vender_email: String
)
