/*
 * Holds one latitude and longitude pair as mutable strings.
 */
package com.zalvanex.lokacicustomer.view.activities.barber.barberbooking

data class LatLngBean(var latitude: String, var longitude: String) {
}
