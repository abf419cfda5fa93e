package com.dalnelor.samtronics.utils;

import com.dalnelor.samtronics.app.MyApplication;

/**
 * A short toast on the application context, for callbacks that may outlive their screen.
 */
public class Toast {

    public static void show(String message) {
        android.widget.Toast.makeText(MyApplication.getInstance(), message, android.widget.Toast.LENGTH_SHORT).show();
    }
}
