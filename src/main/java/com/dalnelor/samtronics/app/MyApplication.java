/*
 * Keeps process-wide access points: onCreate stores the Application in a static field, and the
 * static getters below that reach system services, preferences or assets go through it, so those
 * must not run before onCreate. The position getters read the static fields that MyLocationService
 * writes on each GPS fix, so they start at 0.0. The user id is read through a new Preferences
 * object on each call, and the typeface is loaded once and then cached.
 */
package com.dalnelor.samtronics.app;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.os.BatteryManager;

import com.dalnelor.samtronics.gps.MyLocationService;
import com.dalnelor.samtronics.utils.Preferences;

/**
 * Holds the app-wide state that the screens and services share: the stored user, the latest
 * position, the battery level and the app typeface.
 */
public class MyApplication extends Application {
    private static MyApplication instance;
    private static Typeface fontType;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static MyApplication getInstance() {
        return instance;
    }

    /**
     * Base address of the company API; the system property samtronics.api points it elsewhere.
     */
    public static String getApiUrl() {
        // The property is read on every call rather than cached, so setting it after start-up, as
        // the tests do, takes effect on the next request.
        return System.getProperty("samtronics.api", "https://api.example/app/api/");
    }

    public static Preferences getPreferences() {
        return new Preferences(instance);
    }

    public static String getUserID() {
        // An empty string means no user is stored, and callers test isEmpty rather than null.
        return getPreferences().getStringRecord("id", "");
    }

    public static double getLat() {
        return MyLocationService.latitude;
    }

    public static double getLng() {
        return MyLocationService.longitude;
    }

    public static int getBatteryLevel() {
        BatteryManager manager = (BatteryManager) instance.getSystemService(BATTERY_SERVICE);
        // The capacity property gives the remaining charge as a whole percentage, such as 64.
        return manager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
    }

    public static Typeface getFontType() {
        // The typeface is created on the first call, and every later call returns that same
        // object.
        if (fontType == null)
            fontType = Typeface.createFromAsset(instance.getAssets(), "fonts/DejaVuSans.ttf");
        return fontType;
    }

    public static boolean isMyServiceRunning(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
        // Services are matched by class name, and only MyLocationService is looked for.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (MyLocationService.class.getName().equals(service.service.getClassName()))
                return true;
        }
        return false;
    }
}
