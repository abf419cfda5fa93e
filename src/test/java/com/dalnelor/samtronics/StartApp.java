/*
 * Takes the launcher intent from the package manager instead of naming a class, so it starts
 * whichever activity the manifest declares. With a login given, it fills and submits the form,
 * then waits for one of three outcomes: the screen finishing, a toast, or a dialog that is not a
 * progress dialog. It prints which outcome happened.
 */
package com.dalnelor.samtronics;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The host's part alone: starts the manifest's launcher activity, with the app's log on stdout.
 * With -Dsamtronics.login=USER:PASSWORD it then logs in through the form, as the user would.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        // This routes android.util.Log output, including PrintLog, to stdout.
        ShadowLog.stream = System.out;
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        System.out.println("Started " + activity.getComponentName().flattenToShortString());
        String login = System.getProperty("samtronics.login");
        // A finishing activity means a stored user already sent it on to Home, so there is no form
        // to fill.
        if (login == null || activity.isFinishing())
            return;
        ((EditText) activity.findViewById(R.id.et_user_name)).setText(login.substring(0, login.indexOf(':')));
        ((EditText) activity.findViewById(R.id.et_password)).setText(login.substring(login.indexOf(':') + 1));
        // Both fields are filled before the click, because the button validates them first.
        activity.findViewById(R.id.btn_login).performClick();
        // The wait ends when Home opens, when the connection-error toast appears, or when the
        // reply's message dialog replaces the progress dialog.
        ApiStandIn.idleUntil(() -> activity.isFinishing() || ShadowToast.getLatestToast() != null
                || !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // If the latest dialog is still the progress dialog, the wait ended on the toast.
        System.out.println(activity.isFinishing() ? "Opened " + shadowOf(activity).getNextStartedActivity().getComponent().getShortClassName()
                : dialog instanceof ProgressDialog ? "Toast: " + ShadowToast.getTextOfLatestToast() : "Dialog: " + shadowOf(dialog).getMessage());
    }
}
