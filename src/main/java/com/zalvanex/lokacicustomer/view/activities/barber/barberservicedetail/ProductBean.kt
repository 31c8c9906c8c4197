/*
 * One add-on product; addToCart sends the ID of each one whose isSelected is true.
 */
package com.zalvanex.lokacicustomer.view.activities.barber.barberservicedetail

class ProductBean(
    var ID: String,
    var BRAND_ID: String,
    var BRAND_NAME: String,
    var LOGO_URL: String,
    var BRAND_DESCRIPTION: String,
    var isSelected: Boolean
)
