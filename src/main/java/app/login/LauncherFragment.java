/*
 * Drives the launcher screen. Once the application has loaded its language labels, the fragment
 * asks the host activity for permissions and starts the update handler when they are granted. It
 * then reacts to update-handler events that arrive on the ApiBus as OrderItem messages: each
 * event's quantity selects an action, and its label carries an error text or a step name.
 * Depending on the action, the fragment updates the status text, shows an update or retry dialog,
 * or moves on to MainActivity or the login fragment. A Handler and a LoadingDotsAnimator animate
 * trailing dots on the status text. Registrations made in onCreate are undone in onDestroy, and
 * pending dot callbacks are removed on detach.
 */
package app.login;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentTransaction;

import com.selmezo.bravodex2.BravoDexApplication;
import com.selmezo.bravodex2.R;
import com.selmezo.bravodex2.activities.LauncherActivity;
import com.selmezo.bravodex2.activities.MainActivity;

import app.lib.AppConstants;
import app.api.bus.ApiBus;
import app.login2.LoginProfile;
import app.update.AppUpdateHandler;
import app.order.model2.OrderItem;
import app.util.ValidUtil;
import d.f.a.util.DialogFactory;
import com.squareup.otto.Subscribe;

public class LauncherFragment extends LauncherBaseFragment implements LauncherActivity.PermissionCallback {

    private static final String TAG = "LauncherFragment";

    /**
     * Passed on to MainActivity or LoginFragment. It stays 0 unless action 1101 sets it to 9101.
     */
    public int newVersionCode = 0;
    public LoginProfile userSession;

    /**
     * Started when permission is granted or the user taps retry. Events it produces pass through
     * matchesRequest before they are handled.
     */
    public AppUpdateHandler gatewayClient;
    public TextView loadingMessageView;
    /**
     * Created in onStart. While it is null, setStatusText writes plain text without dots.
     */
    public Handler dotsHandler;
    public LoadingDotsAnimator dotsAnimator;
    public String permissionErrorMessage;
    public String settingsMessage;

