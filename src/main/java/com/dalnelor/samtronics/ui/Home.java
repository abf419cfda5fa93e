/*
 * Hosts the home screen, which routes each tapped card to attendance marking, other screens or
 * logout, and sends punch-out after the toolbar confirm dialog. On creation it starts the location
 * and GPS sync services together when MyApplication reports the service not running. On every
 * resume it checks the GPS provider and registers an update-info parser. Attendance and punch-out
 * share one request shape: a blocking progress dialog, a form-encoded POST of user id, latitude,
 * longitude and battery to MyApplication's API base URL, and a JSON reply whose "message" field is
 * shown. A successful punch-out stops both services and clears stored preferences.
 */
package com.dalnelor.samtronics.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.View;

import com.dalnelor.samtronics.R;
import com.dalnelor.samtronics.app.MyApplication;
import com.dalnelor.samtronics.custom.FontTextView;
import com.dalnelor.samtronics.custom.ShowDialog;
import com.dalnelor.samtronics.gps.MyLocationService;
import com.dalnelor.samtronics.gps.SyncGPSDataService;
import com.dalnelor.samtronics.utils.ActivityUtils;
import com.dalnelor.samtronics.utils.AppUtils;
import com.dalnelor.samtronics.utils.BaseActivity;
import com.dalnelor.samtronics.utils.PrintLog;
import com.dalnelor.samtronics.utils.Toast;
import com.dalnelor.samtronics.utils.Version;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.HttpEntity;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import wang.jack.update.library.HandyUpdate;
import wang.jack.update.library.UpdateInfo;

public class Home extends BaseActivity implements View.OnClickListener{
    /**
     * Set to this activity in init and used as the Context for services, dialogs and requests. It
     * is null until init runs.
     */
    private Activity activity;
    private CardView cvAttendace;
    private CardView cvStock;
    private CardView cvBindCustomer;
    private CardView cvLeave;
    private CardView cvProfile;
    private CardView cvLogout;
    private FontTextView txtVersion;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // init must run before the service check below, because that check and both Intents use
        // the activity field that init assigns.
        init();

