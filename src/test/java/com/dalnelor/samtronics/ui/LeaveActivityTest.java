/*
 * Drives LeaveActivity through its widgets under Robolectric. A submit with no type or no cause is
 * stopped by a toast or a field error. A full form, sent after a date is picked through the picker
 * that a touch opens, reaches the apply_leave API with the chosen values, and the form then
 * resets.
 */
package com.dalnelor.samtronics.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.Spinner;

import com.dalnelor.samtronics.ApiStandIn;
import com.dalnelor.samtronics.R;
import com.dalnelor.samtronics.app.MyApplication;
import com.dalnelor.samtronics.utils.DateUtils;

import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LeaveActivityTest {
    @Rule
    public final ApiStandIn api = new ApiStandIn();
    /**
     * JUnit builds a new test instance for each test method, so every test gets a freshly created,
     * started and resumed activity.
     */
    private final LeaveActivity activity = Robolectric.buildActivity(LeaveActivity.class).setup().get();
    private final EditText date = activity.findViewById(R.id.et_leave_date);

    @Test
    public void missingTypeOrCauseSendsNothing() {
        activity.findViewById(R.id.btn_submit).performClick();
        // With the type spinner still at position 0, the type check fails first and only a toast
        // is shown.
        assertEquals("please select the Leave Type", ShadowToast.getTextOfLatestToast());
        ((Spinner) activity.findViewById(R.id.sp_catagory_id)).setSelection(2);
        activity.findViewById(R.id.btn_submit).performClick();
        // Once a type is chosen, the empty cause is flagged on the cause field itself.
        assertEquals(" please enter the leave cause", ((EditText) activity.findViewById(R.id.et_leave_cause)).getError().toString());
        // Neither click opened a dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void pickedDateTypeAndCauseReachApplyLeave() throws Exception {
        // The stored id is what the request carries as user_id.
        MyApplication.getPreferences().setStringRecord("id", "7");
        // The date field has no key listener, so it can't be typed into; it starts on today's date
        // and changes only through the picker.
        assertNull(date.getKeyListener());
        assertEquals(DateUtils.convertLongDateDDMMYYYY(System.currentTimeMillis()), date.getText().toString());
        long now = SystemClock.uptimeMillis();
        date.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        // Months are zero-based, so 0 is January: 2027, 0, 5 becomes leave_date 2027-01-05 in the
        // request and 05/01/2027 in the field.
        picker.updateDate(2027, 0, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work queued on the main looper so the picked date is in the field before the
        // form is read.
        shadowOf(Looper.getMainLooper()).idle();
        Spinner type = activity.findViewById(R.id.sp_catagory_id);
        // Spinner position 2 is sent unchanged as leave_category_id 2.
        type.setSelection(2);
        EditText cause = activity.findViewById(R.id.et_leave_cause);
        // The ampersand checks that the cause keeps its text through the form-encoded body.
        cause.setText("Fever & cold");
        activity.findViewById(R.id.btn_submit).performClick();
        assertEquals("Leave applied for Ravi Kumar on 2027-01-05", ApiStandIn.awaitMessage());
        assertEquals(Map.of("user_id", "7", "leave_date", "2027-01-05", "leave_category_id", "2", "leave_cause", "Fever & cold"),
                api.server.records.get("apply_leave").get(0));
        // After a successful submit the cause and type reset, while the picked date stays.
        assertEquals("", cause.getText().toString());
        assertEquals(0, type.getSelectedItemPosition());
        assertEquals("05/01/2027", date.getText().toString());
    }
}
