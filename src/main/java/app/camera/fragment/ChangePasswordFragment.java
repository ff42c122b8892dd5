/*
 * Lets a user change a password: their own, using old, new and confirm fields, or, when an MSISDN
 * argument is given, the password of that MSISDN without asking for the old one. Arguments chosen
 * in create are read in onCreate, which also builds the API client and login profile and registers
 * with ApiBus. bindViews then wires the fields, clear buttons and confirm button. onClick
 * validates the input and calls the client, and the outcome comes back as bus events: a
 * change-PIN, staff-PIN or logout response shows the success dialog, and an ErrorMessage shows its
 * text. The fromLauncher flag switches label lookup, progress display and the Done action.
 */
package app.camera.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.selmezo.bravodex2.R;
import com.selmezo.bravodex2.activities.LauncherActivity;
import com.selmezo.bravodex2.lib.api.response.ChangePinResponseMessage;
import com.selmezo.bravodex2.lib.api.response.ChangeStaffPinResponseMessage;
import com.selmezo.bravodex2.lib.api.response.LogoutResponseMessage;
import com.selmezo.bravodex2.lib.api.response.model.ErrorMessage;

import app.api.bus.ApiBus;
import app.bravodex.api.service.ReloadApiClient;
import app.login2.LoginProfile;
import app.ui.bottomsheet.BottomSheetDialog;
import app.util.ValidUtil;
import com.squareup.otto.Subscribe;

public class ChangePasswordFragment extends MainBaseFragment implements View.OnClickListener {

    private static final String TAG = "ChangePasswordFragment";
    private static final String ARG_PARAM_MSISDN = "changepwd.paramMsisdn";
    private static final String ARG_EXPIRED_MSISDN_LOGIN = "changepwd.expired_msisdn_login";
    private static final String ARG_IS_FROM_LAUNCHER = "changepwd.is_from_launcher";

    /**
     * Non-empty when opened for a given MSISDN; this hides the old-password field and sends the
     * change through changeAgentPassword instead of changePassword.
     */
    public String msisdn;
    /**
     * MSISDN of a login whose password has expired; when non-empty, submitPasswordChange uses it
     * in place of the profile's MSISDN.
     */
    public String expiredMsisdn;
    /**
     * True only when create received a non-empty expired-login MSISDN; it switches labels to
     * bundled defaults, progress to LauncherActivity and the Done button to restarting
     * LauncherActivity.
     */
    public boolean fromLauncher;

    public EditText oldPasswordField;
    public EditText newPasswordField;
    public EditText confirmPasswordField;

    public ReloadApiClient passwordService;

    /**
     * Supplies the profile MSISDN for ordinary changes, and clearSession after a change started
     * from the launcher.
     */
    @NonNull public LoginProfile profileManager;

    public static ChangePasswordFragment newInstance() {
        return create(null, null);
    }

    public static ChangePasswordFragment newInstanceForMsisdn(String msisdn) {
        return create(msisdn, null);
    }

    public static ChangePasswordFragment newInstanceForExpiredLogin(String expiredMsisdnLogin) {
        return create(null, expiredMsisdnLogin);
    }

    /**
     * All three factories end here, and fromLauncher is derived from the second argument:
     * create(null, "x") stores true, while create("y", null) stores false. The values are read
     * back in onCreate.
     */
    public static ChangePasswordFragment create(String msisdn, String expiredMsisdnLogin) {
        ChangePasswordFragment fragment = new ChangePasswordFragment();
        Bundle arg = new Bundle();
        arg.putString(ARG_PARAM_MSISDN, msisdn);

        boolean fromLauncher = !ValidUtil.isEmpty(expiredMsisdnLogin);
        arg.putString(ARG_EXPIRED_MSISDN_LOGIN, expiredMsisdnLogin);
        arg.putBoolean(ARG_IS_FROM_LAUNCHER, fromLauncher);

        fragment.setArguments(arg);
        return fragment;
    }

    /**
     * Builds a bottom sheet around the generic confirm layout; the caller's show listener adds the
     * Done button once the dialog is showing.
     */
    public void showConfirmDialog(String message, DialogInterface.OnShowListener listener) {
        View v = View.inflate(getActivity(), R.layout.view_confirm_generic, null);
        TextView txt = (TextView)v.findViewById(R.id.message_title);
        txt.setText(message);

        BottomSheetDialog.Builder builder = new BottomSheetDialog.Builder(getActivity());
        builder.setContentView(v);
        Dialog dialog = builder.create();
        dialog.setOnShowListener(listener);
        dialog.show();
    }


