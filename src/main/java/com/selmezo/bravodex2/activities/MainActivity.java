/*
 * Hosts the signed-in part of the app. It uses the session's user role to choose the dashboard,
 * the navigation drawer entries and the visible options-menu items, and it swaps screens through
 * the inherited switchFragment. Permission names from the session and values from userPreferences
 * decide which drawer entries are enabled. Each role's drawer builder also installs the click
 * listeners that map a tapped position back to a fragment. Server events arrive through ApiBus
 * subscriptions that are registered in onCreate and removed in onDestroy. Session expiry and
 * maintenance dismissals reset the app directly, while a normal logout can reach resetApp through
 * the bus handlers, with the loggingOut flag carrying state between those steps.
 */
package com.selmezo.bravodex2.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.selmezo.bravodex2.BravoDexApplication;
import com.selmezo.bravodex2.R;
import com.selmezo.bravodex2.fragments.NavDrawerFragment;
import com.selmezo.bravodex2.fragments.ServicesFragment;
import com.selmezo.bravodex2.fragments.dashboard.DealerStaffDashboardFragment;
import com.selmezo.bravodex2.fragments.portin.PortInInformationFragment;
import com.selmezo.bravodex2.fragments.registration.DSARegistrationSelectionFragment;
import com.selmezo.bravodex2.fragments.registration.RegistrationSelectionFragment;
import com.selmezo.bravodex2.fragments.staff.StaffFragment;
import com.selmezo.bravodex2.lib.api.response.LogoutResponseMessage;
import com.selmezo.bravodex2.lib.api.response.model.ErrorMessage;
import com.selmezo.bravodex2.lib.api.response.model.ServerSystemMaintenanceMessage;
import com.selmezo.bravodex2.lib.api.response.model.SessionExpiredErrorMessage;
import com.selmezo.bravodex2.lib.db.model.Announcement;

