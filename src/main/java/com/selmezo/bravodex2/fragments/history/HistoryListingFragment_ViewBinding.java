/*
 * Connects HistoryListingFragment's fields to views in its layout and routes two events: clicks on
 * the selected-date row go to onLayoutSelectDateClick, and spinner selections go to
 * onPageSelected. Each lookup is required, so a missing id or a view of the wrong type fails
 * during construction with a message naming the field. unbind nulls the fields and removes both
 * listeners, and throws if called again.
 */
package com.selmezo.bravodex2.fragments.history;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selmezo.bravodex2.R;
import com.selmezo.bravodex2.views.opensource.CustomWeekDatePicker;

public class HistoryListingFragment_ViewBinding implements Unbinder {
    public HistoryListingFragment target;
    /**
     * Views that got listeners are kept so unbind can remove them after the target's fields are
     * nulled.
     */
    public View viewLlSelectedDate;
    public View viewSpPage;

    public HistoryListingFragment_ViewBinding(final HistoryListingFragment target, View source) {
        this.target = target;
        View view = Utils.findRequiredView(source, R.id.ll_selected_date, "field 'llSelectedDate' and method 'onLayoutSelectDateClick'");
        target.llSelectedDate = (LinearLayout) Utils.castView(view, R.id.ll_selected_date, "field 'llSelectedDate'", LinearLayout.class);
        viewLlSelectedDate = view;
        // Debounced so a fast second tap before the listener resets does not toggle the date
        // picker back.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onLayoutSelectDateClick();
            }
        });
        target.tvDate = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_selected_date, "field 'tvDate'", TextView.class);
        target.weekDatePicker = (CustomWeekDatePicker) Utils.findRequiredViewAsType(source, R.id.date_picker, "field 'weekDatePicker'", CustomWeekDatePicker.class);
        target.lblTotalTransaction = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_lbl_total_transactions, "field 'lblTotalTransaction'", TextView.class);
        target.tvTotalTransaction = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_value_total_transactions, "field 'tvTotalTransaction'", TextView.class);
        target.rvTransactionHistory = (RecyclerView) Utils.findRequiredViewAsType(source, R.id.rv_history_list, "field 'rvTransactionHistory'", RecyclerView.class);
        target.r1Bottom = (RelativeLayout) Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'r1Bottom'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.sp_page, "field 'spPage' and method 'onPageSelected'");
        target.spPage = (AppCompatSpinner) Utils.castView(view, R.id.sp_page, "field 'spPage'", AppCompatSpinner.class);
        viewSpPage = view;
        ((AdapterView) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
                target.onPageSelected();
            }

            @Override
            public void onNothingSelected(AdapterView<?> p0) {
            }
        });
    }

    @Override
    public void unbind() {
        HistoryListingFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes a second unbind call throw at the null check above.
        this.target = null;
        target.llSelectedDate = null;
        target.tvDate = null;
        target.weekDatePicker = null;
        target.lblTotalTransaction = null;
        target.tvTotalTransaction = null;
        target.rvTransactionHistory = null;
        target.r1Bottom = null;
        target.spPage = null;
        this.viewLlSelectedDate.setOnClickListener(null);
        this.viewLlSelectedDate = null;
        ((AdapterView) this.viewSpPage).setOnItemSelectedListener(null);
        this.viewSpPage = null;
    }
}