    /**
     * Done presses back to leave this screen and closes the sheet; the button is skipped when the
     * fragment is detached, since getString needs it attached.
     */
    private void setupBackDoneButton(DialogInterface dialogInterface) {
        if (ChangePasswordFragment.this.isAdded()) {
            final BottomSheetDialog dialog = (BottomSheetDialog)dialogInterface;
            dialog.setPositiveButton(getLabel2("global.label.done", getString(R.string.global_label_done)), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChangePasswordFragment.this.getActivity().onBackPressed();
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * Done opens LauncherActivity with CLEAR_TOP, which removes activities above an existing
     * launcher instance, and passes false for the update-start extra.
     */
    private void setupLauncherDoneButton(DialogInterface dialogInterface) {
        if (ChangePasswordFragment.this.isAdded()) {
            final BottomSheetDialog dialog = (BottomSheetDialog)dialogInterface;
            dialog.setPositiveButton(getLabel2("global.label.done", getString(R.string.global_label_done)), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), LauncherActivity.class);
                    intent.putExtra("LauncherActivity.startUpdate", false);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    dialog.dismiss();



                }
            });
        }
    }

    /**
     * Emptying the field also fires its TextWatcher, which hides this clear button again.
     */
    private void clearOldPassword(View v) {
        if (oldPasswordField != null) {
            oldPasswordField.setText("");
        }
    }

    private void clearNewPassword(View v) {
        if (newPasswordField != null) {
            newPasswordField.setText("");
        }
    }

    private void clearConfirmPassword(View v) {
        if (confirmPasswordField != null) {
            confirmPasswordField.setText("");
        }
    }

    /**
     * The hint is blanked while the field has focus and restored to the label when focus leaves;
     * the same holds for the two methods below.
     */
    private void onOldPassFocusChange(String label, View v, boolean hasFocus) {
        String hint = hasFocus ? "" : label;
        oldPasswordField.setHint(hint);
    }
    private void onNewPassFocusChange(String label, View v, boolean hasFocus) {
        String hint = hasFocus ? "" : label;
        newPasswordField.setHint(hint);
    }
    private void onConfirmPassFocusChange(String label, View v, boolean hasFocus) {
        String hint = hasFocus ? "" : label;
        confirmPasswordField.setHint(hint);
    }


    /**
     * Sends the old and the confirmed new password. An exception while sending closes progress and
     * shows a fixed error text; server replies arrive later as bus events.
     */
    private void submitPasswordChange() {
        // Falls back to the logged-in profile's MSISDN when no expired login MSISDN was passed
        String msisdnToChange = ValidUtil.isEmpty(expiredMsisdn) ? profileManager.getProfileMsisdn() : expiredMsisdn;
        try {
            passwordService.changePassword(oldPasswordField.getText().toString(), confirmPasswordField.getText().toString(), msisdnToChange);
        }
        catch (Exception e) {
            hideProgressDialog();
            showErrorDialog("An error occurred while changing password");
        }
    }


    /**
     * Returns null, and logs at error level, when the host activity cannot be cast to
     * LauncherActivity.
     */
    public final LauncherActivity getLauncherActivity() {
        try {
            return (LauncherActivity)getActivity();
        }
        catch (Exception e) {
            if (Log.isLoggable(TAG, Log.ERROR)) {
                Log.e(TAG, e.getMessage(), e);
            }
            return null;
        }
    }

    /**
     * Needs msisdn and fromLauncher already set by onCreate, because they decide whether the
     * toolbar and the old-password field are shown.
     */
    public final void bindViews(View root) {
        oldPasswordField = (EditText)root.findViewById(R.id.et_password);
        newPasswordField = (EditText) root.findViewById(R.id.et_new_password);
        confirmPasswordField = (EditText) root.findViewById(R.id.et_confirm_password);

        Toolbar toolbar = (Toolbar) root.findViewById(R.id.tb_change_password);

        Button confirmButton = (Button) root.findViewById(R.id.btn_confirm_change_password);

        TextView noteTxt = (TextView) root.findViewById(R.id.tv_change_password_note);
        TextView noteMsgTxt =  (TextView) root.findViewById(R.id.tv_change_password_message);

        final ImageButton imgClearOldPwd = (ImageButton) root.findViewById(R.id.img_clear_password);
        final ImageButton imgClearNewPwd = (ImageButton) root.findViewById(R.id.img_clear_new);
        final ImageButton imgClearConfirmPwd = (ImageButton) root.findViewById(R.id.img_clear_confirm);

        // Only the launcher case changes the toolbar; otherwise it keeps the visibility set in the
        // layout.
        if (fromLauncher) {
            toolbar.setVisibility(View.VISIBLE);
        }

        //SET UP CLEAR TEXT BUTTONS
        if (imgClearOldPwd != null) {
            imgClearOldPwd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clearOldPassword(v);
                }
            });
        }
        if (imgClearNewPwd != null) {
            imgClearNewPwd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clearNewPassword(v);
                }
            });
        }
        if (imgClearConfirmPwd != null) {
            imgClearConfirmPwd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clearConfirmPassword(v);
                }
            });
        }



        if (oldPasswordField != null) {
            // Own-password mode requires the old password, so the field is shown with its hint,
            // focus handling and clear-button watcher.
            if (ValidUtil.isEmpty(msisdn)) {
                oldPasswordField.setVisibility(View.VISIBLE);

                final String oldPwdHint = getLabel2("change_password.hint.your_password", getString(R.string.change_password_hint_your_password));

                oldPasswordField.setOnFocusChangeListener(new View.OnFocusChangeListener()
                {
                    @Override
                    public void onFocusChange(View view, boolean hasFocus)
                    {
                        onOldPassFocusChange(oldPwdHint, view, hasFocus);
                    }
                });
                oldPasswordField.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (imgClearOldPwd != null) {
                            // The clear button shows only while the field holds text: typing one
                            // character shows it and deleting that character hides it.
                            imgClearOldPwd.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
                oldPasswordField.setHint(oldPwdHint);
            }
            else {
                // For a given MSISDN the old password is not asked for, so the field is hidden.
                oldPasswordField.setVisibility(View.GONE);
                oldPasswordField.setOnFocusChangeListener(null);
                oldPasswordField.removeTextChangedListener(null);
            }
        }


        if (newPasswordField != null) {
            final String newPwdHint = getLabel2("change_password.hint.enter_new_password", getString(R.string.change_password_hint_enter_new_password));
            newPasswordField.setOnFocusChangeListener(new View.OnFocusChangeListener()
            {
                @Override
                public void onFocusChange(View view, boolean hasFocus)
                {
                    onNewPassFocusChange(newPwdHint, view, hasFocus);
                }
            });
            newPasswordField.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (imgClearNewPwd != null) {
                        imgClearNewPwd.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            newPasswordField.setHint(newPwdHint);
        }


        if (confirmPasswordField != null) {
            final String confirmPwdHint = getLabel2("change_password.hint.confirm_new_password", getString(R.string.change_password_hint_confirm_new_password));
            confirmPasswordField.setOnFocusChangeListener(new View.OnFocusChangeListener()
            {
                @Override
                public void onFocusChange(View view, boolean hasFocus)
                {
                    onConfirmPassFocusChange(confirmPwdHint, view, hasFocus);
                }
            });
            confirmPasswordField.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (imgClearConfirmPwd != null) {
                        imgClearConfirmPwd.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            confirmPasswordField.setHint(confirmPwdHint);
        }


        if (confirmButton != null) {
            String label = getLabel2("global.label.confirm", getString(R.string.global_label_confirm));
            confirmButton.setText(label);
            // The confirm tap is handled by this fragment's onClick.
            confirmButton.setOnClickListener(this);
        }

        if (noteTxt != null){
            String label = getLabel2("change_password.label.note", getString(R.string.change_password_label_note));
            noteTxt.setText(label);
        }
        if (noteMsgTxt != null){
            String label = getLabel2("change_password.label.note_message", getString(R.string.change_password_label_note_message));
            noteMsgTxt.setText(label);
        }

    }

    @Override
    public String getLabel2(String id, String defaultLabel) {
        // From the launcher, labels come straight from the bundled default strings instead of the
        // superclass lookup.
        if (fromLauncher) {
            return defaultLabel;
        }
        else {
            return super.getLabel2(id, defaultLabel);
        }
    }

    @Override
    public void showDefaultProgressDialog() {
        // From the launcher the progress indicator belongs to LauncherActivity; failures here are
        // only logged, so the request still goes ahead.
        if (fromLauncher) {
            try {
                if (getLauncherActivity() != null) {
                    getLauncherActivity().showProgress(null);
                }
            }
            catch (Exception e) {
                if (Log.isLoggable(TAG, Log.ERROR)) {
                    Log.e(TAG, e.getMessage(), e);
                }
            }
        }
        else {
            super.showDefaultProgressDialog();
        }
    }

    @Override
    public void hideProgressDialog() {
        // Mirrors showDefaultProgressDialog, so progress is dismissed on the same component that
        // showed it.
        if (fromLauncher) {
            try {
                if (getLauncherActivity() != null) {
                    getLauncherActivity().dismissProgress();
                }
            }
            catch (Exception e) {
                if (Log.isLoggable(TAG, Log.ERROR)) {
                    Log.e(TAG, e.getMessage(), e);
                }
            }
        }
        else {
            super.hideProgressDialog();
        }
    }

    /**
     * Closes progress before showing the success sheet. From the launcher the stored login session
     * is cleared and Done restarts LauncherActivity; otherwise Done goes back to the previous
     * screen.
     */
    public void showPasswordChangedDialog() {
        hideProgressDialog();

        DialogInterface.OnShowListener listener;
        String message;

        if (fromLauncher) {
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "is entering from login, cleaning login profile after changed password");
            }
            profileManager.clearSession();
            message = getLabel2("change_password.success.label.password_changed", getString(R.string.change_password_success_label_password_changed));

            listener = new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog)
                {
                    setupLauncherDoneButton(dialog);
                }
            };
        }
        else {
            message = getLabel2("change_password.success.label.password_changed", getString(R.string.change_password_success_label_password_changed));
            listener = new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog)
                {
                    setupBackDoneButton(dialog);
                }
            };

        }

        showConfirmDialog(message, listener);
    }

    /**
     * Single-button message dialog whose button only dismisses it.
     */
    public void showErrorDialog(String message) {
        showMessageDialog(message, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }


    /**
     * Bus events reach this method because onCreate registers the fragment with ApiBus; both PIN
     * responses show the same success dialog.
     */
    @Subscribe
    public void onChangePinResponseMessage(final ChangePinResponseMessage m) {
        showPasswordChangedDialog();
    }

    @Subscribe
    public void onChangeStaffPinResponseMessage(final ChangeStaffPinResponseMessage m) {
        showPasswordChangedDialog();
    }

    /**
     * Checks run in order, and the first failure shows a message and returns; only input that
     * passes every check reaches the API call at the end.
     */
    @Override
    public void onClick(View v) {
        String newPwdStr = newPasswordField.getText().toString();
        String confirmPwdStr = confirmPasswordField.getText().toString();
        String oldPwdStr = oldPasswordField.getText().toString();
        boolean isOldPwdEmpty = ValidUtil.isEmpty(oldPwdStr);
        boolean isMsisdnEmpty = ValidUtil.isEmpty(msisdn);

        String failMessage;
        // Both new fields empty, together with a given MSISDN or an empty old password, gives the
        // mandatory-fields message, or its staff variant when an MSISDN was given. Example: no
        // MSISDN, old "abc", new and confirm empty skips this check and the next one and ends in
        // the else branch below with the staff message.
        if ((!isMsisdnEmpty || isOldPwdEmpty) && ValidUtil.isEmpty(newPwdStr) && ValidUtil.isEmpty(confirmPwdStr)) {
            if (isMsisdnEmpty) {
                String label = getString(R.string.change_password_label_empty_on_mandatory_fields);
                failMessage = getLabel2("change_password.label.empty_on_mandatory_fields", label);
            }
            else {
                failMessage = getLabel2("change_password.label.empty_on_staff_mandatory_fields", getString(R.string.change_password_label_empty_on_staff_mandatory_fields));
            }

            showErrorDialog(failMessage);
            return;
        }

        // Reached in own-password mode when the old field is empty but a new field has text.
        if (isMsisdnEmpty && ValidUtil.isEmpty(oldPwdStr) ) {
            String label = getString(R.string.change_password_label_empty_on_existing_password);
            failMessage = getLabel2("change_password.label.empty_on_existing_password", label);
            showErrorDialog(failMessage);
            return;
        }

        // With new text present, confirm must be filled and equal to it before the strength rules
        // run.
        if (!ValidUtil.isEmpty(newPwdStr)) {
            if (ValidUtil.isEmpty(confirmPwdStr)) {
                String label = getString(R.string.change_password_label_empty_on_new_password);
                failMessage = getLabel2("change_password.label.empty_on_new_password", label);
                showErrorDialog(failMessage);
                return;
            }

            boolean match = newPwdStr.equals(confirmPwdStr);
            if (!match) {
                String message = getLabel2("change_password.label.password_not_match", getString(R.string.change_password_label_password_not_match));
                showMessageDialog(message, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
                return;
            }

            // Each rejection code maps to its own label key with a bundled fallback; any code not
            // listed returns without showing a message.
            ValidUtil.PasswordResult passCheckResult = ValidUtil.checkPassword(newPwdStr, false);
            if (passCheckResult != ValidUtil.PasswordResult.OK) {



                String label = null;
                switch (passCheckResult) {
                    case EMPTY:
                        label = getString(R.string.login_label_incomplete_login_info);
                        failMessage = getLabel2("login.label.incomplete_login_info", label);
                        break;
                    case LESS_LENGTH:
                        label = getString(R.string.change_password_label_password_too_short);
                        failMessage = getLabel2("change_password.label.password_too_short", label);
                        break;
                    case EXCEED_LENGTH:
                        label =  getString(R.string.change_password_label_password_too_long);
                        failMessage = getLabel2("change_password.label.password_too_long", label);
                        break;
                    case LESS_THAN_TWO_DIGITS:
                        label = getString(R.string.change_password_label_missing_numeric_letter);
                        failMessage = getLabel2("change_password.label.missing_numeric_letter", label);
                        break;
                    case NON_ALPHANUMERIC_ONLY:
                        label = getString(R.string.login_label_password_invalid_format);
                        failMessage = getLabel2("login.label.password_invalid_format", label);
                        break;
                    case NO_UPPERCASE:
                        label =  getString(R.string.change_password_label_missing_uppercase_letter);
                        failMessage = getLabel2("change_password.label.missing_uppercase_letter", label);
                        break;
                    case NO_LOWERCASE:
                        label =  getString(R.string.change_password_label_missing_lowercase_letter);
                        failMessage = getLabel2("change_password.label.missing_lowercase_letter", label);
                        break;
                    case NO_LETTER:
                        label =  getString(R.string.change_password_label_missing_letters);
                        failMessage = getLabel2("change_password.label.missing_letters", label);
                        break;
                    default:
                        return;
                }

                showErrorDialog(failMessage);

                return;
            }
        }
        else {
            // Reached when the new field is empty but the earlier checks passed, as in the example
            // above.
            String label = getString(R.string.change_password_label_empty_on_staff_mandatory_fields);
            failMessage = getLabel2("change_password.label.empty_on_staff_mandatory_fields", label);
            showErrorDialog(failMessage);
            return;
        }

        // In own-password mode the change is sent through submitPasswordChange, posted 100 ms
        // later on a Handler after progress is shown. In MSISDN mode changeAgentPassword is called
        // at once with the confirmed password.
        ReloadApiClient service = passwordService;
        if (service != null && confirmPasswordField != null) {

            EditText oldPwd = oldPasswordField;

            if (isMsisdnEmpty) {
                if (oldPwd != null) {
                    showDefaultProgressDialog();

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            submitPasswordChange();
                        }
                    }, 100);
                }
            }
            else {
                showDefaultProgressDialog();
                try
                {
                    passwordService.changeAgentPassword(msisdn, confirmPasswordField.getText().toString());
                }
                catch (Exception e) {
                    hideProgressDialog();
                    showErrorDialog("An error occurred while changing password");
                }


            }


        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        // Arguments are read before the title is set because getLabel2 depends on fromLauncher. A
        // missing expired MSISDN is read as an empty string. The bus registration here pairs with
        // the unregistration in onDestroy.
        super.onCreate(savedInstanceState);
        passwordService = new ReloadApiClient(getActivity());
        profileManager = new LoginProfile(getActivity());

        Bundle args = getArguments();
        if (args != null) {
            msisdn = args.getString(ARG_PARAM_MSISDN);
            this.expiredMsisdn = args.getString(ARG_EXPIRED_MSISDN_LOGIN, "");
            this.fromLauncher = args.getBoolean(ARG_IS_FROM_LAUNCHER, false);
        }

        if (getActivity() != null) {
            getActivity().setTitle(getLabel2("change_password.title", getString(R.string.change_password_title)));
        }

        ApiBus.register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_change_password, container, false);

        try {
            // From the launcher the screen gets a white background. Any exception while binding is
            // logged, and the partly bound view is still returned.
            if (fromLauncher) {
                root.setBackgroundColor(getResources().getColor(R.color.white));
            }
            bindViews(root);
        }
        catch (Exception e) {
            if (Log.isLoggable(TAG, Log.ERROR)) {
                Log.e(TAG, "initView", e);
            }
        }

        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        ApiBus.unregister(this);
    }


    @Subscribe
    public void onErrorMessageResponse(final ErrorMessage m) {
        // A server error closes progress and shows the message text carried by the response.
        hideProgressDialog();

        showErrorOkayDialog(m.getUiMessage(),  new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    @Subscribe
    public void onLogoutResponseMessage(final LogoutResponseMessage requestMessage) {
        // A logout response is also handled as success and shows the password-changed dialog.
        showPasswordChangedDialog();
    }


}
