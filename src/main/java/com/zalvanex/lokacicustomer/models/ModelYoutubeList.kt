/*
 * Immutable video entry record; the view count is held as a string.
 */
package com.zalvanex.lokacicustomer.models

class ModelYoutubeList(
    val title: String,
    val thumbnailUrl: String,
    val viewCount: String,
    val id: String,
    val heading: String,
    val heading_sub: String
)
