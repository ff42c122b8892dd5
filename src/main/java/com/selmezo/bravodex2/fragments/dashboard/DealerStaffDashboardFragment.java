/*
 * Shows the dealer staff dashboard: a set of menu tiles that each open another screen through
 * setCurrentFragment, plus a tab strip whose first tab launches another app by deep link. Tiles
 * come in two sets, the plain ids and the _new ids; onViewCreated shows one set and hides the
 * other depending on isSessionActive, while bindContent gives each tile its label, icon, click
 * handler and a boolean built from shouldShowHeader, config switches and activity-stack state. The
 * fragment registers on ApiBus in onCreate and unregisters in onDestroy so onErrorMessageResponse
 * can hide the progress dialog. onStart may show a printer reminder and a notice for two API
 * codes, each held back afterwards by a flag in sessionStore.
 */
package com.selmezo.bravodex2.fragments.dashboard;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;


import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.selmezo.bravodex2.R;
import com.selmezo.bravodex2.fragments.ServicesFragment;
import com.selmezo.bravodex2.fragments.portin.PortInInformationFragment;
import com.selmezo.bravodex2.fragments.registration.DSARegistrationSelectionFragment;
import com.selmezo.bravodex2.fragments.registration.RegistrationSelectionFragment;
import com.selmezo.bravodex2.lib.api.response.model.ErrorMessage;

import app.api.bus.ApiBus;
import app.util.ValidUtil;
import app.camera.fragment.PrinterSelectFragment;
import app.credit.transfer.CreditBalanceFragment;
import app.ui.dashboard.DashboardFragment;
import d.f.a.h.history.HistorySelectionFragment;
import app.topup.CheckOfferDialogFragment;
import app.topup.FastTicketFragment;
import app.topup.TopupMsisdnFragment;

import com.squareup.otto.Subscribe;

public class DealerStaffDashboardFragment extends DashboardFragment {

    /**
     * The plain-id tiles from llServices to llHistory are the set shown while a session is active;
     * without one, onViewCreated hides all of them except llRegisterNewUser.
     */
    @BindView(R.id.ll_services)
    public View llServices;

    @BindView(R.id.ll_sales_credit_balance)
    public View llSalesCreditBalance;

    @BindView(R.id.ll_register_new_user)
    public View llRegisterNewUser;

    @BindView(R.id.ll_register_new_user_dsa)
    public View llRegisterNewUserDSA;

    @BindView(R.id.ll_portin)
    public View llPortIn;

    @BindView(R.id.ll_fast_ticket)
    public View llFastTicket;

    @BindView(R.id.ll_topup)
    public View llTopUp;

    @BindView(R.id.ll_offer)
    public View llOffer;

    @BindView(R.id.ll_history)
    public View llHistory;

    /**
     * Holds only the printer reminder built in showPrinterNotifyAlert, so onDestroy can dismiss
     * it; the notice and deep-link error dialogs are not kept here.
     */
    public AlertDialog alertDialog;

    @BindView(R.id.id_divider_layout)
    public View idDividerLayout;

    /**
     * The _new tiles are the counterparts shown instead when no session is active, with
     * idDividerLayout hidden at the same time.
     */
    @BindView(R.id.ll_services_new)
    public View llNewServices;

    @BindView(R.id.ll_sales_credit_balance_new)
    public View llNewSalesCreditBalance;

    @BindView(R.id.ll_portin_new)
    public View llNewPortIn;

    @BindView(R.id.ll_fast_ticket_new)
    public View llNewFastTicket;

    @BindView(R.id.ll_topup_new)
    public View llNewTopUp;

    @BindView(R.id.ll_offer_new)
    public View llNewOffer;

    @BindView(R.id.ll_history_new)
    public View llNewHistory;

    @BindView(R.id.ll_empty_two)
    public View llemptyTwo;

    @BindView(R.id.ll_empty_one)
    public View llemptyOne;

    /**
     * Restyled by applyDealerHeader when the activity stack is empty.
     */
    @BindView(R.id.llstaffheader)
    public LinearLayout staffHeaderLayout;

    @BindView(R.id.iv_header_image)
    public ImageView ivHeaderImage;

