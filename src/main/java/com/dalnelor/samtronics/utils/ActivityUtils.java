package com.dalnelor.samtronics.utils;

import android.app.Activity;
import android.content.Intent;

public class ActivityUtils {
    private static final ActivityUtils instance = new ActivityUtils();

    public static ActivityUtils getInstance() {
        return instance;
    }

    /**
     * Opens the screen of the given class, finishing the calling one when finish is true.
     */
    public void invokeActivity(Activity activity, Class<?> cls, boolean finish) {
        activity.startActivity(new Intent(activity, cls));
        if (finish)
            activity.finish();
    }
}
