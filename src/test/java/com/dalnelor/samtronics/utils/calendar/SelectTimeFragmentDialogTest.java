/*
 * Shows SelectTimeFragmentDialog, whose minimum is the current time, and checks that its listener
 * gets two-digit hour and minute strings with a valid flag. That flag is false before the minimum,
 * true between it and any maximum, and false past a maximum set with setMax.
 */
package com.dalnelor.samtronics.utils.calendar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.FragmentManager;

import com.dalnelor.samtronics.ui.LeaveActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SelectTimeFragmentDialogTest {
    /**
     * The default zone is JVM-wide, so the one saved here is put back after the test.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreTimeZone() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void timeBeforeTheMinimumOrAfterTheMaximumIsInvalidAndComesAsTwoDigits() {
        // A zone where it is now 12:xx, so that the minimum onCreateDialog sets (now) has earlier
        // and later times on the same day.
        int offset = 12 - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // For example, a UTC hour of 20 gives offset -8 and GMT-8, and a UTC hour of 3 gives
        // GMT+9; either way the local hour is 12.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT" + (offset < 0 ? "" : "+") + offset));
        FragmentManager manager = Robolectric.buildActivity(LeaveActivity.class).setup().get().getSupportFragmentManager();
        final List<String> reports = new ArrayList<>();
        SelectTimeFragmentDialog fragment = new SelectTimeFragmentDialog();
        fragment.setOnTimeSelectedListener(new SelectTimeFragmentDialog.OnTimeSelectedListener() {
            @Override
            public void onTimeSelected(String hour, String min, boolean valid) {
                reports.add(hour + ":" + min + " " + valid);
            }

            @Override
            public void onTimeCancel() {
            }
        });
        fragment.show(manager, "time");
        manager.executePendingTransactions();
        TimePickerDialog dialog = (TimePickerDialog) fragment.getDialog();
        // 9:05 is before the 12:xx minimum, so it reports 09:05 false.
        dialog.updateTime(9, 5);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Called directly with no view: 14:00 is after the minimum, and no maximum is set yet.
        fragment.onTimeSet(null, 14, 0);
        // With a maximum of 14:30, 14:31 is one minute past it.
        fragment.setMax(14, 30);
        fragment.onTimeSet(null, 14, 31);
        assertEquals(List.of("09:05 false", "14:00 true", "14:31 false"), reports);
    }
}
