/*
 * Shows a full-screen dialog where the user types a TAC of tacLength characters. Done sends the
 * TAC to ReloadApiClient together with the phone number and OTP session id passed to newInstance.
 * onStart copies the arguments into fields and registers on ApiBus, so the Otto @Subscribe
 * handlers get the success or error response until onStop unregisters. A success sends the
 * returned session id to the target fragment through onActivityResult. Any other dismissal reports
 * a cancelled result from onDismiss, and the resultDelivered flag stops that cancel after a
 * success.
 */
package com.selmezo.bravodex2.fragments.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.selmezo.bravodex2.R;
import com.selmezo.bravodex2.activities.LauncherActivity;
import com.selmezo.bravodex2.lib.api.response.ValidateAndActivateOTPResponseMessage;
import com.selmezo.bravodex2.lib.api.response.body.ValidateAndActivateOTPResponseBody;
import com.selmezo.bravodex2.lib.api.response.model.ErrorMessage;

import app.api.bus.ApiBus;
import app.bravodex.api.service.ReloadApiClient;
import app.util.ValidUtil;
import d.f.a.util.DialogFactory;
import app.plan.BackPressHandler;
import app.ui.dialogs.TextFormatter;
import com.squareup.otto.Subscribe;

public class ValidateTacDialogFragment extends AppCompatDialogFragment implements BackPressHandler.OnVisibilityChangeListener {
    /**
     * Bundle key used by both newInstance and onStart for the OTP session id; the phone number
     * uses the literal key_phone_number in both places instead.
     */
    public static String keyOtpSessionId = "key_otp_session_id";
    /**
     * Minimum phone number length; a shorter or null number keeps the done button disabled
     * whatever the TAC holds.
     */
    public static int phoneMinLength = 9;
    /**
     * Exact TAC length: it sets the input's length filter and is the only field length at which
     * the done button can enable.
     */
    public static int tacLength = 6;

    @BindView(R.id.btn_done)
    public Button btnDone;
    @BindView(R.id.btn_keyboard_done)
    public Button btnKeyboardDone;
    @BindView(R.id.et_tac_value)
    public EditText etTac;
    @BindView(R.id.ib_close)
    public ImageButton ibClose;
    @BindView(R.id.layout_custom_keyboard)
    public LinearLayout layoutCustomKeyboard;
    @BindView(R.id.layout_footer)
    public LinearLayout layoutFooter;
    /**
     * Created in onCreate; its validateAndActivateOtp call answers through ApiBus events, not a
     * return value.
     */
    public ReloadApiClient presenter;
    public String sessionId;
    /**
     * Localized text source set from outside through setStrings; when null, bindTexts keeps the
     * layout's texts, but showErrorDialog still reads it.
     */
    public TextFormatter strings;
    /**
     * Trimmed current text of etTac, refreshed by onTacChanged on every edit.
     */
    public String tac;

    @BindView(R.id.tv_lbl_tac)
    public TextView tvLblTac;

    @BindView(R.id.tv_lbl_tac_title)
    public TextView tvLblTacTitle;
    @BindView(R.id.view)
    public View view;
    public String phoneNumber;
    /**
     * Set once a success result has been sent, so the dismissal that follows does not also report
     * a cancel.
     */
    private boolean resultDelivered;

    /**
     * Values go through the arguments Bundle, which Android keeps when the fragment is recreated;
     * they reach the fields only in onStart.
     */
    public static ValidateTacDialogFragment newInstance(String phoneNumber, String otpSessionId) {
        ValidateTacDialogFragment validateTacDialogFragment = new ValidateTacDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(keyOtpSessionId, otpSessionId);
        bundle.putString("key_phone_number", phoneNumber);
        validateTacDialogFragment.setArguments(bundle);
        return validateTacDialogFragment;
    }

    /**
     * Each lookup passes the packaged resource string as the fallback text. The length filter is
     * applied even when strings is null, so input is always capped at tacLength.
     */
    public final void bindTexts() {
        if (this.strings != null) {
            this.etTac.setHint(this.strings.format("validate.validate.enter.tac.input", getString(R.string.validate_validate_enter_tac_input)));
            this.tvLblTacTitle.setText(this.strings.format("validate.tac.title", getString(R.string.validate_tac_title)));
            this.tvLblTac.setText(this.strings.format("validate.validate.enter.tac.description", getString(R.string.validate_validate_enter_tac_description)));
            this.btnDone.setText(this.strings.format("btn.done", getString(R.string.btn_done)));
        }
        applyTacFilter();
    }

    public final void returnSessionResult(String sessionId) {
        Intent intent = new Intent();
        intent.putExtra("key_session_id", sessionId);
        getActivity().setIntent(intent);
        // Result code -1 with key_session_id. setIntent replaces the activity's intent, and
        // onDismiss then sends no further result for this request.
        getTargetFragment().onActivityResult(getTargetRequestCode(), -1, getActivity().getIntent());
        this.resultDelivered = true;
        dismiss();
    }

