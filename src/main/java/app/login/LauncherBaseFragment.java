/*
 * Provides shared dialog and host-activity helpers for launcher screens. Labels are looked up
 * through the hosting LauncherActivity, with a bundled string resource as the fallback, and
 * settings and permission requests are passed on to that activity. The single mAlertDialog field
 * holds the dialog currently on screen, such as the update dialog here or the retry dialog in
 * LauncherFragment. A new dialog dismisses the old one first, and onDetach dismisses and clears
 * it. Each helper catches and logs its exceptions, so a missing or wrong-typed host gives
 * fallbacks or no-ops instead of crashes.
 */
package app.login;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;

import androidx.appcompat.app.AlertDialog;

import com.selmezo.bravodex2.R;
import com.selmezo.bravodex2.activities.LauncherActivity;

import app.login2.AppConfig;
import app.login2.AppSettings;
import d.f.a.util.DialogFactory;

public abstract class LauncherBaseFragment extends Fragment {

    private static final String TAG = "LauncherBaseFragment";

    /**
     * Last dialog shown from showNewVersionDialog or a subclass; it is replaced by each new one
     * and dismissed on detach.
     */
    public AlertDialog mAlertDialog;

    /**
     * Builds the dialog but does not show it, so callers must call show(). It cannot be cancelled,
     * so only its two buttons close it. It is not stored in mAlertDialog, so onDetach will not
     * dismiss it.
     */
    public AlertDialog showErrorDialog(String message, DialogInterface.OnClickListener okButtonClickListener, DialogInterface.OnClickListener cancelButtonClickListener) {
        String title = getLabel("global.label.error", getString(R.string.global_label_error));
        String positiveButtonText = getLabel("global.label.okay", getString(R.string.global_label_okay));
        String negativeButtonText = getLabel("global.label.cancel", getString(R.string.global_label_cancel));
        AlertDialog dialog = DialogFactory.createTwoButtonDialog(getActivity(), title, message, positiveButtonText, negativeButtonText, okButtonClickListener, cancelButtonClickListener);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * When the host is null or is not a LauncherActivity, the cast or the call throws; the
     * exception is caught and defValue is returned. The failure is logged only when the ERROR
     * level is loggable for this tag.
     */
    public String getLabel(String key, String defValue) {
        String value = defValue;
        try {
            value = ((LauncherActivity) getActivity()).getLabel(key, defValue);
        } catch (Exception e) {
            if (Log.isLoggable(TAG, Log.ERROR)) {
                Log.e(TAG, "labelId=[" + key + "], defaultValue=[" + defValue + "]", e);
            }
        }
        return value;
    }

    public void openSettings() {
        try {
            // Null while the fragment is detached. A host of another type throws
            // ClassCastException, which the catch below logs.
            LauncherActivity mContext = (LauncherActivity) getActivity();
            if (mContext != null) {
                mContext.openAppSettings();
            }
        } catch (Exception e) {
            if (Log.isLoggable(TAG, Log.ERROR)) {
                Log.e(TAG, e.getMessage(), e);
            }
        }
    }

    /**
     * Hands the listener to the host's showPermissionError and does nothing while detached.
     */
    public void attachLauncherListener(LauncherActivity.PermissionCallback listener) {
        try {
            LauncherActivity mContext = (LauncherActivity) getActivity();
            if (mContext != null) {
                mContext.showPermissionError(listener);
            }
        } catch (Exception e) {
            if (Log.isLoggable(TAG, Log.ERROR)) {
                Log.e(TAG, e.getMessage(), e);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instances are created but not kept
        new AppSettings(getActivity());
        new AppConfig(getActivity());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dismisses the dialog only if it is showing, then drops the reference so it is not held
        // past detach.
        if (this.mAlertDialog != null) {
            try {
                if (this.mAlertDialog.isShowing()) {
                    this.mAlertDialog.dismiss();
                }
                this.mAlertDialog = null;
            } catch (Exception e) {
                if (Log.isLoggable(TAG, Log.ERROR)) {
                    Log.e(TAG, "on destroy dialog", e);
                }
            }
        }
    }

    public void showNewVersionDialog() {
        try {
            // Dismisses any earlier dialog first so that only one dialog is on screen.
            if (mAlertDialog != null && mAlertDialog.isShowing()) {
                mAlertDialog.dismiss();
            }
            String title = getLabel("global.label.new_version", getString(R.string.global_label_new_version));
            String message = getLabel("global.label.new_version_message_force", getString(R.string.global_label_new_version_message_force));
            String positiveButton = getLabel("global.label.update", getString(R.string.global_label_update));
            mAlertDialog = DialogFactory.createNonCancelableDialog(getActivity(), title, message, positiveButton, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        Intent marketIntent = new Intent(Intent.ACTION_VIEW);
                        // Opens the store listing through a market: URI. If no app handles that
                        // URI, startActivity throws and the error is only logged.
                        marketIntent.setData(Uri.parse("market://details?id=com.selmezo.bravodex2"));
                        getActivity().startActivity(marketIntent);
                        dialog.dismiss();
                    } catch (Exception e) {
                        if (Log.isLoggable(TAG, Log.ERROR)) {
                            Log.e(TAG, "dismiss", e);
                        }
                    } finally {
                        // The finally block ends the host activity whether or not the store could
                        // be opened.
                        getActivity().finish();
                    }
                }
            });
            // Cannot be cancelled, so the update button is the only way out.
            mAlertDialog.setCanceledOnTouchOutside(false);
            mAlertDialog.setCancelable(false);
            mAlertDialog.show();
        } catch (Exception e) {
            if (Log.isLoggable(TAG,Log.ERROR)) {
                Log.e(TAG, "showNewVersionDialog", e);
            }
        }
    }
}
