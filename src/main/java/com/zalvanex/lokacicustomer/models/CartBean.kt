/*
 * Holds only a mutable success flag.
 */
package com.zalvanex.lokacicustomer.models

class CartBean(var success : Boolean)
