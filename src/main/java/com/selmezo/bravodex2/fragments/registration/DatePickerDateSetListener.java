/*
 * Takes the date chosen in the DOB picker, remembers it on the click listener, and writes it as
 * yyyy-MM-dd into both the form and the stored request.
 */
package com.selmezo.bravodex2.fragments.registration;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import app.util.DateUtil;

import java.util.Calendar;

final class DatePickerDateSetListener implements DatePickerDialog.OnDateSetListener {

    private final DatePickerClickListener clickListener;

    public DatePickerDateSetListener(DatePickerClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        Calendar selectedCalendar = Calendar.getInstance();
        // The month is zero-based in both DatePickerDialog and Calendar, so it passes through
        // unchanged, and 5 means June. The time of day is still the current time.
        selectedCalendar.set(year, month, day);
        DatePickerClickListener.setSelectedDate(clickListener, selectedCalendar);
        DSARegistrationInformationFragment.getRegistrationForm(clickListener.parent).setDob(DateUtil.formatDate("yyyy-MM-dd", selectedCalendar.getTime()));
        // The date is read back from the form, so the request gets exactly the text the form now
        // shows.
        DSARegistrationInformationFragment.getRequestForm(clickListener.parent).setDob(DSARegistrationInformationFragment.getRegistrationForm(clickListener.parent).getDob());
    }
}
