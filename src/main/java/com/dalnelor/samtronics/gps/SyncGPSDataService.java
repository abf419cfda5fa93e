/*
 * Runs a Runnable that reschedules itself on a main-thread Handler. onCreate posts it one INTERVAL
 * ahead, each run posts it again, and onDestroy removes it so that no run fires after the service
 * ends. A run with a stored user id posts a form with the id, the latest GPS position and the
 * battery level. Only a successful reply is used, and it is just logged.
 */
package com.dalnelor.samtronics.gps;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.dalnelor.samtronics.app.MyApplication;
import com.dalnelor.samtronics.utils.PrintLog;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.HttpEntity;

import java.io.IOException;

import org.json.JSONObject;

/**
 * While it runs, posts the stored user's position and battery level to sync_gps_data every
 * INTERVAL; a round with no user id stored sends nothing.
 */
public class SyncGPSDataService extends Service {
    /**
     * The interval is 60,000 ms, and the first send comes one interval after onCreate, not at
     * once.
     */
    public static final long INTERVAL = 60 * 1000;
    private final Handler handler = new Handler();
    private final Runnable sync = new Runnable() {
        @Override
        public void run() {
            // The user id is checked again on every run, so logging in or out takes effect on the
            // next tick without restarting the service.
            if (!MyApplication.getUserID().isEmpty()) {
                httpSyncGPSData();
            }
            // The run reschedules whether or not it sent anything, so having no user pauses
            // sending without ending the loop.
            handler.postDelayed(this, INTERVAL);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        handler.postDelayed(sync, INTERVAL);
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(sync);
        super.onDestroy();
    }

    private void httpSyncGPSData() {
        AsyncHttpClient client = new AsyncHttpClient();
        try {
            RequestParams params = new RequestParams();
            params.put("user_id", MyApplication.getUserID());
            params.put("lat", MyApplication.getLat());
            params.put("lng", MyApplication.getLng());
            params.put("battery", MyApplication.getBatteryLevel());

            client.addHeader("Client-Service", "frontend-client");
            client.addHeader("Auth-Key", "YOUR_AUTH_KEY");
            client.addHeader("Content-Type", "application/x-www-form-urlencoded");
            // getEntity can throw IOException, which is caught below, and then this tick sends
            // nothing.
            HttpEntity entity = params.getEntity(null);

            // The post is asynchronous, and only onSuccess is overridden. A failed post is not
            // retried: the next tick sends fresh values instead.
            client.post(this, MyApplication.getApiUrl() + "sync_gps_data", entity, "application/x-www-form-urlencoded", new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    PrintLog.d("--->" + response);
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