    /**
     * Use this factory method to create a new instance of
     * this fragment
     */
    public static LauncherFragment newInstance() {
        LauncherFragment fragment = new LauncherFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userSession = new LoginProfile(getActivity());
        gatewayClient = new AppUpdateHandler(getActivity(), AppConstants.appVersion);
        // Registered here and unregistered in onDestroy, so events can arrive before onCreateView
        // has run. setStatusText skips the text update while loadingMessageView is null.
        ApiBus.register(this);
        // Both permission messages are read once here and reused by the permission and rationale
        // dialogs.
        permissionErrorMessage = getLabel("dialog.lbl.permission.error.default.message", getString(R.string.dialog_lbl_permission_error_default_message));
        settingsMessage = getLabel("dialog.lbl.permission.error.message.to.settings", getString(R.string.dialog_lbl_permission_error_message_to_settings));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View content = inflater.inflate(R.layout.fragment_launcher, container, false);
        loadingMessageView = content.findViewById(R.id.tvLoadingMessage);
        return content;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ApiBus.unregister(this);
        if (gatewayClient != null) {
            gatewayClient.unregister();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Stops the repeating dot callback; without this, run() would keep reposting itself every
        // 500 ms after detach.
        if (dotsHandler != null && dotsAnimator != null) {
            dotsHandler.removeCallbacks(dotsAnimator);
        }
    }

    /**
     * Reached on action 1104. A valid profile goes straight to MainActivity, with the version code
     * as an extra, and closes the launcher; otherwise LoginFragment replaces this fragment in the
     * container.
     */
    public final void proceedAfterUpdate() {
        if (userSession.isProfileValid()) {
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "update finish, is logged in, starting Main Activity, userType=[" + userSession.getUserType() + "]");
            }
            Intent nextIntent = new Intent(getActivity(), MainActivity.class);
            nextIntent.putExtra("app.new.version.available", newVersionCode);
            startActivity(nextIntent);
            getActivity().finish();
        } else {
            replaceFragment(LoginFragment.newInstanceWithVersion(newVersionCode));
        }
    }

    public final void handleVersionCheck(int action) {
        try {
            if (mAlertDialog != null && mAlertDialog.isShowing()) {
                mAlertDialog.dismiss();
            }
            // Action 1101 only records 9101 and shows nothing, so the flow continues. Any other
            // action (1102 from the event handler) sets the status text and shows the blocking
            // update dialog, which ends the activity when tapped.
            boolean forceUpdate = action == 1101;
            if (forceUpdate) {
                newVersionCode = 9101;
            } else {
                String loadingLabel = getLabel("global.label.new_version", getString(R.string.global_label_new_version));
                setStatusText(loadingLabel);

                showNewVersionDialog();
            }
        } catch (Exception e) {
            if (Log.isLoggable(TAG, Log.ERROR)) {
                Log.e(TAG, "showNewVersionDialog", e);
            }
        }
    }

    @Override
    public void handlePermission(int requestCode, boolean permissionGranted) {
        // On grant the update handler starts. On denial, a dialog that cannot be cancelled offers
        // to retry the permission request or close the activity.
        if (permissionGranted) {
            gatewayClient.start();
        } else {
            showErrorDialog(permissionErrorMessage,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            reloadLauncher();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            getActivity().finish();
                        }
                    }).show();
        }
    }

    /**
     * Restarts the permission flow by handing this callback to the host again, as onAppReady does.
     */
    public final void reloadLauncher() {
        attachLauncherListener(this);
    }

    @Override
    public void handleRationale(int requestCode, boolean showAppSettings) {
        String message;
        DialogInterface.OnClickListener okListener, cancelListener;

        // showAppSettings picks the route. On the settings route OK opens the app settings; on the
        // other route OK retries the request. Cancel finishes the activity in both cases.
        if (showAppSettings) {
            message = settingsMessage;

            okListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    openSettings();
                }
            };

            cancelListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    getActivity().finish();
                }
            };
        } else {
            message = permissionErrorMessage;

            okListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    reloadLauncher();
                }
            };

            cancelListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    getActivity().finish();
                }
            };
        }

        showErrorDialog(message, okListener, cancelListener).show();
    }

    @Subscribe
    public void onHandlerMessageResponse(OrderItem response) {
        // Events that do not belong to this fragment's gatewayClient are ignored, since the bus
        // delivers every OrderItem to all registered subscribers.
        if (!gatewayClient.matchesRequest(response)) {
            return;
        }
        // The OrderItem fields are reused: quantity holds the action code, and label holds an
        // error text or a step name.
        int action = response.getQuantity();
        String error = response.getLabel();

        switch (action) {
            case 1101:
            case 1102:
                handleVersionCheck(action);
                break;
            case 1103:
                AppUpdateHandler.Step processStep = null;
                try {
                    // The label must match a Step constant name exactly. An unknown name such as
                    // "FOO" throws and is logged, which leaves processStep null and the status
                    // text unchanged.
                    processStep = AppUpdateHandler.Step.valueOf(error);
                } catch (IllegalArgumentException e) {
                    if (Log.isLoggable(TAG, Log.ERROR)) {
                        Log.e(TAG, e.getMessage(), e);
                    }
                }
                if (processStep != null) {
                    String loadingLabel = getLabel("global.label.loading",
                            getString(R.string.launcher_loading_label_loading));
                    if (loadingLabel != null) {
                        // Every recognised step shows the same loading label with animated dots.
                        // setStatusText restarts the animation only when the text changes, so
                        // repeated steps keep the dots running smoothly.
                        setStatusText(loadingLabel, true);
                    }
                }
                break;
            case 1104:
                proceedAfterUpdate();
                break;
            case 1107:
                // Example: if the generic message is "Try again", the status reads "F.Launcher |
                // GET_SETTING_FAILED. Try again". The retry dialog shows the event's label instead
                // when that label is not empty.
                String errorMessage = "F.Launcher | GET_SETTING_FAILED";
                errorMessage += ". " + getLabel("global.label.generic_error_message",
                        getString(R.string.global_label_generic_error_message));
                setStatusText(errorMessage);
                promptRetry(ValidUtil.isEmpty(error)? errorMessage : error);
                break;
            // Actions 1105 and 1106 are only logged and change nothing on screen.
            case 1105:
                if (Log.isLoggable(TAG, Log.DEBUG)) {
                    Log.d(TAG, "GcmMessage=[" + error + "]");
                }
                break;
            case 1106:
                if (!ValidUtil.isEmpty(error) && Log.isLoggable(TAG, Log.ERROR)) {
                    Log.e(TAG, error);
                }
                break;
            default:
                if (Log.isLoggable(TAG,Log.ERROR)) {
                    Log.e(TAG, "unknown action=[" + action + "], message=[" + error + "]");
                }
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The Handler is created on the main thread during onStart, so the dot updates it posts
        // run on the UI thread.
        dotsHandler = new Handler();
        // Wait for language to load
        ((BravoDexApplication) (getActivity().getApplication())).loadLanguage(message -> onAppReady(message));
    }

    /**
     * The message from the language load is not used; readiness alone starts the permission flow
     * through the host.
     */
    private void onAppReady(String message) {
        // Start operation once ready
       attachLauncherListener(this);
    }

    /**
     * A self-repeating runnable. Each run writes the base text plus dotCount dots, reposts itself
     * after 500 ms while dotsHandler exists, then advances dotCount and wraps it from 7 back to 0.
     * Example: base "Loading" cycles from "Loading" through "Loading......" (six dots) and then
     * starts again.
     */
    public class LoadingDotsAnimator implements Runnable {
        public final TextView messageView;
        public int dotCount;
        public String baseMessage;

        public LoadingDotsAnimator(TextView loadingMessageView) {
            dotCount = 0;
            messageView = loadingMessageView;
            // The base text is captured from the view at construction, so setStatusText must write
            // the new text before it creates the animator.
            baseMessage = loadingMessageView.getText().toString();
        }

        public String getBaseMessage() {
            return this.baseMessage;
        }

        @Override
        public void run() {
            StringBuilder stringBuilder = new StringBuilder(baseMessage);
            int i = 0;
            while (i < dotCount) {
                stringBuilder.append(".");
                ++i;
            }
            messageView.setText(stringBuilder.toString());

            if (dotsHandler != null) {
                dotsHandler.postDelayed(this, 500L);
            }
            ++dotCount;
            if (dotCount > 6) {
                dotCount = 0;
            }
        }
    }

    public final void setStatusText(String loadingMessage) {
        setStatusText(loadingMessage, false);
    }

    public final void setStatusText(String loadingMessage, boolean dotVisible) {
        // Without a view, a message or a handler the dots cannot run. The text is written if
        // possible and the call returns.
        if (loadingMessageView == null || loadingMessage == null || dotsHandler == null) {
            if (loadingMessageView != null && loadingMessage != null) {
                loadingMessageView.setText(loadingMessage);
            }
            return;
        }
        if (dotVisible) {
            // Show loading dots
            if (dotsAnimator == null || !loadingMessage.equals(dotsAnimator.getBaseMessage())) {
                // A new animator starts only when the text differs from the running animator's
                // base text, so repeated events with the same label do not reset the dots.
                if (dotsAnimator != null) {
                    dotsHandler.removeCallbacks(dotsAnimator);
                }
                loadingMessageView.setText(loadingMessage);
                dotsAnimator = new LoadingDotsAnimator(loadingMessageView);
                dotsHandler.post(dotsAnimator);
            }
        } else {
            // Stop loading dots
            if (dotsAnimator != null) {
                // Removing pending callbacks stops the loop before the plain text is written;
                // otherwise the next run would overwrite it.
                dotsHandler.removeCallbacks(dotsAnimator);
                dotsAnimator = null;
            }
            loadingMessageView.setText(loadingMessage);
        }
    }

    public final void promptRetry(String errorMessage) {
        try {
            if (mAlertDialog != null && mAlertDialog.isShowing()) {
                // The listener is cleared before dismissing, so an old dismiss listener does not
                // fire when the dialog is replaced.
                mAlertDialog.setOnDismissListener(null);
                mAlertDialog.dismiss();
            }
            String retry = getLabel("global.label.retry", getString(R.string.global_label_retry));
            String cancel = getLabel("global.label.cancel", getString(R.string.global_label_cancel));
            String title = getLabel("global.label.error", getString(R.string.global_label_error));
            mAlertDialog = DialogFactory.createTwoButtonDialog(getActivity(), title, errorMessage, retry, cancel,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            if (mAlertDialog != null) {
                                // Retry dismisses the dialog silently and starts the update
                                // handler again; its results come back through
                                // onHandlerMessageResponse.
                                mAlertDialog.setOnDismissListener(null);
                                mAlertDialog.dismiss();
                            }
                            if (gatewayClient != null) {
                                gatewayClient.start();
                            }
                        }
                    },
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            if (mAlertDialog != null) {
                                mAlertDialog.dismiss();
                            }
                            // Cancel sends the user to the home screen without finishing this
                            // activity.
                            Intent intent = new Intent(Intent.ACTION_MAIN);
                            intent.addCategory(Intent.CATEGORY_HOME);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    });
            mAlertDialog.show();
        } catch (Exception e) {
            if (Log.isLoggable(TAG,Log.ERROR)){
                Log.e(TAG, "promptRetry", e);
            }
        }
    }

    public final void replaceFragment(Fragment fragment){
        try {
            FragmentTransaction tx = getActivity().getSupportFragmentManager().beginTransaction();
            // The new fragment slides in from the bottom; the outgoing fragment has no exit
            // animation (0).
            tx.setCustomAnimations(R.anim.abc_slide_in_bottom, 0);
            tx.replace(R.id.fl_container, fragment);
            // A state-loss commit lets the switch happen even after onSaveInstanceState, at the
            // cost that it may be lost when state is restored.
            tx.commitAllowingStateLoss();
        } catch (Exception e) {
            if (Log.isLoggable(TAG, Log.ERROR)){
                Log.e(TAG, "fragment=[" + fragment + "]", e);
            }
        }
    }
}
