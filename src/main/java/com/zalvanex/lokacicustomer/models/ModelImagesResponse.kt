/*
 * Data class pairing an image URL with an availability value held as a string.
 */
package com.zalvanex.lokacicustomer.models

data class ModelImagesResponse(
    var image_url : String,
    var isAvailable : String
)
