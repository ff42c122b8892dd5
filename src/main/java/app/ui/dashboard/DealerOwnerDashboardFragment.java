/*
 * Builds the dealer-owner dashboard on top of DashboardFragment. bindContent wires six menu rows
 * to screens, each opened through setCurrentFragment, and fills in the header timestamp. onStart
 * creates a StockEngine and, when isInitQueryEnabled allows, requests the balance behind a
 * progress dialog. The answer arrives on ApiBus as either a CheckBalanceResponseMessage or an
 * ErrorMessage, and both handlers hide that dialog. The tab bar at the top keeps the second tab
 * selected and turns a tap on the first tab into a link out or an error dialog.
 */
package app.ui.dashboard;

import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.tabs.TabLayout;
import com.selmezo.bravodex2.R;
import com.selmezo.bravodex2.fragments.staff.StaffFragment;
import com.selmezo.bravodex2.lib.api.response.CheckBalanceResponseMessage;
import com.selmezo.bravodex2.lib.api.response.body.CheckBalanceResponseBody;
import com.selmezo.bravodex2.lib.api.response.model.ErrorMessage;

import app.lib.AppLib;
import app.api.bus.ApiBus;
import app.bravodex.api.service.StockEngine;
import app.util.CurrencyUtil;
import app.camera.fragment.MainBaseFragment;
import app.credit.transfer.CreditTransferFragment;
import app.credit.orderdetails.CreditOrderFragment;
import d.f.a.h.history.HistorySelectionFragment;
import app.staff.ui.StaffSalesSummaryFragment;
import app.reversal.TransferTransactionFragment;
import com.squareup.otto.Subscribe;

import java.util.Calendar;
import java.util.Date;

public class DealerOwnerDashboardFragment extends DashboardFragment {

    /**
     * Stays null until onStart creates it, and every start replaces it with a new instance;
     * refreshBalance does nothing while it is null.
     */
    public StockEngine balanceTask;

    public DealerOwnerDashboardFragment() {
        super(R.layout.fragment_dashboard_dealer_owner);
    }

    /**
     * Both values go into the argument bundle, so Android hands them back after the fragment is
     * re-created; the key strings must match, character for character, any code that reads these
     * arguments.
     */
    public static DealerOwnerDashboardFragment newInstance(boolean executeCheckBalanceImmediately, int newVersion) {
        DealerOwnerDashboardFragment fragment = new DealerOwnerDashboardFragment();

        Bundle bundle = new Bundle();
        bundle.putBoolean("dashboard.init.query", executeCheckBalanceImmediately);
        bundle.putInt("dashboard.new.verison.key", newVersion);

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void bindContent(View contentView) {
        // Every step shares one try block, so an exception in any row leaves all later rows
        // unbound and is only logged, never shown to the user.
        try {
            showNewVersionDialog();

            Date timestamp = AppLib.getUserDataTimestamp();
            updateTimestamp(timestamp);

            // Each row gets a label from getLabel2 with the string resource as its second
            // argument, an icon and a click handler; for this row and the next four, the last
            // argument is !isActivityStackEmpty().
            View layoutMenu = contentView.findViewById(R.id.layoutOrderCredit);
            bindMenuItem(layoutMenu, getLabel2("dashboard.do.operation.order_credit", getString(R.string.dashboard_do_operation_order_credit)),
                    getResources().getDrawable(R.drawable.img_dashboard_credit_order), v -> openOrderCredit(CreditOrderFragment.newInstance()), !isActivityStackEmpty());

            layoutMenu = contentView.findViewById(R.id.layoutTransferCredit);
            bindMenuItem(layoutMenu, getLabel2("dashboard.do.operation.transfer_credit", getString(R.string.dashboard_do_operation_transfer_credit)),
                    getResources().getDrawable(R.drawable.img_dashboard_credit_transfer), v -> openTransferCredit(CreditTransferFragment.newInstance(CreditTransferFragment.TransferType.DealerOwner)), !isActivityStackEmpty());

            layoutMenu = contentView.findViewById(R.id.layoutTransactionHistory);
            bindMenuItem(layoutMenu, getLabel2("dashboard.do.operation.transaction_history", getString(R.string.dashboard_do_operation_transaction_history)),
                    getResources().getDrawable(R.drawable.img_dashboard_credit_transaction), v -> openTransactionHistory(TransferTransactionFragment.newInstance()), !isActivityStackEmpty());

            layoutMenu = contentView.findViewById(R.id.layoutSalesSummary);
            bindMenuItem(layoutMenu, getLabel2("dashboard.do.operation.sales_summary", getString(R.string.dashboard_do_operation_sales_summary)),
                    getResources().getDrawable(R.drawable.img_dashboard_sales_transaction), v -> openSalesSummary(StaffSalesSummaryFragment.newInstance()), !isActivityStackEmpty());

            layoutMenu = contentView.findViewById(R.id.layoutHistory);
            bindMenuItem(layoutMenu, getLabel2("dashboard.ds.operation.history", getString(R.string.dashboard_ds_operation_history)),
                    getResources().getDrawable(R.drawable.img_dashboard_credit_transaction), v -> openHistory(HistorySelectionFragment.newInstance()), !isActivityStackEmpty());

            layoutMenu = contentView.findViewById(R.id.layoutManageStaffs);
            // Unlike the five rows above, Manage Staffs passes a constant true as the last
            // argument, so it does not depend on isActivityStackEmpty().
            bindMenuItem(layoutMenu, getLabel2("dashboard.do.operation.manage_staff", getString(R.string.dashboard_do_operation_manage_staff)),
                    getResources().getDrawable(R.drawable.img_dashboard_staffs), v -> openManageStaffs(StaffFragment.newInstance()), true);
        }catch(Exception e){
            if(Log.isLoggable("DealerOwnerDashboard", Log.ERROR)) {
                Log.e("DealerOwnerDashboard", "exception onCreateUserView", e);
            }
        }
    }

    /**
     * In this class the progress dialog shown here is hidden only by checkBalanceResponse or
     * onErrorMessageResponse.
     */
    public final void refreshBalance() {
        if (null != balanceTask) {
            showProgressDialog();
            balanceTask.checkBalance();
        }
    }

    public void applyHotlinkColors() {
        // Runs only from onViewCreated when isActivityStackEmpty() is true: it gives the header a
        // white background and colors the balance, labels and timestamp with red_hotlink.
        headerLayout.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivity(), R.color.white));

