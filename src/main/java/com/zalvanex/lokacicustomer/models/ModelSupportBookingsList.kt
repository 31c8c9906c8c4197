/*
 * Holds one booking row as seven nullable Strings; being a data class, it compares, hashes and
 * copies by value.
 */
package com.zalvanex.lokacicustomer.models

data class ModelSupportBookingsList(
    var orderno:String?,
    var orderno_txt:String?,
    var GrandTotal:String?,
    var order_date:String?,
    var company_name:String?,
    var subcategory_name:String?,
    var vender_email:String?
)
