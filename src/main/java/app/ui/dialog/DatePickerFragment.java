/*
 * Shows a date-picker dialog whose starting date, latest selectable date and result callback are
 * set through the setters or the nested Builder before the dialog is built. onCreateDialog reads
 * the three fields only when the framework creates the dialog, so they must be set before show().
 * The fields are not put into the fragment arguments, so a fragment the system recreates starts
 * with all three null: today's date, no limit and no listener.
 */
package app.ui.dialog;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DatePickerFragment extends DialogFragment {

    public Date maxDate;

    public Calendar calendar;

    public DatePickerDialog.OnDateSetListener dateSetListener;

    public static DatePickerFragment newInstance() {
        return new DatePickerFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Copied to a local so that the fallback below does not overwrite the field.
        Calendar calendar = this.calendar;

        if (calendar == null) {
            // With no calendar given, the dialog opens on the current date.
            calendar = Calendar.getInstance(Locale.ENGLISH);
        }

        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based (January is 0), which is the form DatePickerDialog expects,
        // so no adjustment is needed.
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        // A null listener is passed on unchanged; the dialog still works, but no callback reports
        // the chosen date.
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), dateSetListener, year, month, day);

        dialog.setTitle("Select Date");

        if (maxDate != null) {
            // setMaxDate takes epoch milliseconds, so the Date is converted with getTime(); later
            // days are greyed out in the picker.
            dialog.getDatePicker().setMaxDate(maxDate.getTime());
        }

        return dialog;
    }

    // Adds this dialog through its own fragment transaction and commits it.
    public void show(FragmentManager fragmentManager, String tag) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.add(this, tag);
        // Unlike commit(), this does not throw if the host has already saved its state, but the
        // added fragment may then be missing after a restore.
        ft.commitAllowingStateLoss();
    }

    public void setCalendar(Calendar calendar) {
        this.calendar = calendar;
    }

    public void setMaxDate(Date maxDate) {
        this.maxDate = maxDate;
    }

    public void setOnDateSetListener(DatePickerDialog.OnDateSetListener dateSetListener) {
        this.dateSetListener = dateSetListener;
    }

    /**
     * Holds the three values until build() copies them into a new fragment through its setters;
     * any value left null keeps the fragment's default behaviour.
     */
    public static class Builder {

        public Calendar calendar;
        public DatePickerDialog.OnDateSetListener listener;
        public Date maxDate;

        public DatePickerFragment build() {
            DatePickerFragment fragment = DatePickerFragment.newInstance();

            fragment.setCalendar(calendar);
            fragment.setOnDateSetListener(listener);
            fragment.setMaxDate(maxDate);

            return fragment;
        }

        public Builder setCalendar(Calendar calendar) {
            this.calendar = calendar;
            return this;
        }

        public Builder setListener(DatePickerDialog.OnDateSetListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setMaxDate(Date maxDate) {
            this.maxDate = maxDate;
            return this;
        }
    }
}
