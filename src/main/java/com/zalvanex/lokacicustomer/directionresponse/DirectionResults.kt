/*
 * Top of a parsed directions reply: an optional, nullable list of routes.
 */
package com.zalvanex.lokacicustomer.directionresponse

class DirectionResults(val routes: List<Route>? = null)
