/*
 * Base class for screens hosted by the main activity: it forwards toolbar, drawer, title, progress
 * and navigation requests to the host activity, and builds localized dialogs whose text comes from
 * the host's label lookup with a bundled string as fallback. Most host calls sit in try/catch
 * blocks that log and swallow the failure, so a detached fragment or a host of another type gets a
 * default value instead of an exception. onCreate builds the preference stores and the permission
 * messages that later methods read. onStart either returns to the dashboard when the back stack is
 * empty, or registers this fragment as the permission listener and restores the drawer arrow and
 * action menu from the stored UI state. The permission callbacks then offer a retry, the app
 * settings, or closing the activity.
 */
package app.camera.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.ui.base.BaseMainActivity;
import app.db.manager.SimReplacementDb;
import billing.identity.GstCharge;
import app.login2.AppConfig;
import app.login2.AppSettings;
import app.login2.AppUi;
import app.login2.LoginProfile;
import app.util.CurrencyUtil;
import app.util.ValidUtil;
import app.ui.bottomsheet.BottomSheetDialog;
import d.f.a.util.DialogFactory;

import com.selmezo.bravodex2.R;
import com.selmezo.bravodex2.activities.MainActivity;
import com.selmezo.bravodex2.dialogfragment.StaffInfoSelectionDialogFragment;

/**
 * Subclasses get the PermissionListener callbacks below through onStart, which hands this fragment
 * to the host's requestPermissions.
 */
public abstract class MainBaseFragment extends Fragment implements BaseMainActivity.PermissionListener {

    /**
     * Tag for every Log.isLoggable check in this class. The debug lines in onStart and the
     * permission callbacks log under a separate tag, without that check.
     */
    protected final static String TAG = "MainBaseFragment";

    /**
     * Set in onCreate from the activity's input method service. Until then it is null, and
     * hideKeyboard checks for that.
     */
    public InputMethodManager inputMethodManager;

    /**
     * Created in onCreate. None of the methods shown here read it.
     */
    public AppConfig sessionStore;
    /**
     * Supplies the SST percentage shown in the purchase confirmation view. appSettings refers to
     * the same object.
     */
    public AppSettings purchaseStore;
    /**
     * Holds the dealer staff code, name and contact number that populateStaffInfo writes.
     */
    public LoginProfile staffStore;
    /**
     * onStart reads the back-arrow flag and the action-menu flag from this store.
     */
    public AppUi drawerStateStore;
    /**
     * Other names the subclasses use for the stores above: appConfig and userStore are the login
     * profile (staffStore), appSettings is purchaseStore. Set together with them in onCreate.
     */
    public LoginProfile appConfig;
    public LoginProfile userStore;
    public AppSettings appSettings;
    /**
     * Both messages are resolved once, in onCreate, through getLabel2. The permission callbacks
     * use them as dialog text.
     */
    public String permissionErrorMessage;
    public String permissionSettingsMessage;


    /**
     * Hook with an empty default body. Subclasses override it to react to a message and its code.
     */
    public void onMessageReceived(final String message, final int code) {
        // implement in subclass.
    }

    /**
     * getMainActivity returns null when the host is not a MainActivity. The resulting
     * NullPointerException is caught and logged, so the call does nothing.
     */
    public void setToolbarEnabled(final boolean enable) {
        try {
            getMainActivity().setDrawerToggleVisible(enable);
        } catch (Exception e) {
            if (Log.isLoggable(TAG, Log.ERROR)) {
                Log.e(TAG, "enable=[" + enable + "]", e);
            }
        }
    }

    /**
     * Same pattern as setToolbarEnabled: with no MainActivity host the failure is only logged.
     */
    public void setToolbarVisible(final boolean visible) {
        try {
            getMainActivity().setToolbarTitleVisible(visible);
        } catch (Exception e) {
            if (Log.isLoggable(TAG, Log.ERROR)) {
                Log.e(TAG, "visible=[" + visible + "]", e);
            }
        }
    }

    /**
     * Null-checked, so a host of another type is skipped quietly. Only exceptions thrown by the
     * host itself reach the log.
     */
    public void showActionCloseButton() {
        try {
            MainActivity baseActivity = getMainActivity();
            if (baseActivity != null) {
                baseActivity.showCloseAction();
            }
        } catch (Exception e) {
            if (Log.isLoggable(TAG, Log.ERROR)) {
                Log.e(TAG, "setActionCloseVisible", e);
            }
        }
    }

    /**
     * getBaseActivity returns null when the fragment is detached. That failure is logged as a
     * warning without the exception.
     */
    public void setDrawerEnabled(final boolean enable) {
        try {
            BaseMainActivity baseActivity = getBaseActivity();
            baseActivity.setDrawerInteractive(enable);
        } catch (Exception e) {
            if (Log.isLoggable(TAG, Log.WARN)) {
                Log.w(TAG, "setDrawerEnable failed, enable=[" + enable + "]");
            }
        }
    }

