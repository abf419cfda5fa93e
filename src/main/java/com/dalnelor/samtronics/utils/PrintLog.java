/*
 * Sends debug messages to logcat under one fixed tag.
 */
package com.dalnelor.samtronics.utils;

import android.util.Log;

public class PrintLog {

    public static void d(String message) {
        Log.d("Samtronics", message);
    }
}
