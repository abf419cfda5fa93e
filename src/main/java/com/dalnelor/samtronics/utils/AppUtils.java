package com.dalnelor.samtronics.utils;

import android.app.Activity;
import android.content.Intent;

import com.dalnelor.samtronics.ui.LoginActivity;

public class AppUtils {

    /**
     * Clears the stored session and opens the login screen as a new task.
     */
    public static void tapToLogout(Activity activity, Preferences preferences) {
        preferences.clear();
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }
}
