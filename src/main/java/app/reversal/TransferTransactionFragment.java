/*
 * Shows a two-page transfer transaction history: page 0 lists records fetched with the PARENT
 * party role, and page 1 lists records fetched with the CHILDREN role. onCreate registers the
 * fragment on ApiBus and builds the profile, presenter and page-state helpers. onCreateView builds
 * the tab labels for the user type and wires a ViewPager, whose pages are found again later by the
 * tag "HistoryView" plus the page position. History responses arrive as bus events and are turned
 * into list rows; tapping a row requests its details, and the details response opens
 * TransactionDetailFragment. The selected page is saved on destroy and restored the next time the
 * pager is built.
 */
package app.reversal;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.selmezo.bravodex2.R;
import com.selmezo.bravodex2.lib.api.response.GetTransactionDetailsResponseMessage;
import com.selmezo.bravodex2.lib.api.response.GetTransactionHistoryResponseMessage;
import com.selmezo.bravodex2.lib.api.response.body.GetTransactionDetailsResponseBody;
import com.selmezo.bravodex2.lib.api.response.body.GetTransactionHistoryResponseBody;
import com.selmezo.bravodex2.lib.api.response.components.TransactionHistoryChildViewResponse;
import com.selmezo.bravodex2.lib.api.response.components.TransactionHistoryParentViewResponse;
import com.selmezo.bravodex2.lib.api.response.model.ErrorMessage;
import com.selmezo.bravodex2.lib.api.response.model.GetTransactionHistory;

