/*
 * A dialog fragment that shows the platform date picker, opened on today with earlier days
 * blocked. It passes the picked date, or a cancel, to an OnDateSelectedListener that the caller
 * sets before showing it. onDateSet shifts the picker's zero-based month to 1–12, and
 * populateSetDate delivers day, month and year in that order.
 */
package com.dalnelor.samtronics.utils.calendar;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;

import com.dalnelor.samtronics.utils.KeyboardUtils;

import java.util.Calendar;

public class SelectDateFragmentDialog extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    private OnDateSelectedListener onDateSelectedListener;
    private final boolean reqPreviousDates = false;


    public void setOnDateSelectedListener(OnDateSelectedListener onDateSelectedListener) {
        this.onDateSelectedListener = onDateSelectedListener;

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        KeyboardUtils.hideKeyboard(getActivity());

        final Calendar c = Calendar.getInstance();

        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog dialog = new DatePickerDialog(getActivity(), this, year, month, day);
        // Subtracting one second keeps today selectable while every earlier day stays blocked.
        dialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);

        return dialog;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // Do something with the date chosen by the user
        populateSetDate(year, month + 1, day);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // No null check here, so a listener must be set before the user can cancel.
        onDateSelectedListener.onDateCancel();
    }


    public void populateSetDate(int year, int month, int day) {


        // Integer.parseInt undoes the zero padding, so the listener gets plain numbers; month 3
        // arrives as 3, not "03".
        String monthStr = month < 10 ? "0" + month : String.valueOf(month);
        String dayStr = day < 10 ? "0" + day : String.valueOf(day);

        if (onDateSelectedListener != null) {

            onDateSelectedListener.onDateSelected(Integer.parseInt(dayStr), Integer.parseInt(monthStr), year);
        }
    }

    public interface OnDateSelectedListener {
        void onDateSelected(int day, int month, int year);

        void onDateCancel();
    }


}
