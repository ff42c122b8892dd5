/*
 * Lists prepaid port-in submissions page by page and opens the details of a tapped entry. Paging
 * calls loadSubmissions, which requests submissions from the given start date up to the day after
 * the listing's calendar, filtered by the logged-in staff code and contact. The reply arrives on
 * the event bus and replaces the contents of the shared submissions list held by the adapter, then
 * updates the page count and total. Errors are handled only when they come from the submissions
 * endpoint, and bus delivery is tied to the view's lifetime.
 */
package app.history.portin;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import androidx.recyclerview.widget.DefaultItemAnimator;

import com.selmezo.bravodex2.R;
import com.selmezo.bravodex2.fragments.history.HistoryListingFragment;
import com.selmezo.bravodex2.fragments.portin.PortInTransactionDetailsFragment;
import com.selmezo.bravodex2.lib.api.response.GetPrepaidMNPSubmissionsResponseMessage;
import com.selmezo.bravodex2.lib.api.response.body.GetPrepaidMNPSubmissionsResponseBody;
import com.selmezo.bravodex2.lib.api.response.model.ErrorMessage;
import com.selmezo.bravodex2.lib.api.response.model.PrepaidMNPSubmission;
import com.selmezo.bravodex2.views.adapters.TransactionAdapter;

import app.api.bus.ApiBus;
import app.api.bus.ApiEndpoint;
import app.bravodex.api.service.PrepaidMnpEngine;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PortInHistoryFragment extends HistoryListingFragment implements TransactionAdapter.OnViewDetailListener {
    //    Members
    public PrepaidMnpEngine historyService;
    public TransactionAdapter adapter;
    /**
     * The single list handed to the adapter; responses refill it in place, so it holds just the
     * current page.
     */
    public List<PrepaidMNPSubmission> submissions = new ArrayList<>();

    public PortInHistoryFragment () {
        //  Empty constructor required
    }

    public static PortInHistoryFragment newInstance () {
        final PortInHistoryFragment fragment = new PortInHistoryFragment();
        final Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void loadPage (final Calendar _calendar, final int _page) {
        // Only the start date comes from the passed calendar; the end date is derived from the
        // fragment's own calendar field in loadSubmissions.
        loadSubmissions(_calendar.getTime(), _page);
    }

    @Override
    public void loadData () {
        adapter = new TransactionAdapter(getContext());
        // The adapter reports taps back through onViewDetail on this fragment.
        adapter.setDetailListener(PortInHistoryFragment.this);
        adapter.setStringProvider(PortInHistoryFragment.this.translator);

        rvTransactionHistory.setLayoutManager(new LinearLayoutManager(getContext()));
        rvTransactionHistory.setItemAnimator(new DefaultItemAnimator());
        rvTransactionHistory.setAdapter(adapter);
    }

    public final void loadSubmissions (final Date _startDate, final int _page) {
        showDefaultProgressDialog();
        // Works on a clone so that moving the day forward does not change the calendar shared with
        // the rest of the listing.
        final Calendar cal = (Calendar)this.calendar.clone();
        // The end bound is the next day at the same time of day. For the 14th it becomes the 15th;
        // for the 31st, day 32 rolls into the first day of the next month because a lenient
        // Calendar normalizes overflowing fields.
        final int specDay = this.calendar.get(Calendar.DAY_OF_MONTH) + 1;
        cal.set(Calendar.DAY_OF_MONTH, specDay);
        // The page goes as a decimal string, and the staff code and contact come from staffStore.
        historyService.requestSubmissions(_startDate, cal.getTime(), staffStore.getStaffCode(), String.valueOf(_page), staffStore.getStaffContact());
    }

    @Override
    public void onViewDetail (final PrepaidMNPSubmission _submission) {
        // The calendar is stored under ARG_CALENDAR_TIME only when arguments exist; newInstance
        // always supplies a Bundle.
        if (getArguments() != null) {
            getArguments().putSerializable("ARG_CALENDAR_TIME", this.calendar);
        }
        setCurrentFragment(PortInTransactionDetailsFragment.newInstance(_submission));
    }

    /**
     * ==================================================================================================
     * OVERRIDE METHODS
     * ==================================================================================================
     */
    @Override
    public void onCreate (final Bundle _savedInstanceState) {
        super.onCreate(_savedInstanceState);
        setScreenTitle(getLabel2("portin.history.lbl.title", getString(R.string.portin_history_lbl_title)));
        historyService = new PrepaidMnpEngine(getContext());
    }

    @Override
    public void onViewCreated (final View _view, final Bundle _savedInstanceState) {
        ApiBus.register(this);
        super.onViewCreated(_view, _savedInstanceState);
    }

    @Override
    public void onDestroyView () {
        // Registered in onViewCreated and unregistered when the view is destroyed. Responses arriving
        // while the view is gone are not delivered.
        ApiBus.unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onPrepareOptionsMenu (final Menu _menu) {
        super.onPrepareOptionsMenu(_menu);
    }

    /**
     * ==================================================================================================
     * SUBSCRIBERS
     * ==================================================================================================
     */
    @Subscribe
    public void onGetPrepaidMNPSubmissionsResponse (final GetPrepaidMNPSubmissionsResponseMessage _message) {
        hideProgressDialog();
        final List<PrepaidMNPSubmission> submissions = ((GetPrepaidMNPSubmissionsResponseBody)_message.getBody()).getSubmissions();
        // The list comes from the concrete body type through a cast, while the total is read
        // through the general body accessor and parsed once to drive both the pager and the count
        // label.
        final int total = parsePage(_message.getBody().getTotalCount());
        // Clearing and refilling the same list keeps the adapter's reference valid and replaces
        // the page instead of appending to it.
        this.submissions.clear();
        this.submissions.addAll(submissions);
        adapter.setSubmissions(this.submissions);

        updatePages(total);
        showTotalTransactions(total);
    }

    @Subscribe
    public void onErrorMessageResponse (final ErrorMessage _errorMessage) {
        // Only handle errors of the port-in submissions request
        if (_errorMessage.getApiMethod() == ApiEndpoint.AS_GetPrepaidPortInSubmissions) {
            hideProgressDialog();
            showErrorOkayDialog(_errorMessage.getUiMessage(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick (DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).show();
        }
    }
}
