/*
 * A dialog fragment that shows the platform time picker in 12-hour mode, opened on the current
 * time. onCreateDialog makes the current time the lower bound through setMin. onTimeSet checks the
 * choice against the min and max bounds and reports zero-padded hour and minute strings plus a
 * validity flag. The OnTimeSelectedListener must be set before the user picks or cancels.
 */
package com.dalnelor.samtronics.utils.calendar;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.TimePicker;

import com.dalnelor.samtronics.utils.KeyboardUtils;

import java.util.Calendar;

public class SelectTimeFragmentDialog extends DialogFragment implements TimePickerDialog.OnTimeSetListener {

    /**
     * -1 and 25 lie outside the picker's 0–23 hours, so neither bound rejects anything until
     * setMin or setMax replaces it.
     */
    private int minHour = -1, minMinute = -1, maxHour = 25, maxMinute = 25;
    private OnTimeSelectedListener listener;
    private int currentHour = 0;
    private int currentMinute = 0;
    private TimePickerDialog timepickerdialog;
    private String format;


    public void setOnTimeSelectedListener(OnTimeSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        KeyboardUtils.hideKeyboard(getActivity());

        final Calendar c = Calendar.getInstance();
        int minute = c.get(Calendar.MINUTE);
        int hour = c.get(Calendar.HOUR_OF_DAY);
        //Use the current time as the default values for the time picker

        TimePickerDialog dialog = new TimePickerDialog(getActivity(), this, hour, minute, false);
        // Runs inside onCreateDialog, so it overwrites any minimum the caller set before showing
        // the dialog with the time the dialog opened.
        setMin(hour, minute);

        return dialog;
    }

    public void setMin(int hour, int minute) {
        minHour = hour;
        minMinute = minute;

    }

    public void setMax(int hour, int minute) {
        maxHour = hour;
        maxMinute = minute;

    }

    @Override
    public void onTimeSet(TimePicker view, int hour, int minute) {
        // check if chosen time is a valid one

        boolean valid = true;
        // Hours arrive as 0–23, so with a minimum of 14:30 a choice of 14:20 or 13:59 is invalid
        // while 14:30 passes. The flag is still delivered with the time rather than blocking it.
        if (hour < minHour) {
            valid = false;
        } else if (hour == minHour && minute < minMinute) {
            valid = false;
        }
        if (hour > maxHour) {
            valid = false;
        } else if (hour == maxHour && minute > maxMinute) {
            valid = false;
        }

        String hourStr;
        String minuteStr;
        // Values below 10 get a leading zero, so hour 7 and minute 5 become "07" and "05".
        if (hour >= 10 && hour != 0) {
            hourStr = String.valueOf(hour);
        } else {
            hourStr = "0" + hour;
        }

        if (minute >= 10 && minute != 0) {
            minuteStr = String.valueOf(minute);
        } else {
            minuteStr = "0" + minute;
        }


        listener.onTimeSelected(hourStr, minuteStr, valid);

    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        listener.onTimeCancel();
    }

    public interface OnTimeSelectedListener {
        void onTimeSelected(String hour, String min, boolean valid);

        void onTimeCancel();
    }
}