import app.lib.AppConstants;
import app.lib.AppConstants.TopupTypes.PartyRole;
import app.api.bus.ApiBus;
import app.api.bus.ApiEndpoint;
import app.bravodex.api.service.StockEngine;
import app.login2.AppUi;
import app.login2.LoginProfile;
import app.util.CurrencyUtil;
import app.util.DateUtil;
import app.util.ValidUtil;
import app.camera.fragment.MainBaseFragment;
import app.model.LabeledValue;
import app.model.TransactionDetail;
import d.f.a.util.ViewUtils;
import androidx.recyclerview.widget.DividerItemDecoration;
import app.history.adapter.TransferHistoryAdapter;
import app.transfer.history.model.TransferHistory;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * Use the {@link TransferTransactionFragment#newInstance}
 * factory method to create an instance of this fragment.
 */
public class TransferTransactionFragment extends MainBaseFragment implements TransferHistoryAdapter.OnTransactionClickListener {
    /**
     * Log tag; every log call here first checks Log.isLoggable for its level, so messages appear
     * only when that level is enabled for this tag.
     */
    private static final String TAG = "TransferTransactionFrag";
    /**
     * Prefix for page view tags. instantiateItem tags each page as prefix plus position, so
     * "HistoryView0" is the parent page and "HistoryView1" the children page, and the loading,
     * empty and list helpers find pages by these tags.
     */
    private static final String TAG_VIEW = "HistoryView";

    private ViewPager viewPager;
    private LoginProfile userProfile;
    private StockEngine presenter;
    private AppUi pageState;
    /**
     * Label sets for the two pages, filled by initTabs; they stay null when no user profile
     * exists. The pager adapter stores parent first, so parentTabs belongs to position 0.
     */
    private LabeledValue parentTabs;
    private LabeledValue childTabs;

    private TabLayout tabLayout;
    /**
     * Set once a history response for that role has been handled, which stops page selection and
     * onStart from asking again; this class never resets them.
     */
    private boolean parentLoaded = false;
    private boolean childLoaded = false;

    /**
     * The row last tapped, kept until its details response arrives; onStop clears it, and a
     * details response that arrives with it null only logs a warning.
     */
    private SelectedTransaction selectedItem;


    public TransferTransactionFragment() {

    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment TransferTransactionFragment.
     */
    @NonNull
    public static TransferTransactionFragment newInstance() {
        // Arguments are set as an empty bundle; the fragment reads no arguments.
        TransferTransactionFragment fragment = new TransferTransactionFragment();
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Picks one label set per page by user type: DISTRIBUTOR, SUB_DISTRIBUTOR, and a default for
     * every other type. Each text comes from getLabel2, given a label key and the matching string
     * resource. Nothing is built when userProfile is null.
     */
    private void initTabs() {
        if (null != userProfile) {
            switch (userProfile.getUserType()) {
                case DISTRIBUTOR: {
                    parentTabs = new LabeledValue(
                            getLabel2("transaction_history.label.dealer_or_distributor",
                                    getString(R.string.transaction_history_label_dealer_or_distributor)),
                            getLabel2("transaction_history.label.credit_returned",
                                    getString(R.string.transaction_history_label_credit_returned)),
                            getLabel2("transaction_history.label.credit_sent",
                                    getString(R.string.transaction_history_label_credit_sent)));

                    // The distributor children set is built from two values only, unlike the other
                    // two children sets, which take three.
                    childTabs = new LabeledValue(
                            getLabel2("transaction_history.label.maxis",
                                    getString(R.string.transaction_history_label_maxis)),
                            getLabel2("transaction_history.label.credit_received",
                                    getString(R.string.transaction_history_label_credit_received)));
                    break;
                }
                case SUB_DISTRIBUTOR: {
                    parentTabs = new LabeledValue(
                            getLabel2("transaction_history.label.dealer",
                                    getString(R.string.transaction_history_label_dealer)),
                            getLabel2("transaction_history.label.credit_returned",
                                    getString(R.string.transaction_history_label_credit_returned)),
                            getLabel2("transaction_history.label.credit_sent",
                                    getString(R.string.transaction_history_label_credit_sent)));

                    childTabs = new LabeledValue(
                            getLabel2("transaction_history.label.distributor",
                                    getString(R.string.transaction_history_label_distributor)),
                            getLabel2("transaction_history.label.credit_received",
                                    getString(R.string.transaction_history_label_credit_received)),
                            getLabel2("transaction_history.label.credit_reversed",
                                    getString(R.string.transaction_history_label_credit_reversed)));
                    break;
                }
                default: {
                    parentTabs = new LabeledValue(
                            getLabel2("transaction_history.label.staff",
                                    getString(R.string.transaction_history_label_staff)),
                            getLabel2("transaction_history.label.credit_returned",
                                    getString(R.string.transaction_history_label_credit_returned)),
                            getLabel2("transaction_history.label.credit_sent",
                                    getString(R.string.transaction_history_label_credit_sent)));

                    // The default children label joins two labels with " / ", giving one tab title
                    // that covers both parties.
                    childTabs = new LabeledValue(
                            getLabel2("transaction_history.label.distributor",
                                    getString(R.string.transaction_history_label_distributor)) + " / "
                                    + getLabel2("transaction_history.label.maxis",
                                    getString(R.string.transaction_history_label_maxis)),
                            getLabel2("transaction_history.label.credit_received",
                                    getString(R.string.transaction_history_label_credit_received)),
                            getLabel2("transaction_history.label.credit_reversed",
                                    getString(R.string.transaction_history_label_credit_reversed)));
                    break;
                }


            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initTabs must run before initViewPager because the pager adapter copies parentTabs and
        // childTabs when it is built. If either step throws, the error is only logged and the
        // inflated view is still returned.
        View view = inflater.inflate(R.layout.fragment_transfer_transaction, container, false);
        try {
            initTabs();
            initViewPager(view);
        } catch (Exception ex) {
            if (Log.isLoggable(TAG, Log.ERROR)) {
                Log.e(TAG, "initView", ex);
            }
        }
        return view;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering on ApiBus is what lets the @Subscribe methods below receive the error,
        // details and history responses.
        setScreenTitle(getLabel2("transaction_history.title",
                getString(R.string.transaction_history_title)));
        ApiBus.register(this);

        userProfile = new LoginProfile(getActivity());
        presenter = new StockEngine(getActivity());
        pageState = new AppUi(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Saves the current page index through pageState; initViewPager reads it back to reopen
        // the same page.
        ApiBus.unregister(this);
        if (null != pageState && null != viewPager) {
            pageState.setTCardTransactionHistoryTab(viewPager.getCurrentItem());
        }
    }


    @Subscribe
    public void onErrorMessageResponse(ErrorMessage response) {
        // Errors from the details endpoint only close the progress dialog, because that request
        // was shown as a dialog. Errors from any other endpoint are treated as list failures and
        // show the empty message on the current page, since showEmptyList passes no role. Either
        // way an OK dialog shows the message.
        if (response.getApiMethod() == ApiEndpoint.AS_GetTransactionDetail) {
            hideProgressDialog();
        } else {
            showEmptyList();
        }
        showErrorOkayDialog(response.getUiMessage(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }


    private void showEmptyList() {
        hideLoadingAndShowEmpty(true, null);
    }

    /**
     * A tap opens a progress dialog, asks the presenter for the row's details by transaction
     * number, and remembers the row with its checked flag for onGetTransactionDetailsResponse.
     */
    @Override
    public void onTransactionClick(final TransferHistory.Transaction item, boolean checked) {
        if (null != item) {
            showDefaultProgressDialog();
            presenter.getTransactionDetails(item.getTransactionNo());
            selectedItem = new SelectedTransaction(item, checked);
        }
    }

    @Subscribe
    public void onGetTransactionDetailsResponse(GetTransactionDetailsResponseMessage response) {
        // The dialog is closed first, so it also goes away when the body or selected row is
        // missing.
        hideProgressDialog();
        GetTransactionDetailsResponseBody responseBody = response.getBody();

        if (responseBody != null && selectedItem != null && selectedItem.getItem() != null) {
            String creditAmount, payableAmount, runningBalance, commission, transferAmount;
            String amount = selectedItem.getItem().getAmount();
            String transactionNo = selectedItem.getItem().getTransactionNo();
            String transType = selectedItem.getItem().getNote();

            // Only rows whose note is "stock_ordered" (case-insensitive) take their amounts from
            // the details body, each formatted from cents. The running balance comes from the
            // transferred-amount field and the transfer amount from the GST field. Every other
            // note reuses the row's already formatted amount for three fields and puts "0.0" in
            // commission and transfer amount.
            if ("stock_ordered".equalsIgnoreCase(transType)) {
                creditAmount = CurrencyUtil.formatCentsString(responseBody.getCreditAmount());
                payableAmount = CurrencyUtil.formatCentsString(responseBody.getPayableAmount());
                runningBalance = CurrencyUtil.formatCentsString(responseBody.getTransferedAmount());
                commission = CurrencyUtil.formatCentsString(responseBody.getCommission());
                transferAmount = CurrencyUtil.formatCentsString(responseBody.getGstAmount());
            } else {
                creditAmount = amount;
                payableAmount = amount;
                runningBalance = amount;
                commission = "0.0";
                transferAmount = "0.0";
            }

            String bankName = responseBody.getBankName();
            // The bank name and a newline go in front of the reference only when the name is
            // non-empty: name "B" and reference "77" give "B\n77", while an empty name gives just
            // "77".
            String bankNameString = ((ValidUtil.isEmpty(bankName)) ? "" : bankName + "\n") + responseBody.getBankReferrerNumber();
            String filePath = responseBody.getBankReceiptImageId();
            // The server date is parsed as ISO-8601 UTC and then formatted with an AM/PM time, the
            // same way as the list rows.
            String transDate = DateUtil.formatDateTimeAmPm(DateUtil.parseIso8601UtcDate(responseBody.getTransDate()));
            boolean isMybank = selectedItem.isChecked();


            // True only for an unchecked row whose note is "stock_ordered" or "transfer", ignoring
            // case. For example, unchecked with "Transfer" gives true, and a checked row always
            // gives false.
            boolean isAga = !isMybank && ("stock_ordered".equalsIgnoreCase(transType) || "transfer".equalsIgnoreCase(transType));

            TransactionDetailFragment fragment =
                    TransactionDetailFragment.newInstance(isAga, new TransactionDetail(
                            creditAmount,
                            transferAmount,
                            runningBalance,
                            commission,
                            payableAmount,
                            transactionNo,
                            transDate,
                            transType,
                            bankNameString,
                            filePath));

            // The details screen replaces this one through the base class; this fragment's onStop
            // then clears selectedItem.
            setCurrentFragment(fragment);
        } else {
            if (Log.isLoggable(TAG, Log.WARN)) {
                Log.w(TAG, "body or requestingTransactionItem is NULL!");
            }
        }


    }

    /**
     * When either the tab layout or the pager is missing from the layout, nothing is wired: no
     * adapter, no listener and no restored page.
     */
    private void initViewPager(@NonNull View view) {

        tabLayout = (TabLayout) view.findViewById(R.id.transaction_tab);
        viewPager = (ViewPager) view.findViewById(R.id.transaction_view_pager);

        if (null != tabLayout && null != viewPager) {
            TransactionPagerAdapter adapter = new TransactionPagerAdapter(getActivity(), childTabs, parentTabs);
            viewPager.setAdapter(adapter);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // The first selection of a page starts its history request and shows its
                    // spinner: position 1 asks for the CHILDREN role and position 0 for the PARENT
                    // role. Pages whose flag is already set are not requested again.
                    if (position == 1 && !childLoaded) {
                        if (null == presenter) {
                            return;
                        }
                        showLoading();

                        presenter.getTransactionHistory(
                                PartyRole.CHILDREN, userProfile.getUserType());

                    } else if (position == 0 && !parentLoaded) {

                        if (null == presenter) {
                            return;
                        }

                        showLoading();
                        presenter.getTransactionHistory(
                                PartyRole.PARENT, userProfile.getUserType());
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // The tab titles come from the adapter's getPageTitle, so they follow the labels in
            // parentTabs and childTabs.
            tabLayout.setupWithViewPager(viewPager);


            if (null != pageState) {
                // The page-change listener is added before this call, so restoring saved index 1
                // reports the change to it and loads the children page. Restoring index 0 changes
                // nothing, so the parent page relies on onStart.
                viewPager.setCurrentItem(pageState.getTCardTransactionHistoryTab());
            }


        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // Requests the parent history on every start until a parent response has been handled,
        // whichever page is showing. No spinner is shown from here.
        if (this.presenter != null && !parentLoaded) {
            presenter.getTransactionHistory(PartyRole.PARENT, userProfile.getUserType());
        }

    }

    /**
     * Each entry is classified by StockFlow.resolve from its transaction type, the page's role and
     * the user type. UNKNOWN entries are skipped with a warning, and an IN flow marks the row as
     * debit. The amount is formatted from cents and the date from ISO-8601 UTC. When the body is
     * null, the method changes nothing on screen.
     */
    private void handleHistoryResponse(@NonNull GetTransactionHistoryResponseMessage response, PartyRole subPage) {
        GetTransactionHistoryResponseBody body = response.getBody();
        if (body != null) {

            List<GetTransactionHistory> list = body.getTransactionHistoryList();

            if (!ValidUtil.isEmptyList(list)) {
                List<TransferHistory.Transaction> transactions = new ArrayList<>();
                for (GetTransactionHistory item : list) {
                    AppConstants.StockFlow flow = AppConstants.StockFlow.resolve(item.getTransType(),
                            subPage, userProfile.getUserType());
                    if (flow != AppConstants.StockFlow.UNKNOWN) {
                        boolean isDebit = flow == AppConstants.StockFlow.IN;

                        String msisdn = item.getMsisdn();

                        String transType = item.getTransType();

                        String creditAmount;

                        creditAmount = CurrencyUtil.formatCentsString(item.getCreditAmount());

                        transactions.add(new TransferHistory.Transaction(msisdn,
                                item.getTransId(),
                                DateUtil.formatDateTimeAmPm(DateUtil.parseIso8601UtcDate(item.getTransDate())),
                                creditAmount, isDebit, transType));

                    } else {
                        if (Log.isLoggable(TAG, Log.WARN)) {
                            Log.w(TAG, "unknown transType=[" + item.getTransType() + "]");
                        }
                    }
                }

                // When at least one row survives, the history is built with the isEnabled flag of
                // that page's label set and shown, and the method returns before the empty
                // message. For example, three entries with two UNKNOWN show one row, while three
                // UNKNOWN entries fall through to the empty message.
                if (transactions.size() > 0) {
                    TransferHistory item = null;
                    if (subPage == PartyRole.CHILDREN) {
                        item = new TransferHistory(childTabs.isEnabled(), transactions);
                    } else if (subPage == PartyRole.PARENT) {
                        item = new TransferHistory(parentTabs.isEnabled(), transactions);
                    }

                    if (null != item) {
                        showHistory(subPage, item);
                    }
                    return;
                }
            }
            // either transaction history is empty, or unknown transaction item/type
            // so show empty list
            hideLoadingAndShowEmpty(true, subPage);

        }
    }

    /**
     * Acts on the page the pager is showing, not on the page a request was made for. It shows the
     * spinner if it is hidden and hides the empty message. A page that is not found is left alone.
     */
    private void showLoading() {
        String tag = TAG_VIEW + viewPager.getCurrentItem();
        View view = viewPager.findViewWithTag(tag);
        if (null != view) {
            ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.pb_transfer_transaction);
            if (null != progressBar) {
                if (progressBar.getVisibility() != View.VISIBLE) {
                    ViewUtils.showView(getActivity(), progressBar);
                }

            }
            TextView textView = (TextView) view.findViewById(R.id.tv_empty_transaction_list);
            if (null != textView) {
                ViewUtils.setVisible(getActivity(), textView, false);
            }
        }

    }

    /**
     * A role picks its page tag directly; a null role means the current page. The default case
     * yields the bare prefix, which no page carries, so nothing is found and nothing changes.
     */
    private void hideLoadingAndShowEmpty(boolean showEmpty, PartyRole subPage) {
        String tag;
        if (null != subPage) {
            switch (subPage) {
                case PARENT:
                    tag = TAG_VIEW + "0";
                    break;
                case CHILDREN:
                    tag = TAG_VIEW + "1";
                    break;
                default:
                    tag = TAG_VIEW;
                    break;
            }
        } else {
            tag = TAG_VIEW + viewPager.getCurrentItem();
        }

        View view = viewPager.findViewWithTag(tag);
        if (null != view) {
            ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.pb_transfer_transaction);
            // The spinner is hidden whether or not the empty message is shown; showEmpty only
            // controls the message.
            ViewUtils.setVisible(getActivity(), progressBar, false);
            if (showEmpty) {
                TextView textView = (TextView) view.findViewById(R.id.tv_empty_transaction_list);
                if (null != textView) {
                    textView.setText(getLabel2("transaction_history.label." +
                                    "no_transaction_history",
                            getString(R.string.transaction_history_label_no_transaction_history)));
                    ViewUtils.showView(getActivity(), textView);
                }
            }
        }
    }

    /**
     * Builds a new list adapter on each call and sets this fragment as its listener, so taps on
     * any page reach onTransactionClick. It then shows the list and hides the spinner on the page
     * tagged for the role.
     */
    private void showHistory(PartyRole subPage, TransferHistory item) {

        String tag;
        switch (subPage) {
            case PARENT:
                tag = TAG_VIEW + "0";
                break;
            case CHILDREN:
                tag = TAG_VIEW + "1";
                break;
            default:
                tag = TAG_VIEW;
                break;
        }
        View view = viewPager.findViewWithTag(tag);

        if (null != view) {
            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_transfer_transaction);
            ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.pb_transfer_transaction);

            TransferHistoryAdapter adapter = new TransferHistoryAdapter(getActivity(), item);
            adapter.setItemListener(this);

            if (null != recyclerView) {
                recyclerView.setAdapter(adapter);
            }

            ViewUtils.showView(getActivity(), recyclerView);
            ViewUtils.setVisible(getActivity(), progressBar, false);

        }
    }

    @Subscribe
    public void onParentTransactionHistoryResponse(TransactionHistoryParentViewResponse response) {
        // The flag is set after handling, even when the list was empty or had no body, so the
        // parent page is not requested again.
        handleHistoryResponse(response.getResponseMessage(), PartyRole.PARENT);
        parentLoaded = true;
    }

    @Subscribe
    public void onChildTransactionHistoryResponse(TransactionHistoryChildViewResponse response) {
        handleHistoryResponse(response.getResponseMessage(), PartyRole.CHILDREN);
        // Same rule as the parent handler: once any children response arrives, page 1 is never
        // requested again by this fragment.
        childLoaded = true;

    }


    @Override
    public void onStop() {
        super.onStop();
        // Dropping the selection here makes a details response that arrives after the fragment
        // stops only log a warning instead of opening the details screen.
        selectedItem = null;
    }

    /**
     * Pager adapter with one page per label set. The constructor takes the children set first but
     * stores the parent set first, so position 0 is parent and position 1 is children, matching
     * the role checks in onPageSelected and the view tags.
     */
    private class TransactionPagerAdapter extends androidx.viewpager.widget.PagerAdapter {
        private Context context;
        private List<LabeledValue> tabs = new ArrayList<>();
        private LayoutInflater inflater;

        TransactionPagerAdapter(Context context, LabeledValue childTab, LabeledValue parentTab) {
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.context = context;
            tabs.add(parentTab);
            tabs.add(childTab);
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            View view = inflater.inflate(R.layout.view_transfer_transaction, container, false);

            TextView tvRecent = (TextView) view.findViewById(R.id.lbl_recent_transaction);
            TextView tvCreditor = (TextView) view.findViewById(R.id.tv_creditor_transaction);
            TextView tvDebtor = (TextView) view.findViewById(R.id.tv_debtor_transaction);
            // This local shadows the adapter's tabs list and holds only the label set for this
            // position.
            LabeledValue tabs = this.tabs.get(position);

            if (null != tvRecent) {
                tvRecent.setText(getLabel2("transaction_history.label.recent_transactions",
                        getString(R.string.transaction_history_label_recent_transactions)));
            }

            if (null != tvCreditor) {
                // The label set's value goes to the creditor text and its extra to the debtor
                // text. An empty one hides its view with GONE so it takes no space.
                boolean empty = ValidUtil.isEmpty(tabs.getValue());
                tvCreditor.setText(empty ? "" : tabs.getValue());
                tvCreditor.setVisibility(empty ? View.GONE : View.VISIBLE);
            }
            if (null != tvDebtor) {
                boolean empty = ValidUtil.isEmpty(tabs.getExtra());
                tvDebtor.setText(empty ? "" : tabs.getExtra());
                tvDebtor.setVisibility(empty ? View.GONE : View.VISIBLE);
            }

            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_transfer_transaction);
            LinearLayoutManager layoutManager =
                    new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);

            recyclerView.setLayoutManager(layoutManager);
            // Orientation 1 is DividerItemDecoration.VERTICAL, matching the vertical layout
            // manager. The divider is added to a freshly inflated list, so it is never added
            // twice.
            recyclerView.addItemDecoration(new DividerItemDecoration(context, 1));

            // This tag is how the helpers above find the page later; changing the format breaks
            // showLoading, hideLoadingAndShowEmpty and showHistory.
            view.setTag(TAG_VIEW + position);

            // The page view itself is returned as the page key, which is why isViewFromObject
            // compares by identity.
            container.addView(view);
            return view;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabs.get(position).getLabel();
        }

        @Override
        public int getCount() {
            return tabs.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Once a page is removed it can no longer be found by its tag, so later list or
            // loading updates for it change nothing.
            container.removeView((View) object);
        }
    }

    /**
     * Pairs the tapped row with the checked flag that came with the click; the flag later decides
     * whether isAga can be true.
     */
    private class SelectedTransaction {
        private TransferHistory.Transaction item;
        private boolean checked;

        SelectedTransaction(TransferHistory.Transaction item, boolean checked) {
            this.item = item;
            this.checked = checked;
        }

        TransferHistory.Transaction getItem() {
            return item;
        }

        boolean isChecked() {
            return checked;
        }
    }
}
