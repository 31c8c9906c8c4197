package com.zalvanex.lokacicustomer.directionresponse

/**
 * A point of the Directions JSON (lat, lng).
 */
class Location(var lat: Double, var lng: Double)
