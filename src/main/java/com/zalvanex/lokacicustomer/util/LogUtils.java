/*
 * Writes a debug-level message to the Android log under the fixed tag "LogUtils".
 */
package com.zalvanex.lokacicustomer.util;

import android.util.Log;

public class LogUtils {

    public static void log(String message) {
        Log.d("LogUtils", message);
    }
}
