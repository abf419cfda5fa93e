/*
 * Runs SyncGPSDataService on Robolectric's main looper against the local API server from
 * ApiStandIn. It checks that a tick without a stored user sends nothing, and that the next tick
 * sends the stored id and position.
 */
package com.dalnelor.samtronics.gps;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalnelor.samtronics.ApiStandIn;
import com.dalnelor.samtronics.app.MyApplication;

import java.time.Duration;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SyncGPSDataServiceTest {
    @Rule
    public final ApiStandIn api = new ApiStandIn();

    @Test
    public void eachIntervalSendsTheStoredUsersPositionAndNothingWithoutUser() throws Exception {
        Robolectric.buildService(SyncGPSDataService.class).create();
        // This is the first tick: no id is stored yet, so the run only reschedules itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SyncGPSDataService.INTERVAL));
        MyApplication.getPreferences().setStringRecord("id", "8");
        MyLocationService.latitude = 18.52;
        MyLocationService.longitude = 73.85;
        // This is the second tick, now with id 8 and the position set. The post is asynchronous,
        // so the test waits until the server records it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SyncGPSDataService.INTERVAL));
        ApiStandIn.idleUntil(() -> api.server.records.containsKey("sync_gps_data"));
        // Exactly one request shows that the first tick sent nothing.
        assertEquals(1, api.server.requests.size());
        Map<String, String> record = api.server.records.get("sync_gps_data").get(0);
        assertEquals("8 18.52 73.85", record.get("user_id") + " " + record.get("lat") + " " + record.get("lng"));
    }
}
