/*
 * Shows a paged list of SIM replacement transactions for the date held by the listing and opens a
 * detail screen when an entry is tapped. loadPage sends the calendar's instant as both ISO bounds,
 * an empty status and the page number to the service, and a progress dialog shows until a reply or
 * an error arrives on the event bus. The response handler refills the shared transactions list
 * held by the adapter and updates the page count and total. Before navigating to details, the
 * listing's calendar is kept in the fragment arguments. Bus registration spans onCreate to
 * onDestroy.
 */
package app.history.replacesim;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Menu;

import androidx.recyclerview.widget.LinearLayoutManager;

import androidx.recyclerview.widget.DefaultItemAnimator;

import com.selmezo.bravodex2.R;
import com.selmezo.bravodex2.fragments.history.HistoryListingFragment;
import com.selmezo.bravodex2.fragments.replacesim.ReplaceSimHistoryDetailFragment;
import com.selmezo.bravodex2.lib.api.response.GetSIMReplacementTransactionHistoryResponseMessage;
import com.selmezo.bravodex2.lib.api.response.body.GetSIMReplacementTransactionHistoryResponseBody;
import com.selmezo.bravodex2.lib.api.response.model.ErrorMessage;
import com.selmezo.bravodex2.lib.api.response.model.SIMReplacementTransaction;
import com.selmezo.bravodex2.views.adapters.ReplaceSimHistoryAdapter;

import app.api.bus.ApiBus;
import app.bravodex.api.service.BravodexApiService;
import app.util.DateUtil;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ReplaceSimHistoryFragment extends HistoryListingFragment implements ReplaceSimHistoryAdapter.TransactionClickListener {
    //    Members
    public BravodexApiService historyService;
    public ReplaceSimHistoryAdapter adapter;
    /**
     * The same list instance stays bound to the adapter; each response replaces its contents with
     * one page.
     */
    public List<SIMReplacementTransaction> transactions = new ArrayList<>();

    public ReplaceSimHistoryFragment () {
        //    Required empty constructor
    }

    public static ReplaceSimHistoryFragment newInstance () {
        final ReplaceSimHistoryFragment fragment = new ReplaceSimHistoryFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void loadPage (final Calendar _calendar, final int _page) {
        // Start and end come from the same instant, and the status argument is left empty and
        // forwarded unchanged.
        loadHistory(_calendar.getTime(), _calendar.getTime(), "", _page);
    }

    @Override
    public void loadData () {
        adapter = new ReplaceSimHistoryAdapter(getContext());
        // Tapped rows come back through onTransactionClick on this fragment.
        adapter.setTransactionClickListener(ReplaceSimHistoryFragment.this);
        adapter.setLanguageCallback(translator);

        rvTransactionHistory.setLayoutManager(new LinearLayoutManager(getContext()));
        rvTransactionHistory.setItemAnimator(new DefaultItemAnimator());
        rvTransactionHistory.setAdapter(adapter);
    }

    public final void loadHistory (final Date _start, final Date _end, final String _status, final int _page) {
        final String startIso = DateUtil.formatIsoDate(_start);
        final String endIso = DateUtil.formatIsoDate(_end);
        // The page number goes as a decimal string; the reply is handled in
        // onGetSimReplacementTransactionHistoryResponse.
        historyService.getSimReplacementTransactionHistory(startIso, endIso, _status, String.valueOf(_page));
        showDefaultProgressDialog();
    }

    @Override
    public void onTransactionClick (final SIMReplacementTransaction _item) {
        if (getArguments() != null) {
            // The calendar is saved under ARG_CALENDAR_TIME before the detail fragment replaces
            // this one, and only when arguments exist.
            getArguments().putSerializable("ARG_CALENDAR_TIME", this.calendar);
        }
        openDetail(_item);
    }

    public final void openDetail (final SIMReplacementTransaction _item) {
        setCurrentFragment(ReplaceSimHistoryDetailFragment.newInstance(_item));
    }

    /**
     * ==================================================================================================
     * OVERRIDE METHODS
     * ==================================================================================================
     */
    @Override
    public void onCreate (Bundle _savedInstanceState) {
        super.onCreate(_savedInstanceState);
        setScreenTitle(getLabel2("replace.sim.title.history", getString(R.string.replace_sim_title_history)));
        historyService = new BravodexApiService(getContext());
        // Subscribed for the whole fragment lifetime, so it must stay paired with the unregister
        // in onDestroy.
        ApiBus.register(this);
    }

    @Override
    public void onDestroy () {
        ApiBus.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onPrepareOptionsMenu (final Menu _menu) {
        super.onPrepareOptionsMenu(_menu);
    }

    @Subscribe
    @Override
    public void onErrorMessage (final ErrorMessage _errorMessage) {
        hideProgressDialog();
        showErrorDialog(_errorMessage.getUiMessage(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick (DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * ==================================================================================================
     * SUBSCRIBER
     * ==================================================================================================
     */
    @Subscribe
    public void onGetSimReplacementTransactionHistoryResponse (final GetSIMReplacementTransactionHistoryResponseMessage _message) {
        hideProgressDialog();
        // A single parsed total drives both the pager and the total label.
        final int total = parsePage(_message.getBody().getTotalCount());
        final List<SIMReplacementTransaction> summaries = ((GetSIMReplacementTransactionHistoryResponseBody)_message.getBody()).getSummaries();
        // Refilling in place rather than reassigning keeps the adapter and the field on one list,
        // so each page replaces the previous one.
        transactions.clear();
        transactions.addAll(summaries);
        adapter.setTransactions(transactions);

        updatePages(total);
        showTotalTransactions(total);
    }
}