    /**
     * Toggles the host's announcement action. onCreate and onPrepareOptionsMenu pass false;
     * onStart may pass true from drawerStateStore.
     */
    public void setActionMenuVisible(final boolean visible) {
        try {
            MainActivity baseActivity = getMainActivity();
            if (baseActivity != null) {
                baseActivity.setAnnouncementVisible(visible);
            }
        } catch (Exception e) {
            if (Log.isLoggable(TAG, Log.ERROR)) {
                Log.e(TAG, "setActionMenuVisible", e);
            }
        }
    }

    /**
     * Returns the host's hasPortInAccess result, or false when the host is not a MainActivity.
     */
    public boolean isNavigationLocked() {
        boolean isAccessLocked = false;

        MainActivity baseActivity = getMainActivity();
        if (baseActivity != null) {
            isAccessLocked = baseActivity.hasPortInAccess();
        }

        return isAccessLocked;
    }

    /**
     * Returns the host's hasHistoryAccess result, or false when the host is not a MainActivity.
     */
    public boolean isSessionActive() {
        boolean isSessionActive = false;

        MainActivity baseActivity = getMainActivity();
        if (baseActivity != null) {
            isSessionActive = baseActivity.hasHistoryAccess();
        }

        return isSessionActive;
    }

    /**
     * Returns the host's hasServicesAccess result, or false when the host is not a MainActivity.
     */
    public boolean isStackLocked() {
        boolean hasServicesAccess = false;
        MainActivity baseActivity = getMainActivity();
        if (baseActivity != null) {
            hasServicesAccess = baseActivity.hasServicesAccess();
        }

        return hasServicesAccess;
    }

    /**
     * Unlike the other checks, the default here is true. It is kept when there is no MainActivity
     * host, because the NullPointerException is caught. Otherwise the result is isExcludedUser.
     */
    public boolean isActivityStackEmpty() {
        boolean notActivityStackNullEmpty = true;

        try {
            MainActivity baseActivity = getMainActivity();
            notActivityStackNullEmpty = baseActivity.isExcludedUser();
        } catch (Exception e) {
            if (Log.isLoggable(TAG, Log.ERROR)) {
                Log.e(TAG, "hideProgressDialog", e);
            }
        }
        return notActivityStackNullEmpty;
    }

    /**
     * Sets the title on the host activity. The host's failure, or its absence, is only logged.
     */
    public void setScreenTitle(final String title) {
        try {
            BaseMainActivity baseActivity = getBaseActivity();
            baseActivity.setTitle(title);
        } catch (Exception e) {
            if (Log.isLoggable(TAG, Log.ERROR)) {
                Log.e(TAG, "title=[" + title + "]", e);
            }
        }
    }

    /**
     * Calls the host in this order: refresh the menu titles, then the drawer, then register the
     * app listener. The whole block is skipped when the host is not a MainActivity.
     */
    public void refreshNavDrawer() {

        try {

            MainActivity mainActivity = getMainActivity();

            if (mainActivity != null) {
                mainActivity.refreshMenuTitles();
                mainActivity.refreshNavDrawer();
                mainActivity.registerAppListener();
            }

        } catch (Exception e) {
            if (Log.isLoggable(TAG, Log.ERROR)) {
                Log.e(TAG, "refreshNavDrawer", e);
            }
        }
    }

    /**
     * Pops the host's fragment stack. With no host the NullPointerException is logged and nothing
     * happens.
     */
    public void goBack() {
        try {
            BaseMainActivity baseMain = getBaseActivity();
            baseMain.popFragment();
        } catch (Exception e) {
            if (Log.isLoggable(TAG, Log.ERROR)) {
                Log.e(TAG, "backToPreviousFragment", e);
            }
        }
    }

    /**
     * Method that checks if configuration item is enabled.
     *
     * @param configuration Configuration item.
     * @return True, if enabled.
     */
    public boolean isConfigEnabled(final String configuration) {
        // Returns false when the host is not a MainActivity. Otherwise it returns whatever the
        // host's hasFeature gives for the key.
        boolean isEnabled = false;

        MainActivity activity = getMainActivity();
        if (activity != null) {
            isEnabled = activity.hasFeature(configuration);
        }

        return isEnabled;
    }

    /**
     * Method that notifies the point of setting up dashboard.
     */
    public void returnToDashboard() {
        // Passes true, so the drawer is enabled when the dashboard is reached through this path.
        switchToDashboardHome(true);
    }

    /**
     * Clears the back stack, switches to the dashboard home and then to the given fragment.
     *
     * @param fragment Fragment to show.
     */
    public void openFromDashboard(final MainBaseFragment fragment) {
        // Order matters: the stack is cleared first, the drawer is disabled (false), and only then
        // is the fragment switched in. The switched-in fragment therefore ends up on an emptied
        // stack.
        try {
            BaseMainActivity baseActivity = getBaseActivity();
            if (baseActivity != null) {
                baseActivity.clearFragmentStack();
                switchToDashboardHome(false);
                setCurrentFragment(fragment);
            }
        } catch (Exception e) {
            if (Log.isLoggable(TAG, Log.ERROR)) {
                Log.e(TAG, e.getMessage(), e);
            }
        }
    }

