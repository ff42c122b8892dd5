/*
 * Opens a date-of-birth picker when the form's DOB field is clicked. The picker starts at the last
 * date chosen, or else at the form's yyyy-MM-dd text. The new DatePickerFragment is stored on the
 * parent fragment, so clicks are ignored while it is attached. The DatePickerDateSetListener given
 * to it sends the picked date back through setSelectedDate.
 */
package com.selmezo.bravodex2.fragments.registration;

import android.view.View;

import app.util.DateUtil;
import app.util.ValidUtil;
import app.ui.dialog.DatePickerFragment;

import java.util.Calendar;
import java.util.Date;

final class DatePickerClickListener implements View.OnClickListener {

    final DSARegistrationInformationFragment parent;
    /**
     * Once a date is picked, it takes priority over the form's text. Null means the text is parsed
     * on the next click.
     */
    private Calendar selectedDate;

    public DatePickerClickListener(DSARegistrationInformationFragment fragment) {
        this.parent = fragment;
    }

    static Calendar setSelectedDate(DatePickerClickListener listener, Calendar calendar) {
        listener.selectedDate = calendar;
        return calendar;
    }

    @Override
    public void onClick(View v) {
        if (DSARegistrationInformationFragment.isDatePickerShowing(parent)) {
            return;
        }

        if (selectedDate == null) {
            String dob = DSARegistrationInformationFragment.getRegistrationForm(parent).getDob();
            if (!ValidUtil.isEmpty(dob)) {
                // Text that does not parse leaves selectedDate null, and setCalendar then receives
                // null.
                Date date = DateUtil.parseDateWithDefaultZone("yyyy-MM-dd", dob);
                if (date != null) {
                    selectedDate = Calendar.getInstance();
                    selectedDate.setTime(date);
                }
            }
        }

        DatePickerFragment.Builder builder = new DatePickerFragment.Builder();
        builder.setListener(new DatePickerDateSetListener(this));
        DSARegistrationInformationFragment.setDatePicker(parent, builder.build());
        DSARegistrationInformationFragment.getDatePicker(parent).setMaxDate(new Date());
        DSARegistrationInformationFragment.getDatePicker(parent).setCalendar(selectedDate);
        DSARegistrationInformationFragment.getDatePicker(parent).show(parent.getFragmentManager(), "date.picker");
    }
}