        // Both services are started or skipped together on one check, so they run as a pair.
        // Punch-out also stops them as a pair.
        if(!MyApplication.isMyServiceRunning(activity)){
            startService(new Intent(activity, MyLocationService.class));
            startService(new Intent(activity, SyncGPSDataService.class));
        }
        setToolbar();
    }

    private void setToolbar(){
        // The toolbar's submit action asks for confirmation before punching out. Its refresh
        // action does nothing.
        setToolbar(findViewById(R.id.toolbar),false,"Samtronics",
                false,true,new ToolbarItemsListener(){
                    @Override
                    public void onSubmitClick() {
                        new ShowDialog(){

                            @Override
                            public void onYesButtonClicked() {
                                httpPunchOut();
                            }

                            @Override
                            public void onNoButtonClicked() {

                            }
                        }.showDialogYesNo("Confirm","You you really want to logoff?",activity);


                    }

                    @Override
                    public void onRefreshClick() {

                    }
                });
        setToolbarColor(getResources().getColor(R.color.app_button_blue));
    }
    private void init(){
        activity = this;

        // Every card registers this activity as its click listener, and onClick tells them apart
        // by comparing view ids.
        cvAttendace = findViewById(R.id.cv_attendce);
        cvAttendace.setOnClickListener(this);

        cvStock = findViewById(R.id.cv_stock);
        cvStock.setOnClickListener(this);

        cvBindCustomer = findViewById(R.id.cv_bind_customer);
        cvBindCustomer.setOnClickListener(this);

        cvLeave = findViewById(R.id.cv_leave);
        cvLeave.setOnClickListener(this);

        cvProfile = findViewById(R.id.cv_profile);
        cvProfile.setOnClickListener(this);

        cvLogout = findViewById(R.id.cv_view_logout);
        cvLogout.setOnClickListener(this);

        txtVersion = findViewById(R.id.txt_version);
        // Shows the text returned by Version.getVersionInfo for this activity.
        txtVersion.setText(Version.getVersionInfo(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        MyApplication.getUserID();

        // This runs on every resume, so the GPS check repeats each time the user returns to the
        // screen.
        final LocationManager manager = (LocationManager) getSystemService( Context.LOCATION_SERVICE );

        if ( !manager.isProviderEnabled( LocationManager.GPS_PROVIDER ) ) {

            // The settings screen opens without waiting for a result. If GPS is still off when the
            // user comes back, onResume opens it again.
            startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        }

        // The listener turns the update server's raw reply into an UpdateInfo. The opt getters
        // return defaults for missing keys instead of throwing. Malformed JSON is caught, and an
        // UpdateInfo with unset fields is returned.
        HandyUpdate.setCustomParseListener(new HandyUpdate.UpdateParseListener() {
            @Override
            public UpdateInfo getUpdateInfo(String httpResult) {
                UpdateInfo updateInfo = new UpdateInfo();
                try{
                    JSONObject json = new JSONObject(httpResult);
                    updateInfo.appName = json.optString("appName");
                    updateInfo.appDescription = json.optString("appDescription");
                    updateInfo.packageName = json.optString("packageName");
                    updateInfo.versionCode = json.optInt("versionCode");
                    updateInfo.versionName = json.optString("versionName");
                    updateInfo.apkUrl = json.optString("apkUrl");
                }catch (JSONException e){
                    e.printStackTrace();
                }
                return updateInfo;
            }
        });
    }

    @Override
    public void onClick(View v) {
       // Each branch compares the clicked view's id with one card's id, so every card maps to
       // exactly one action.
       if(v.getId() == cvAttendace.getId()){
           httpMarkAttendace();
       }else if(v.getId() == cvStock.getId()){
           ActivityUtils.getInstance().invokeActivity(activity, ViewRetailersActivity.class,false);
       }else if(v.getId() == cvBindCustomer.getId()){
           ActivityUtils.getInstance().invokeActivity(activity,BindCustomerActivity.class,false);

       }else if(v.getId() == cvLeave.getId()){
           ActivityUtils.getInstance().invokeActivity(activity,LeaveActivity.class,false);

       }else if(v.getId() == cvProfile.getId()){
           // profile card has no action

       }else if(v.getId() == cvLogout.getId()){
            // The logout card goes through AppUtils.tapToLogout, while the toolbar confirm path
            // sends the punch_out request instead.
            AppUtils.tapToLogout(activity, MyApplication.getPreferences());

       }
    }
    /**
     * Posts the current user id, coordinates and battery level to mark_attendance, then shows the
     * server's message in a dialog.
     */
    private void httpMarkAttendace() {

        // The progress dialog cannot be cancelled, and it stays up until the response handler's
        // onFinish dismisses it.
        final ProgressDialog dialog = ProgressDialog.show(activity, "", "Please wait...", false);
        AsyncHttpClient client = new AsyncHttpClient();

        try {
            RequestParams params = new RequestParams();

            params.put("user_id", MyApplication.getUserID());
            params.put("lat", MyApplication.getLat());
            params.put("lng", MyApplication.getLng());
            params.put("battery", MyApplication.getBatteryLevel());

            PrintLog.d("--->User Id: "+ MyApplication.getUserID());
            PrintLog.d("--->Battery: "+ MyApplication.getBatteryLevel());

            Log.d("--->", " Login screen server response--> " + params);
            // The same three headers are set on every request in these screens. The body is sent
            // form-encoded to match the Content-Type.
            client.addHeader("Client-Service", "frontend-client");
            client.addHeader("Auth-Key", "YOUR_AUTH_KEY");
            client.addHeader("Content-Type", "application/x-www-form-urlencoded");
            // getEntity, which URL-encodes the params as a form, can throw IOException, which is why
            // the whole request sits inside that try.
            HttpEntity entity = params.getEntity(null);

            PrintLog.d("--->" + MyApplication.getApiUrl() + "mark_attendance");
            client.post(activity, MyApplication.getApiUrl() + "mark_attendance", entity, "application/x-www-form-urlencoded", new JsonHttpResponseHandler() {
                @Override
                public void onStart() {
                    super.onStart();
                    Log.d("--->", "onStart");
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    // onFinish runs after either success or failure, so this one dismissal covers
                    // both outcomes. The isShowing check avoids dismissing a dialog that is
                    // already gone.
                    if (dialog.isShowing())
                        dialog.dismiss();
                    Log.d("--->", " onFinish");
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                    Log.d("--->", "Hello Attendace response--->" + response);
                    try{
                        String message;
                        // getString throws when "message" is absent. The catch then only prints
                        // the trace, and no dialog appears.
                        message=response.getString("message");
                        ShowDialog.showDialogOK("Info", message, Home.this.activity, ShowDialog.DIALOG_TYPE_DISMIS);

                    }catch (JSONException e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    super.onFailure(statusCode, headers, throwable, errorResponse);
                    Log.d("--->", "failed...");
                    // Only status 0 is treated as a connection error and toasted. Any other
                    // failure status just logs and closes the progress dialog.
                    if(statusCode==0){
                        Toast.show("Internet Connection Error....");

                    }
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * Sends the punch_out request with the same parameters and headers as attendance marking, and
     * ends the session locally on success.
     */
    private void httpPunchOut() {

            final ProgressDialog dialog = ProgressDialog.show(activity, "", "Please wait...", false);
            AsyncHttpClient client = new AsyncHttpClient();

            try {
                RequestParams params = new RequestParams();

                params.put("user_id", MyApplication.getUserID());
                params.put("lat", MyApplication.getLat());
                params.put("lng", MyApplication.getLng());
                params.put("battery", MyApplication.getBatteryLevel());

                PrintLog.d("--->"+params);
                client.addHeader("Client-Service", "frontend-client");
                client.addHeader("Auth-Key", "YOUR_AUTH_KEY");
                client.addHeader("Content-Type", "application/x-www-form-urlencoded");
                HttpEntity entity = params.getEntity(null);

                client.post(activity, MyApplication.getApiUrl() + "punch_out", entity, "application/x-www-form-urlencoded", new JsonHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (dialog.isShowing())
                            dialog.dismiss();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        PrintLog.d("--->" + response);
                        try {
                            String message;
                             // The message is read first. A reply without "message" throws before
                             // the services are stopped or preferences cleared, so the session
                             // stays intact.
                             message = response.getString("message");
                            // Both services started in onCreate are stopped here.
                            if (MyApplication.isMyServiceRunning(Home.this.activity)) {
                                Home.this.stopService(new Intent(Home.this.activity, MyLocationService.class));
                                Home.this.stopService(new Intent(Home.this.activity, SyncGPSDataService.class));
                            }
                            // Preferences are cleared before the dialog appears, so the stored
                            // session is gone whether or not the user taps OK.
                            MyApplication.getPreferences().clear();

                            // The LoginActivity Intent is handed to the OK dialog rather than
                            // started here.
                            ShowDialog.showDialogOK("Info", message, Home.this.activity, new Intent(activity, LoginActivity.class));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                        super.onFailure(statusCode, headers, throwable, errorResponse);
                        if(statusCode==0){
                            Toast.show("Internet Connection Error....");

                        }
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
            }

    }

}