    @BindView(R.id.tablayout)
    public TabLayout tablayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the whole fragment lifetime, not just while the view exists, and paired
        // with unregister in onDestroy so the bus stops delivering to a destroyed fragment.
        ApiBus.register(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Toolbar and drawer state are reapplied on every resume because another screen shown in
        // between may have changed them.
        setScreenTitle(null);
        setDrawerEnabled(true);
        setActionMenuVisible(false);
        setToolbarEnabled(true);

        //Conditions for enabling and disabling Msell tab starts here

        tablayout.getTabAt(1).select();

        // The statement above selects tab 1 on every resume so tab 0, which only launches the deep
        // link, is never left selected; msellCount can only reach 0 or 1 and acts as a flag for
        // the recolouring below.
        int msellCount=0;

        // When the checked package is not installed or the msell_access switch is off, the strip
        // and tab 0's view are made non-clickable so tab 0 cannot be tapped.
        if(!isPackageInstalled("com.selmezo.dealerapp") || !isConfigEnabled("msell_access") ) {
            msellCount++;
            // The code takes child 0 of the TabLayout as its strip of tab views and child 0 of
            // that strip as the view for tab 0.
            LinearLayout tabStrip = ((LinearLayout) tablayout.getChildAt(0));
            tabStrip.setEnabled(false);
            tabStrip.getChildAt(0).setClickable(false);
        }

       if(msellCount > 0){
            // Runs only when the tab was disabled above; setTabTextColors takes the normal colour
            // first and the selected colour second.
            tablayout.setTabTextColors(getResources().getColor(R.color.red_light), getResources().getColor(R.color.white));
        }
   }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The reminder may still be on screen when the fragment is destroyed; dismissing it here
        // keeps its window from outliving the activity.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        ApiBus.unregister(this);
    }

    @Subscribe
    public void onErrorMessageResponse(ErrorMessage errorMessage) {
        // Any error event on the bus only hides the progress dialog; the message itself is not
        // shown by this fragment.
        hideProgressDialog();
    }

    /**
     * Bound to the reminder's positive button; it dismisses the dialog and then opens printer
     * selection, and an exception from either step is logged, not rethrown.
     */
    private void onPrinterAlertConfirmed(DialogInterface dialogInterface, int which) {
        try {
            dialogInterface.dismiss();

            setCurrentFragment(PrinterSelectFragment.newInstance());
        } catch (Exception e) {
            if (Log.isLoggable("DealerStaffDashboard", Log.ERROR)) {
                Log.e("DealerStaffDashboard", "dismiss", e);
            }
        }
    }

    /**
     * The version number is only stored under the bundle key; nothing in this fragment reads it
     * back.
     */
    public static DealerStaffDashboardFragment newInstance(int newVerToShow) {
        DealerStaffDashboardFragment f = new DealerStaffDashboardFragment();
        Bundle bdl = new Bundle();
        bdl.putInt("dashboard.new.verison.key", newVerToShow);
        f.setArguments(bdl);
        return f;
    }

    /**
     * Android recreates fragments through this public no-argument constructor, which is why the
     * version travels in the argument Bundle instead of a constructor parameter.
     */
    public DealerStaffDashboardFragment() {
        super(R.layout.fragment_dashboard_dealer_staff);
    }

    /**
     * Each open handler ignores its view and swaps in a new instance of one screen; the Legacy
     * handlers open the same fragments as their plain counterparts and are bound to the plain-id
     * tiles.
     */
    private void openRegistration(View view) {
        setCurrentFragment(RegistrationSelectionFragment.newInstance());
    }

    private void openTopUp(View view) {
        setCurrentFragment(TopupMsisdnFragment.newInstance());
    }

    private void openFastTicket(View view) {
        setCurrentFragment(FastTicketFragment.newInstance());
    }

    private void openPortIn(View view) {
        setCurrentFragment(PortInInformationFragment.newInstance());
    }

    private void openHistory(View view) {
        setCurrentFragment(HistorySelectionFragment.newInstance());
    }

    private void openOffers(View view) {
        setCurrentFragment(CheckOfferDialogFragment.newInstance());
    }

    private void openWalletBalance(View view) {
        setCurrentFragment(CreditBalanceFragment.newInstance());
    }

    private void openServices(View view) {
        setCurrentFragment(ServicesFragment.newInstance());
    }

    private void openDsaRegistration(View view) {
        setCurrentFragment(DSARegistrationSelectionFragment.newInstance());
    }

    private void openTopUpLegacy(View view) {
        setCurrentFragment(TopupMsisdnFragment.newInstance());
    }

    private void openFastTicketLegacy(View view) {
        setCurrentFragment(FastTicketFragment.newInstance());
    }

    private void openPortInLegacy(View view) {
        setCurrentFragment(PortInInformationFragment.newInstance());
    }

    private void openHistoryLegacy(View view) {
        setCurrentFragment(HistorySelectionFragment.newInstance());
    }

    private void openOffersLegacy(View view) {
        setCurrentFragment(CheckOfferDialogFragment.newInstance());
    }

    private void openWalletBalanceLegacy(View view) {
        setCurrentFragment(CreditBalanceFragment.newInstance());
    }

    private void openServicesLegacy(View view) {
        setCurrentFragment(ServicesFragment.newInstance());
    }

    /**
     * Returns false only when the result description equals api.459 or api.460 ignoring case; for
     * example "API.460" gives false and "api.461" gives true, as does an empty string.
     */
    public final boolean isNotLegacyApi() {
        String currentApi = staffStore.getResultDescription();

        if (currentApi.equalsIgnoreCase("api.459") || currentApi.equalsIgnoreCase("api.460")) {
            return false;
        }

        return true;
    }

    @Override
    public void onStart() {
        super.onStart();

        // isAdded keeps the reminder from being built while the fragment has no activity, since
        // the builder takes getActivity().
        if (isAdded()) {
            showPrinterNotifyAlert();
        }

        //show notification dialog if its not yet confirmed and if the api is legacy version
        if ((!sessionStore.isSvaErrorMessage()) && (!isNotLegacyApi())) {
            // The notice shows only while the stored sva flag is false and the API code is legacy;
            // the flag is set only in the dialog's callback, so the notice shows again on the next
            // start until that callback runs.
            showErrorOkayDialog(staffStore.getResultUiMessage(), (dialogInterface, which) -> onNotifyDialogConfirmed(dialogInterface, which)).show();
        }
    }

    private void onNotifyDialogConfirmed(DialogInterface dialogInterface, int which) {
        sessionStore.setSvaErrorMessage(true);
    }

    public final void showPrinterNotifyAlert() {
        try {
            if (sessionStore != null) {
                boolean isPrinterNotified = sessionStore.isDsPrinterNotified();
                // The reminder is built only when it was never shown and no printer MAC is stored;
                // a stored MAC skips it even on the very first start.
                boolean shouldShowPrinterNotify = (!isPrinterNotified && ValidUtil.isEmpty(sessionStore.getLastConnectedPrinterMac()));

                if (shouldShowPrinterNotify) {
                    AlertDialog.Builder b = new AlertDialog.Builder(getActivity());

                    // Every label comes from getLabel2 with the bundled string as fallback, so a
                    // missing label code still shows text.
                    b.setPositiveButton(
                            getLabel2(
                                    "printer_select.alert.dialog.confirm",
                                    getString(R.string.printer_select_alert_dialog_confirm)
                            ),
                            (dialog, i) -> onPrinterAlertConfirmed(dialog, i));

                    b.setNegativeButton(
                            getLabel2(
                                    "printer_select.alert.dialog.cancel",
                                    getString(R.string.printer_select_alert_dialog_cancel)
                            ),
                            (dialog, i) -> {
                                try {
                                    dialog.dismiss();
                                } catch (Exception e) {
                                    if (Log.isLoggable("DealerStaffDashboard", Log.ERROR)) {
                                        Log.e("DealerStaffDashboard", "dismiss", e);
                                    }
                                }
                            });

                    // Stored in the field before showing so onDestroy can dismiss this exact
                    // dialog.
                    alertDialog = b.create();
                    alertDialog.setTitle(
                            getLabel2(
                                    "printer_select.alert.dialog.title.reminder",
                                    getString(R.string.printer_select_alert_dialog_title_reminder)
                            )
                    );
                    alertDialog.setMessage(
                            getLabel2(
                                    "printer_select.alert.dialog.message",
                                    getString(R.string.printer_select_alert_dialog_message)
                            )
                    );

                    alertDialog.show();
                }

                // The flag is set whether or not the reminder was shown, so the check passes at
                // most once while the flag stays stored; an exception while building the dialog
                // jumps past this line and leaves it unset.
                sessionStore.setDsPrinterNotified(true);
            }
        } catch (Exception e) {
            if (Log.isLoggable("DealerStaffDashboard", Log.ERROR)) {
                Log.e("DealerStaffDashboard", "exception on create printer notify alert", e);
            }
        }
    }

    @Override
    public void bindContent(View contentView) {
        try {
            // The base class gets to show its new-version dialog first; all tiles then bind inside
            // one try, so an exception on any tile leaves the tiles after it unbound and is only
            // logged.
            super.showNewVersionDialog();

            // Read once for the whole binding; most tiles need the header hidden to get a true
            // flag, while both Services tiles depend only on isStackLocked and a non-empty stack.
            final boolean headerVisibility = shouldShowHeader();
            final boolean isSessionActive = isSessionActive();

            bindMenuItem(
                    llRegisterNewUser,
                    getLabel2(
                            "dashboard.ds.operation.user.register",
                            getResources().getString(R.string.dashboard_ds_operation_user_register)
                    ),
                    ContextCompat.getDrawable(getContext(), 2131230975),
                    view1 -> openRegistration(view1),
                    !headerVisibility && isConfigEnabled("new_registration")
            );

            // Only the DSA tile uses bindMenuItemWithVisibility, which receives the session state
            // as a second boolean next to the feature switch.
            bindMenuItemWithVisibility(
                    llRegisterNewUserDSA,
                    getLabel2(
                            "dashboard.ds.operation.user.register.dsa",
                            getResources().getString(R.string.dashboard_ds_operation_user_register_dsa)
                    ),
                    ContextCompat.getDrawable(getContext(), 2131230975),
                    view1 -> openDsaRegistration(view1),
                    !headerVisibility && isConfigEnabled("new_dsa_registration"),
                    isSessionActive
            );

            // The plain-id tiles bind the Legacy handlers; with the header hidden and topup
            // enabled but an empty activity stack, this flag works out false.
            bindMenuItem(
                    llTopUp,
                    getLabel2(
                            "dashboard.ds.operation.top_up",
                            getResources().getString(R.string.dashboard_ds_operation_top_up)
                    ),
                    ContextCompat.getDrawable(getContext(), 2131230992),
                    view1 -> openTopUpLegacy(view1),
                    !headerVisibility && isConfigEnabled("topup") && !isActivityStackEmpty()
            );

            bindMenuItem(
                    llFastTicket,
                    getLabel2(
                            "dashboard.ds.operation.fast_ticket",
                            getResources().getString(R.string.dashboard_ds_operation_fast_ticket)
                    ),
                    ContextCompat.getDrawable(getContext(), 2131230935),
                    view1 -> openFastTicketLegacy(view1),
                    !headerVisibility && isConfigEnabled("fast_ticket") && !isActivityStackEmpty()
            );

            // Port-in depends on isNavigationLocked instead of a config switch, for both of its
            // tiles.
            bindMenuItem(
                    llPortIn,
                    getLabel2(
                            "dashboard.ds.portin",
                            getResources().getString(R.string.dashboard_ds_portin)
                    ),
                    ContextCompat.getDrawable(getContext(), 2131230968),
                    view1 -> openPortInLegacy(view1),
                    !headerVisibility && isNavigationLocked()
            );

            bindMenuItem(
                    llHistory,
                    getLabel2(
                            "dashboard.ds.operation.history",
                            getString(R.string.dashboard_ds_operation_history)
                    ),
                    ContextCompat.getDrawable(getContext(), 2131230995),
                    view1 -> openHistoryLegacy(view1),
                    !headerVisibility && isSessionActive()
            );

            bindMenuItem(
                    llOffer,
                    getLabel2(
                            "dashboard.ds.operation.offers",
                            getString(R.string.dashboard_ds_operation_offers)
                    ),
                    ContextCompat.getDrawable(getContext(), 2131230964),
                    view1 -> openOffersLegacy(view1),
                    !headerVisibility && isConfigEnabled("offers") && !isActivityStackEmpty()
            );

            bindMenuItem(
                    llSalesCreditBalance,
                    getLabel2(
                            "dashboard.ds.operation.wallet_balance",
                            getResources().getString(R.string.dashboard_ds_operation_wallet_balance)
                    ),
                    ContextCompat.getDrawable(getContext(), 2131231002),
                    view1 -> openWalletBalanceLegacy(view1),
                    !headerVisibility && isConfigEnabled("sales_and_credit_balance") && !isActivityStackEmpty()
            );

            // No shouldShowHeader check here, so this flag can be true even when every other
            // plain-id tile's flag is false.
            bindMenuItem(
                    llServices,
                    getLabel2(
                            "dashboard.ds.operation.services",
                            getResources().getString(R.string.dashboard_ds_operation_services)
                    ),
                    ContextCompat.getDrawable(getContext(), 2131231104),
                    view1 -> openServicesLegacy(view1),
                    isStackLocked() && !isActivityStackEmpty()
            );

            // The _new tiles repeat the labels, drawables and flags of their plain-id counterparts
            // but bind the non-legacy handlers.
            bindMenuItem(
                    llNewTopUp,
                    getLabel2(
                            "dashboard.ds.operation.top_up",
                            getResources().getString(R.string.dashboard_ds_operation_top_up)
                    ),
                    ContextCompat.getDrawable(getContext(), 2131230992),
                    view1 -> openTopUp(view1),
                    !headerVisibility && isConfigEnabled("topup") && !isActivityStackEmpty()
            );

            bindMenuItem(
                    llNewFastTicket,
                    getLabel2(
                            "dashboard.ds.operation.fast_ticket",
                            getResources().getString(R.string.dashboard_ds_operation_fast_ticket)
                    ),
                    ContextCompat.getDrawable(getContext(), 2131230935),
                    view1 -> openFastTicket(view1),
                    !headerVisibility && isConfigEnabled("fast_ticket") && !isActivityStackEmpty()
            );

            bindMenuItem(
                    llNewPortIn,
                    getLabel2(
                            "dashboard.ds.portin",
                            getResources().getString(R.string.dashboard_ds_portin)
                    ),
                    ContextCompat.getDrawable(getContext(), 2131230968),
                    view1 -> openPortIn(view1),
                    !headerVisibility && isNavigationLocked()
            );

            bindMenuItem(
                    llNewHistory,
                    getLabel2(
                            "dashboard.ds.operation.history",
                            getString(R.string.dashboard_ds_operation_history)
                    ),
                    ContextCompat.getDrawable(getContext(), 2131230995),
                    view1 -> openHistory(view1),
                    !headerVisibility && isSessionActive()
            );

            bindMenuItem(
                    llNewOffer,
                    getLabel2(
                            "dashboard.ds.operation.offers",
                            getString(R.string.dashboard_ds_operation_offers)
                    ),
                    ContextCompat.getDrawable(getContext(), 2131230964),
                    view1 -> openOffers(view1),
                    !headerVisibility && isConfigEnabled("offers") && !isActivityStackEmpty()
            );

            bindMenuItem(
                    llNewSalesCreditBalance,
                    getLabel2(
                            "dashboard.ds.operation.wallet_balance",
                            getResources().getString(R.string.dashboard_ds_operation_wallet_balance)
                    ),
                    ContextCompat.getDrawable(getContext(), 2131231002),
                    view1 -> openWalletBalance(view1),
                    !headerVisibility && isConfigEnabled("sales_and_credit_balance") && !isActivityStackEmpty()
            );

            bindMenuItem(
                    llNewServices,
                    getLabel2(
                            "dashboard.ds.operation.services",
                            getResources().getString(R.string.dashboard_ds_operation_services)
                    ),
                    ContextCompat.getDrawable(getContext(), 2131231104),
                    view1 -> openServices(view1),
                    isStackLocked() && !isActivityStackEmpty()
            );
        } catch (Exception e) {
            if (Log.isLoggable("DealerStaffDashboard", Log.ERROR)) {
                Log.e("DealerStaffDashboard", "exception generateOperationList", e);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // An empty activity stack restyles the header and hides the tabs; otherwise the tabs hide
        // only when both the msell_access and fibersell_access switches are off.
        if(isActivityStackEmpty()){
            applyDealerHeader();
            tablayout.setVisibility(View.GONE);
        }else if(!isConfigEnabled("msell_access") && !isConfigEnabled("fibersell_access")){
            tablayout.setVisibility(View.GONE);
        }

        tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // When tab.g() is 0, the deep link opens if that app is available, and an error
                // dialog is shown if it is not. The dashboard tab is then selected again in both
                // cases.
                if (tab.getPosition() == 0) {
                    if(isSellAppAvailable()) {
                        openUrl("maxismsell://");
                    } else {
                        createAlertDialog(DealerStaffDashboardFragment.this,
                                localizedText(DealerStaffDashboardFragment.this, "validate.feature.deep.link", getString(R.string.validate_feature_deep_link)),
                                null).show();
                    }
                    // Selecting tab 1 fires this same listener with position 1, which falls
                    // through without doing anything, so there is no loop.
                    tablayout.getTabAt(1).select();
                }
            }
        });

        // Without a session, of the tiles set here only llRegisterNewUser and the seven _new tiles
        // stay visible; with one, the nine plain-id tiles and the divider show and the _new tiles
        // hide.
        if (!isSessionActive()) {
            llRegisterNewUser.setVisibility(View.VISIBLE);
            llRegisterNewUserDSA.setVisibility(View.GONE);
            llOffer.setVisibility(View.GONE);
            llTopUp.setVisibility(View.GONE);
            llFastTicket.setVisibility(View.GONE);
            llPortIn.setVisibility(View.GONE);
            llServices.setVisibility(View.GONE);
            llHistory.setVisibility(View.GONE);
            llSalesCreditBalance.setVisibility(View.GONE);
            llNewOffer.setVisibility(View.VISIBLE);
            llNewTopUp.setVisibility(View.VISIBLE);
            llNewFastTicket.setVisibility(View.VISIBLE);
            llNewPortIn.setVisibility(View.VISIBLE);
            llNewServices.setVisibility(View.VISIBLE);
            llNewHistory.setVisibility(View.VISIBLE);
            llNewSalesCreditBalance.setVisibility(View.VISIBLE);
            idDividerLayout.setVisibility(View.GONE);
        } else {
            llRegisterNewUser.setVisibility(View.VISIBLE);
            llRegisterNewUserDSA.setVisibility(View.VISIBLE);
            llOffer.setVisibility(View.VISIBLE);
            llTopUp.setVisibility(View.VISIBLE);
            llFastTicket.setVisibility(View.VISIBLE);
            llPortIn.setVisibility(View.VISIBLE);
            llServices.setVisibility(View.VISIBLE);
            llHistory.setVisibility(View.VISIBLE);
            llSalesCreditBalance.setVisibility(View.VISIBLE);
            llNewOffer.setVisibility(View.GONE);
            llNewTopUp.setVisibility(View.GONE);
            llNewFastTicket.setVisibility(View.GONE);
            llNewPortIn.setVisibility(View.GONE);
            llNewServices.setVisibility(View.GONE);
            llNewHistory.setVisibility(View.GONE);
            llNewSalesCreditBalance.setVisibility(View.GONE);
            idDividerLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Static helper used from the anonymous tab listener; it just forwards to the fragment's
     * getLabel2 with the fallback text.
     */
    public static String localizedText(DealerStaffDashboardFragment context, String labelCode, String defaultText) {
        return context.getLabel2(labelCode, defaultText);
    }

    /**
     * Returns the dialog from showErrorDialog without showing it; the tab listener calls show()
     * itself.
     */
    public static androidx.appcompat.app.AlertDialog createAlertDialog(DealerStaffDashboardFragment context, String message, DialogInterface.OnClickListener listener) {
        return context.showErrorDialog(message, listener);
    }

    /**
     * Called only from onViewCreated when the activity stack is empty; it sets a white header
     * background and swaps the header image.
     */
    public void applyDealerHeader() {
        staffHeaderLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
        ivHeaderImage.setImageResource(R.drawable.hero_logo_red_new_crop_bg);
    }
}