    /**
     * The cast to MainActivity throws ClassCastException for any other host. That exception is
     * caught and logged.
     */
    public void openAppSettings() {

        try {
            BaseMainActivity baseActivity = (MainActivity) getActivity();
            if (baseActivity != null) {
                baseActivity.openAppSettings();
            }
        } catch (final Exception e) {

            if (Log.isLoggable(TAG, Log.ERROR)) {
                Log.e(TAG, e.getMessage(), e);
            }
        }
    }

    /**
     * Hands the listener to the host's requestPermissions. attachPermissionListener passes this
     * fragment, whose onPermissionAllowed and onPermissionDenied are defined below.
     */
    public void setPermissionListener(final BaseMainActivity.PermissionListener listener) {

        try {
            final BaseMainActivity baseActivity = (BaseMainActivity) getActivity();
            if (baseActivity != null) {
                baseActivity.requestPermissions(listener);
            }
        } catch (final Exception exception) {

            if (Log.isLoggable(TAG, Log.ERROR)) {
                Log.e(TAG, exception.getMessage(), exception);
            }
        }
    }

    /**
     * Method that switches to the dashboard home.
     */
    public void switchToDashboardHome(final boolean showToggle) {
        // Only sets the host drawer's enabled state. returnToDashboard passes true and
        // openFromDashboard passes false.
        try {
            getMainActivity().setDrawerEnabled(showToggle);
        } catch (Exception e) {
            if (Log.isLoggable(TAG, Log.ERROR)) {
                Log.e(TAG, "switchToDashboardHome", e);
            }
        }
    }

    /**
     * Reads the same three keys that showStaffInfoSelectionDialog puts into the dialog arguments.
     * If ValidUtil.isEmpty rejects any one of them, it returns false and staffStore is left
     * unchanged.
     */
    public boolean populateStaffInfo(final Intent intent) {
        // Extract data from intent object
        String sName = intent.getStringExtra("staffname");
        String sIdNumber = intent.getStringExtra("staffidnumber");
        String sMobileNumber = intent.getStringExtra("staffcontact");

        if (ValidUtil.isEmpty(sName) || ValidUtil.isEmpty(sIdNumber) || ValidUtil.isEmpty(sMobileNumber)) return false;

        // Store staff details
        staffStore.setDealerStaffCode(sIdNumber);
        staffStore.setDealerStaffName(sName);
        staffStore.setDealerStaffContactNo(sMobileNumber);

        return true;
    }

    public void showStaffInfoSelectionDialog(final String staffName,
                                             final String staffIdNumber, final String staffMobileNumber,
                                             final int requestCode) {
        // Required information
        Bundle args = new Bundle();
        // These keys must match the extras read back in populateStaffInfo.
        args.putString("staffname", staffName);
        args.putString("staffidnumber", staffIdNumber);
        args.putString("staffcontact", staffMobileNumber);

        FragmentManager fm = getFragmentManager();
        StaffInfoSelectionDialogFragment dialogFragment = new StaffInfoSelectionDialogFragment();
        // Registers this fragment and requestCode as the dialog's target, so the dialog can report
        // back to this screen under that code.
        dialogFragment.setTargetFragment(this, requestCode);
        dialogFragment.setArguments(args);
        // The dialog is added under its simple class name as the fragment tag.
        dialogFragment.show(fm, StaffInfoSelectionDialogFragment.class.getSimpleName());
    }

    public void showAccessDeniedDialog() {
        // Uses the localized access-denied message, falling back to the bundled string.
        showAccessDeniedDialog(getLabel2("access_control.management.access.denied.error.message",
                getString(R.string.access_control_management_access_denied_error_message)));
    }

