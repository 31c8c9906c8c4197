/*
 * One route with an overview polyline and its legs, both nullable.
 */
package com.zalvanex.lokacicustomer.directionresponse

class Route(var overview_polyline: OverviewPolyLine? = null, var legs: List<Legs>? = null)
