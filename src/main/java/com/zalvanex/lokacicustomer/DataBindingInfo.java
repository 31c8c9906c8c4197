/*
 * Declares an empty public class that has no fields or methods.
 */
package com.zalvanex.lokacicustomer;

public class DataBindingInfo {
}
