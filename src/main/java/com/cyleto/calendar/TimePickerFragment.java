/*
 * Opens a time dialog preset to the current hour and minute, with the 12- or 24-hour clock
 * following the device setting. On confirmation it hands the choice to every TaskFragment the host
 * activity's fragment manager holds.
 */
package com.cyleto.calendar;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.text.format.DateFormat;
import android.widget.TimePicker;

import java.util.Calendar;

/**
 * Time picker opened at the current time. The picked hour (0-23) and minute go to the
 * TaskFragment of the activity.
 */
public class TimePickerFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar c = Calendar.getInstance();
        return new TimePickerDialog(getActivity(), this, c.get(Calendar.HOUR_OF_DAY),
                c.get(Calendar.MINUTE), DateFormat.is24HourFormat(getActivity()));
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // Fragments of other types are skipped, so with no TaskFragment attached the choice goes
        // nowhere.
        for (Fragment fragment : getActivity().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof TaskFragment) {
                ((TaskFragment) fragment).onTimeSelected(hourOfDay, minute);
            }
        }
    }
}
