/*
 * Shows a paged list of change-of-ownership transactions for the date held by the listing. When a
 * page is requested, loadPage turns the calendar into ISO start and end strings and asks the
 * service for that page, with a progress dialog shown until a reply or an error arrives on the
 * event bus. The response handler replaces the contents of the shared transactions list, hands it
 * to the adapter built in loadData, and updates the page count and total label from the reported
 * total. Bus registration spans onCreate to onDestroy, so replies are handled for the whole
 * fragment lifetime, not only while its view exists.
 */
package app.history.ownership;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Menu;

import androidx.recyclerview.widget.LinearLayoutManager;

import androidx.recyclerview.widget.DefaultItemAnimator;

import com.selmezo.bravodex2.R;
import com.selmezo.bravodex2.fragments.history.HistoryListingFragment;
import com.selmezo.bravodex2.lib.api.response.GetChangeOwnershipTransactionHistoryResponseMessage;
import com.selmezo.bravodex2.lib.api.response.body.GetChangeOwnershipTransactionHistoryResponseBody;
import com.selmezo.bravodex2.lib.api.response.model.ErrorMessage;
import com.selmezo.bravodex2.lib.api.response.model.TransactionList;
import com.selmezo.bravodex2.views.adapters.OwnerHistoryAdapter;

import app.api.bus.ApiBus;
import app.bravodex.api.service.BravodexApiService;
import app.util.DateUtil;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class OwnerHistoryFragment extends HistoryListingFragment {

    //    Members
    public BravodexApiService historyService;
    public OwnerHistoryAdapter adapter;
    /**
     * The single list instance given to the adapter; each response refills it in place, so it
     * always holds exactly one page.
     */
    public List<TransactionList> transactions = new ArrayList<>();

    public OwnerHistoryFragment () {
        //    Required empty constructor
    }

    public static OwnerHistoryFragment newInstance () {
        final OwnerHistoryFragment fragment = new OwnerHistoryFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void loadPage (final Calendar _calendar, final int _page) {
        // Start and end are the same Calendar instant, so the query covers one point or date,
        // depending on how formatIsoDate renders it.
        loadHistory(_calendar.getTime(), _calendar.getTime(), _page);
    }

    @Override
    public void loadData () {
        // Responses write into this adapter, so loadData has to run before the first reply
        // arrives.
        adapter = new OwnerHistoryAdapter(getContext());
        adapter.setLanguageCallback(translator);

        rvTransactionHistory.setLayoutManager(new LinearLayoutManager(getContext()));
        rvTransactionHistory.setItemAnimator(new DefaultItemAnimator());
        rvTransactionHistory.setAdapter(adapter);
    }

    public final void loadHistory (final Date _start, final Date _end, final int _page) {
        final String startIso = DateUtil.formatIsoDate(_start);
        final String endIso = DateUtil.formatIsoDate(_end);
        // The page number is sent as a decimal string, for example page 3 becomes "3"; the reply
        // is handled in onGetOwnershipTransactionHistoryResponse.
        historyService.getChangeOwnershipTransactionHistory(startIso, endIso, String.valueOf(_page));
        // The dialog opens after the request is issued and is hidden by either subscriber, whether
        // it is a success or an error.
        showDefaultProgressDialog();
    }


    /**
     * ==================================================================================================
     *OVERRIDE METHODS
     * ==================================================================================================
     */
    @Override
    public void onCreate (Bundle _savedInstanceState) {
        super.onCreate(_savedInstanceState);
        setScreenTitle(getLabel2("history.lbl.title.owner", getString(R.string.history_lbl_title_owner)));
        historyService = new BravodexApiService(getContext());
        // Registering here rather than with the view keeps the fragment subscribed until onDestroy
        // removes it; both calls must stay paired.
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
    public void onGetOwnershipTransactionHistoryResponse (final GetChangeOwnershipTransactionHistoryResponseMessage _message) {
        hideProgressDialog();
        // One parsed total feeds both the pager and the count label, so the two never disagree.
        final int total = parsePage(_message.getBody().getTotalCount());
        final List<TransactionList> transactions = ((GetChangeOwnershipTransactionHistoryResponseBody)_message.getBody()).getTransactionlist();
        // Clearing and refilling the same list, rather than replacing it, keeps the adapter and
        // the field pointing at one object, and the new page replaces the old one instead of being
        // appended.
        this.transactions.clear();
        this.transactions.addAll(transactions);
        adapter.setTransactions(this.transactions);

        updatePages(total);
        showTotalTransactions(total);
    }
}
