/*
 * Wraps one private SharedPreferences file opened by name, so separate instances, such as the ones
 * MyApplication creates on each call, see the same data.
 */
package com.dalnelor.samtronics.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored records, such as the logged-in user's "id".
 */
public class Preferences {
    private final SharedPreferences preferences;

    public Preferences(Context context) {
        preferences = context.getSharedPreferences("samtronics", Context.MODE_PRIVATE);
    }

    public String getStringRecord(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void setStringRecord(String key, String value) {
        // apply updates the in-memory copy at once and writes to disk later, so a read straight
        // afterwards sees the new value.
        preferences.edit().putString(key, value).apply();
    }

    public void clear() {
        preferences.edit().clear().apply();
    }
}
