/*
 * Acts as an entry screen that shows either a launcher fragment or the login fragment in one
 * container, and reacts to server-wide events. It registers with ApiBus in onCreate and
 * unregisters in onDestroy. Each of the two @Subscribe handlers closes the shared loading dialog
 * and shows a message dialog that leads back to a fresh login fragment. The public helpers give
 * access to localized labels, the progress dialog and a permission prompt. The prompt's outcomes
 * are relayed through the PermissionCallback that showPermissionError stored.
 */
package com.selmezo.bravodex2.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.selmezo.bravodex2.BravoDexApplication;
import com.selmezo.bravodex2.R;
import com.selmezo.bravodex2.lib.api.response.model.ServerSystemMaintenanceMessage;
import com.selmezo.bravodex2.lib.api.response.model.SessionExpiredErrorMessage;

import app.api.bus.ApiBus;
import app.db.manager.LanguagePackDbManager;
import app.login.LauncherBaseFragment;
import app.login.LauncherFragment;
import app.login.LoginFragment;
import app.ui.dialog.TintedProgressDialog;
import app.util.ValidUtil;
import d.f.a.util.DialogFactory;
import d.f.a.util.PermissionHelper;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

/**
 * Implements the platform permission-result callback so it can forward results to
 * PermissionHelper, and PermissionHelper's own callback so it can turn those outcomes into
 * PermissionCallback calls.
 */
public class LauncherActivity extends AppCompatActivity implements ActivityCompat.OnRequestPermissionsResultCallback, PermissionHelper.PermissionCallback {

    /**
     * One dialog is reused by showProgress and dismissProgress. onDestroy sets it to null, and
     * both methods allow for that.
     */
    public TintedProgressDialog loadingDialog;
    public LanguagePackDbManager labelProvider;
    /**
     * Counts back presses since the last jump to the home screen; that jump is the only place it
     * is reset.
     */
    public int backPressCount = 0;
    /**
     * Holds the last back-press hint so that a new press can cancel it before showing another.
     */
    public Toast toast;

    /**
     * Set by showPermissionError. The notify methods forward to whichever callback was stored last
     * and do nothing while it is null.
     */
    public PermissionCallback permissionCallback;
    public PermissionHelper permissionHelper;

    /**
     * Static form of showLoginFragment, used by the dialog listeners below.
     */
    public static void showLogin(LauncherActivity launcherActivity) {
        launcherActivity.showLoginFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher);

        int bg_color = getResources().getColor(R.color.grey_background_dark);
        loadingDialog = new TintedProgressDialog(LauncherActivity.this, bg_color);

        labelProvider = new LanguagePackDbManager(this);

