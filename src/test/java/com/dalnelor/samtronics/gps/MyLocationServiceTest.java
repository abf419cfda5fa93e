/*
 * Checks that MyLocationService copies GPS fixes into the fields that MyApplication reads while it
 * is created. It also checks that after onDestroy, later fixes leave the last values unchanged.
 */
package com.dalnelor.samtronics.gps;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.dalnelor.samtronics.app.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class MyLocationServiceTest {

    /**
     * Simulated fixes are delivered through the main looper, so the looper is idled before the
     * fields are read.
     */
    private static void sendGpsPosition(LocationManager manager, double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        shadowOf(manager).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void gpsPositionsReachMyApplicationWhileRunning() {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        ServiceController<MyLocationService> service = Robolectric.buildService(MyLocationService.class).create();
        sendGpsPosition(manager, 12.97, 77.59);
        assertEquals(12.97, MyApplication.getLat(), 0);
        assertEquals(77.59, MyApplication.getLng(), 0);
        // After destroy, the service has removed its listener, so the fix at 1, 2 must leave
        // latitude at 12.97.
        service.destroy();
        sendGpsPosition(manager, 1, 2);
        assertEquals(12.97, MyApplication.getLat(), 0);
    }
}
