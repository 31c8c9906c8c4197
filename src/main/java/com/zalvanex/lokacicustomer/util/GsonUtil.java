package com.zalvanex.lokacicustomer.util;

import com.google.gson.Gson;

/**
 * One shared Gson, set by whoever parses first.
 */
public class GsonUtil {
    public static Gson mGsonInstance;
}
