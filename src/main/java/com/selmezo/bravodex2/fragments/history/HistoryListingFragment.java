/*
 * Base for history screens that list one chosen day's transactions, split into numbered pages. A
 * week date picker limited to the last 14 days writes the chosen day into a shared Calendar. Each
 * pick resets the page spinner and asks the subclass, through loadPage, for page 1 of that day.
 * Subclasses implement loadData and loadPage and report counts through updatePages and
 * showTotalTransactions; updatePages fills the spinner from the count and the page size in
 * AppSettings. Choosing a spinner entry loads that page, except for the first selection after a
 * reset.
 */
package com.selmezo.bravodex2.fragments.history;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemSelected;

import com.selmezo.bravodex2.R;
import com.selmezo.bravodex2.lib.api.response.model.ErrorMessage;
import com.selmezo.bravodex2.views.opensource.CustomWeekDatePicker;

import app.camera.fragment.MainBaseFragment;
import app.login2.AppSettings;
import app.util.DateUtil;
import app.ui.dialogs.TextFormatter;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.threeten.bp.LocalDate;

public abstract class HistoryListingFragment extends MainBaseFragment implements CustomWeekDatePicker.OnDateSelectedListener {
    /**
     * Day being shown: taken from the ARG_CALENDAR_TIME argument or set to now in onCreate, then
     * changed in place by onDateSelected.
     */
    public Calendar calendar;

    @BindView(R.id.ll_selected_date)
    public LinearLayout llSelectedDate;
    public AppSettings dateHelper;
    public ArrayAdapter<Integer> pageAdapter;
    /**
     * Set to -1 by resetPages so the next updatePages always rebuilds the spinner, even for a
     * count equal to the old one.
     */
    public int pageCount;
    @BindView(R.id.rl_bottom)
    public RelativeLayout r1Bottom;
    /**
     * Spinner position of the last selection; -1 means none since a reset, which makes
     * onPageSelected skip one load.
     */
    public int selectedPage = -1;
    @BindView(R.id.sp_page)
    public AppCompatSpinner spPage;
    @BindView(R.id.tv_selected_date)
    public TextView tvDate;
    @BindView(R.id.tv_value_total_transactions)
    public TextView tvTotalTransaction;
    public TextFormatter translator;

    /**
     * translator forwards each key and fallback text to getLabel, so other code can use this
     * fragment's labels through the TextFormatter type.
     */
    public HistoryListingFragment() {
        this.translator = new TextFormatter() {
            @Override
            public String format(String langKey, String defaultText) {
                return getLabel(langKey, defaultText);
            }
        };
    }

    @BindView(R.id.tv_lbl_total_transactions)
    public TextView lblTotalTransaction;
    @BindView(R.id.rv_history_list)
    public RecyclerView rvTransactionHistory;

    @BindView(R.id.date_picker)
    public CustomWeekDatePicker weekDatePicker;

    /**
     * Returns 0, after logging, for text that is not an integer.
     */
    public int parsePage(String page) {
        try {
            return Integer.parseInt(page);
        } catch (NumberFormatException e) {
            Log.e("HistoryListingFragment", e.toString());
            return 0;
        }
    }

    /**
     * The spinner starts empty and updatePages fills it; nothing is done while the fragment is not
     * added, when getContext could be null.
     */
    public final void setupPageSpinner() {
        if (isAdded()) {
            this.pageAdapter = new ArrayAdapter<>(getContext(), R.layout.spinner_item_text_normal_white, new ArrayList<>());
            this.pageAdapter.setDropDownViewResource(R.layout.spinner_item_text_large);
            this.spPage.setAdapter(this.pageAdapter);
        }
    }

    public abstract void loadData();

    public abstract void loadPage(Calendar calendar, int page);

    /**
     * Needs calendar from onCreate and the bound views, so it must run only after both are in
     * place.
     */
    public final void initViews() {
        showTotalLabel();
        loadData();
        setupPageSpinner();
        setupDatePicker();
        showSelectedDate(this.calendar.getTime());
    }

    public final void setupDatePicker() {
        // Calendar fields 1 and 5 are YEAR and DAY_OF_MONTH; Calendar.MONTH counts from 0, hence
        // the +1 for LocalDate.
        LocalDate calendarDate = LocalDate.of(this.calendar.get(1),this.calendar.get(Calendar.MONTH) + 1, this.calendar.get(5));
        // The week starts six days before today, so today ends the first row; if today is
        // Wednesday (value 3), the first day is Thursday (value 4).
        this.weekDatePicker.setFirstDayOfWeek(LocalDate.now().minusDays(6).getDayOfWeek().getValue());
        this.weekDatePicker.selectDate(calendarDate, true);
        // The range is 14 days inclusive: today and the 13 days before it.
        this.weekDatePicker.setDateRange(LocalDate.now().minusDays(13), LocalDate.now());
        this.weekDatePicker.setOnDateSelectedListener(this);
        this.weekDatePicker.scrollToDate(calendarDate);
        // Stays hidden until onLayoutSelectDateClick toggles it.
        this.weekDatePicker.setVisibility(View.GONE);
    }