        // set views color
        balanceView.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.red_hotlink));
        creditBalanceLabel.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.red_hotlink));
        timestampView.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.red_hotlink));
        currencyLabel.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.red_hotlink));
        // MULTIPLY multiplies each icon pixel by red_hotlink, so white parts of the icon turn red
        // and black parts stay black.
        timestampIcon.setColorFilter(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.red_hotlink), PorterDuff.Mode.MULTIPLY);
    }

    @Subscribe
    public void checkBalanceResponse(CheckBalanceResponseMessage message) {
        // The dialog is hidden before the body check, so a response with no body still dismisses
        // it.
        hideProgressDialog();
        CheckBalanceResponseBody body = message.getBody();
        if (body == null) {
            return;
        }

        try {
            // If formatting throws NumberFormatException, neither the balance nor the timestamp
            // changes, and the raw balance string is logged as the message.
            updateBalance(CurrencyUtil.formatCentsString(body.getBalance()));
            Date timestamp = message.getHeader().getTimestampDateToDevicesTimezone();
            // A missing server timestamp falls back to the device's current time.
            updateTimestamp((timestamp == null) ? Calendar.getInstance().getTime() : timestamp);
        } catch (NumberFormatException e) {
            if(Log.isLoggable("DealerOwnerDashboard", Log.ERROR))
                Log.e("DealerOwnerDashboard", body.getBalance(), e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy keeps the Otto @Subscribe handlers live
        // for the fragment's whole lifetime, including while it is stopped.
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
        // The dialog's button only dismisses it; the balance request is not repeated.
        showErrorOkayDialog(message.getUiMessage(), (dialog, which) -> dialog.dismiss()).show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tab 1 is selected again on every resume, so tab 0 is never left showing as selected.
        ownerTabLayout.getTabAt(1).select();
        // counter can only reach 1; a nonzero value means the first tab was disabled below.
        int counter = 0;

        if (!isPackageInstalled("com.selmezo.dealerapp") || !isConfigEnabled("msell_access")) {
            // The cast requires the TabLayout's first child to be a LinearLayout; that child is
            // disabled, and its own first child is made non-clickable.
            LinearLayout layoutFirstTab = (LinearLayout) ownerTabLayout.getChildAt(0);
            layoutFirstTab.setEnabled(false);
            layoutFirstTab.getChildAt(0).setClickable(false);

            counter++;
        }

        if (counter > 0) {
            // The normal text color becomes red_light and the selected color becomes white, but
            // only when the block above disabled the first tab.
            ownerTabLayout.setTabTextColors(getResources().getColor(R.color.red_light), getResources().getColor(R.color.white));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        setToolbarVisible(true);

        // A refreshBalance call made before the first onStart finds balanceTask null and does
        // nothing.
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

        // With an empty activity stack the tab bar is always hidden and the hotlink colors are
        // applied; otherwise the bar is hidden only when msell_access is off.
        if (isActivityStackEmpty()) {
            applyHotlinkColors();
            ownerTabLayout.setVisibility(View.GONE);
        } else {
            if (!isConfigEnabled("msell_access")) {
                ownerTabLayout.setVisibility(View.GONE);
            }
        }

        // The listener is attached whether or not the bar is visible.
        ownerTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) { // first tab links out to the external app
                    if (isSellAppAvailable()) {
                        openUrl("exampleapp://");
                    } else {
                        // The null negative listener is passed unchanged to showErrorDialog.
                        buildDeepLinkDialog(
                                getLabel2("validate.feature.deep.link", getString(R.string.validate_feature_deep_link)),
                                null).show();
                    }

                    // Switching back to tab 1 makes tab 0 act like a button; this fires
                    // onTabSelected again with position 1, which does nothing.
                    ownerTabLayout.getTabAt(1).select();
                }
            }
        });
    }

    private AlertDialog buildDeepLinkDialog(String message, DialogInterface.OnClickListener negativeListener) {
        return showErrorDialog(message, negativeListener);
    }

    /**
     * Open Operation Screen
     */
    private void openOrderCredit(MainBaseFragment fragment) {
        // Each open method just hands its fragment to setCurrentFragment; the only difference is
        // which menu row calls it.
        setCurrentFragment(fragment);
    }

    private void openTransferCredit(MainBaseFragment fragment) {
        setCurrentFragment(fragment);
    }

    private void openTransactionHistory(MainBaseFragment fragment) {
        setCurrentFragment(fragment);
    }

    private void openSalesSummary(MainBaseFragment fragment) {
        setCurrentFragment(fragment);
    }

    private void openHistory(MainBaseFragment fragment) {
        setCurrentFragment(fragment);
    }

    private void openManageStaffs(MainBaseFragment fragment) {
        setCurrentFragment(fragment);
    }

}