import app.ui.base.BaseMainActivity;
import d.f.a.util.DialogFactory;
import app.camera.fragment.ChangeLanguageFragment;
import app.camera.fragment.ChangePasswordFragment;
import app.camera.fragment.MainBaseFragment;
import app.camera.fragment.NoticeFragment;
import app.camera.fragment.PrinterSelectFragment;
import app.credit.transfer.CreditBalanceFragment;
import app.credit.transfer.CreditTransferDialPadFragment;
import app.credit.transfer.CreditTransferFragment;
import app.credit.orderdetails.CreditOrderFragment;
import app.credit.orderdetails.PendingOrderListFragment;
import app.ui.dashboard.DashboardFragment;
import app.ui.dashboard.DealerOwnerDashboardFragment;
import app.ui.dashboard.DistributorDashboardFragment;
import app.ui.dashboard.SubDistributorDashboardFragment;
import d.f.a.h.history.HistorySelectionFragment;
import app.staff.ui.StaffSalesSummaryFragment;
import app.topup.CheckOfferDialogFragment;
import app.topup.FastTicketFragment;
import app.topup.TopupMsisdnFragment;
import app.reversal.TransferTransactionFragment;
import app.lib.AppConstants;
import app.api.bus.ApiBus;
import app.api.bus.ApiEndpoint;
import app.bravodex.api.service.GcmEngine;
import app.bravodex.api.service.ReloadApiClient;
import app.db.manager.AnnouncementDbManager;
import app.login2.LoginProfile;
import app.util.LocationUtil2;
import app.util.ValidUtil;
import app.plan.BackPressHandler;
import app.history.adapter.NavDrawerAdapter;
import app.history.adapter.NavDrawerAdapter.NavMenuItem;
import app.history.adapter.NavDrawerAdapter.NavChildItem;
import app.history.adapter.NavDrawerAdapter.NavGroupItem;
import app.history.adapter.NavDrawerAdapter.OnGroupClickListener;
import com.squareup.otto.Subscribe;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MainActivity extends BaseMainActivity {

    /**
     * Tag for every log call in this class; each call is guarded by Log.isLoggable, so a message
     * appears only when that level is enabled for this tag.
     */
    private static final String TAG = "MainActivity";

    /**
     * Created before super.onCreate and read here for the user role, permission names, dealer
     * class and result description; resetApp clears it.
     */
    public LoginProfile session;
    /**
     * Created in onCreate; handleLogout(false) and onGcmResponse call its logout to drive the
     * normal logout sequence.
     */
    public ReloadApiClient gcmManager;
    /**
     * Kept from onCreateOptionsMenu so later calls can show, hide or retitle items; it is null
     * until the menu is first created, which is why each method using it checks for null first.
     */
    public Menu optionsMenu;
    /**
     * Read from the launching intent, 0 when the extra is absent, and handed unchanged to
     * whichever dashboard setDrawerEnabled builds.
     */
    public int newVersionAvailable;
    /**
     * Returned by NavDrawerFragment.setUp in setupNavDrawer. onBackPressed reads it without a null
     * check, so it must be set before back is pressed; setDrawerToggleVisible tolerates null.
     */
    public androidx.appcompat.app.ActionBarDrawerToggle drawerToggle;
    /**
     * Optional handler installed through setBackPressHandler; when it is present and canHandle
     * returns true, it takes the back press before the activity does.
     */
    public BackPressHandler backPressHandler;
    /**
     * Queried in setAnnouncementVisible for the active announcements of the current role.
     */
    public AnnouncementDbManager announcementRepository;
    /**
     * Set by handleLogout to its isSessionExpired argument and cleared at the end of resetApp;
     * onGcmResponse reads it to choose between calling gcmManager.logout and resetting at once.
     */
    public boolean loggingOut = false;

    /**
     * Wires up the session, the API clients and the bus subscription, then shows the dashboard on
     * a fresh start and processes the launching intent.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Assigned before super.onCreate, so any overridden method the base class calls from its
        // own onCreate, each of which here reads session, already finds it set.
        session = new LoginProfile(MainActivity.this);

        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Missing extra yields 0, which every dashboard factory receives as-is.
        newVersionAvailable = intent.getIntExtra("app.new.version.available", 0);

        gcmManager = new ReloadApiClient(this);

        announcementRepository = new AnnouncementDbManager(this);

        registerAppListener();
        // Subscribes the @Subscribe methods below; it must stay paired with the unregister in
        // onDestroy so the bus stops delivering to this instance once it is destroyed.
        ApiBus.register(this);

        // After recreation, the fragment manager restores the previous screens itself, so the
        // dashboard is built only when there is no saved state.
        if (savedInstanceState == null) {
            showDashboard();
        }
        // Runs on every creation, including recreations, and again from onNewIntent for intents
        // delivered later.
        handleIntentData(getIntent());
    }

    /**
     * Gives a registered backPressHandler the first chance. Otherwise, the default back action
     * runs only while the drawer indicator is enabled. setDrawerToggleVisible(false) turns that
     * indicator off, so in that state a back press with no capable handler does nothing.
     */
    @Override
    public void onBackPressed() {
        if (backPressHandler != null && backPressHandler.canHandle()) {
            backPressHandler.handle();
        } else {
            if (drawerToggle.isDrawerIndicatorEnabled()) {
                super.onBackPressed();
            }
        }

    }

    /**
     * Inflates the menu and hides the printer item for owner, sub-distributor and distributor
     * roles and the password item for dealer staff. Roles not listed fall through default and keep
     * both. Close and search are then hidden for every role before the menu is stored and its
     * titles localized.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        final AppConstants.UserRole userType = session.getUserType();
        MenuItem menuItem;
        switch (userType) {
            case DEALER_OWNER:
            case SUB_DISTRIBUTOR:
            case DISTRIBUTOR:
                menuItem = menu.findItem(R.id.actionPrinter);
                if (menuItem != null) {
                    menuItem.setVisible(false);
                }
                break;
            case DEALER_STAFF:
                menuItem = menu.findItem(R.id.actionPassword);
                if (menuItem != null) {
                    menuItem.setVisible(false);
                }
                break;
            default:
        }

        // Close starts hidden here; showCloseAction makes it visible later.
        menuItem = menu.findItem(R.id.actionClose);
        if (menuItem != null) {
            menuItem.setVisible(false);
        }

        menuItem = menu.findItem(R.id.actionSearch);
        if (menuItem != null) {
            menuItem.setVisible(false);
        }
        // Stored before refreshMenuTitles runs, because that method does nothing while optionsMenu
        // is null.
        optionsMenu = menu;

        refreshMenuTitles();

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Removes the bus subscription made in onCreate after the base teardown, then releases the
     * location helper.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ApiBus.unregister(this);
        LocationUtil2.release();
    }

    /**
     * Maps a menu item to a fragment. The role checks repeat the hiding done in
     * onCreateOptionsMenu, so printer opens only for dealer staff and password only for other
     * roles. Announcements switches fragment immediately and returns false. Logout starts a
     * normal, not session-expired, logout and returns true. Any other id, or one blocked by role,
     * leaves mainBaseFragment null and returns false.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        AppConstants.UserRole userType = session.getUserType();
        final int itemId = item.getItemId();
        MainBaseFragment mainBaseFragment = null;
        switch (itemId) {
            case R.id.actionChangeLanguage:
                mainBaseFragment = ChangeLanguageFragment.newInstance();
                break;
            case R.id.actionPassword:
                if (userType != AppConstants.UserRole.DEALER_STAFF) {
                    mainBaseFragment = ChangePasswordFragment.newInstance();
                }
                break;
            case R.id.actionPrinter:
                if (userType == AppConstants.UserRole.DEALER_STAFF) {
                    mainBaseFragment = PrinterSelectFragment.newInstance();
                }
                break;
            case R.id.actionAnnouncements:
                switchFragment(NoticeFragment.newInstance());
                return false;
            case R.id.actionLogout:
                handleLogout(false);
                return true;
            default:
        }

        if (mainBaseFragment != null) {
            switchFragment(mainBaseFragment);
            return true;
        }

        return false;
    }

    /**
     * Installs the toolbar as the action bar and looks up the title logo and container into
     * inherited fields. Any exception is caught and only logged, which can leave logo and
     * contentContainer null; setToolbarTitleVisible checks both before use.
     */
    @Override
    @SuppressLint("RestrictedApi")
    public void setupToolbar(Toolbar toolbar) {
        try {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(true);

            logo = toolbar.findViewById(R.id.iv_bravodex_title);
            contentContainer = toolbar.findViewById(R.id.ll_bravodex_toolbar_title);
        } catch (final Exception e) {
            if (Log.isLoggable(TAG, Log.ERROR)) {
                Log.e(TAG, "toolbar=[" + toolbar + "]", e);
            }
        }
    }

    /**
     * Builds the role's drawer list and hands it to navDrawerFragment.setUp, whose returned toggle
     * becomes drawerToggle. Each role builder also wires its click listeners as a side effect. An
     * unknown role gets an empty list, but setUp still runs. If anything throws, the error is only
     * logged and drawerToggle keeps its previous value, possibly null.
     */
    @Override
    public void setupNavDrawer(NavDrawerFragment navDrawerFragment, int id, DrawerLayout drawerLayout, Toolbar toolbar) {
        try {
            List<NavGroupItem> navGroupItemList;
            final AppConstants.UserRole userType = session.getUserType();
            switch (userType) {
                case DEALER_OWNER:
                    navGroupItemList = buildDealerOwnerNav(navDrawerFragment);
                    break;
                case DEALER_STAFF:
                    navGroupItemList = buildDealerStaffNav(navDrawerFragment);
                    break;
                case DISTRIBUTOR:
                    navGroupItemList = buildDistributorNav(navDrawerFragment);
                    break;
                case SUB_DISTRIBUTOR:
                    navGroupItemList = buildSubDistributorNav(navDrawerFragment);
                    break;
                default:
                    navGroupItemList = new ArrayList<>();
                    if (Log.isLoggable(TAG, Log.ERROR)) {
                        Log.e(TAG, "onCreateNavDrawer: unknown userType=[" + userType + "]");
                    }
            }
            drawerToggle = navDrawerFragment.setUp(id, drawerLayout, toolbar, navGroupItemList);
        } catch (final Exception e) {
            if (Log.isLoggable(TAG, Log.ERROR)) {
                Log.e(TAG, "navDrawerFragment=[" + navDrawerFragment + "]", e);
            }
        }
    }

    /**
     * Clears the fragment stack and switches to a fresh dashboard for the session's role.
     * includeCurrentBalance reaches the owner, sub-distributor and distributor dashboards, while
     * the dealer staff dashboard takes only the version flag. A null session returns before
     * anything is cleared. An unknown role still clears the stack but returns without showing a
     * dashboard.
     */
    @Override
    public void setDrawerEnabled(boolean includeCurrentBalance) {
        if (session == null) {
            return;
        }
        clearFragmentStack();
        final AppConstants.UserRole userType = session.getUserType();
        DashboardFragment dashboardFragment;
        switch (userType) {
            case DEALER_OWNER:
                dashboardFragment = DealerOwnerDashboardFragment.newInstance(includeCurrentBalance, newVersionAvailable);
                break;
            case DEALER_STAFF:
                dashboardFragment = DealerStaffDashboardFragment.newInstance(newVersionAvailable);
                break;
            case SUB_DISTRIBUTOR:
                dashboardFragment = SubDistributorDashboardFragment.newInstance(includeCurrentBalance, newVersionAvailable);
                break;
            case DISTRIBUTOR:
                dashboardFragment = DistributorDashboardFragment.newInstance(includeCurrentBalance, newVersionAvailable);
                break;
            default:
                if (Log.isLoggable(TAG, Log.ERROR)) {
                    Log.e(TAG, "unknown userType=[" + userType + "]");
                }
                return;
        }
        switchFragment(dashboardFragment);

    }

    /**
     * Receives every ErrorMessage posted on ApiBus but acts only on failures of the logout
     * endpoint. In that case it hides the progress shown by handleLogout and shows a
     * non-cancelable error whose button only dismisses it; resetApp is not called on this path.
     * Errors from other endpoints are only logged here.
     */
    @Subscribe
    public void onErrorMessageResponse(ErrorMessage errorMessage) {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "errorMessage=[" + errorMessage + "]");
        }

        if (errorMessage.getApiMethod() == ApiEndpoint.AS_Logout) {
            hideProgress();

            DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            };
            showErrorDialog(errorMessage.getUiMessage(), onClickListener).show();
        }
    }

    /**
     * Continues the normal logout. For either unregister outcome, success or failure, it calls
     * gcmManager.logout when no session-expired logout is running, and resets when one is. Any
     * other result, or a null gcmManager, resets the app directly. Example: handleLogout(false)
     * leaves loggingOut false, so an UnRegisterFailed result leads to gcmManager.logout rather
     * than resetApp.
     */
    @Subscribe
    public void onGcmResponse(GcmEngine.RegistrationResult registrationResult) {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "unregister GCM = [" + registrationResult.name() + "]");
        }
        if (gcmManager != null && (registrationResult == GcmEngine.RegistrationResult.UnRegisterSuccess || registrationResult == GcmEngine.RegistrationResult.UnRegisterFailed)) {
            if (!loggingOut) {
                gcmManager.logout();
            } else {
                resetApp();
            }

        } else {
            resetApp();
        }
    }

    /**
     * Any logout response, whatever its content, clears the session and restarts the launcher.
     */
    @Subscribe
    public void onLogoutResponse(LogoutResponseMessage logoutResponseMessage) {
        resetApp();
    }

    /**
     * Sends an intent delivered to the running activity through the same handling as the one it
     * was created with.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntentData(intent);
    }

    /**
     * Hides progress and shows the server's maintenance text in a non-cancelable dialog. The
     * dismiss listener, not the button, triggers the logout, so pressing the button dismisses the
     * dialog and thereby runs handleLogout(true). That path resets directly and skips the
     * gcmManager step.
     */
    @Subscribe
    public void onServerSystemMaintenanceMessage(ServerSystemMaintenanceMessage serverSystemMaintenanceMessage) {
        if (Log.isLoggable(TAG, Log.WARN)) {
            Log.w(TAG, "server system maintenance message got on API=[" + serverSystemMaintenanceMessage.getApiMethod() + "]");
        }

        hideProgress();
        final String message = serverSystemMaintenanceMessage.getUiMessage();
        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };
        Dialog dialog = showMessageDialog(message, onClickListener);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                onMaintenanceDismissed(dialog);
            }
        });
        dialog.show();
    }

    /**
     * Shows the session-expired error, passing the bundled resource string alongside the
     * localization key. Dismissing it runs handleLogout(true), which resets the app directly.
     * Unlike the maintenance handler, it does not call hideProgress first; resetApp hides progress
     * later.
     */
    @Subscribe
    public void onSessionExpiredErrorMessageEvent(SessionExpiredErrorMessage errorMessage) {
        if (Log.isLoggable(TAG, Log.WARN)) {
            Log.w(TAG, "session expired error event, errorMessage=[" + errorMessage + "]");
        }
        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };
        Dialog dialog = showErrorDialog(getLocalizedString("global.label.error_session_expired", getString(R.string.global_label_error_session_expired)), onClickListener);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                onSessionExpiredDismissed(dialog);
            }
        });
        dialog.show();
    }

    /**
     * Builds, but does not show, a non-cancelable dialog with a localized error title and okay
     * button. Callers call show themselves, which lets them attach a dismiss listener first.
     */
    public androidx.appcompat.app.AlertDialog showErrorDialog(String message, DialogInterface.OnClickListener positiveButtonListener) {
        return DialogFactory.createNonCancelableDialog(
                this,
                getLocalizedString("global.label.error", getString(R.string.global_label_error)),
                message,
                getLocalizedString("global.label.okay", getString(R.string.global_label_okay)),
                positiveButtonListener
        );
    }

    /**
     * Same as showErrorDialog but with the message title and confirm button; used for the
     * maintenance notice.
     */
    public androidx.appcompat.app.AlertDialog showMessageDialog(String message, DialogInterface.OnClickListener positiveButtonListener) {
        return DialogFactory.createNonCancelableDialog(
                this,
                getLocalizedString("global.label.message", getString(R.string.global_label_message)),
                message,
                getLocalizedString("global.label.confirm", getString(R.string.global_label_confirm)),
                positiveButtonListener
        );
    }

    /**
     * Shows or hides both the overflow item and the announcements item, and does nothing before
     * the options menu exists. The announcements item's action view receives the taps itself, so a
     * listener on that view forwards them to onOptionsItemSelected, where the item opens
     * NoticeFragment.
     */
    public void setAnnouncementVisible(boolean isVisible) {
        if (optionsMenu != null) {
            MenuItem menuMoreOptions = optionsMenu.findItem(R.id.actionOptions);
            if (menuMoreOptions != null) {
                menuMoreOptions.setVisible(isVisible);
            }
            final MenuItem menuItem = optionsMenu.findItem(R.id.actionAnnouncements);
            if (menuItem != null) {
                menuItem.setVisible(isVisible);
                View actionView = MenuItemCompat.getActionView(menuItem);
                // Fetched from the database on each call, filtered by the current role.
                List<Announcement> announcementList = announcementRepository.findActiveAnnouncements(session.getUserType());

                // Seven days in milliseconds: 7 × 24 × 60 × 60 × 1000 = 604,800,000, which still
                // fits in an int before it is widened to long.
                long max7days = 7 * 24 * 60 * 60 * 1000;
                long now = System.currentTimeMillis();
                // Looks for an announcement that is active and started within the last seven days
                for (Announcement announcement : announcementList) {
                    if (now >= announcement.getStartDate() && announcement.getEndDate() >= now
                            && now - announcement.getStartDate() <= max7days) {
                        break;
                    }
                }

                actionView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onOptionsItemSelected(menuItem);
                    }
                });
            }
        }
    }

    /**
     * Replaces any previous handler; passing null returns back handling to the drawer-indicator
     * rule in onBackPressed.
     */
    public void setBackPressHandler(BackPressHandler backPressHandler) {
        this.backPressHandler = backPressHandler;
    }

    /**
     * With true, sets a transparent up icon and enables the drawer indicator. With false, passes
     * resource 0 and disables the indicator, which also makes onBackPressed skip the default back
     * action. Does nothing until setupNavDrawer has set drawerToggle.
     */
    public void setDrawerToggleVisible(boolean isVisible) {
        if (drawerToggle != null) {
            drawerToggle.setHomeAsUpIndicator(isVisible ? R.drawable.ic_transparent : 0);
            drawerToggle.setDrawerIndicatorEnabled(isVisible);
        }
    }

    /**
     * Reveals the close item that onCreateOptionsMenu hides. Within this class, only a later
     * onCreateOptionsMenu hides it again.
     */
    public void showCloseAction() {
        if (optionsMenu != null) {
            final MenuItem closeMenuItem = optionsMenu.findItem(R.id.actionClose);
            if (closeMenuItem != null) {
                closeMenuItem.setVisible(true);
            }
        }
    }

    /**
     * Uses GONE rather than INVISIBLE, so the hidden logo and title take no layout space. The null
     * checks cover a setupToolbar call that failed before assigning them.
     */
    public void setToolbarTitleVisible(boolean isVisible) {
        if (logo != null) {
            logo.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
        if (contentContainer != null) {
            contentContainer.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * True only when the inherited fragment stack size is exactly zero.
     */
    public boolean isBackStackEmpty() {
        return getFragmentStackSize() == 0;
    }

    /**
     * Treats the dealer-class value from userPreferences as a pipe-separated list and reports
     * whether the session's profile dealer class equals any entry, ignoring case. Example: "A|B"
     * splits into ["A","B"], so a profile class "b" counts as excluded, while "C" does not. When
     * ValidUtil reports the profile class empty, no entry is compared and the result stays false.
     */
    public boolean isExcludedUser() {
        final String excludedUsers = userPreferences.getMtDealerClass();
        // The pipe is escaped because split takes a regex; an unescaped | would match the empty
        // string and split the value between every character.
        final String[] users = excludedUsers.split("\\|");
        boolean isExcluded = false;
        for (String user : users) {
            if (!ValidUtil.isEmpty(session.getProfileDealerClass())) {
                if (user.equalsIgnoreCase(session.getProfileDealerClass())) {
                    isExcluded = true;
                    break;
                }
            }
        }

        return isExcluded;
    }


    /**
     * Requires the parent "history" permission plus at least one of four sub-permissions. Example:
     * ["history", "history.transaction"] passes, while ["history.transaction"] alone fails the
     * parent check.
     */
    public boolean hasHistoryAccess() {
        return hasFeature("history")
                && hasAnyFeature("history.registration", "history.transaction", "history.port_in", "history.replace_sim");
    }

    /**
     * Requires the parent "port_in" permission and either the blank SIM or the starter pack
     * sub-permission.
     */
    public boolean hasPortInAccess() {
        return hasFeature("port_in")
                && (hasFeature("port_in.blank_sim") || hasFeature("port_in.starter_pack"));
    }

    /**
     * Requires the parent "services" permission plus at least one of the three service
     * sub-permissions.
     */
    public boolean hasServicesAccess() {
        return hasFeature("services")
                && hasAnyFeature("services.replace_sim", "services.change_ownership", "services.change_plan");
    }

    /**
     * Exact, case-sensitive lookup through List.contains. It is false when session is null, when
     * the name is empty or when the permission list is empty according to ValidUtil.
     */
    public boolean hasFeature(String type) {
        return (session != null && !ValidUtil.isEmpty(type) && !ValidUtil.isEmptyList(session.getPermissionNames()))
                ? session.getPermissionNames().contains(type)
                : false;
    }

    /**
     * Reports whether any requested name appears in the session's permission list. It is false for
     * a null session, an empty argument array or an empty permission list.
     */
    public boolean hasAnyFeature(String... types) {
        boolean hasAnyType = false;
        if (session != null && !ValidUtil.isEmptyArray(types)) {
            // Copied into a new ArrayList because Arrays.asList returns a fixed-size list, and
            // retainAll on it would throw UnsupportedOperationException as soon as it had to
            // remove an element.
            List<String> typeList = new ArrayList<>(Arrays.asList(types));
            List<String> permissionNameList = session.getPermissionNames();
            if (!ValidUtil.isEmptyList(permissionNameList)) {
                // Keeps only the names also present in the permissions. Example: types (a, b)
                // against permissions [b, c] retain [b], giving true; with no overlap, the list
                // empties and the result is false.
                typeList.retainAll(permissionNameList);
                hasAnyType = !ValidUtil.isEmptyList(typeList);
            }
        }
        return hasAnyType;
    }

    /**
     * Read from userPreferences; buildDealerStaffNav uses it to keep or drop the DSA registration
     * entry and to choose its group click handler.
     */
    public boolean hasAlternateNav() {
        return userPreferences.isStatusPrepaidEnabled();
    }


    /**
     * Common route back to the dashboard, used by onCreate and by every HOME drawer entry, always
     * with includeCurrentBalance true.
     */
    public final void showDashboard() {
        setDrawerEnabled(true);
    }

    /**
     * Logs out as session-expired, so resetApp runs directly and gcmManager is not asked to log
     * out first.
     */
    private void onSessionExpiredDismissed(DialogInterface dialog) {
        handleLogout(true);
    }

    /**
     * Same as the session-expired path: a dismissed maintenance notice resets the app directly.
     */
    private void onMaintenanceDismissed(DialogInterface dialog) {
        handleLogout(true);
    }

    /**
     * Compares the stored result description with two codes, ignoring case, and is false when it
     * matches either one. buildDealerStaffNav uses the result to disable port-in.
     */
    public final boolean isStandardApi() {
        return !session.getResultDescription().equalsIgnoreCase("api.459") && !session.getResultDescription().equalsIgnoreCase("api.460");
    }

    /**
     * Sets a localized title. The null check lets callers pass findItem results directly, because
     * an id absent from the menu returns null and is then skipped.
     */
    public final void setMenuTitle(MenuItem menuItem, String key, String defVal) {
        if (menuItem != null) {
            menuItem.setTitle(getLocalizedString(key, defVal));
        }
    }

    /**
     * Reapplies localized titles to the language, printer, logout and password items and is a
     * no-op before the menu exists. Hidden items are retitled too, since setVisible does not
     * remove them from the menu.
     */
    public void refreshMenuTitles() {
        if (optionsMenu != null) {
            setMenuTitle(optionsMenu.findItem(R.id.actionChangeLanguage), "settings.change_language", getString(R.string.settings_change_language));
            setMenuTitle(optionsMenu.findItem(R.id.actionPrinter), "settings.printer", getString(R.string.settings_printer));
            setMenuTitle(optionsMenu.findItem(R.id.actionLogout), "settings.logout", getString(R.string.settings_logout));
            setMenuTitle(optionsMenu.findItem(R.id.actionPassword), "settings.change_password", getString(R.string.settings_change_password));
        }
    }

    /**
     * Returns to LauncherActivity with its startUpdate extra set to false. FLAG_ACTIVITY_CLEAR_TOP
     * removes any activities above an existing launcher instance in the task. finish and
     * startActivity both only schedule work, so calling finish first still lets the launcher
     * start.
     */
    public final void restartLauncher() {
        Intent launcherIntent = new Intent(MainActivity.this, LauncherActivity.class);
        launcherIntent.putExtra("LauncherActivity.startUpdate", false);
        launcherIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        finish();
        startActivity(launcherIntent);
    }

    /**
     * Passes the inherited stringProvider to the application's applyErrorMessages, skipping the
     * call when getBravoDexApplication returns null.
     */
    public void registerAppListener() {
        final BravoDexApplication instance = getBravoDexApplication();
        if (instance != null) {
            instance.applyErrorMessages(stringProvider);
        }
    }

    /**
     * Group click handler for dealer staff when hasAlternateNav is false. It looks up the tapped
     * position in the same list the drawer shows and has no DSA registration case, because that
     * entry was removed from the list. Positions past the end are ignored. The header, MORE and
     * version entries fall into default, which only logs.
     */
    private void navigateDealerStaffItem(List<NavGroupItem> navGroupItemList, int groupPosition) {
        MainBaseFragment mainBaseFragment;
        if (navGroupItemList.size() > groupPosition) {
            final NavGroupItem navGroupItem = navGroupItemList.get(groupPosition);
            switch (navGroupItem.menuItem) {
                case HOME:
                    showDashboard();
                    return;
                case USER_REGISTRATION:
                    mainBaseFragment = RegistrationSelectionFragment.newInstance();
                    break;
                case TOP_UP:
                    mainBaseFragment = TopupMsisdnFragment.newInstance();
                    break;
                case FAST_TICKET:
                    mainBaseFragment = FastTicketFragment.newInstance();
                    break;
                case PORTIN:
                    mainBaseFragment = PortInInformationFragment.newInstance();
                    break;
                case HISTORY:
                    mainBaseFragment = HistorySelectionFragment.newInstance();
                    break;
                case SERVICES:
                    mainBaseFragment = ServicesFragment.newInstance();
                    break;
                case OFFERS:
                    mainBaseFragment = CheckOfferDialogFragment.newInstance();
                    break;
                case WALLET_BALANCE:
                    mainBaseFragment = CreditBalanceFragment.newInstance();
                    break;
                default:
                    if (Log.isLoggable(TAG, Log.WARN)) {
                        Log.w(TAG, "navGroup.userMenu=[" + navGroupItem.menuItem + "] action not found");
                    }
                    return;
            }

            switchFragment(mainBaseFragment);
        }
    }

    /**
     * Same mapping as navigateDealerStaffItem plus DSA registration; used when the alternate
     * navigation keeps that entry in the list.
     */
    private void navigateDealerItem(List<NavGroupItem> navGroupItemList, int groupPosition) {
        MainBaseFragment mainBaseFragment;
        if (navGroupItemList.size() > groupPosition) {
            final NavGroupItem navGroupItem = navGroupItemList.get(groupPosition);
            switch (navGroupItem.menuItem) {
                case HOME:
                    showDashboard();
                    return;
                case USER_REGISTRATION:
                    mainBaseFragment = RegistrationSelectionFragment.newInstance();
                    break;
                case USER_REGISTRATION_DSA:
                    mainBaseFragment = DSARegistrationSelectionFragment.newInstance();
                    break;
                case TOP_UP:
                    mainBaseFragment = TopupMsisdnFragment.newInstance();
                    break;
                case FAST_TICKET:
                    mainBaseFragment = FastTicketFragment.newInstance();
                    break;
                case PORTIN:
                    mainBaseFragment = PortInInformationFragment.newInstance();
                    break;
                case HISTORY:
                    mainBaseFragment = HistorySelectionFragment.newInstance();
                    break;
                case SERVICES:
                    mainBaseFragment = ServicesFragment.newInstance();
                    break;
                case OFFERS:
                    mainBaseFragment = CheckOfferDialogFragment.newInstance();
                    break;
                case WALLET_BALANCE:
                    mainBaseFragment = CreditBalanceFragment.newInstance();
                    break;
                default:
                    if (Log.isLoggable(TAG, Log.WARN)) {
                        Log.w(TAG, "navGroup.userMenu=[" + navGroupItem.menuItem + "] action not found");
                    }
                    return;
            }

            switchFragment(mainBaseFragment);
        }
    }

    /**
     * Installs the child-click listener shared by every role. Only children of the MORE group act.
     * The role checks mirror buildSettingsItem, which gives dealer staff a printer child and other
     * roles a password child, so a child offered to the other role would do nothing. Logout
     * returns early because it opens no fragment.
     */
    public final void bindNavItemClicks(NavDrawerFragment navDrawerFragment, final List<NavGroupItem> navGroupItemList) {
        if (navDrawerFragment != null) {
            navDrawerFragment.setExternalChildListener(new NavDrawerAdapter.OnChildClickListener() {
                @Override
                public void onChildClick(int groupPosition, int childPosition) {
                    // Both positions are bounds-checked against the list passed in, which is the
                    // same list the drawer displays; out-of-range clicks are ignored.
                    if (navGroupItemList != null && navGroupItemList.size() > groupPosition) {
                        final NavGroupItem navGroupItem = navGroupItemList.get(groupPosition);
                        if (navGroupItem.getChildCount() > childPosition) {
                            final AppConstants.UserRole userType = session.getUserType();
                            NavChildItem navChildItem = navGroupItem.getChild(childPosition);
                            MainBaseFragment mainBaseFragment = null;
                            switch (navGroupItem.menuItem) {
                                case MORE:
                                    switch (navChildItem.menuItem) {
                                        case NOTICE:
                                            mainBaseFragment = NoticeFragment.newInstance();
                                            break;
                                        case PRINTER:
                                            if (userType == AppConstants.UserRole.DEALER_STAFF) {
                                                mainBaseFragment = PrinterSelectFragment.newInstance();
                                            }
                                            break;
                                        case CHANGE_LANGUAGE:
                                            mainBaseFragment = ChangeLanguageFragment.newInstance();
                                            break;
                                        case CHANGE_PASSWORD:
                                            if (userType != AppConstants.UserRole.DEALER_STAFF) {
                                                mainBaseFragment = ChangePasswordFragment.newInstance();
                                            }
                                            break;
                                        case LOGOUT:
                                            handleLogout(false);
                                            return;
                                        default:
                                    }
                                    break;
                                default:
                            }
                            if (mainBaseFragment != null) {
                                switchFragment(mainBaseFragment);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Builds the dealer staff drawer in a fixed order: header, home, registration, DSA
     * registration, top-up, fast ticket, port-in, services, history, offers, wallet balance,
     * settings and version. The boolean given to each NavGroupItem comes from permission checks,
     * usually combined with the excluded-dealer-class test, while the header and home always get
     * true.
     */
    public final List<NavGroupItem> buildDealerStaffNav(NavDrawerFragment navDrawerFragment) {
        final List<NavGroupItem> navGroupItemList = new ArrayList<>();

        NavGroupItem navGroupItem = new NavGroupItem(NavMenuItem.bravoDex, true);
        navGroupItemList.add(navGroupItem);

        // NavMenuItem.HOME and the other values are shared constants, so withCode and withTitle
        // change the same object for every builder. Each builder must set code and title again
        // before adding an entry. TRANSFER_CREDIT, for instance, carries whichever role's code was
        // set last.
        final NavMenuItem menuHome = NavMenuItem.HOME;
        menuHome.withCode("drawer.home");
        menuHome.withTitle(getString(R.string.drawer_home));
        navGroupItem = new NavGroupItem(menuHome, loadDrawable(2131230938), true);
        navGroupItemList.add(navGroupItem);

        final NavMenuItem menuUserRegistration = NavMenuItem.USER_REGISTRATION;
        menuUserRegistration.withCode("dashboard.ds.operation.user.register");
        menuUserRegistration.withTitle(getString(R.string.dashboard_ds_operation_user_register));
        navGroupItem = new NavGroupItem(
                menuUserRegistration,
                loadDrawable(2131230975),
                hasFeature("new_registration")
        );
        navGroupItemList.add(navGroupItem);

        final NavMenuItem menuUserRegistrationDsa = NavMenuItem.USER_REGISTRATION_DSA;
        menuUserRegistrationDsa.withCode("dashboard.ds.operation.user.register.dsa");
        menuUserRegistrationDsa.withTitle(getString(R.string.dashboard_ds_operation_user_register_dsa));
        navGroupItem = new NavGroupItem(
                menuUserRegistrationDsa,
                loadDrawable(2131230975),
                hasFeature("new_dsa_registration")
        );
        navGroupItemList.add(navGroupItem);

        final NavMenuItem menuTopUp = NavMenuItem.TOP_UP;
        menuTopUp.withCode("dashboard.ds.operation.top_up");
        menuTopUp.withTitle(getString(R.string.dashboard_ds_operation_top_up));
        navGroupItem = new NavGroupItem(
                menuTopUp,
                loadDrawable(2131230992),
                hasFeature("topup") && !isExcludedUser()
        );
        navGroupItemList.add(navGroupItem);

        final NavMenuItem menuFastTicket = NavMenuItem.FAST_TICKET;
        menuFastTicket.withCode("dashboard.ds.operation.fast_ticket");
        menuFastTicket.withTitle(getString(R.string.dashboard_ds_operation_fast_ticket));
        navGroupItem = new NavGroupItem(
                menuFastTicket,
                loadDrawable(2131230935),
                hasFeature("fast_ticket") && !isExcludedUser()
        );
        navGroupItemList.add(navGroupItem);

        final NavMenuItem menuPortin = NavMenuItem.PORTIN;
        menuPortin.withCode("dashboard.ds.portin");
        menuPortin.withTitle(getString(R.string.dashboard_ds_portin));
        navGroupItem = new NavGroupItem(
                menuPortin,
                loadDrawable(2131230968),
                hasPortInAccess() && !isExcludedUser() && isStandardApi()
        );
        navGroupItemList.add(navGroupItem);

        final NavMenuItem menuServices = NavMenuItem.SERVICES;
        menuServices.withCode("dashboard.ds.operation.services");
        menuServices.withTitle(getResources().getString(R.string.dashboard_ds_operation_services));
        navGroupItem = new NavGroupItem(
                menuServices,
                loadDrawable(2131231104),
                hasServicesAccess() && !isExcludedUser()
        );
        navGroupItemList.add(navGroupItem);

        final NavMenuItem menuHistory = NavMenuItem.HISTORY;
        menuHistory.withCode("dashboard.ds.operation.history");
        menuHistory.withTitle(getString(R.string.dashboard_ds_operation_history));
        navGroupItem = new NavGroupItem(
                menuHistory,
                loadDrawable(2131230995),
                hasHistoryAccess()
        );
        navGroupItemList.add(navGroupItem);

        final NavMenuItem menuOffers = NavMenuItem.OFFERS;
        menuOffers.withCode("dashboard.ds.operation.offers");
        menuOffers.withTitle(getString(R.string.dashboard_ds_operation_offers));
        navGroupItem = new NavGroupItem(
                menuOffers,
                loadDrawable(2131230964),
                hasFeature("offers") && !isExcludedUser()
        );
        navGroupItemList.add(navGroupItem);

        final NavMenuItem menuWalletBalance = NavMenuItem.WALLET_BALANCE;
        menuWalletBalance.withCode("dashboard.ds.operation.wallet_balance");
        menuWalletBalance.withTitle(getString(R.string.dashboard_ds_operation_wallet_balance));
        navGroupItem = new NavGroupItem(
                menuWalletBalance,
                loadDrawable(2131231002),
                hasFeature("sales_and_credit_balance") && !isExcludedUser()
        );
        navGroupItemList.add(navGroupItem);

        // Passes hasPrinter true, so dealer staff get the printer child instead of change
        // password, matching the role check in bindNavItemClicks.
        navGroupItemList.add(buildSettingsItem(true));
        navGroupItemList.add(buildVersionItem());

        // Without the alternate navigation, the DSA registration entry is dropped
        if (!hasAlternateNav()) {
            // Removal by index depends on the insertion order above: 0 is the bravoDex header, 1
            // home, 2 registration, 3 DSA registration. Adding or moving an entry before it shifts
            // the index and drops the wrong item. The removal happens before the group listener is
            // bound and before the list reaches the drawer, so click positions and displayed rows
            // stay aligned.
            navGroupItemList.remove(navGroupItemList.get(3));

            navDrawerFragment.setExternalGroupListener(new OnGroupClickListener() {
                @Override
                public void onGroupClick(int groupPosition) {
                    navigateDealerStaffItem(navGroupItemList, groupPosition);
                }
            });
        } else {
            navDrawerFragment.setExternalGroupListener(new OnGroupClickListener() {
                @Override
                public void onGroupClick(int groupPosition) {
                    navigateDealerItem(navGroupItemList, groupPosition);
                }
            });
        }

        // Child clicks are bound to the final list, after any removal, so their positions match
        // what the drawer shows.
        bindNavItemClicks(navDrawerFragment, navGroupItemList);
        return navGroupItemList;
    }

    /**
     * Builds the distributor drawer: header, home, transfer credit, pending order, transaction
     * history, settings without printer, and version. Every entry is passed true, so no
     * distributor entry depends on permissions or the excluded list.
     */
    public final List<NavGroupItem> buildDistributorNav(NavDrawerFragment navDrawerFragment) {
        final List<NavGroupItem> navGroupItemList = new ArrayList<>();

        NavGroupItem navGroupItem = new NavGroupItem(NavMenuItem.bravoDex, true);
        navGroupItemList.add(navGroupItem);

        final NavMenuItem menuHome = NavMenuItem.HOME;
        menuHome.withCode("drawer.home");
        menuHome.withTitle(getString(R.string.drawer_home));
        navGroupItem = new NavGroupItem(
                menuHome,
                loadDrawable(2131230938),
                true
        );
        navGroupItemList.add(navGroupItem);

        final NavMenuItem menuTransferCredit = NavMenuItem.TRANSFER_CREDIT;
        menuTransferCredit.withCode("dashboard.d.operation.transfer_credit");
        menuTransferCredit.withTitle(getString(R.string.dashboard_d_operation_transfer_credit));
        navGroupItem = new NavGroupItem(
                menuTransferCredit,
                loadDrawable(2131230996),
                true
        );
        navGroupItemList.add(navGroupItem);

        final NavMenuItem menuPendingOrder = NavMenuItem.PENDING_ORDER;
        menuPendingOrder.withCode("dashboard.d.operation.pending_order");
        menuPendingOrder.withTitle(getString(R.string.dashboard_d_operation_pending_order));
        navGroupItem = new NavGroupItem(
                menuPendingOrder,
                loadDrawable(2131230967),
                true
        );
        navGroupItemList.add(navGroupItem);

        final NavMenuItem menuTransactionHistory = NavMenuItem.TRANSACTION_HISTORY;
        menuTransactionHistory.withCode("dashboard.d.operation.transaction_history");
        menuTransactionHistory.withTitle(getString(R.string.dashboard_d_operation_transaction_history));
        navGroupItem = new NavGroupItem(
                menuTransactionHistory,
                loadDrawable(2131230995),
                true
        );
        navGroupItemList.add(navGroupItem);

        navGroupItemList.add(buildSettingsItem(false));
        navGroupItemList.add(buildVersionItem());

        // Maps taps to fragments. Transfer credit opens the dial-pad screen with the Distributor
        // transfer type, and pending orders open with the Distributor order type. Header, MORE and
        // version fall into default and only log.
        navDrawerFragment.setExternalGroupListener(new OnGroupClickListener() {
            @Override
            public void onGroupClick(int groupPosition) {
                MainBaseFragment mainBaseFragment;
                if (navGroupItemList.size() > groupPosition) {
                    final NavGroupItem navGroupItem = navGroupItemList.get(groupPosition);
                    switch (navGroupItem.menuItem) {
                        case HOME:
                            showDashboard();
                            return;
                        case TRANSFER_CREDIT:
                            mainBaseFragment = CreditTransferDialPadFragment.newInstance(CreditTransferFragment.TransferType.Distributor);
                            break;
                        case PENDING_ORDER:
                            mainBaseFragment = PendingOrderListFragment.newInstance(PendingOrderListFragment.OrderType.Distributor);
                            break;
                        case TRANSACTION_HISTORY:
                            mainBaseFragment = TransferTransactionFragment.newInstance();
                            break;
                        default:
                            if (Log.isLoggable(TAG, Log.WARN)) {
                                Log.w(TAG, "navGroup.userMenu=[" + navGroupItem.menuItem + "] action not found");
                            }
                            return;
                    }

                    switchFragment(mainBaseFragment);
                }
            }
        });

        bindNavItemClicks(navDrawerFragment, navGroupItemList);
        return navGroupItemList;
    }

    /**
     * Builds the sub-distributor drawer. It matches the distributor layout with an order-credit
     * entry added after home, and it uses sub-distributor localization codes. Every entry is
     * passed true.
     */
    public final List<NavGroupItem> buildSubDistributorNav(NavDrawerFragment navDrawerFragment) {
        final List<NavGroupItem> navGroupItemList = new ArrayList<>();

        NavGroupItem navGroupItem = new NavGroupItem(NavMenuItem.bravoDex, true);
        navGroupItemList.add(navGroupItem);

        final NavMenuItem menuHome = NavMenuItem.HOME;
        menuHome.withCode("drawer.home");
        menuHome.withTitle(getString(R.string.drawer_home));
        navGroupItem = new NavGroupItem(
                menuHome,
                loadDrawable(2131230938),
                true
        );
        navGroupItemList.add(navGroupItem);

        final NavMenuItem menuOrderCredit = NavMenuItem.ORDER_CREDIT;
        menuOrderCredit.withCode("dashboard.sd.operation.order_credit");
        menuOrderCredit.withTitle(getString(R.string.dashboard_sd_operation_order_credit));
        navGroupItem = new NavGroupItem(
                menuOrderCredit,
                loadDrawable(2131230965),
                true
        );
        navGroupItemList.add(navGroupItem);

        final NavMenuItem menuTransferCredit = NavMenuItem.TRANSFER_CREDIT;
        menuTransferCredit.withCode("dashboard.sd.operation.transfer_credit");
        menuTransferCredit.withTitle(getString(R.string.dashboard_sd_operation_transfer_credit));
        navGroupItem = new NavGroupItem(
                menuTransferCredit,
                loadDrawable(2131230996),
                true
        );
        navGroupItemList.add(navGroupItem);

        final NavMenuItem menuPendingOrder = NavMenuItem.PENDING_ORDER;
        menuPendingOrder.withCode("dashboard.sd.operation.pending_order");
        menuPendingOrder.withTitle(getString(R.string.dashboard_sd_operation_pending_order));
        navGroupItem = new NavGroupItem(
                menuPendingOrder,
                loadDrawable(2131230967),
                true
        );
        navGroupItemList.add(navGroupItem);

        final NavMenuItem menuTransactionHistory = NavMenuItem.TRANSACTION_HISTORY;
        menuTransactionHistory.withCode("dashboard.sd.operation.transaction_history");
        menuTransactionHistory.withTitle(getString(R.string.dashboard_sd_operation_transaction_history));
        navGroupItem = new NavGroupItem(
                menuTransactionHistory,
                loadDrawable(2131230995),
                true
        );
        navGroupItemList.add(navGroupItem);

        navGroupItemList.add(buildSettingsItem(false));
        navGroupItemList.add(buildVersionItem());

        // Same mapping as the distributor handler but with SubDistributor transfer and order
        // types, plus ORDER_CREDIT opening CreditOrderFragment.
        navDrawerFragment.setExternalGroupListener(new OnGroupClickListener() {
            @Override
            public void onGroupClick(int groupPosition) {
                MainBaseFragment mainBaseFragment;
                if (navGroupItemList.size() > groupPosition) {
                    final NavGroupItem navGroupItem = navGroupItemList.get(groupPosition);
                    switch (navGroupItem.menuItem) {
                        case HOME:
                            showDashboard();
                            return;
                        case TRANSFER_CREDIT:
                            mainBaseFragment = CreditTransferDialPadFragment.newInstance(CreditTransferFragment.TransferType.SubDistributor);
                            break;
                        case PENDING_ORDER:
                            mainBaseFragment = PendingOrderListFragment.newInstance(PendingOrderListFragment.OrderType.SubDistributor);
                            break;
                        case TRANSACTION_HISTORY:
                            mainBaseFragment = TransferTransactionFragment.newInstance();
                            break;
                        case ORDER_CREDIT:
                            mainBaseFragment = CreditOrderFragment.newInstance();
                            break;
                        default:
                            if (Log.isLoggable(TAG, Log.WARN)) {
                                Log.w(TAG, "navGroup.userMenu=[" + navGroupItem.menuItem + "] action not found");
                            }
                            return;
                    }

                    switchFragment(mainBaseFragment);
                }
            }
        });

        bindNavItemClicks(navDrawerFragment, navGroupItemList);
        return navGroupItemList;
    }

    /**
     * Reconfigures the shared APP_VERSION constant on each call and wraps it in an always-true
     * group. No group handler has a case for it, so tapping it only logs.
     */
    public final NavGroupItem buildVersionItem() {
        NavGroupItem navGroupItem;
        final NavMenuItem menuVersion = NavMenuItem.APP_VERSION;
        menuVersion.withCode("settings.version");
        menuVersion.withTitle(getString(R.string.settings_version));
        navGroupItem = new NavGroupItem(
                menuVersion,
                loadDrawable(2131230907),
                true
        );
        return navGroupItem;
    }

    /**
     * Builds the dealer owner drawer: header, home, order credit, transfer credit, transaction
     * history, sales summary, history, manage staff, settings without printer, and version. Home,
     * manage staff and the header are always true, while the other five entries depend only on
     * isExcludedUser, not on permissions.
     */
    public final List<NavGroupItem> buildDealerOwnerNav(NavDrawerFragment navDrawerFragment) {
        final List<NavGroupItem> navGroupItemList = new ArrayList<>();

        NavGroupItem navGroupItem = new NavGroupItem(NavMenuItem.bravoDex, true);
        navGroupItemList.add(navGroupItem);

        final NavMenuItem menuHome = NavMenuItem.HOME;
        menuHome.withCode("drawer.home");
        menuHome.withTitle(getString(R.string.drawer_home));
        navGroupItem = new NavGroupItem(
                menuHome,
                loadDrawable(2131230938),
                true
        );
        navGroupItemList.add(navGroupItem);

        final NavMenuItem menuOrderCredit = NavMenuItem.ORDER_CREDIT;
        menuOrderCredit.withCode("dashboard.do.operation.order_credit");
        menuOrderCredit.withTitle(getString(R.string.dashboard_do_operation_order_credit));
        navGroupItem = new NavGroupItem(
                menuOrderCredit,
                loadDrawable(2131230965),
                !isExcludedUser()
        );
        navGroupItemList.add(navGroupItem);

        final NavMenuItem menuTransferCredit = NavMenuItem.TRANSFER_CREDIT;
        menuTransferCredit.withCode("dashboard.do.operation.transfer_credit");
        menuTransferCredit.withTitle(getString(R.string.dashboard_do_operation_transfer_credit));
        navGroupItem = new NavGroupItem(
                menuTransferCredit,
                loadDrawable(2131230996),
                !isExcludedUser()
        );
        navGroupItemList.add(navGroupItem);

        final NavMenuItem menuTransactionHistory = NavMenuItem.TRANSACTION_HISTORY;
        menuTransactionHistory.withCode("dashboard.do.operation.transaction_history");
        menuTransactionHistory.withTitle(getString(R.string.dashboard_do_operation_transaction_history));
        navGroupItem = new NavGroupItem(
                menuTransactionHistory,
                loadDrawable(2131230995),
                !isExcludedUser()
        );
        navGroupItemList.add(navGroupItem);

        final NavMenuItem menuSalesSummary = NavMenuItem.SALES_SUMMARY;
        menuSalesSummary.withCode("dashboard.do.operation.sales_summary");
        menuSalesSummary.withTitle(getString(R.string.dashboard_do_operation_sales_summary));
        navGroupItem = new NavGroupItem(
                menuSalesSummary,
                loadDrawable(2131230978),
                !isExcludedUser()
        );
        navGroupItemList.add(navGroupItem);

        final NavMenuItem menuHistory = NavMenuItem.HISTORY;
        // The owner's history entry reuses the dealer staff localization code and title.
        menuHistory.withCode("dashboard.ds.operation.history");
        menuHistory.withTitle(getResources().getString(R.string.dashboard_ds_operation_history));
        navGroupItem = new NavGroupItem(
                menuHistory,
                loadDrawable(2131230995),
                !isExcludedUser()
        );
        navGroupItemList.add(navGroupItem);

        final NavMenuItem menuManageStaff = NavMenuItem.MANAGE_STAFF;
        menuManageStaff.withCode("dashboard.do.operation.manage_staff");
        menuManageStaff.withTitle(getString(R.string.dashboard_do_operation_manage_staff));
        navGroupItem = new NavGroupItem(
                menuManageStaff,
                loadDrawable(2131230954),
                true
        );
        navGroupItemList.add(navGroupItem);

        navGroupItemList.add(buildSettingsItem(false));
        navGroupItemList.add(buildVersionItem());

        // Owner taps map to fragments; transfer credit opens CreditTransferFragment directly with
        // the DealerOwner type, unlike the dial-pad screen used by the distributor roles.
        navDrawerFragment.setExternalGroupListener(new OnGroupClickListener() {
            @Override
            public void onGroupClick(int groupPosition) {
                MainBaseFragment mainBaseFragment;
                if (navGroupItemList.size() > groupPosition) {
                    final NavGroupItem navGroupItem = navGroupItemList.get(groupPosition);
                    switch (navGroupItem.menuItem) {
                        case HOME:
                            showDashboard();
                            return;
                        case ORDER_CREDIT:
                            mainBaseFragment = CreditOrderFragment.newInstance();
                            break;
                        case TRANSFER_CREDIT:
                            mainBaseFragment = CreditTransferFragment.newInstance(CreditTransferFragment.TransferType.DealerOwner);
                            break;
                        case TRANSACTION_HISTORY:
                            mainBaseFragment = TransferTransactionFragment.newInstance();
                            break;
                        case SALES_SUMMARY:
                            mainBaseFragment = StaffSalesSummaryFragment.newInstance();
                            break;
                        case HISTORY:
                            mainBaseFragment = HistorySelectionFragment.newInstance();
                            break;
                        case MANAGE_STAFF:
                            mainBaseFragment = StaffFragment.newInstance();
                            break;
                        default:
                            if (Log.isLoggable(TAG, Log.WARN)) {
                                Log.w(TAG, "navGroup.userMenu=[" + navGroupItem.menuItem + "] action not found");
                            }
                            return;
                    }

                    switchFragment(mainBaseFragment);
                }
            }
        });

        bindNavItemClicks(navDrawerFragment, navGroupItemList);
        return navGroupItemList;
    }

    /**
     * Creates the MORE group with children in this order: change language, then printer when
     * hasPrinter is true or change password otherwise, notice, and logout. In this class, only
     * buildDealerStaffNav passes true. The group is constructed with true, marked expanded and
     * given the child list last.
     */
    public final NavGroupItem buildSettingsItem(boolean hasPrinter) {
        NavGroupItem navGroupItem;
        NavChildItem navChildItem;
        final List<NavChildItem> navChildItemList = new ArrayList<>();
        final NavDrawerAdapter.NavMenuItem menuChangeLanguage = NavDrawerAdapter.NavMenuItem.CHANGE_LANGUAGE;
        menuChangeLanguage.withCode("settings.change_language");
        menuChangeLanguage.withTitle(getString(R.string.settings_change_language));
        navChildItem = new NavChildItem(
                menuChangeLanguage,
                loadDrawable(2131230924)
        );
        navChildItemList.add(navChildItem);
        if (hasPrinter) {
            final NavDrawerAdapter.NavMenuItem menuPrinter = NavDrawerAdapter.NavMenuItem.PRINTER;
            menuPrinter.withCode("settings.printer");
            menuPrinter.withTitle(getString(R.string.settings_printer));
            navChildItem = new NavChildItem(
                    menuPrinter,
                    loadDrawable(2131230971)
            );
            navChildItemList.add(navChildItem);

        } else {
            final NavDrawerAdapter.NavMenuItem menuChangePassword = NavDrawerAdapter.NavMenuItem.CHANGE_PASSWORD;
            menuChangePassword.withCode("settings.change_password");
            menuChangePassword.withTitle(getString(R.string.settings_change_password));
            navChildItem = new NavChildItem(
                    menuChangePassword,
                    loadDrawable(2131230926)
            );
            navChildItemList.add(navChildItem);
        }

        final NavDrawerAdapter.NavMenuItem menuNotice = NavDrawerAdapter.NavMenuItem.NOTICE;
        menuNotice.withCode("settings.notice");
        menuNotice.withTitle(getString(R.string.settings_notice));
        navChildItem = new NavChildItem(
                menuNotice,
                loadDrawable(2131230962)
        );
        navChildItemList.add(navChildItem);
        final NavDrawerAdapter.NavMenuItem menuLogout = NavDrawerAdapter.NavMenuItem.LOGOUT;
        menuLogout.withCode("settings.logout");
        menuLogout.withTitle(getString(R.string.settings_logout));
        navChildItem = new NavChildItem(
                menuLogout,
                loadDrawable(2131230953)
        );
        navChildItemList.add(navChildItem);

        final NavDrawerAdapter.NavMenuItem menuMore = NavDrawerAdapter.NavMenuItem.MORE;
        menuMore.withCode("drawer.more");
        menuMore.withTitle(getString(R.string.drawer_more));
        navGroupItem = new NavGroupItem(menuMore, true);
        navGroupItem.setExpanded(true);
        navGroupItem.setChildren(navChildItemList);
        return navGroupItem;
    }

    /**
     * Shows progress and records whether this is a session-expired logout. It then either asks
     * gcmManager to log out, leaving the rest to the bus handlers, or resets immediately. The SVA
     * error flag is cleared after either branch, so on the expired path it runs after resetApp has
     * already requested finish.
     */
    public final void handleLogout(boolean isSessionExpired) {
        showProgress(null);
        // Read later by onGcmResponse; true makes an unregister reply reset the app instead of
        // calling gcmManager.logout again.
        loggingOut = isSessionExpired;
        if (!isSessionExpired) {
            gcmManager.logout();
        } else {
            resetApp();
        }

        sessionStore.setSvaErrorMessage(false);
    }

    /**
     * Clears the session, marks the store logged out, hides progress and restarts the launcher.
     * The null checks let it run even when session or sessionStore was never set.
     */
    public final void resetApp() {
        if (session != null) {
            session.clear();
        }
        if (sessionStore != null) {
            sessionStore.setLoggedIn(false);
        }
        hideProgress();
        restartLauncher();
        // Cleared last, so a logout started after this reset begins with loggingOut false.
        loggingOut = false;
    }

    /**
     * Examines only a VIEW intent that carries a data URI and decodes that URI as UTF-8. Any
     * exception, such as IllegalArgumentException from a malformed percent escape, is caught and
     * printed, so creation continues.
     */
    public final void handleIntentData(Intent intent) {
        final String action = intent.getAction();
        final String uri = intent.getDataString();

        try {
            if (Intent.ACTION_VIEW.equals(action) && uri != null) {
                URLDecoder.decode(uri, "UTF-8");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
