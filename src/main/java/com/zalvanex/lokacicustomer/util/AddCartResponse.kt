/*
 * Data holder pairing a response message with an AUTO_INCREMENT string value.
 */
package com.zalvanex.lokacicustomer.util

data class AddCartResponse(var message: String, var AUTO_INCREMENT : String)
