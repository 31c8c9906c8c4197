/*
 * Holds a barber booking response: a list of ordered service rows plus one barber record. The
 * computed properties turn that data into display strings. The booking id comes from the first row
 * and the service list from all rows, while the status and date come from the barber record.
 */
package com.zalvanex.lokacicustomer.view.activities.barber.barberbooking

data class BarberBookingResponse(
        var order_details: MutableList<Response>,
        var barber_detail: BarberData
) {

    val bookingId: String
        get() {
            // The list must hold at least one row, or get(0) throws; the order number is read from
            // the first row only.
            return "Booking Id ${order_details.get(0).orderno}"
        }

    val bookingStatus: String
        get() {
            return barber_detail.status
        }

    val deliveryDateTime: String
        get() {
            // The date and time come from the barber record, not the rows, and are joined by one
            // space.
            return "${barber_detail.delivery_date} ${barber_detail.delivery_time}"
        }

    val services: String
        get() {
            val ss = StringBuilder()
            // Each name is followed by a newline, the last one included; an empty list gives an
            // empty string.
            for (service in order_details)
                ss.append("${service.subcategory_name}\n")
            return ss.toString()
        }

    /**
     * One entry per ordered subcategory, each carrying its own order number, total and status
     * fields.
     */
    data class Response(
            var worker_id: String,
            var GrandTotal: String,
            var payment_method: String,
            var delivery_date: String,
            var delivery_time: String,
            var subcategory_ID: String,
            var orderno: String,
            var status: String,
            var subcategory_name: String
    )

    /**
     * Barber profile fields together with the booking's status and delivery schedule.
     */
    data class BarberData(
            var NAME: String,
            var AGE: String,
            var GENDER: String,
            var PROFILE_IMAGE: String,
            var DESCRIPTION: String,
            var LANGUAGE_SPOKEN: String,
            var latitude: String,
            var longitude: String,
            var user_latitude: String,
            var user_longitude: String,
            var isCurrentDay: Boolean,
            var status: String,
            var PHONE:String,
            var delivery_date:String,
            var delivery_time:String
    )

}
