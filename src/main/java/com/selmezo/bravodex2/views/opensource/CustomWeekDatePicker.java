/*
 * Holds the range, the first weekday and the selection as state. Any change to them rebuilds every
 * TextView cell in the single LinearLayout. Each cell carries its LocalDate as its tag, and a tap
 * returns through selectDate with notify on.
 */
package com.selmezo.bravodex2.views.opensource;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.threeten.bp.DayOfWeek;
import org.threeten.bp.LocalDate;
import org.threeten.bp.temporal.TemporalAdjusters;

/** A strip of the dates within a range, a week at a time from the first day of the week; tapping one selects it. */
public class CustomWeekDatePicker extends HorizontalScrollView {

    public interface OnDateSelectedListener {
        void onDateSelected(LocalDate date);
    }

    private final LinearLayout strip;
    private OnDateSelectedListener listener;
    private LocalDate start, end, selected;
    private DayOfWeek firstDayOfWeek = DayOfWeek.MONDAY;

    public CustomWeekDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        strip = new LinearLayout(context);
        addView(strip);
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    /** 1 = Monday ... 7 = Sunday. */
    public void setFirstDayOfWeek(int day) {
        // DayOfWeek.of throws DateTimeException for any value outside 1 to 7.
        firstDayOfWeek = DayOfWeek.of(day);
        build();
    }

    public void setDateRange(LocalDate start, LocalDate end) {
        this.start = start;
        this.end = end;
        build();
    }

    /** Marks the date; with notify, the listener hears of it. */
    public void selectDate(LocalDate date, boolean notify) {
        selected = date;
        build();
        if (notify && listener != null) {
            listener.onDateSelected(date);
        }
    }

    public void scrollToDate(LocalDate date) {
        for (int i = 0; i < strip.getChildCount(); i++) {
            // Only cells from the last build carry tags. Before layout getLeft is 0, so the scroll
            // then goes to the strip's start.
            if (date.equals(strip.getChildAt(i).getTag())) {
                smoothScrollTo(strip.getChildAt(i).getLeft(), 0);
            }
        }
    }

    private void build() {
        strip.removeAllViews();
        if (start == null || end == null) {
            return;
        }
        // For example, with Monday first and start on a Wednesday, the loop begins two days
        // earlier, so Monday and Tuesday appear as disabled grey cells.
        for (LocalDate d = start.with(TemporalAdjusters.previousOrSame(firstDayOfWeek)); !d.isAfter(end); d = d.plusDays(1)) {
            TextView cell = new TextView(getContext());
            // Shows the weekday's first three letters above the day number, for example MON over
            // 5.
            cell.setText(d.getDayOfWeek().name().substring(0, 3) + "\n" + d.getDayOfMonth());
            cell.setGravity(Gravity.CENTER);
            cell.setPadding(16, 8, 16, 8);
            cell.setTag(d);
            boolean inRange = !d.isBefore(start);
            cell.setEnabled(inRange);
            // The selected cell is white on blue whether or not it is in range; other cells are
            // black, or grey before start.
            cell.setTextColor(d.equals(selected) ? Color.WHITE : inRange ? Color.BLACK : Color.GRAY);
            cell.setBackgroundColor(d.equals(selected) ? Color.rgb(0, 85, 170) : Color.TRANSPARENT);
            final LocalDate date = d;
            cell.setOnClickListener(v -> selectDate(date, true));
            strip.addView(cell);
        }
    }
}
