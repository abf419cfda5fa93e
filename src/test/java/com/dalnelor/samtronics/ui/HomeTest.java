/*
 * Drives Home under Robolectric, with user 7 stored and the GPS provider off, against the local
 * API server from ApiStandIn. The tests check what Home starts when created, the screens its cards
 * open, logout, the submit and punch-out flow, attendance, and the update parser registered with
 * HandyUpdate. Robolectric's queues of started activities and services are read in order, so
 * several tests first drain entries they do not check.
 */
package com.dalnelor.samtronics.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.dalnelor.samtronics.ApiStandIn;
import com.dalnelor.samtronics.R;
import com.dalnelor.samtronics.app.MyApplication;
import com.dalnelor.samtronics.gps.MyLocationService;
import com.dalnelor.samtronics.gps.SyncGPSDataService;
import com.dalnelor.samtronics.utils.BaseActivity;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import wang.jack.update.library.HandyUpdate;
import wang.jack.update.library.UpdateInfo;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    @Rule
    public final ApiStandIn api = new ApiStandIn();
    private Home home;

    @Before
    public void setUp() {
        // The id is stored before the activity is built, so Home sees a logged-in user from
        // onCreate.
        MyApplication.getPreferences().setStringRecord("id", "7");
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // With GPS off, Home is expected to open the location settings, as the first test asserts.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        home = Robolectric.buildActivity(Home.class).setup().get();
    }

    private String nextStartedClass() {
        // Each call takes the next entry from the queue of started activities, so repeated calls
        // move forward.
        return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void opensWithCardsVersionServicesAndLocationSettings() {
        int[] cards = {R.id.cv_attendce, R.id.cv_stock, R.id.cv_bind_customer, R.id.cv_leave, R.id.cv_profile, R.id.cv_view_logout};
        for (int card : cards) {
            assertTrue(home.findViewById(card).isShown());
        }
        assertEquals("Version 1.0", ((TextView) home.findViewById(R.id.txt_version)).getText().toString());
        Toolbar toolbar = home.findViewById(R.id.toolbar);
        assertEquals("Samtronics", toolbar.getTitle());
        // Home's toolbar shows submit but not refresh.
        assertTrue(toolbar.getMenu().findItem(R.id.action_submit).isVisible());
        assertFalse(toolbar.getMenu().findItem(R.id.action_refresh).isVisible());
        // Services are taken in the order they were started: location tracking first, then the
        // sync service.
        assertEquals(MyLocationService.class.getName(), shadowOf(home).getNextStartedService().getComponent().getClassName());
        assertEquals(SyncGPSDataService.class.getName(), shadowOf(home).getNextStartedService().getComponent().getClassName());
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(home).getNextStartedActivity().getAction());
    }

    @Test
    public void cardsOpenTheirScreensWithTitleAndBackArrow() {
        // Drains the location-settings intent started in onCreate, so the next entry is the card's
        // screen.
        shadowOf(home).getNextStartedActivity();
        int[] cards = {R.id.cv_stock, R.id.cv_bind_customer, R.id.cv_leave};
        List<Class<? extends BaseActivity>> screens = Arrays.asList(ViewRetailersActivity.class, BindCustomerActivity.class, LeaveActivity.class);
        String[] titles = {"Stock", "Bind Customer", "Leave Request"};
        for (int i = 0; i < cards.length; i++) {
            home.findViewById(cards[i]).performClick();
            Intent intent = shadowOf(home).getNextStartedActivity();
            assertEquals(screens.get(i).getName(), intent.getComponent().getClassName());
            // Each screen is built from the same intent that Home sent, then its action bar is
            // checked.
            ActionBar bar = Robolectric.buildActivity(screens.get(i), intent).setup().get().getSupportActionBar();
            assertEquals(titles[i], bar.getTitle());
            // The flag comes from setDisplayHomeAsUpEnabled(true) in BaseActivity.setToolbar.
            assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        }
    }

    @Test
    public void logoutCardClearsPreferencesAndOpensLogin() {
        shadowOf(home).getNextStartedActivity();
        home.findViewById(R.id.cv_view_logout).performClick();
        // An empty id shows that the stored preferences were cleared.
        assertEquals("", MyApplication.getUserID());
        assertEquals(LoginActivity.class.getName(), nextStartedClass());
    }

    @Test
    public void submitThenNoSendsNothing() {
        shadowOf(home).clickMenuItem(R.id.action_submit);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // No new dialog, an unchanged id and Home still open together show that No sent nothing.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertEquals("7", MyApplication.getUserID());
        assertFalse(home.isFinishing());
    }

    @Test
    public void attendanceSendsUserPositionAndBatteryAndShowsTheAnswer() throws Exception {
        MyLocationService.latitude = 12.97;
        MyLocationService.longitude = 77.59;
        // Battery capacity is set to 64 so the posted value is known.
        shadowOf((BatteryManager) home.getSystemService(Context.BATTERY_SERVICE)).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 64);
        home.findViewById(R.id.cv_attendce).performClick();
        assertEquals("Attendance marked for Ravi Kumar at 12.97, 77.59 with battery 64%", ApiStandIn.awaitMessage());
        // The server records each field as text, so 12.97 and 64 arrive as "12.97" and "64".
        assertEquals(Map.of("user_id", "7", "lat", "12.97", "lng", "77.59", "battery", "64"), api.server.records.get("mark_attendance").get(0));

        // Once the server is stopped, no response comes back, and the test expects the
        // connection-error toast.
        api.server.stop();
        home.findViewById(R.id.cv_attendce).performClick();
        ApiStandIn.idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Internet Connection Error....", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void submitThenYesPunchesOutStopsTrackingAndOkOpensLogin() throws Exception {
        shadowOf(home).getNextStartedActivity();
        // Makes MyApplication.isMyServiceRunning see MyLocationService as running, so Home is
        // expected to stop it on punch-out.
        ActivityManager.RunningServiceInfo tracking = new ActivityManager.RunningServiceInfo();
        tracking.service = new ComponentName(home, MyLocationService.class);
        shadowOf((ActivityManager) home.getSystemService(Context.ACTIVITY_SERVICE)).setServices(List.of(tracking));
        shadowOf(home).clickMenuItem(R.id.action_submit);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waiting for the id to clear means the punch-out reply has been handled.
        ApiStandIn.idleUntil(() -> MyApplication.getUserID().isEmpty());
        assertEquals("7", api.server.records.get("punch_out").get(0).get("user_id"));
        assertEquals(MyLocationService.class.getName(), shadowOf(home).getNextStoppedService().getComponent().getClassName());
        assertTrue(ApiStandIn.awaitMessage().startsWith("Punched out for Ravi Kumar at "));
        // No screen has started yet, because Login opens only when OK is pressed on the reply
        // dialog.
        assertNull(shadowOf(home).getNextStartedActivity());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), nextStartedClass());
        // OK both starts Login and finishes Home, as showDialogOK does when given an intent.
        assertTrue(home.isFinishing());
    }

    private static String fields(UpdateInfo info) {
        // Joins the six fields with "|" so one assertion covers them all. The int versionCode goes
        // through String.valueOf, and String.join writes a null field as the text "null".
        return String.join("|", info.appName, info.appDescription, info.packageName, String.valueOf(info.versionCode), info.versionName, info.apkUrl);
    }

    @Test
    public void registeredUpdateParserFillsUpdateInfo() {
        // Takes the custom parser currently registered with HandyUpdate.
        HandyUpdate.UpdateParseListener parser = HandyUpdate.getCustomParseListener();
        assertEquals("Samtronics|Bug fixes|com.dalnelor.samtronics|3|1.2|https://api.example/app.apk", fields(parser.getUpdateInfo(
                "{\"appName\": \"Samtronics\", \"appDescription\": \"Bug fixes\", \"packageName\": \"com.dalnelor.samtronics\","
                        + " \"versionCode\": 3, \"versionName\": \"1.2\", \"apkUrl\": \"https://api.example/app.apk\"}")));
        // An empty object gives empty strings and 0, so missing keys fall back to defaults.
        assertEquals("|||0||", fields(parser.getUpdateInfo("{}")));
        // Text that is not JSON leaves the fields at their Java defaults: null, and 0 for
        // versionCode.
        assertEquals("null|null|null|0|null|null", fields(parser.getUpdateInfo("no update")));
    }
}