    public final void resetPages() {
        this.pageAdapter.clear();
        this.pageAdapter.notifyDataSetChanged();
        this.pageCount = -1;
        this.selectedPage = -1;
    }

    public void updatePages(int transactionCount) {
        // Rounded up: with a page size of 10, 25 transactions give 3 pages, 20 give 2, and 0 give
        // 0, which leaves the spinner empty.
        int newPageCount = (int) Math.ceil(((double) transactionCount) / ((double) this.dateHelper.getHistoryPageSize()));
        // Rebuilt only when the count changes, so the user's selection is kept otherwise.
        if (newPageCount != this.pageCount) {
            this.pageCount = newPageCount;
            this.pageAdapter.clear();
            for (int i = 1; i <= this.pageCount; i++) {
                this.pageAdapter.add(i);
            }
            this.pageAdapter.notifyDataSetChanged();
            // Restores the previous position only when it still fits the new page count.
            if (this.selectedPage > -1 && this.selectedPage < this.pageCount) {
                this.spPage.setSelection(this.selectedPage);
            }
        }
    }

    public final void showSelectedDate(Date selectedDate) {
        // For today, the localized label is a format pattern with the day and month put into it;
        // other days show weekday, day and month.
        if (DateUtil.isToday(selectedDate)) {
            String date = DateUtil.formatDayMonth(selectedDate);
            this.tvDate.setText(String.format(getLabel("replace.sim.lbl.today", getString(R.string.replace_sim_lbl_today)), new Object[]{date}));
            return;
        }
        this.tvDate.setText(DateUtil.formatWeekdayDayMonth(selectedDate));
    }

    public void showTotalTransactions(int transactionCount) {
        if (isAdded()) {
            int visibility;
            // With zero or fewer transactions, the label and bottom bar are hidden and the value
            // field shows the no-transaction text.
            if (transactionCount > 0) {
                this.lblTotalTransaction.setText(getLabel("portin.history.lbl.total.transaction", getString(R.string.portin_history_lbl_total_transaction)));
                this.tvTotalTransaction.setText(String.valueOf(transactionCount));
                visibility = View.VISIBLE;
            } else {
                this.tvTotalTransaction.setText(getLabel("portin.history.lbl.no.transaction.found", getString(R.string.portin_history_lbl_no_transaction_found)));
                visibility = View.GONE;
            }
            this.lblTotalTransaction.setVisibility(visibility);
            this.r1Bottom.setVisibility(visibility);
        }
    }

    public final void showTotalLabel() {
        this.lblTotalTransaction.setText(getLabel("portin.history.lbl.total.transaction", getString(R.string.portin_history_lbl_total_transaction)));
    }

    @Override
    public void onDateSelected(LocalDate selectedDate) {
        if (isAdded()) {
            // clear zeroes every field, including the time of day, so the calendar ends at
            // midnight of the chosen date; MONTH again counts from 0.
            this.calendar.clear();
            this.calendar.set(1, selectedDate.getYear());
            this.calendar.set(Calendar.MONTH, selectedDate.getMonthValue() - 1);
            this.calendar.set(5,selectedDate.getDayOfMonth());
            // Resetting before loadPage forces updatePages to rebuild the spinner, and
            // selectedPage -1 keeps the spinner's selection event from loading page 1 a second
            // time.
            resetPages();
            loadPage(this.calendar, 1);
            showSelectedDate(this.calendar.getTime());
            this.weekDatePicker.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            try {
                // A missing argument or one of another type leaves the field null, and the check
                // below falls back to now.
                Calendar  calendar = (Calendar) getArguments().getSerializable("ARG_CALENDAR_TIME");
                if (calendar != null) {
                    this.calendar = calendar;
                }
            } catch (Exception e) {
            }
        }
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }
        // Supplies the history page size that updatePages divides by.
        this.dateHelper = new AppSettings(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history_summary, container, false);
        ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    @Subscribe
    public void onErrorMessage(ErrorMessage response) {
        hideProgressDialog();
        showErrorDialog(response.getUiMessage(), (dialog, which) -> dialog.dismiss()).show();
    }

    @OnClick
    public void onLayoutSelectDateClick() {
        this.weekDatePicker.setVisibility((this.weekDatePicker.getVisibility() == View.VISIBLE) ? View.GONE : View.VISIBLE);
    }

    @OnItemSelected
    public void onPageSelected() {
        // The item text is the 1-based page number and is parsed back here; the first event after
        // a reset is skipped because onDateSelected already loaded page 1.
        if (this.selectedPage > -1) {
            loadPage(this.calendar, parsePage(this.spPage.getSelectedItem().toString()));
        }
        // Positions count from 0, so page 3 is stored as 2.
        this.selectedPage = this.spPage.getSelectedItemPosition();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }
}
