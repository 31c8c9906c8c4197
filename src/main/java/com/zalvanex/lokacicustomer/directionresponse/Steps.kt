/*
 * One step of a leg: its start and end location plus its polyline.
 */
package com.zalvanex.lokacicustomer.directionresponse

class Steps(
    var start_location: Location,
    var end_location: Location,
    var polyline: OverviewPolyLine
)