    /**
     * AllCaps upper-cases letters first, then LengthFilter cuts the rest; with length 6, pasting
     * "abc1234" leaves "ABC123". setFilters replaces any filters the view had before.
     */
    public final void applyLengthFilter(TextView view, int length) {
        view.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(length)});
    }

    public final void applyTacFilter() {
        applyLengthFilter(this.etTac, tacLength);
    }

    /**
     * BackPressHandler gets the root view and the TAC field id, and calls onVisibilityChanged on
     * this fragment when keyboard visibility changes.
     */
    public final void setupKeyboard(View view) {
        BackPressHandler handler = new BackPressHandler(getActivity(), view, true, false);
        handler.setListener(this);
        handler.setEditTextId(R.id.et_tac_value);
    }

    /**
     * Enabled only when all four hold: tac not empty, field length exactly tacLength, phone number
     * not empty, and phone number at least phoneMinLength long. With tacLength 6, "12345" keeps it
     * disabled, and so does an 8-character phone number even with a full TAC.
     */
    public final void updateDoneButton() {
        Button button;
        boolean z = true;
        if (ValidUtil.isEmpty(this.tac) || this.etTac.getText().length() != tacLength || ValidUtil.isEmpty(this.phoneNumber) || this.phoneNumber.length() < phoneMinLength) {
            z = false;
        }
        button = this.btnDone;
        if (z) {
            button.setEnabled(true);
        } else {
            button.setEnabled(false);
        }
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        // The done button is hidden while the listener reports visible and shown again when it
        // reports hidden.
        this.btnDone.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    @OnClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_done:
                // The progress shown here is cleared by hideLoading in either bus handler.
                showLoading();
                // The outcome arrives later as a ValidateAndActivateOTPResponseMessage or an
                // ErrorMessage on ApiBus.
                this.presenter.validateAndActivateOtp(this.phoneNumber, this.sessionId, this.tac);
                return;
            case R.id.ib_close:
                dismiss();
                return;
            default:
                return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 2 is DialogFragment.STYLE_NO_FRAME, combined with the app theme.
        setStyle(2, R.style.AppTheme);
        this.presenter = new ReloadApiClient(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_validate_tac_dialog, container, false);
        // Binding must come first because bindTexts, setupKeyboard and disableSoftKeyboard all use
        // the bound views.
        ButterKnife.bind(this, view);
        bindTexts();
        setupKeyboard(view);
        disableSoftKeyboard();
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Sends result code 0 on dismissal unless a session result was already returned. It needs
        // a target fragment and an attached activity, or it throws.
        if (!this.resultDelivered) {
            getTargetFragment().onActivityResult(getTargetRequestCode(), 0, getActivity().getIntent());
        }
    }

    @Subscribe
    public void onErrorMessage(ErrorMessage response) {
        hideLoading();
        showErrorDialog(response.getUiMessage(), (dialog, which) -> dialog.dismiss()).show();
        // Errors api.451 and api.452, matched case-insensitively, also close the dialog, and
        // onDismiss then reports a cancel; any other error leaves it open for another try.
        if (!ValidUtil.isEmpty(response.getErrorCode()) && ("api.451".equalsIgnoreCase(response.getErrorCode()) || "api.452".equalsIgnoreCase(response.getErrorCode()))) {
            dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the fields are filled before the bus registration below can
        // deliver responses.
        Bundle args = getArguments();
        if (args != null) {
            this.sessionId = args.getString(keyOtpSessionId);
            this.phoneNumber = args.getString("key_phone_number");
        }
        // Otto delivers only to registered subscribers, so responses posted while the fragment is
        // stopped do not reach it.
        ApiBus.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        ApiBus.unregister(this);
    }

    @OnTextChanged
    public void onTacChanged(CharSequence text) {
        // Surrounding spaces are trimmed from tac, but updateDoneButton still checks the untrimmed
        // field length.
        this.tac = text.toString().trim();
        updateDoneButton();
    }

    @Subscribe
    public void onValidateAndActivateOTPResponse(ValidateAndActivateOTPResponseMessage response) {
        hideLoading();
        ValidateAndActivateOTPResponseBody body = response.getBody();
        // A response without a body only clears the progress and leaves the dialog open with no
        // result sent.
        if (body != null) {
            returnSessionResult(body.getSessionId());
        }
    }

    public AlertDialog showErrorDialog(String message, DialogInterface.OnClickListener listener) {
        // strings is used here without a null check, so setStrings must have been called before
        // any error dialog is shown.
        String errorTitle = this.strings.format("global.label.error", getString(R.string.global_label_error));
        return DialogFactory.createNonCancelableDialog(getActivity(), errorTitle, message, this.strings.format("global.label.close", getString(R.string.global_label_close)), listener);
    }

    public void disableSoftKeyboard() {
        // The touch is passed to the view's own handling first, so focus and cursor still work,
        // then the soft keyboard is hidden. Returning true marks the touch as consumed.
        this.etTac.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.onTouchEvent(event);
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                return true;
            }
        });
    }

    public void hideLoading() {
        // The cast requires the host to be a LauncherActivity; when the fragment is detached
        // getActivity is null and nothing happens.
        LauncherActivity activity = (LauncherActivity) getActivity();
        if (activity != null) {
            activity.dismissProgress();
        }
    }

    public void setStrings(TextFormatter strings) {
        this.strings = strings;
    }

    public void showLoading() {
        LauncherActivity activity = (LauncherActivity) getActivity();
        if (activity != null) {
            activity.showProgress(null);
        }
    }
}
