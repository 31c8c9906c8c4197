/*
 * Holds a service-list reply as a message plus categories, each carrying its services, with every
 * field kept as a raw string. The two helper methods only format the time and price strings for
 * display.
 */
package com.zalvanex.lokacicustomer.view.activities.barber.barberservices

class BarberServicesResponse(var message: String,
                             var response: List<CategoryBean>) {

    data class CategoryBean(var CATEGORY_ID: String,
                            var CATEGORY_NAME: String,
                            var services: List<BarberServicesbean>)

    /**
     * Price, offer percentage and time are strings, so any arithmetic on them needs explicit
     * conversion first.
     */
    data class BarberServicesbean(var ID: String,
                                  var WORKER_ID: String,
                                  var SERVICE_NAME: String,
                                  var CATEGORY_ID: String,
                                  var BRAND_ID: String,
                                  var BRAND_NAME: String,
                                  var GENDER_ID: String,
                                  var DESCRIPTION: String,
                                  var PRICE: String,
                                  var IS_OFFER: String,
                                  var OFFER_PERCENTAGE: String,
                                  var TIME: String,
                                  var IMAGE: String,
                                  var OFFER_DESCRIPTION: String,
                                  var CATEGORY_NAME: String) {

        fun getTime(): String {
            // Appends a unit without parsing, so a TIME of "30" becomes "30 minutes".
            return "$TIME minutes"
        }

        fun getPrice(): String {
            // Prefixes the rupee sign, so a PRICE of "250" becomes "₹ 250".
            return "\u20B9 $PRICE"
        }
    }
}
