/*
 * Holds one route leg as an optional, nullable list of steps.
 */
package com.zalvanex.lokacicustomer.directionresponse

class Legs(val steps: List<Steps>? = null)
