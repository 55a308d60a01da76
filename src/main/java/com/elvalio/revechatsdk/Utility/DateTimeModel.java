package com.elvalio.revechatsdk.Utility;

import java.util.Calendar;

/**
 * Calendar year, month (0-based) and day of month of an instant in the device time zone.
 */
public class DateTimeModel {
    private final int year;
    private final int month;
    private final int day;

    public DateTimeModel(long timeInMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeInMillis);
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }
}
