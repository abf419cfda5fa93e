/*
 * Builds a label from this package's versionName, and returns an empty string if the package
 * manager cannot find the package.
 */
package com.dalnelor.samtronics.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class Version {

    public static String getVersionInfo(Context context) {
        try {
            return "Version " + context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
