/*
 * Builds the sub-distributor dashboard on top of DashboardFragment. bindContent wires four rows
 * (credit order, dial-pad credit transfer, pending orders and transaction history) to screens
 * opened through setCurrentFragment. onStart creates a StockEngine and, if isInitQueryEnabled
 * allows, requests the balance behind a progress dialog. The answer comes back over ApiBus as a
 * CheckBalanceResponseMessage or an ErrorMessage, and each of these hides the dialog. The fragment
 * is subscribed from onCreate to onDestroy, and its owner tab bar is always hidden.
 */
package app.ui.dashboard;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.selmezo.bravodex2.R;
import com.selmezo.bravodex2.lib.api.response.CheckBalanceResponseMessage;
import com.selmezo.bravodex2.lib.api.response.body.CheckBalanceResponseBody;
import com.selmezo.bravodex2.lib.api.response.model.ErrorMessage;

import app.lib.AppLib;
import app.api.bus.ApiBus;
import app.bravodex.api.service.StockEngine;
import app.util.CurrencyUtil;
import app.camera.fragment.MainBaseFragment;
import app.credit.transfer.CreditTransferDialPadFragment;
import app.credit.transfer.CreditTransferFragment;
import app.credit.orderdetails.CreditOrderFragment;
import app.credit.orderdetails.PendingOrderListFragment;
import app.reversal.TransferTransactionFragment;
import com.squareup.otto.Subscribe;

import java.util.Calendar;
import java.util.Date;

public class SubDistributorDashboardFragment extends DashboardFragment {

    /**
     * Stays null before the first onStart, and every start assigns a fresh instance;
     * refreshBalance skips the request while it is null.
     */
    public StockEngine balanceTask;

    public SubDistributorDashboardFragment() {
        super(R.layout.fragment_dashboard_sub_distributor);
    }

    /**
     * Puts both values into the argument bundle, which Android keeps across re-creation; the keys
     * must match any code that reads them exactly.
     */
    public static SubDistributorDashboardFragment newInstance(boolean executeCheckBalanceImmediately, int newVersion) {
        SubDistributorDashboardFragment fragment = new SubDistributorDashboardFragment();

        Bundle bundle = new Bundle();
        bundle.putBoolean("dashboard.init.query", executeCheckBalanceImmediately);
        bundle.putInt("dashboard.new.verison.key", newVersion);

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void bindContent(View contentView) {
        // A single try block covers every row, so an exception leaves all remaining rows unbound
        // and is only logged under the tag sDistributorDashboard.
        try {
            showNewVersionDialog();

            Date timestamp = AppLib.getUserDataTimestamp();
            updateTimestamp(timestamp);

            View layoutMenu = contentView.findViewById(R.id.layoutOrderCredit);
            // All four rows pass a constant true as the last argument; the icons come from
            // getResources().getDrawable rather than DrawableLoader.
            bindMenuItem(layoutMenu, getLabel2("dashboard.sd.operation.order_credit", getString(R.string.dashboard_sd_operation_order_credit)),
                    getResources().getDrawable(R.drawable.img_dashboard_credit_order),
                    v -> openOrderCredit(CreditOrderFragment.newInstance()), true);

            layoutMenu = contentView.findViewById(R.id.layoutTransferCredit);
            bindMenuItem(layoutMenu, getLabel2("dashboard.sd.operation.transfer_credit",
                    getString(R.string.dashboard_sd_operation_transfer_credit)),
                    getResources().getDrawable(R.drawable.img_dashboard_credit_transfer),
                    v -> openTransferCredit(CreditTransferDialPadFragment.newInstance(CreditTransferFragment.TransferType.SubDistributor)), true);

            layoutMenu = contentView.findViewById(R.id.layoutPendingOrder);
            bindMenuItem(layoutMenu, getLabel2("dashboard.sd.operation.pending_order", getString(R.string.dashboard_sd_operation_pending_order)),
                    getResources().getDrawable(R.drawable.ic_order_red),
                    v -> openPendingOrder(PendingOrderListFragment.newInstance(PendingOrderListFragment.OrderType.SubDistributor)), true);

            layoutMenu = contentView.findViewById(R.id.layoutTransactionHistory);
            bindMenuItem(layoutMenu, getLabel2("dashboard.sd.operation.transaction_history",
                    getString(R.string.dashboard_sd_operation_transaction_history)),
                    getResources().getDrawable(R.drawable.img_dashboard_credit_transaction),
                    v -> openTransactionHistory(TransferTransactionFragment.newInstance()), true);
        } catch (Exception e) {
            if(Log.isLoggable("sDistributorDashboard", Log.ERROR)) {
                Log.e("sDistributorDashboard", "exception generateOperationList", e);
            }
        }
    }

    /**
     * The progress dialog shown here is dismissed, within this class, only by checkBalanceResponse
     * or onErrorMessageResponse.
     */
    public final void refreshBalance() {
        if (null != balanceTask) {
            showProgressDialog();
            balanceTask.checkBalance();
        }
    }

    @Subscribe
    public void checkBalanceResponse(CheckBalanceResponseMessage message) {
        // The dialog is hidden first, so it closes even when the body is null and nothing else
        // updates.
        hideProgressDialog();
        CheckBalanceResponseBody body = message.getBody();
        if (body == null) {
            return;
        }

        try {
            // If formatting throws NumberFormatException, the balance and timestamp both keep
            // their old values and the raw balance string is logged.
            updateBalance(CurrencyUtil.formatCentsString(body.getBalance()));
            Date timestamp = message.getHeader().getTimestampDateToDevicesTimezone();
            // When the header has no timestamp, the device's current time is used.
            updateTimestamp((timestamp == null) ? Calendar.getInstance().getTime() : timestamp);
        } catch (NumberFormatException e) {
            if(Log.isLoggable("sDistributorDashboard", Log.ERROR))
                Log.e("sDistributorDashboard", body.getBalance(), e);
        }
    }

    /**
     * Open Operation Screen
     */
    private void openOrderCredit(MainBaseFragment fragment) {
        // Each open method only passes its fragment on to setCurrentFragment.
        setCurrentFragment(fragment);
    }

    private void openTransferCredit(MainBaseFragment fragment) {
        setCurrentFragment(fragment);
    }

    private void openPendingOrder(MainBaseFragment fragment) {
        setCurrentFragment(fragment);
    }

    private void openTransactionHistory(MainBaseFragment fragment) {
        setCurrentFragment(fragment);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subscribing here and unsubscribing in onDestroy means events are also handled while the
        // fragment is stopped.
        ApiBus.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ApiBus.unregister(this);
    }

    @Subscribe
    public void onErrorMessageResponse(ErrorMessage message) {
        hideProgressDialog();
        // Closing the dialog is the only action; the balance is not requested again.
        showErrorOkayDialog(message.getUiMessage(), (dialog, which) -> dialog.dismiss()).show();
    }

    @Override
    public void onStart() {
        super.onStart();

        setToolbarVisible(true);

        // Replaced on every start, so each refreshBalance after that uses the newest StockEngine.
        balanceTask = new StockEngine(getActivity());

        if (isInitQueryEnabled()) {
            refreshBalance();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        setToolbarVisible(false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The tab bar is always hidden for this role, and no tab listener is added.
        ownerTabLayout.setVisibility(View.GONE);
    }
}