        // Runs only on a first start: after recreation the fragment manager restores the previous
        // fragment itself, and adding another would stack a duplicate in fl_container.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            // A missing intent and a missing extra both give true. The launcher fragment is
            // therefore the default, and the login fragment appears only when the caller passes
            // false explicitly.
            boolean isUpdate = intent == null || intent.getBooleanExtra("LauncherActivity.startUpdate", true);
            FragmentTransaction transaction;
            LauncherBaseFragment fragment;
            String name;
            if (isUpdate) {
                transaction = getSupportFragmentManager().beginTransaction();
                fragment = LauncherFragment.newInstance();
                name = "launcherFragment";
            } else {
                transaction = getSupportFragmentManager().beginTransaction();
                fragment = LoginFragment.newInstance();
                name = "loginFragment";
            }
            transaction.add(R.id.fl_container, fragment, name);
            transaction.commit();
        }

        // Runs on every creation, including recreation; a failure is logged and does not stop
        // startup.
        initApplication();

        ApiBus.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // A dialog still showing when the activity is destroyed would leak its window, so it is
        // cancelled first.
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.cancel();
            }
            loadingDialog = null;
        }

        // Pairs with the register call in onCreate.
        ApiBus.unregister(this);
    }

    @Override
    public void onBackPressed() {
        ++backPressCount;

        // Example: the first press raises the count to 1 and shows the exit hint. The second press
        // raises it to 2, opens the home screen in a new task and resets it to 0. This activity
        // itself is not finished.
        if (backPressCount > 1) {
            backPressCount = 0;
            Intent in = new Intent(Intent.ACTION_MAIN);
            in.addCategory(Intent.CATEGORY_HOME);
            in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(in);
        } else {
            String backpressNotify = getLabel("global.label.notify_backpress_exit", getString(R.string.global_label_notify_backpress_exit));
            if (toast != null) {
                toast.cancel();
            }
            toast = Toast.makeText(LauncherActivity.this, backpressNotify, Toast.LENGTH_LONG);
            toast.show();
        }
    }

    /**
     * 服务器系统升级信息的消息。
     *
     * @param message 消息对象
     */
    @Subscribe
    public void onServerSystemMaintenanceMessage(ServerSystemMaintenanceMessage message) {
        if (Log.isLoggable("LauncherActivity", Log.WARN)) {
            Log.w("LauncherActivity", "server system maintenance message got on API=[" + message.getApiMethod() + "]");
        }

        // The progress dialog is closed first, so the message dialog is the only one left on
        // screen.
        dismissProgress();
        Dialog dialog = showMessageDialog(message.getUiMessage(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showLogin(LauncherActivity.this);
                dialog.dismiss();
            }
        });

        // Both the confirm button and this dismiss listener call showLogin, so however the dialog
        // closes, the login fragment is shown.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                showLogin(LauncherActivity.this);
            }
        });

        dialog.show();
    }

    /**
     * 处理session过期的消息。
     *
     * @param sessionExpireError 消息对象
     */
    @Subscribe
    public void onSessionExpiredErrorMessageEvent(SessionExpiredErrorMessage sessionExpireError) {
        if (Log.isLoggable("LauncherActivity", Log.WARN)) {
            Log.w("LauncherActivity", "session expired error event, errorMessage=[" + sessionExpireError + "]");
        }

        // Same flow as the maintenance handler: close progress, show the server's UI message, then
        // return to login on confirm or dismissal.
        dismissProgress();
        Dialog dialog = showMessageDialog(sessionExpireError.getUiMessage(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showLogin(LauncherActivity.this);
                dialog.dismiss();
            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                showLogin(LauncherActivity.this);
            }
        });

        dialog.show();
    }

    public final void initApplication() {
        try {
            // The cast and the call are both inside the try, so a failure while loading error
            // messages is only logged and creation continues.
            BravoDexApplication application = ((BravoDexApplication) getApplication());
            application.initErrorMessages();
        } catch (Exception e) {
            if (Log.isLoggable("LauncherActivity", Log.ERROR)) {
                Log.e("LauncherActivity", e.getMessage(), e);
            }
        }
    }

    public final void showLoginFragment() {
        try {
            // A null name with POP_BACK_STACK_INCLUSIVE pops every back-stack entry, so the login
            // fragment put in by the replace below has nothing to go back to.
            getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

            FragmentManager fragmentManger = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManger.beginTransaction();
            fragmentTransaction.replace(R.id.fl_container, LoginFragment.newInstanceWithoutMaintenance(true), "loginFragment");
            fragmentTransaction.commit();
        } catch (Exception e) {
            if (Log.isLoggable("LauncherActivity", Log.ERROR)) {
                Log.e("LauncherActivity", e.getMessage(), e);
            }
        }
    }

    /**
     * 显示消息多语言, 提示消息和处理。
     *
     * @param message                   消息
     * @param onConfirmDismissListener: listener
     */
    public AlertDialog showMessageDialog(String message, DialogInterface.OnClickListener onConfirmDismissListener) {
        // The title and button text come from the language pack, with bundled string resources as
        // the fallback. The dialog is returned without being shown, so callers can attach a
        // dismiss listener before calling show.
        String title = getLabel("global.label.message", getString(R.string.global_label_message));
        String confirmBtnLabel = getLabel("global.label.confirm", getString(R.string.global_label_confirm));
        return DialogFactory.createNonCancelableDialog(LauncherActivity.this, title, message, confirmBtnLabel, onConfirmDismissListener);
    }

    /**
     * 根据label id获得当前系统语言的字符串
     *
     * @param labelId id
     * @return 字符串
     */
    public String getLabel(String labelId, String defaultValue) {
        // Returns defaultValue when the application is null or the lookup throws, including a
        // failed cast, so callers get their fallback instead of an exception.
        try {
            BravoDexApplication application = (BravoDexApplication) getApplication();
            if (application != null) {
                return application.getLabelOrDefault(labelProvider, labelId, defaultValue);
            }
        } catch (Exception e) {
            if (Log.isLoggable("LauncherActivity", Log.ERROR)) {
                Log.e("LauncherActivity", "labelId=[" + labelId + "], defaultValue=[" + defaultValue + "]", e);
            }
        }

        return defaultValue;
    }

    public void dismissProgress() {
        try {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
            if (Log.isLoggable("LauncherActivity", Log.ERROR)) {
                Log.e("LauncherActivity", e.getMessage(), e);
            }
        }
    }

    public void showProgress(String message) {
        try {
            if (loadingDialog != null) {
                // Calling this again resets the dialog: a visible one is dismissed before its
                // message and flags are set and it is shown again.
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                loadingDialog.setIndeterminate(true);
                // An empty message, as judged by ValidUtil.isEmpty, falls back to the localized
                // loading label.
                if (!ValidUtil.isEmpty(message)) {
                    loadingDialog.setMessage(message);
                } else {
                    loadingDialog.setMessage(getLabel("global.label.loading", getString(R.string.global_label_loading)));
                }
                // Not cancelable, so the back key cannot close it; dismissProgress or onDestroy
                // must.
                loadingDialog.setCancelable(false);
                loadingDialog.show();
            }
        } catch (Exception e) {
            if (Log.isLoggable("LauncherActivity", Log.ERROR)) {
                Log.e("LauncherActivity", e.getMessage(), e);
            }
        }
    }

    public void showPermissionError(PermissionCallback permissionCallback) {
        this.permissionCallback = permissionCallback;
        // Created on first use and then reused, so onRequestPermissionsResult forwards results
        // only after this method has run at least once.
        if (permissionHelper == null) {
            permissionHelper = new PermissionHelper(this, this);
        }
        String listPermissionsNeeded = getLabel("dialog.lbl.permission.error.one.or.more.not.granted", getString(R.string.dialog_lbl_permission_error_one_or_more_not_granted));
        String yesNeedIt = getLabel("global.label.okay", getString(R.string.global_label_okay));
        String noNotNow = getLabel("global.label.cancel", getString(R.string.global_label_cancel));
        permissionHelper.showPermissionDialog(listPermissionsNeeded, yesNeedIt, noNotNow, 1);
    }

    /**
     * The four notify methods map the helper's outcomes onto the callback. Granted and cancelled
     * go to handleRationale with true and false. Retry and denied go to handlePermission with true
     * and false. The list of permissions not granted is not passed on.
     */
    @Override
    public void notifyGranted(int requestId) {
        if (permissionCallback != null) {
            permissionCallback.handleRationale(requestId, true);
        }
    }

    @Override
    public void notifyRetry(int requestId) {
        if (permissionCallback != null) {
            permissionCallback.handlePermission(requestId, true);
        }
    }

    @Override
    public void notifyDenied(int requestId, ArrayList<String> notGranted) {
        if (permissionCallback != null) {
            permissionCallback.handlePermission(requestId, false);
        }
    }

    @Override
    public void notifyCancelled(int requestId) {
        if (permissionCallback != null) {
            permissionCallback.handleRationale(requestId, false);
        }
    }

    /**
     * Opens this app's page in the system settings, addressed by a package URI built from its own
     * package name, where the user can change its permissions.
     */
    public void openAppSettings() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Super is called first, then the result goes to PermissionHelper, which exists only after
        // showPermissionError has run.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionHelper != null) {
            permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Receives permission outcomes relayed from PermissionHelper; requestCode is the id that the
     * helper reported.
     */
    public interface PermissionCallback {
        void handlePermission(int requestCode, boolean isGranted);

        void handleRationale(int requestCode, boolean isYes);
    }
}
