/*
 * Integer ids for data-binding variables; zero denotes all properties.
 */
package com.zalvanex.lokacicustomer;

public class BR {
    public static final int _all = 0;
    public static final int bean = 1;
    public static final int view = 2;
    public static final int viewModel = 3;
}
