/*
 * Builds the distributor dashboard on top of DashboardFragment. bindContent wires three rows
 * (dial-pad credit transfer, pending orders and transaction history) to screens opened through
 * setCurrentFragment, and loads their icons with DrawableLoader. onStart makes a StockEngine and,
 * when isInitQueryEnabled allows, requests the balance behind a progress dialog. ApiBus then
 * delivers a CheckBalanceResponseMessage or an ErrorMessage, and either one hides that dialog. The
 * owner tab bar is always hidden.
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
import app.credit.orderdetails.PendingOrderListFragment;
import app.reversal.TransferTransactionFragment;
import d.f.a.util.DrawableLoader;
import com.squareup.otto.Subscribe;

import java.util.Calendar;
import java.util.Date;

public class DistributorDashboardFragment extends DashboardFragment {

    /**
     * Stays null until onStart assigns it, and each start replaces it; refreshBalance checks for
     * null so an early call does nothing.
     */
    public StockEngine balanceTask;

    public DistributorDashboardFragment() {
        super(R.layout.fragment_dashboard_distributor);
    }

    /**
     * Stores both flags in the argument bundle so they survive re-creation; the key strings must
     * match any code that reads them.
     */
    public static DistributorDashboardFragment newInstance(boolean executeCheckBalanceImmediately, int newVersion) {
        DistributorDashboardFragment fragment = new DistributorDashboardFragment();

        Bundle bundle = new Bundle();
        bundle.putBoolean("dashboard.init.query", executeCheckBalanceImmediately);
        bundle.putInt("dashboard.new.verison.key", newVersion);

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void bindContent(View contentView) {
        // If any step in this block throws, the rows after it stay unbound and the exception is
        // only logged.
        try {
            showNewVersionDialog();

            Date timestamp = AppLib.getUserDataTimestamp();
            updateTimestamp(timestamp);

            View layoutMenu = contentView.findViewById(R.id.layoutTransferCredit);
            // Every row passes a constant true as the last argument; the transfer row opens the
            // dial-pad screen with TransferType.Distributor.
            bindMenuItem(layoutMenu, getLabel2("dashboard.d.operation.transfer_credit",
                    getString(R.string.dashboard_d_operation_transfer_credit)),
                    DrawableLoader.load(getActivity(), R.drawable.img_dashboard_credit_transfer),
                    v -> openTransferCredit(CreditTransferDialPadFragment.newInstance(CreditTransferFragment.TransferType.Distributor)), true);

            layoutMenu = contentView.findViewById(R.id.layoutPendingOrder);
            bindMenuItem(layoutMenu, getLabel2("dashboard.d.operation.pending_order", getString(R.string.dashboard_d_operation_pending_order)),
                    DrawableLoader.load(getActivity(), R.drawable.ic_order_red),
                    v -> openPendingOrder(PendingOrderListFragment.newInstance(PendingOrderListFragment.OrderType.Distributor)), true);

            layoutMenu = contentView.findViewById(R.id.layoutTransactionHistory);
            bindMenuItem(layoutMenu, getLabel2("dashboard.d.operation.transaction_history",
                    getString(R.string.dashboard_d_operation_transaction_history)),
                    DrawableLoader.load(getActivity(), R.drawable.img_dashboard_credit_transaction),
                    v -> openTransactionHistory(TransferTransactionFragment.newInstance()), true);
        } catch (Exception e) {
            if(Log.isLoggable("DistributorDashboard", Log.ERROR)) {
                Log.e("DistributorDashboard", "exception generateOperationList", e);
            }
        }
    }

    public final void refreshBalance() {
        if (null != balanceTask) {
            showProgressDialog();
            balanceTask.checkBalance();
        }
    }

    @Subscribe
    public void checkBalanceResponse(CheckBalanceResponseMessage message) {
        // The dialog is dismissed before the null-body check, so an empty response still clears
        // it.
        hideProgressDialog();
        CheckBalanceResponseBody body = message.getBody();
        if (body == null) {
            return;
        }

        try {
            // A NumberFormatException from formatting skips both updates and logs the raw balance
            // string.
            updateBalance(CurrencyUtil.formatCentsString(body.getBalance()));
            Date timestamp = message.getHeader().getTimestampDateToDevicesTimezone();
            // With no timestamp in the header, the device's current time is shown instead.
            updateTimestamp((timestamp == null) ? Calendar.getInstance().getTime() : timestamp);
        } catch (NumberFormatException e) {
            if(Log.isLoggable("DistributorDashboard", Log.ERROR))
                Log.e("DistributorDashboard", body.getBalance(), e);
        }
    }

    /**
     * Open Operation Screen
     */
    private void openTransferCredit(MainBaseFragment fragment) {
        // Each open method only forwards its fragment to setCurrentFragment.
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
        // The fragment stays subscribed from onCreate to onDestroy, so its handlers also receive
        // events while it is stopped.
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
        // The button only closes the dialog; no retry follows.
        showErrorOkayDialog(message.getUiMessage(), (dialog, which) -> dialog.dismiss()).show();
    }

    @Override
    public void onStart() {
        super.onStart();

        setToolbarVisible(true);

        // A new StockEngine is created on each start, before the optional first balance request.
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

        // The tab bar is hidden unconditionally, so no tab listener is needed here.
        ownerTabLayout.setVisibility(View.GONE);
    }
}
