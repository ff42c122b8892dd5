/*
 * Shows one of two history lists, registration summaries or sales transactions, chosen by a type
 * string passed in the fragment arguments. onCreate reads that type, sets the screen title, builds
 * the two API services and registers on ApiBus. onCreateView then inflates the list and status
 * spinner and asks the matching service for data. Results arrive later as bus events: each
 * response handler turns the body into ItemType rows for the shared TransactionHistoryAdapter,
 * while an ErrorMessage shows a dialog that leaves the screen. The status spinner filters the
 * adapter by label and is made visible only by a registration response.
 */
package app.reversal;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selmezo.bravodex2.R;
import com.selmezo.bravodex2.lib.api.response.GetSalesHistoryResponseMessage;
import com.selmezo.bravodex2.lib.api.response.RegistrationSummaryResponseMessage;
import com.selmezo.bravodex2.lib.api.response.body.GetSalesHistoryResponseBody;
import com.selmezo.bravodex2.lib.api.response.body.RegistrationSummaryResponseBody;
import com.selmezo.bravodex2.lib.api.response.model.ErrorMessage;
import com.selmezo.bravodex2.lib.api.response.model.RegistrationHistory;
import com.selmezo.bravodex2.lib.api.response.model.SalesHistory;

import app.camera.fragment.MainBaseFragment;
import app.api.bus.ApiBus;
import app.bravodex.api.service.BravodexApiService;
import app.bravodex.api.service.TopUpEngine;
import app.history.adapter.TransactionHistoryAdapter;
import app.lib.AppConstants;
import androidx.recyclerview.widget.DividerItemDecoration;
import app.transfer.history.model.DetailedItem;
import app.transfer.history.model.ItemType;
import app.transfer.history.model.PlainItem;
import app.transfer.history.model.SummaryItem;
import app.util.CurrencyUtil;
import app.util.DateUtil;
import app.util.ValidUtil;
import billing.identity.Msisdn;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TransactionListFragment extends MainBaseFragment {

    private static final String TAG = "TransactionListFragment";

    /**
     * The first is the argument key; the other two are the type values that loadTransactions
     * compares against exactly, so any other string sends no request.
     */
    private static final String TRANSACTION_LIST_TRANSACTION_TYPE = "transaction_list.transactionType";
    private static final String TRANSACTION_LIST_TRANSACTION = "transaction_list.transaction";
    private static final String TRANSACTION_LIST_REGISTRATION = "transaction_list.registration";

    /**
     * Maps spinner position to the status label passed to the adapter filter; its order must match
     * filterEntries in initViews, or a chosen entry would filter by a different label.
     */
    public SparseArray<String> filterOptions = new SparseArray<>();

    public TransactionHistoryAdapter adapter;
    public RecyclerView recyclerView;
    public BravodexApiService registrationPresenter;
    public TopUpEngine salesHistoryPresenter;
    public RelativeLayout filterLayout;
    public TextView filterLabel;
    public Spinner filterSpinner;
    /**
     * Stays null when the fragment has no arguments, in which case the default transaction title
     * is used and no request is sent.
     */
    public String transactionType;

    /**
     * The type goes into the arguments bundle rather than a field so it is still there when the
     * system recreates the fragment.
     */
    public static TransactionListFragment newInstance(String transactionType) {
        Bundle args = new Bundle();
        args.putString(TRANSACTION_LIST_TRANSACTION_TYPE, transactionType);

        TransactionListFragment fragment = new TransactionListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            transactionType = getArguments().getString(TRANSACTION_LIST_TRANSACTION_TYPE);
        }

        // Each branch pairs a remote label key with a local string that getLabel2 uses as the
        // fallback.
        String defaultScreenTitle;
        String screenTitleKey;
        if (TRANSACTION_LIST_REGISTRATION.equals(transactionType)) {
            defaultScreenTitle = getString(R.string.registration_history_title);
            screenTitleKey = "registration.history.title";
        } else if (TRANSACTION_LIST_REGISTRATION.equals(transactionType)) {
            defaultScreenTitle = getString(R.string.registration_dsa_history_title);
            screenTitleKey = "registration.dsa.history.title";
        } else {
            defaultScreenTitle = getString(R.string.transaction_history_title);
            screenTitleKey = "transaction_history.title";
        }

        setScreenTitle(getLabel2(screenTitleKey, defaultScreenTitle));

        // The services are created here, before onCreateView runs, so loadTransactions finds them
        // non-null.
        registrationPresenter = new BravodexApiService(getActivity());
        salesHistoryPresenter = new TopUpEngine(getActivity());

        filterOptions.put(0, getString(R.string.transfer_credit_show_all));
        filterOptions.put(1, getString(R.string.new_user_registration_activated));
        filterOptions.put(2, getString(R.string.new_user_registration_pending_activation));
        filterOptions.put(3, getString(R.string.new_user_registration_rejected_submission));

        // Registering here and unregistering in onDestroy keeps the @Subscribe handlers active for
        // the whole fragment lifetime, including while the request started in onCreateView is
        // pending.
        ApiBus.register(this);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history_list, container, false);

        // Any exception from setting up the views or starting the load is only logged, and the
        // inflated view is still returned, so the screen appears, possibly empty.
        try {

            initViews(view);
            loadTransactions();

        } catch (Exception e) {
            if (Log.isLoggable(TAG, Log.ERROR)) {
                Log.e(TAG, "initView", e);
            }
        }

        return view;
    }

    public final void initViews(View view) {

        // The adapter starts empty; rows arrive later through updateItems in the response
        // handlers.
        List<ItemType> records = new ArrayList<ItemType>();

        adapter = new TransactionHistoryAdapter(getActivity(), records);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_transaction);

        if (recyclerView != null) {
            // Orientation 1 is vertical, which draws a divider between stacked rows.
            recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
        }

        filterLayout = (RelativeLayout) view.findViewById(R.id.rl_filter);

        filterLabel = (TextView) view.findViewById(R.id.tv_lbl_filter);

        filterSpinner = (Spinner) view.findViewById(R.id.sp_filter);

        filterLabel.setText(getLabel2("user_register.label.status", getString(R.string.user_register_label_status)));

        // Holds the same four labels in the same order as filterOptions, so spinner position p
        // selects filterOptions.get(p), with position 0 being the show-all entry.
        List<String> filterEntries = new ArrayList<String>();
        filterEntries.add(getString(R.string.transfer_credit_show_all));
        filterEntries.add(getString(R.string.new_user_registration_activated));
        filterEntries.add(getString(R.string.new_user_registration_pending_activation));
        filterEntries.add(getString(R.string.new_user_registration_rejected_submission));

        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, filterEntries);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        filterSpinner.setAdapter(spinnerAdapter);
        filterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Runs on the initial selection and again whenever setSelection changes it.
                adapter.filterByType(filterOptions.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

    }

    /**
     * The progress dialog appears only when a request is actually sent; whichever response or
     * error event arrives next hides it.
     */
    public final void loadTransactions() {
        if (TRANSACTION_LIST_REGISTRATION.equals(transactionType)) {
            if (registrationPresenter != null) {
                showDefaultProgressDialog();

                registrationPresenter.getRegistrationSummary();
            }

        } else if (TRANSACTION_LIST_TRANSACTION.equals(transactionType)) {

            if (salesHistoryPresenter != null) {

                showDefaultProgressDialog();

                salesHistoryPresenter.getSalesHistory();
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        ApiBus.unregister(this);
    }

    @Subscribe
    public void onErrorMessage(ErrorMessage errorMessage) {
        // The progress dialog is hidden first so it does not stay on screen around the error
        // dialog.
        hideProgressDialog();

        try {
            showErrorOkayDialog(errorMessage.getUiMessage(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Dismissing the error also leaves this screen through goBack.
                    goBack();
                }
            }).show();
        } catch (Exception e) {
            // A failure to build or show the dialog is only logged, leaving the user on this
            // screen.
            if (Log.isLoggable(TAG, Log.ERROR)) {
                Log.e(TAG, e.getMessage(), e);
            }
        }
    }

    @Subscribe
    public void onRegistrationSummaryQueryResponse(RegistrationSummaryResponseMessage msg) {
        hideProgressDialog();

        // Only the registration handler makes the status filter visible, so it stays in its layout
        // state for sales history.
        filterLayout.setVisibility(View.VISIBLE);

        List<ItemType> items = new ArrayList<ItemType>();

        // A null body or null list gives an empty list, which still replaces any earlier rows in
        // the adapter.
        RegistrationSummaryResponseBody body = (RegistrationSummaryResponseBody) msg.getBody();

        if (body != null) {
            List<RegistrationHistory> registrations = body.getRegistrationHistoryList();

            if (registrations != null) {

                for (RegistrationHistory registration : registrations) {
                    String formatedDate;

                    // If the registration date cannot be parsed as an ISO 8601 GMT+8 value, the
                    // raw server string is shown instead of a day-month-year date.
                    Date date = DateUtil.parseIso8601Gmt8(registration.getRegistrationDate());
                    if (date == null) {
                        formatedDate = registration.getRegistrationDate();
                    } else {
                        formatedDate = DateUtil.formatDateDayMonthYear(date);
                    }

                    items.add(new DetailedItem(registration.getMsisdn(), registration.getCustomerName(), formatedDate, registration.getImei(), registration.getStatus(), registration.getRemark(), registration.getRegistrationSimCategory()));
                }
            }
        }

        adapter.updateItems(items);
        // Selecting position 1 fires the spinner listener, so the freshly loaded list is narrowed
        // straight away to the activated-status label.
        filterSpinner.setSelection(1);
    }


    @Subscribe
    public void onGetSalesHistoryResponse(GetSalesHistoryResponseMessage msg) {
        hideProgressDialog();
        List<ItemType> items = new ArrayList<ItemType>();

        // The list always begins with this heading row, even when the response holds no sales
        // entries.
        items.add(new PlainItem(getLabel2("transaction_history.label.recent_transactions", getString(R.string.transaction_history_label_recent_transactions))));

        GetSalesHistoryResponseBody body = msg.getBody();
        if (body != null) {
            List<SalesHistory> salesHistoryList = body.getSalesHistoryList();
            if (salesHistoryList != null) {
                for (SalesHistory item : salesHistoryList) {
                    String formattedLocalDate;

                    // An unparseable modification date falls back to the raw string, as in the
                    // registration handler.
                    Date localDate = DateUtil.parseIso8601UtcDate(item.getLastModDate());
                    if (localDate == null) {
                        formattedLocalDate = item.getLastModDate();
                    } else {
                        formattedLocalDate = DateUtil.formatDateTimeAmPm(localDate);
                    }

                    // If the Msisdn constructor throws, a warning is logged and the raw subscriber
                    // number is shown unformatted.
                    Msisdn msisdn = null;
                    try {
                        msisdn = new Msisdn(item.getSubscriberMsisdn());
                    } catch (Exception e) {
                        if (Log.isLoggable(TAG, Log.WARN)) {
                            Log.w(TAG, "invalid msisdn=[" + item.getSubscriberMsisdn() + "]");
                        }
                    }

                    String label = "";
                    // A transaction type with no case here leaves label empty, so no prefix or
                    // separator is added.
                    switch (AppConstants.ProductType.getParsedValueOf(item.getTransType())) {
                        case MI_BUY : label = getLabel2("sales_history.trans_type.mi_buy", getString(R.string.sales_history_trans_type_mi_buy)); break;
                        case LOAD :  label = getLabel2("sales_history.trans_type.load", getString(R.string.sales_history_trans_type_load)); break;
                        case HT_BUY : label = getLabel2("sales_history.trans_type.ht_buy", getString(R.string.sales_history_trans_type_ht_buy));   break;
                        case DISPENSE_VOUCHER : label = getLabel2("sales_history.trans_type.dispense_voucher", getString(R.string.sales_history_trans_type_dispense_voucher));  break;
                    }

                    // For example, with a label "Load" the amount text becomes "Load - " followed
                    // by the currency string and the formatted cents value; an empty label gives
                    // just the currency and amount.
                    if (!ValidUtil.isEmpty(label)) {
                        label += " - ";
                    }

                    String msisdnNumber = msisdn == null ? item.getSubscriberMsisdn() : msisdn.getFormattedNumber();
                    String amount = label + getString(R.string.currency_rm) + CurrencyUtil.formatCentsString(item.getTopupAmount());

                    items.add(new SummaryItem(msisdnNumber, item.getTransId(), formattedLocalDate, amount, item.getCallbackstatusdesciption()));

                }
            }
        }

        // updateItems replaces all rows, and notifyDataSetChanged then redraws the list.
        adapter.updateItems(items);
        adapter.notifyDataSetChanged();

    }
}
