/*
 * Turns an encoded polyline string into a list of map coordinates, and finds the position of the
 * smallest value in a list of floats. decodePoly reads each point as two variable-length numbers:
 * a latitude delta, then a longitude delta. It adds each delta to a running total before emitting
 * a coordinate. A private helper copies a coordinate into an android.location.Location.
 */
package com.zalvanex.lokacicustomer.directionresponse

import com.google.android.gms.maps.model.LatLng
import java.util.Collections

class RouteDecode {
    companion object {
        fun decodePoly(encoded: String): ArrayList<LatLng> {
            val poly = ArrayList<LatLng>()
            var index = 0
            val len = encoded.length
            var lat = 0
            var lng = 0
            while (index < len) {
                var b: Int
                var shift = 0
                var result = 0
                do {
                    // Each char minus 63 gives five data bits plus continuation bit 0x20. The loop
                    // stops at the first char without that bit, so input ending mid-number runs
                    // past the end and throws.
                    b = encoded[index++].code - 63
                    result = result or (b and 0x1f shl shift)
                    shift += 5
                } while (b >= 0x20)
                // The low bit marks a negative value: result 3 gives (1).inv() = -2, and result 2
                // gives 1.
                val dlat = if (result and 1 != 0) (result shr 1).inv() else result shr 1
                lat += dlat
                shift = 0
                result = 0
                do {
                    b = encoded[index++].code - 63
                    result = result or (b and 0x1f shl shift)
                    shift += 5
                } while (b >= 0x20)
                val dlng =
                    if (result and 1 != 0) (result shr 1).inv() else result shr 1
                lng += dlng
                // Totals are in units of 1e-5 degrees, so 3850000 becomes 38.5.
                val latLng = LatLng(lat.toDouble() / 1E5, lng.toDouble() / 1E5)
                poly.add(latLng)
            }
            return poly
        }

        private fun convertLatLngToLocation(latLng: LatLng): android.location.Location {
            val location = android.location.Location("gps")
            location.latitude = latLng.latitude
            location.longitude = latLng.longitude
            return location
        }

        // To return index of min value
        fun minIndex(list: ArrayList<Float>?): Int {
            // Returns the first index holding the minimum. A null list gives 0, and an empty list
            // throws from Collections.min.
            return if (list != null)
                list.indexOf(Collections.min(list))
            else
                0
        }
    }
}