    public void showAccessDeniedDialog(final String message) {
        String title = getLabel2("global.label.error", getString(R.string.global_label_error));
        String returnLabel = getLabel2("access_control.management.btn.return.to.dashboard",
                getString(R.string.access_control_management_btn_return_to_dashboard));
        // The factory builds a non-cancelable dialog. Its single button dismisses it and then
        // calls returnToDashboard.
        Dialog dialog = DialogFactory.createNonCancelableDialog(getContext(), title, message, returnLabel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();
                        returnToDashboard();
                    }
                });
        // Cancelable is set to false again here, so back and outside taps cannot close the dialog
        // without returning to the dashboard.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Asks the host for the localized text of labelId. If there is no BaseMainActivity host, or
     * the lookup throws, it returns defaultValue. Before attachment, for example, the result is
     * always the bundled fallback.
     */
    public String getLabel2(final String labelId, final String defaultValue) {
        try {
            return getBaseActivity().getLocalizedString(labelId, defaultValue);
        } catch (Exception e) {
            if (Log.isLoggable(TAG, Log.ERROR)) {
                Log.e(TAG, "labelId=[" + labelId + "], defaultValue=[" + defaultValue + "]", e);
            }
        }
        return defaultValue;
    }

    /**
     * getLabel, getLabelText, getLocalizedString and translate all pass their arguments to
     * getLabel2 unchanged.
     */
    public String getLabel(final String labelId, final String defaultValue) {
        return getLabel2(labelId, defaultValue);
    }

    public String getLabelText(final String labelId, final String defaultValue) {
        return getLabel2(labelId, defaultValue);
    }

    public String getLocalizedString(final String labelId, final String defaultValue) {
        return getLabel2(labelId, defaultValue);
    }

    public String translate(final String labelId, final String defaultValue) {
        return getLabel2(labelId, defaultValue);
    }

    /**
     * Alias for setScreenTitle.
     */
    public void setToolbarTitle(final String title) {
        setScreenTitle(title);
    }

    /**
     * Alias for setCurrentFragment.
     */
    public void navigateTo(final MainBaseFragment fragment) {
        setCurrentFragment(fragment);
    }

    /**
     * Shows the fragment through the host's fragment stack, as setCurrentFragment, for any
     * Fragment.
     */
    public void replaceFragment(final Fragment fragment) {
        try {
            getBaseActivity().switchFragment(fragment);
        } catch (Exception e) {
            if(Log.isLoggable(TAG, Log.ERROR)){
                Log.e(TAG, "fragment=[" + fragment + "]", e);
            }
        }
    }

    /**
     * Shows a toast with the given Toast duration (Toast.LENGTH_SHORT or Toast.LENGTH_LONG).
     */
    public void showToast(final String message, final int duration) {
        // Unlike the host-forwarding methods, this call has no try/catch, so it relies on
        // getActivity at the time of the call.
        Toast.makeText(getActivity(), message, duration).show();
    }

    public void showAccessDeniedError() {
        showAccessDeniedDialog();
    }

    /**
     * Same call as replaceFragment, but typed to MainBaseFragment. Failures are logged, not
     * thrown.
     */
    public void setCurrentFragment(final MainBaseFragment fragment) {
        try {
            getBaseActivity().switchFragment(fragment);
        } catch (Exception e) {
            if(Log.isLoggable(TAG, Log.ERROR)){
                Log.e(TAG, "fragment=[" + fragment + "]", e);
            }
        }
    }

    public AlertDialog showPrinterPairingDialog() {
        // All four texts use the localized label with the bundled string as default.
        String sTitle = getLabel2("printer_select.alert.dialog.title.reminder", getString(R.string.printer_select_alert_dialog_title_reminder));
        String sMessage = getLabel2("printer_select.alert.dialog.pairing.not.set.message", getString(R.string.printer_select_alert_dialog_pairing_not_set_message));
        String sPositiveLabel = getLabel2("printer_select.alert.dialog.confirm", getString(R.string.printer_select_alert_dialog_confirm));
        String sNegativeLabel = getLabel2("printer_select.alert.dialog.cancel", getString(R.string.printer_select_alert_dialog_cancel));

        return DialogFactory.createTwoButtonDialog(getActivity(), sTitle, sMessage, sPositiveLabel, sNegativeLabel,
            new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, int which) {
                    try {
                        dialog.dismiss();
                        // Confirm dismisses the dialog and opens PrinterSelectFragment through the
                        // host's fragment stack. The other button only dismisses.
                        setCurrentFragment(PrinterSelectFragment.newInstance());
                    } catch (Exception e) {
                        if (Log.isLoggable(TAG, Log.ERROR)) {
                            Log.e(TAG, "dismiss", e);
                        }
                    }
                }
            },
            new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, int which) {
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                        if (Log.isLoggable(TAG, Log.ERROR)) {
                            Log.e(TAG, "dismiss", e);
                        }
                    }
                }
            });
    }

    public AlertDialog showConfirmDialog(final String title, final String message,
                                                final DialogInterface.OnClickListener onConfirm,
                                                final DialogInterface.OnClickListener onCancel) {
        // The bundled strings are read first and then replaced by the localized labels when the
        // host supplies them.
        String positiveLabel  = getString(R.string.global_label_confirm);
        String negativeLabel  = getString(R.string.global_label_cancel);
        positiveLabel = getLabel2("global.label.confirm", positiveLabel);
        negativeLabel = getLabel2("global.label.cancel", negativeLabel);
        return DialogFactory.createTwoButtonDialog(getActivity(), title, message,
                positiveLabel, negativeLabel,
                onConfirm, onCancel);
    }

    /**
     * A disabled view is drawn at alpha 0.1 rather than hidden, so it keeps its place in the
     * layout.
     */
    public void setEnabledWithDimming(final TextView view, final boolean isEnabled) {
        view.setEnabled(isEnabled);
        view.setAlpha(isEnabled ? 1f : 0.1f);
    }

    /**
     * The progress indicator is hidden before super.onDetach, while getActivity still returns the
     * host. The indicator therefore does not outlive this screen.
     */
    @Override
    public void onDetach() {
        // Hides the progress dialog.
        hideProgressDialog();

        super.onDetach();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without this, onPrepareOptionsMenu would not be called for this fragment.
        setHasOptionsMenu(true);

        // Disable drawer by default.
        setDrawerEnabled(false);
        setActionMenuVisible(false);

        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);

        // appConfig, userStore and appSettings below refer to the same objects as staffStore and
        // purchaseStore. A write through one name is seen through the others.
        staffStore = new LoginProfile(getActivity());
        sessionStore = new AppConfig(getActivity());
        purchaseStore = new AppSettings(getActivity());
        drawerStateStore = new AppUi(getActivity());
        appConfig = staffStore;
        userStore = staffStore;
        appSettings = purchaseStore;

        // Both permission messages are looked up once here. The permission callbacks reuse these
        // values.
        permissionErrorMessage = getLabel2("dialog.lbl.permission.error.default.message", getString(R.string.dialog_lbl_permission_error_default_message));
        permissionSettingsMessage = getLabel2("dialog.lbl.permission.error.message.to.settings", getString(R.string.dialog_lbl_permission_error_message_to_settings));
    }

    @Override
    public void onPrepareOptionsMenu(final Menu menu) {
        super.onPrepareOptionsMenu(menu);
        setActionMenuVisible(false);
    }

    @Override
    public void onStart() {
        super.onStart();

        // With an empty back stack the fragment only returns to the dashboard. It skips the
        // listener registration, the drawer restore and hiding the keyboard.
        if (isFragmentStackEmpty()) {

            Log.d("MABF", "empty");
            returnToDashboard();

        } else {

            Log.d("MABF", "NOT empty");
            // Registers this fragment as permission listener again on each start, so permission
            // results reach the current screen.
            attachPermissionListener();

            // The null check covers a start before onCreate has built the store.
            if (drawerStateStore != null) {
                setArrowEnabled(drawerStateStore.isBackArrow());
                setActionMenuVisible(drawerStateStore.shouldShowActionMenu());
            }

            // Hides the soft keyboard left open by the previous screen, once the view is
            // available.
            hideKeyboard();
        }
    }

    public void attachPermissionListener() {

        setPermissionListener(this);
    }

    /**
     * Returns false when the host is not a MainActivity or the call fails. onStart then takes the
     * non-empty branch.
     */
    public boolean isFragmentStackEmpty() {
        boolean isStackNullEmpty = false;

        try {
            if (getMainActivity() != null) {
                isStackNullEmpty = getMainActivity().isBackStackEmpty();
            }
        } catch (Exception e) {
            if (Log.isLoggable(TAG, Log.ERROR)) {
                Log.e(TAG, "isfragmentClassStackNullEmpty", e);
            }
        }
        return isStackNullEmpty;
    }

    /**
     * Passes the back-arrow flag straight to the host's setDrawerLocked. Declared final, so
     * subclasses cannot change it.
     */
    public final void setArrowEnabled(final boolean arrowEnable) {
        try {
            getBaseActivity().setDrawerLocked(arrowEnable);
        } catch (Exception e) {
            if (Log.isLoggable(TAG, Log.ERROR)) {
                Log.e(TAG, "isArrow=[" + arrowEnable + "]", e);
            }
        }
    }

    /**
     * Needs the input manager, a view, and a window token for that view. If any one is missing it
     * does nothing. The flag value 0 passes no extra hide options.
     */
    public void hideKeyboard() {
        if (inputMethodManager != null) {
            View focusView = getView();
            if (focusView != null) {
                IBinder windowToken = focusView.getWindowToken();
                if (windowToken != null) {
                    inputMethodManager.hideSoftInputFromWindow(windowToken, 0);
                }
            }
        }
    }

    /**
     * Only the actionClose item with module type MODULE_REPLACE_SIM is handled here. moduleType
     * must not be null in that case, because a switch on a null String throws
     * NullPointerException.
     */
    public boolean handleCloseOption(final MenuItem item, final String moduleType) {
        boolean isConsumed = false;

        if (item.getItemId() == R.id.actionClose) {

            switch (moduleType) {
                case "MODULE_REPLACE_SIM":
                    isConsumed = true;
                    AlertDialog dialog = showYesNoDialog(
                            getLabel2("dialog.lbl.exit.question", getString(R.string.dialog_lbl_exit_question)),
                            getLabel2("dialog.lbl.warning.lose.info", getString(R.string.dialog_lbl_warning_lose_info)),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Yes deletes the stored SIM replacement orders before
                                    // returning to the dashboard, so the abandoned flow leaves no
                                    // saved data. No only dismisses.
                                    SimReplacementDb db = new SimReplacementDb(getContext());
                                    db.clearOrders();
                                    MainBaseFragment.this.returnToDashboard();
                                }
                            },
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    // Unlike the dialog helpers below, this path shows the dialog itself.
                    dialog.show();
                    break;
            }
        }

        // Returns true when the close was handled. Otherwise the fragment's default
        // onOptionsItemSelected decides.
        return (isConsumed) ? isConsumed : super.onOptionsItemSelected(item);
    }

    public AlertDialog showErrorDialog(final String errorMessage, final DialogInterface.OnClickListener onClick) {
        String title = getLabel2("global.label.error", getString(R.string.global_label_error));
        String okay = getLabel2("global.label.close", getString(R.string.global_label_close));
        // The factory result is then made non-cancelable by back and by an outside touch, so
        // onClick is the only way out. The caller shows the dialog.
        AlertDialog builder = DialogFactory.createNonCancelableDialog(getActivity(), title, errorMessage, okay, onClick);
        builder.setCancelable(false);
        builder.setCanceledOnTouchOutside(false);
        return builder;
    }

    /**
     * Shows a non-cancelable error dialog with an okay button.
     *
     * @param errorMessage     error message
     * @param onClickListener1 on click listener
     */
    public AlertDialog showErrorOkayDialog(final String errorMessage, final DialogInterface.OnClickListener onClickListener1) {
        String title = getLabel2("global.label.error", getString(R.string.global_label_error));
        // Same as showErrorDialog but with the okay label instead of close.
        String okay = getLabel2("global.label.okay", getString(R.string.global_label_okay));
        AlertDialog builder = DialogFactory.createNonCancelableDialog(getActivity(), title, errorMessage, okay, onClickListener1);
        builder.setCancelable(false);
        builder.setCanceledOnTouchOutside(false);
        return builder;
    }

    public AlertDialog showMessageDialog(final String message, final DialogInterface.OnClickListener onClick) {
        String title = getLabel2("global.label.message", getString(R.string.global_label_message));
        String close = getLabel2("global.label.close", getString(R.string.global_label_close));
        // Unlike the error helpers, this one leaves the cancel settings as the factory set them.
        return DialogFactory.createNonCancelableDialog(getActivity(), title, message, close, onClick);
    }

    /**
     * Shows a non-cancelable error dialog with okay and cancel buttons.
     *
     * @param errorMessage      error message
     * @param onClickListener1  positive click listener
     * @param onClickListener2  negative click listener
     */
    public AlertDialog showErrorConfirmDialog(final String errorMessage, final DialogInterface.OnClickListener onClickListener1, final DialogInterface.OnClickListener onClickListener2) {
        String title = getLabel2("global.label.error", getString(R.string.global_label_error));
        String okay = getLabel2("global.label.okay", getString(R.string.global_label_okay));
        String cancel = getLabel2("global.label.cancel", getString(R.string.global_label_cancel));
        // Both buttons are localized. The caller must show the returned dialog, as
        // onPermissionAllowed does.
        AlertDialog builder = DialogFactory.createTwoButtonDialog(getActivity(), title, errorMessage, okay, cancel, onClickListener1, onClickListener2);
        builder.setCancelable(false);
        builder.setCanceledOnTouchOutside(false);
        return builder;
    }

    /**
     * Retry and cancel dialog with an error title. Back and outside taps are blocked, so one of
     * the two listeners always decides.
     */
    public AlertDialog showErrorRetryDialog(final String message, final DialogInterface.OnClickListener onClick, final DialogInterface.OnClickListener onCancel) {
        String title = getLabel2("global.label.error", getString(R.string.global_label_error));
        String positiveLabel = getLabel2("global.label.retry", getString(R.string.global_label_retry));
        String negativeLabel = getLabel2("global.label.cancel", getString(R.string.global_label_cancel));
        AlertDialog builder = DialogFactory.createTwoButtonDialog(getActivity(), title, message, positiveLabel, negativeLabel, onClick, onCancel);
        builder.setCancelable(false);
        builder.setCanceledOnTouchOutside(false);
        return builder;
    }

    public AlertDialog showYesNoDialog(final String title, final String message,
                                                 final DialogInterface.OnClickListener onYes,
                                                 final DialogInterface.OnClickListener onNo) {
        // Yes and No labels come from getLabel2 with the bundled strings as fallback. The title
        // and message are used as passed.
        String positiveLabel = getLabel2("btn.yes", getString(R.string.btn_yes));
        String negativeLabel = getLabel2("btn.no", getString(R.string.btn_no));
        return DialogFactory.createTwoButtonDialog(getActivity(), title, message, positiveLabel, negativeLabel, onYes, onNo);
    }


    /**
     * The yes/no confirmation the screens ask before leaving a flow, as showYesNoDialog; returned
     * unshown.
     */
    public AlertDialog showConfirmationDialog(final String title, final String message,
                                              final DialogInterface.OnClickListener onYes,
                                              final DialogInterface.OnClickListener onNo) {
        return showYesNoDialog(title, message, onYes, onNo);
    }

    /**
     * Alias for showYesNoDialog.
     */
    public AlertDialog createConfirmDialog(final String title, final String message,
                                           final DialogInterface.OnClickListener onYes,
                                           final DialogInterface.OnClickListener onNo) {
        return showYesNoDialog(title, message, onYes, onNo);
    }

    /**
     * Alias for showYesNoDialog.
     */
    public AlertDialog showTwoButtonDialog(final String title, final String message,
                                           final DialogInterface.OnClickListener onYes,
                                           final DialogInterface.OnClickListener onNo) {
        return showYesNoDialog(title, message, onYes, onNo);
    }

    /**
     * Open web browser.
     *
     * @param strURL URL link.
     */
    public void openUrl(final String strURL) {
        // createViewIntent always builds an intent, so this check never skips the start.
        Intent intent = createViewIntent(strURL);
        if (intent != null) {
            startActivity(intent);
        }
    }

    public boolean isSellAppAvailable() {
        // resolveActivity returns null when no installed activity handles the scheme, which gives
        // false here.
        Intent intent = createViewIntent("maxismsell://");
        ComponentName componentName = intent.resolveActivity(getActivity().getPackageManager());
        return componentName != null;
    }

    /**
     * Method that constructs Intent object by link.
     *
     * @param strURL URL link in String to get the Intent object.
     * @return Intent - Intent object;
     */
    public final Intent createViewIntent(final String strURL) {

        // The URI is set both in the constructor and again by setData. FLAG_ACTIVITY_NEW_TASK
        // starts the target in its own task.
        Uri uri = Uri.parse(strURL);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(uri);

        return intent;
    }

    /**
     * Method to show PROGRESS dialog.
     */
    public void showDefaultProgressDialog() {
        // A null message leaves the choice of text to the host's showProgress.
        showProgressDialog(null);
    }

    /**
     * Alias for showDefaultProgressDialog.
     */
    public void showProgressDialog() {
        showDefaultProgressDialog();
    }

    /**
     * Method to show PROGRESS dialog, specifying the message.
     *
     */
    public void showProgressDialog(final String message) {

        try {

            BaseMainActivity baseMain = getBaseActivity();
            // With no BaseMainActivity host, the NullPointerException is logged and no progress is
            // shown.
            baseMain.showProgress(message);

        } catch (Exception e) {

            if (Log.isLoggable(TAG, Log.ERROR)) {
                Log.e(TAG, "showProgressDialog", e);
            }
        }
    }

    /**
     * Requests bluetooth enabling.
     */
    public void requestBluetoothEnable() {
        Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        // The system enable prompt reports back to onActivityResult under request code 1100.
        startActivityForResult(intent, 1100);
    }

    /**
     * Alias for isPackageAvailable.
     */
    public boolean isPackageInstalled(String packageName) {
        return this.isPackageAvailable(packageName);
    }

    public boolean isPackageAvailable(String packageName) {

        final PackageManager packageManager = getActivity().getPackageManager();
        try {
            // Returns true when the package lookup succeeds and false on NameNotFoundException.
            // Any other exception propagates to the caller.
            packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA);
            return true;
        } catch (final PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void hideProgressDialog() {

        try {
            BaseMainActivity baseMain = getBaseActivity();
            // Paired with showProgressDialog. onDetach calls it too, so subclasses do not need to
            // hide the progress before leaving.
            baseMain.hideProgress();
        } catch (Exception e) {
            if (Log.isLoggable(TAG, Log.ERROR)) {
                Log.e(TAG, "hideProgressDialog", e);
            }
        }
    }

    public boolean isBluetoothEnabled() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // A device with no Bluetooth adapter counts as enabled, so callers do not prompt for
        // enabling on such a device.
        return bluetoothAdapter == null || bluetoothAdapter.isEnabled();
    }

    /**
     * Returns null both when the fragment is detached and when the host is not a BaseMainActivity.
     * The failed cast is caught and logged as a warning.
     */
    public final BaseMainActivity getBaseActivity() {
        BaseMainActivity baseMainActivity = null;

        try {
            baseMainActivity = (BaseMainActivity) super.getActivity();
        } catch (final Exception e) {
            if (Log.isLoggable(TAG, Log.WARN)) {
                Log.w(TAG, "getBaseActivity failed");
            }
        }

        return baseMainActivity;
    }

    /**
     * The instanceof check avoids a ClassCastException. A host of another type gives null and a
     * warning, which the forwarding methods above rely on.
     */
    public final MainActivity getMainActivity() {
        MainActivity mainActivity = null;

        try {
            if (super.getActivity() instanceof MainActivity) {
                mainActivity = (MainActivity) super.getActivity();
            } else {

                if (Log.isLoggable(TAG, Log.WARN)) {
                    Log.w(TAG, "activity not running under MainActivity type");
                }
            }
        } catch (Exception e) {
            if (Log.isLoggable(TAG, Log.ERROR)) {
                Log.e(TAG, "getMainActivity", e);
            }
        }
        return mainActivity;
    }

    /**
     * Each view is null-checked, so a layout missing some ids still works. The title and labels
     * are filled even when gstCharge is null, leaving the amounts empty.
     */
    public View buildPurchaseConfirmView(final GstCharge gstCharge) {
        // Inflate layout.
        View confirmView = View.inflate(getActivity(), R.layout.view_confirm_purchase, null);

        // Find view by ID.
        TextView purchasedItemText = (TextView) confirmView.findViewById(R.id.tv_purchased_item);
        TextView purchasedPriceText = (TextView) confirmView.findViewById(R.id.tv_purchased_price);
        TextView taxPriceText = (TextView) confirmView.findViewById(R.id.tv_gst_price);
        TextView totalDuePriceText = (TextView) confirmView.findViewById(R.id.tv_total_due);
        TextView confirmationTitle = (TextView) confirmView.findViewById(R.id.tv_confirmation_title);
        TextView taxPriceLabel = (TextView) confirmView.findViewById(R.id.lbl_tax_price);
        TextView totalDuePriceLabel = (TextView) confirmView.findViewById(R.id.lbl_total_due);

        String rm = getString(R.string.currency_rm);

        if (confirmationTitle != null) {
            confirmationTitle.setText(getLabel2("topup.confirm.title", getString(R.string.topup_confirm_title)));
        }

        if (taxPriceLabel != null) {
            String sLabel = getLabel2("topup.confirm.label.sst", getString(R.string.topup_confirm_label_sst));
            // Builds the tax label from the stored percentage. For example, 6 and the label SST
            // give "6% SST".
            String sSstPercentage = purchaseStore.getSstPercentage() + "% " + sLabel;
            taxPriceLabel.setText(sSstPercentage);
        }

        if (totalDuePriceLabel != null) {
            totalDuePriceLabel.setText(getLabel2("topup.confirm.label.total_due", getString(R.string.topup_confirm_label_total_due)));
        }

        if (gstCharge != null) {

            // Display purchased item details.
            if (purchasedItemText != null) {
                purchasedItemText.setText(gstCharge.getDescription());
            }

            // Display purchased item price.
            if (purchasedPriceText != null) {
                // Each amount is the charge's formatted value passed through
                // CurrencyUtil.formatMoneyWithDecimals and prefixed with the currency_rm string.
                String itemPrice = rm + CurrencyUtil.formatMoneyWithDecimals(gstCharge.getFormattedAmount());
                purchasedPriceText.setText(itemPrice);
            }

            // Display tax price.
            if (taxPriceText != null) {
                String taxPrice = rm + CurrencyUtil.formatMoneyWithDecimals(gstCharge.getFormattedGstAmount());
                taxPriceText.setText(taxPrice);
            }

            // Display total due price.
            if (totalDuePriceText != null) {
                String totalDuePrice = rm + CurrencyUtil.formatMoneyWithDecimals(gstCharge.getFormattedTotalDue());
                totalDuePriceText.setText(totalDuePrice);
            }
        }

        return confirmView;
    }

    public void showPurchaseConfirmDialog(final GstCharge priceCharge, final View.OnClickListener onConfirmAction) {
        // Get confirmation view.
        View confirmView = buildPurchaseConfirmView(priceCharge);

        // Create bottom sheet dialog builder.
        BottomSheetDialog.Builder builder = new BottomSheetDialog.Builder(getActivity());
        // The buttons are added later, in the show listener, not here.
        builder.setContentView(confirmView);

        // Create dialog.
        Dialog dialog = builder.create();

        // Set show listener, for to configure the messages just before showing.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(final DialogInterface dialogInterface) {
                // getString and getLabel2 need the fragment attached. If it was removed before the
                // dialog showed, the buttons are left unset.
                if (!isAdded()) {
                    return;
                }

                final BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialogInterface;
                bottomSheetDialog.setPositiveButton(
                        getLabel2("global.label.confirm", getString(R.string.global_label_confirm)),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(final View view) {
                                // The confirm action runs before the sheet is dismissed. A null
                                // action only dismisses.
                                if (onConfirmAction != null) {
                                    onConfirmAction.onClick(view);
                                }

                                bottomSheetDialog.dismiss();
                            }
                        });
                bottomSheetDialog.setNegativeButton(
                        getLabel2("global.label.cancel", getString(R.string.global_label_cancel)),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(final View view) {
                                bottomSheetDialog.dismiss();
                            }
                        });
            }
        });

        // Show dialog.
        dialog.show();
    }

    @Override
    public void onPermissionAllowed(int requestCode, boolean rationale) {

        // When rationale is false, an error dialog offers a retry through attachPermissionListener
        // or closes the activity. When it is true, only the log line runs.
        if (!rationale) {
            showErrorConfirmDialog(permissionErrorMessage,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, int which) {
                            attachPermissionListener();
                        }
                    },
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, int which) {
                            getActivity().finish();
                        }
                    })
                    .show();
        }

        Log.d("MABF", "all permission granted");
    }

    @Override
    public void onPermissionDenied(int requestCode, boolean rationale) {

        // Show dialog.

        AlertDialog dialog;

        // With rationale, the only button opens the app settings. Without it, the user can retry
        // the request or close the activity. Both dialogs block back and outside taps.
        if (rationale) {
            dialog = showErrorOkayDialog(permissionSettingsMessage,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, int which) {
                            openAppSettings();
                        }
                    });
        } else {
            dialog = showErrorConfirmDialog(permissionErrorMessage,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, int which) {
                            attachPermissionListener();
                        }
                    },
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, int which) {
                            getActivity().finish();
                        }
                    });

        }

        // The dialog is shown here because the helpers only build it.
        dialog.show();

        Log.d("MABF", "Permission(s) denied");
    }
}
