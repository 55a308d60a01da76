package ru.slybeaver.slycalendarview;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import java.util.Calendar;
import java.util.Date;

/**
 * Stand-in for SlyCalendarView's dialog, which is not served here; only the members the app calls.
 * A date picker starting at the start date, then a time picker; the callback gets the chosen day,
 * hour and minute, or onCancelled when either picker is cancelled. Only single dates are picked,
 * so the second date is always null.
 */
public class SlyCalendarDialog extends DialogFragment {
    public interface Callback {
        void onCancelled();
        void onDataSelected(Calendar firstDate, Calendar secondDate, int hours, int minutes);
    }

    private boolean single = true;
    private Date startDate;
    private Callback callback;

    public SlyCalendarDialog setSingle(boolean single) { this.single = single; return this; }
    public SlyCalendarDialog setStartDate(Date startDate) { this.startDate = startDate; return this; }
    public SlyCalendarDialog setCallback(Callback callback) { this.callback = callback; return this; }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = requireContext();
        Calendar start = Calendar.getInstance();
        if (startDate != null) start.setTime(startDate);
        return new DatePickerDialog(context, (view, year, month, day) -> {
            Calendar picked = (Calendar) start.clone();
            picked.set(year, month, day);
            TimePickerDialog time = new TimePickerDialog(context, (timeView, hours, minutes) -> {
                if (callback != null) callback.onDataSelected(picked, null, hours, minutes);
            }, start.get(Calendar.HOUR_OF_DAY), start.get(Calendar.MINUTE), true);
            time.setOnCancelListener(dialog -> {
                if (callback != null) callback.onCancelled();
            });
            time.show();
        }, start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        if (callback != null) callback.onCancelled();
    }
}
