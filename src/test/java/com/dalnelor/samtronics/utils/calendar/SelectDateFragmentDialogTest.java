/*
 * Shows SelectDateFragmentDialog on a LeaveActivity's fragment manager and checks that it opens on
 * today with today as the earliest date. Its listener must then get the picked date on OK, and a
 * cancel call when the same fragment is shown again and cancelled.
 */
package com.dalnelor.samtronics.utils.calendar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.widget.DatePicker;

import com.dalnelor.samtronics.ui.LeaveActivity;
import com.dalnelor.samtronics.utils.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SelectDateFragmentDialogTest {

    @Test
    public void opensOnTodayWithEarlierDaysBarredAndReportsTheDateOrACancel() {
        FragmentManager manager = Robolectric.buildActivity(LeaveActivity.class).setup().get().getSupportFragmentManager();
        final List<String> reports = new ArrayList<>();
        SelectDateFragmentDialog fragment = new SelectDateFragmentDialog();
        fragment.setOnDateSelectedListener(new SelectDateFragmentDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(int day, int month, int year) {
                reports.add(day + "/" + month + "/" + year);
            }

            @Override
            public void onDateCancel() {
                reports.add("cancel");
            }
        });
        fragment.show(manager, "date");
        // Runs the show transaction now so that getDialog returns the DatePickerDialog.
        manager.executePendingTransactions();
        DatePicker picker = ((DatePickerDialog) fragment.getDialog()).getDatePicker();
        Calendar today = Calendar.getInstance();
        assertEquals(today.get(Calendar.DAY_OF_MONTH) + "/" + today.get(Calendar.MONTH) + "/" + today.get(Calendar.YEAR),
                picker.getDayOfMonth() + "/" + picker.getMonth() + "/" + picker.getYear());
        // The minimum is compared as a formatted day, since its milliseconds need not match the
        // current instant.
        assertEquals(DateUtils.convertLongDateDDMMYYYY(System.currentTimeMillis()), DateUtils.convertLongDateDDMMYYYY(picker.getMinDate()));

        // Next year keeps the picked date after the minimum.
        int year = today.get(Calendar.YEAR) + 1;
        // Calendar.MARCH is 2, yet the report reads 5/3/year, so the listener gets a one-based
        // month while the picker's month is zero-based.
        picker.updateDate(year, Calendar.MARCH, 5);
        ((DatePickerDialog) fragment.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The same fragment is shown again to check the cancel path.
        fragment.show(manager, "date");
        manager.executePendingTransactions();
        fragment.getDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("5/3/" + year, "cancel"), reports);
    }
}
