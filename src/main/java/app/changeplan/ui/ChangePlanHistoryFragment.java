/*
 * Lists change-plan transactions for a chosen date, one page at a time. The parent listing screen
 * calls loadData to set up the list and loadPage with a calendar and a page number. The page
 * request goes out through the API service, and the reply arrives on the event bus. There it
 * replaces the shown rows and updates the paging controls and the total count.
 */
package app.changeplan.ui;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import androidx.recyclerview.widget.DefaultItemAnimator;

import com.selmezo.bravodex2.R;
import com.selmezo.bravodex2.fragments.history.HistoryListingFragment;
import com.selmezo.bravodex2.lib.api.response.GetChangePlanTransactionHistoryResponseMessage;
import com.selmezo.bravodex2.lib.api.response.body.GetChangePlanTransactionHistoryResponseBody;
import com.selmezo.bravodex2.lib.api.response.model.TransactionListChangePlan;
import com.selmezo.bravodex2.views.adapters.ChangePlanHistoryAdapter;

import app.api.bus.ApiBus;
import app.bravodex.api.service.BravodexApiService;
import app.util.DateUtil;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ChangePlanHistoryFragment extends HistoryListingFragment {

    public BravodexApiService transactionHistoryController;
    public ChangePlanHistoryAdapter historyAdapter;
    public List<TransactionListChangePlan> transactions = new ArrayList<>();

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment ChangePlanHistoryFragment.
     */
    public static ChangePlanHistoryFragment newInstance() {
        final Bundle args = new Bundle();
        ChangePlanHistoryFragment fragment = new ChangePlanHistoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void loadPage(final Calendar calendar, final int page) {
        // Start and end come from the same Calendar instant, so both bounds of the query are the
        // same date.
        fetchTransactionHistory(calendar.getTime(), calendar.getTime(), page);
    }

    @Override
    public void loadData() {
        // The adapter must exist before any reply arrives, because the response handler calls
        // historyAdapter.setTransactions without a null check.
        historyAdapter = new ChangePlanHistoryAdapter(getContext());
        historyAdapter.setLanguageCallback(translator);
        rvTransactionHistory.setLayoutManager(new LinearLayoutManager(getContext()));
        rvTransactionHistory.setItemAnimator(new DefaultItemAnimator());
        rvTransactionHistory.setAdapter(historyAdapter);
    }

    public final void fetchTransactionHistory(final Date startDate, final Date endDate, final int page) {
        final String startDateStr = DateUtil.formatIsoDate(startDate);
        final String endDateStr = DateUtil.formatIsoDate(endDate);

        // The page number is sent as text, so page 2 becomes "2". The progress dialog shown after
        // the send is hidden in the response handler.
        transactionHistoryController.getChangePlanTransactionHistory(startDateStr, endDateStr, String.valueOf(page));
        showDefaultProgressDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setScreenTitle(getLabel2("history.lbl.title.plan", getString(R.string.history_lbl_title_plan)));
        transactionHistoryController = new BravodexApiService(getContext());
        // Registered for the fragment's lifetime from creation onward, so replies are received
        // even before a view-related callback runs.
        ApiBus.register(this);
    }

    @Subscribe
    public void onGetChangePlanTransactionHistoryResponse(final GetChangePlanTransactionHistoryResponseMessage response) {
        hideProgressDialog();
        // The parsed total is used for both the page count and the total-transactions label.
        int totalCount = parsePage(response.getBody().getTotalCount());
        final GetChangePlanTransactionHistoryResponseBody body = response.getBody();
        final List<TransactionListChangePlan> responseTransactions = body.getTransactionlist();
        // Each reply replaces the list instead of adding to it, so only the current page is shown.
        // The same list instance is handed to the adapter.
        transactions.clear();
        transactions.addAll(responseTransactions);

        historyAdapter.setTransactions(transactions);
        updatePages(totalCount);
        showTotalTransactions(totalCount);
    }
}
