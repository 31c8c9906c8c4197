/*
 * Wraps one polyline's points as a single mutable encoded string.
 */
package com.zalvanex.lokacicustomer.directionresponse

class OverviewPolyLine(var points: String)
