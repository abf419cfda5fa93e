package com.dalnelor.samtronics.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.dalnelor.samtronics.R;
import com.dalnelor.samtronics.app.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void launcherShowsLoginFormAndEmptyFieldGetsError() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        EditText userName = (EditText) activity.findViewById(R.id.et_user_name);
        EditText password = (EditText) activity.findViewById(R.id.et_password);
        userName.setText("ravi");
        activity.findViewById(R.id.btn_login).performClick();
        assertNull(userName.getError());
        assertEquals("Requied field", password.getError().toString());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void storedIdOpensHomeAtOnce() {
        MyApplication.getPreferences().setStringRecord("id", "7");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(Home.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
