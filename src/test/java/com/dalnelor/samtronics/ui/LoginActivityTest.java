/*
 * Checks that LoginActivity is the launcher screen and that a blank password gets a field error
 * with no dialog. Also checks that an id already in preferences opens Home and finishes at once.
 * Last, the login API's answer decides whether an id is stored and Home is started.
 */
package com.dalnelor.samtronics.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.dalnelor.samtronics.ApiStandIn;
import com.dalnelor.samtronics.R;
import com.dalnelor.samtronics.app.MyApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @Rule
    public final ApiStandIn api = new ApiStandIn();

    @Test
    public void launcherShowsLoginFormAndEmptyFieldGetsError() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The package's launch intent resolves to LoginActivity, so it is the screen shown on app
        // start.
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        EditText userName = activity.findViewById(R.id.et_user_name);
        EditText password = activity.findViewById(R.id.et_password);
        userName.setText("ravi");
        activity.findViewById(R.id.btn_login).performClick();
        // Only the blank field gets the "Requied field" error; the filled user name has none.
        assertNull(userName.getError());
        assertEquals("Requied field", password.getError().toString());
        // No dialog is shown after the failed check.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void storedIdOpensHomeAtOnce() {
        // With an id stored before creation, the activity skips the form, starting Home and
        // finishing during setup.
        MyApplication.getPreferences().setStringRecord("id", "7");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(Home.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void knownUserLogsInAndWrongPasswordIsRefused() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_user_name)).setText("ravi");
        EditText password = activity.findViewById(R.id.et_password);
        password.setText("wrong");
        activity.findViewById(R.id.btn_login).performClick();
        // A refused login leaves the stored user id empty and starts no activity.
        assertEquals("Login refused: wrong user name or password", ApiStandIn.awaitMessage());
        assertEquals("", MyApplication.getUserID());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The same activity takes a second try, and the correct password gets id 7 stored.
        password.setText("ravi@123");
        activity.findViewById(R.id.btn_login).performClick();
        // The activity finishes only once the answer has been handled, so the looper is idled
        // until then before the stored id and the started Home are checked.
        ApiStandIn.idleUntil(activity::isFinishing);
        assertEquals("7", MyApplication.getUserID());
        assertEquals(Home.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
