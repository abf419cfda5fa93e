/*
 * Registers with the LocationManager for GPS fixes in onCreate and unregisters in onDestroy. Each
 * fix is copied into two public static fields that MyApplication reads. The fields keep the last
 * fix after the service stops. onBind returns null, so the service can only be started, not bound.
 */
package com.dalnelor.samtronics.gps;

import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.IBinder;

/**
 * Listens to GPS updates while it runs and keeps the latest position for MyApplication.
 */
public class MyLocationService extends Service implements LocationListener {
    /**
     * Updates come at least 10,000 ms apart, and the 0 passed as minimum distance means any
     * movement counts.
     */
    private static final long MIN_TIME = 10 * 1000;
    public static double latitude;
    public static double longitude;
    private LocationManager locationManager;

    @Override
    public void onCreate() {
        super.onCreate();
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, MIN_TIME, 0, this);
    }

    @Override
    public void onLocationChanged(Location location) {
        // Latitude and longitude are written one after the other, so a reader could see one new
        // value with one old value.
        latitude = location.getLatitude();
        longitude = location.getLongitude();
    }

    @Override
    public void onDestroy() {
        locationManager.removeUpdates(this);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
