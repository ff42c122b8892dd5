/*
 * Shows a dialog where the user enters or scans a replacement SIM serial, has it validated, picks
 * a replacement reason and saves both to the hosting fragment. The serial field takes no keyboard
 * input type of its own; a BackPressHandler is attached to it, and its shown or hidden state swaps
 * the Check and Save buttons. Validation is asynchronous: validateSerial sends a request through
 * PrepaidMnpEngine, and the outcome arrives on the ApiBus in onValidateSimResponse or
 * onErrorMessageResponse, so the fragment must stay registered from onCreateView to onDestroyView.
 * The field text, simSerialVerified and selectedReason together decide, through updateSaveButton,
 * whether Save is enabled.
 */
package com.selmezo.bravodex2.fragments.replacesim;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selmezo.bravodex2.R;
import com.selmezo.bravodex2.activities.OcrActivity;
import com.selmezo.bravodex2.lib.api.response.ValidateSIMSerialAvailabilityResponseMessage;
import com.selmezo.bravodex2.lib.api.response.body.ValidateSIMSerialAvailabilityResponseBody;
import com.selmezo.bravodex2.lib.api.response.model.ErrorMessage;
import com.selmezo.bravodex2.lib.api.response.model.SimReplacementReason;
import com.selmezo.bravodex2.views.adapters.SimReplacementReasonsAdapter;

import app.api.bus.ApiBus;
import app.api.bus.ApiEndpoint;
import app.bravodex.api.service.PrepaidMnpEngine;
import app.bravodex.model.ValidateSimParams;
import app.login2.AppConfig;
import app.login2.AppSettings;
import app.util.ValidUtil;
import d.f.a.util.DialogFactory;
import d.f.a.util.ViewUtils;
import app.plan.BackPressHandler;
import app.transfer.history.model.SimReplacementRequest;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements ReasonSelectListener so the reasons adapter reports picks to onReasonSelected.
 * Implements InputStateListener so the input helper reports its show and hide changes to
 * onInputStateChanged.
 */
public class ReplaceSimCardFragment extends DialogFragment implements SimReplacementReasonsAdapter.ReasonSelectListener, BackPressHandler.InputStateListener {
    @BindView(R.id.tv_reason_sim_replacement)
    public TextView tvReasonSimReplacement;
    @BindView(R.id.tv_scan_sim_serial)
    public TextView tvScanSimSerial;
    @BindView(R.id.tv_replace_sim_title_description)
    public TextView tvReplaceSimTitleDescription;
    @BindView(R.id.tv_replace_sim_title)
    public TextView tvReplaceSimTitle;
    @BindView(R.id.btn_clear)
    public ImageButton btnClear;
    @BindView(R.id.et_enter_sim_serial_number)
    public EditText etSimSerial;
    @BindView(R.id.iv_verified_sim_serial)
    public ImageView ivVerifiedSimSerial;
    @BindView(R.id.v_underline_sim_serial)
    public View vUnderLineSimSerial;
    @BindView(R.id.tv_error_msg_sim)
    public TextView tvErrorSimSerial;
    @BindView(R.id.rv_reasons)
    public RecyclerView rvReasons;
    @BindView(R.id.relative_progressbar)
    public RelativeLayout relativeProgressbar;
    @BindView(R.id.btn_save)
    public Button btnSave;
    @BindView(R.id.btn_check)
    public Button btnCheck;

    /**
     * The first two keys carry newInstance arguments; the last two are written in
     * onSaveInstanceState and read back in onViewStateRestored.
     */
    private static final String ARG_CONFIGURATION_DETAILS = "ARG_CONFIGURATION_DETAILS";
    private static final String ARG_SUBSCRIBERMSISDN = "ARG_SUBSCRIBERMSISDN";
    private static final String ARG_SIM_SERIAL_VALID = "ARG_SIM_SERIAL_VALID";
    private static final String ARG_SELECTED_REASON = "ARG_SELECTED_REASON";
    /**
     * Matched in onActivityResult to recognise the result coming back from the barcode scanner.
     */
    private static final int GET_BARCODE_REQUEST_CODE = 100;

    public AppConfig languageProvider;
    /**
     * An existing replacement passed in by newInstance. When its msisdn is non-empty, the dialog
     * opens pre-filled and already counted as verified.
     */
    public SimReplacementRequest configDetails;
    public String subscriberMsisdn;
    /**
     * The host fragment found in onAttach, or null when the container fragment does not implement
     * the interface. Every use of it is null-checked.
     */
    public ReplaceSimCardCallbacks callbacks;
    public SimReplacementReason selectedReason;
    public BackPressHandler inputHelper;
    /**
     * Set true only by a "1" validation result, a pre-filled request or restored state; every text
     * edit resets it.
     */
    public boolean simSerialVerified;
    public PrepaidMnpEngine validationService;

    /**
     * getLabel is asked for text by key and is given the local string resource as its default
     * text.
     */
    public interface ReplaceSimCardCallbacks {
        void saveConfiguration(SimReplacementRequest configurationDetails);
        String getLabel(String bmmKey, String uiDefaultText);
        void onDialogDismissed();
    }

    public static ReplaceSimCardFragment newInstance(SimReplacementRequest configurationDetails, String subscriberMsisdn) {
        ReplaceSimCardFragment fragment = new ReplaceSimCardFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_CONFIGURATION_DETAILS, configurationDetails);
        args.putString(ARG_SUBSCRIBERMSISDN, subscriberMsisdn);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The back key first closes the input popup if it is open. Only a press while the popup is
        // hidden reaches Dialog's default back handling.
        Dialog dialog = new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                if (ReplaceSimCardFragment.this.inputHelper != null && ReplaceSimCardFragment.this.inputHelper.isShowing()) {
                    ReplaceSimCardFragment.this.inputHelper.hide();
                } else {
                    super.onBackPressed();
                }
            }
        };
        if (dialog.getWindow() != null) {
            // keep the system soft keyboard hidden
            dialog.getWindow().setSoftInputMode(3);
        }
        return dialog;
    }

    public final void clearSerialFocus() {
        if (this.etSimSerial.hasFocus()) {
            this.etSimSerial.clearFocus();
        }
    }

    /**
     * Titles fall back to local string resources when no callbacks host is attached.
     */
    public final Dialog createErrorDialog(String message, DialogInterface.OnClickListener okListener) {
        String label_error = getString(R.string.global_label_error);
        String label_okay = getString(R.string.global_label_okay);
        if (this.callbacks != null) {
            label_error = this.callbacks.getLabel("global.label.error", label_error);
            label_okay = this.callbacks.getLabel("global.label.okay", label_okay);
        }
        return DialogFactory.createNonCancelableDialog(getActivity(), label_error, message, label_okay, okListener);
    }

    public final String getTrimmedSerial() {
        return this.etSimSerial.getText().toString().trim();
    }

    /**
     * Scanned serials are validated at once, without waiting for Check. setText fires the text
     * watcher first, which clears verification before validateSerial runs.
     */
    public final void setScannedSerial(String result) {
        this.etSimSerial.setText(result);
        validateSerial();
    }

    public final void hidePopupAndFocus() {
        if (this.inputHelper != null && this.inputHelper.isShowing()) {
            this.inputHelper.hide();
        }
        clearSerialFocus();
    }

    /**
     * Acts only while the error text is visible; it restores the neutral underline colour before
     * hiding the message.
     */
    public final void clearSerialError() {
        if (this.tvErrorSimSerial.getVisibility() == View.VISIBLE) {
            this.vUnderLineSimSerial.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.grey_background_mid));
            ViewUtils.hideView(getActivity(), this.tvErrorSimSerial, false);
        }
    }

    /**
     * setListener(this) routes popup visibility changes to onInputStateChanged, and attachEditText
     * links the helper to the serial field by its id.
     */
    public final void setupPopup(View view) {
        this.inputHelper = new BackPressHandler(getActivity(), view);
        this.inputHelper.setListener(this);
        this.inputHelper.attachEditText(R.id.et_enter_sim_serial_number);
    }

    /**
     * Reads the stored reasons from AppSettings, filters them by language and preselects the
     * reason of a pre-filled request. When the list is reported empty, no adapter or layout
     * manager is set and the list stays blank.
     */
    public final void setupReasonsList() {
        List<SimReplacementReason> reasons = new AppSettings(getContext()).getSimReplacementReasons();
        if (!ValidUtil.isEmptyList(reasons)) {
            List<SimReplacementReason> filteredReasons = new ArrayList<>();
            // only the reasons in the selected language are listed
            for (int i = 0; i < reasons.size(); i++) {
                // Example: with "en" selected, reasons tagged "EN" and "en" are kept and one
                // tagged "ms" is dropped, because the comparison ignores case.
                if (reasons.get(i).getLang().equalsIgnoreCase(this.languageProvider.getSelectedLanguage())) {
                    filteredReasons.add(reasons.get(i));
                }
            }
            SimReplacementReasonsAdapter adapter = new SimReplacementReasonsAdapter(filteredReasons, this, getContext());
            if (hasConfigDetails()) {
                adapter.selectReason(this.configDetails.getReason());
            }
            this.rvReasons.setLayoutManager(new LinearLayoutManager(getContext()));
            this.rvReasons.setAdapter(adapter);
        }
    }

    /**
     * This runs before addSerialTextWatcher in onCreateView, so the setText calls here do not
     * reset the verified flag. A pre-filled request puts its msisdn value in the field, counts as
     * verified and enables Save at once; otherwise the field starts empty with Save disabled.
     */
    public final void initSerialField() {
        this.etSimSerial.setInputType(InputType.TYPE_NULL);
        this.etSimSerial.setTextIsSelectable(true);
        if (hasConfigDetails()) {
            this.etSimSerial.setText(this.configDetails.getMsisdn());
            setSerialVerified(true);
            this.btnSave.setEnabled(true);
            this.selectedReason = this.configDetails.getReason();
            return;
        }
        this.etSimSerial.setText("");
        setSerialVerified(false);
        this.btnSave.setEnabled(false);
    }

    /**
     * A request whose msisdn is empty counts as absent, so the dialog starts fresh.
     */
    public final boolean hasConfigDetails() {
        return this.configDetails != null && !ValidUtil.isEmpty(this.configDetails.getMsisdn());
    }

    /**
     * Looks up the fragment currently in R.id.container of the host activity. Any exception is
     * printed and leaves callbacks unchanged.
     */
    public final void attachCallbacks() {
        try {
            Fragment fragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.container);
            if (fragment instanceof ReplaceSimCardCallbacks) {
                setCallbacks((ReplaceSimCardCallbacks) fragment);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds a new request from the trimmed serial and the current reason and hands it to the
     * host. The dialog then dismisses, even when no host is attached.
     */
    public final void submitSerial() {
        if (this.callbacks != null) {
            SimReplacementRequest configurationDetails = new SimReplacementRequest();
            configurationDetails.setMsisdn(getTrimmedSerial());
            configurationDetails.setReason(this.selectedReason);
            this.callbacks.saveConfiguration(configurationDetails);
        }
        dismiss();
    }

    /**
     * Check replaces Save while the popup is shown, and closing the popup brings Save back.
     */
    @Override
    public void onInputStateChanged(boolean inputShown) {
        if (inputShown) {
            this.btnCheck.setVisibility(View.VISIBLE);
            this.btnSave.setVisibility(View.GONE);
            return;
        }
        this.btnCheck.setVisibility(View.GONE);
        this.btnSave.setVisibility(View.VISIBLE);
    }

    public void setCallbacks(ReplaceSimCardCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public final void addSerialTextWatcher() {
        this.etSimSerial.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // any edit invalidates the previous verification
                ReplaceSimCardFragment.this.btnCheck.setEnabled(!ValidUtil.isEmpty(s.toString().trim()));
                ReplaceSimCardFragment.this.clearSerialError();
                ReplaceSimCardFragment.this.setSerialVerified(false);
                // Verification was just reset, so this call always disables Save after an edit.
                ReplaceSimCardFragment.this.updateSaveButton();
            }
        });
    }

    /**
     * Updates the flag and the check-mark icon together so the two cannot disagree.
     */
    public final void setSerialVerified(boolean verified) {
        this.simSerialVerified = verified;
        this.ivVerifiedSimSerial.setVisibility(verified ? View.VISIBLE : View.GONE);
    }

    /**
     * Without a callbacks host, the texts from the layout stay in place.
     */
    public final void applyLabels() {
        if (this.callbacks != null) {
            this.tvReplaceSimTitle.setText(this.callbacks.getLabel("replace.sim.lbl.replace.sim.card", getString(R.string.replace_sim_lbl_replace_sim_card)));
            this.tvReplaceSimTitleDescription.setText(this.callbacks.getLabel("replace.sim.lbl.enter.scan.sim.serial", getString(R.string.replace_sim_lbl_enter_scan_sim_serial)));
            this.tvScanSimSerial.setText(this.callbacks.getLabel("replace.sim.lbl.scan.sim.serial", getString(R.string.replace_sim_lbl_scan_sim_serial)));
            this.etSimSerial.setHint(this.callbacks.getLabel("replace.sim.lbl.sim.serial.number", getString(R.string.replace_sim_lbl_sim_serial_number)));
            this.tvReasonSimReplacement.setText(this.callbacks.getLabel("replace.sim.lbl.reason.sim.replacement", getString(R.string.replace_sim_lbl_reason_sim_replacement)));
            this.btnSave.setText(this.callbacks.getLabel("btn.save", getString(R.string.btn_save)));
            this.btnCheck.setText(this.callbacks.getLabel("dial_pad.label.check", getString(R.string.dial_pad_label_check)));
        }
    }

    /**
     * The counterpart of clearSerialError: it shows a red underline and makes the message visible.
     */
    public final void showSerialError(String message) {
        this.vUnderLineSimSerial.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.red_hotlink_dark));
        this.tvErrorSimSerial.setText(message);
        ViewUtils.showView(getActivity(), this.tvErrorSimSerial);
    }

    /**
     * Save needs all three conditions. For example, a verified serial with no reason chosen gives
     * false.
     */
    public final void updateSaveButton() {
        boolean enableSave;
        if (this.simSerialVerified && !ValidUtil.isEmpty(this.etSimSerial.getText().toString().trim()) && this.selectedReason != null) {
            enableSave = true;
        } else {
            enableSave = false;
        }
        this.btnSave.setEnabled(enableSave);
    }

    /**
     * Blank input sends nothing and shows no progress. Otherwise the overlay stays up until a
     * validation response or error message arrives on the bus. The request carries the serial, the
     * fixed source "simreplacement" and the subscriber MSISDN from the arguments.
     */
    public final void validateSerial() {
        String serial = getTrimmedSerial();
        if (!ValidUtil.isEmpty(serial)) {
            this.relativeProgressbar.setVisibility(View.VISIBLE);
            PrepaidMnpEngine prepaidMnpEngine = this.validationService;
            ValidateSimParams.Builder builder = new ValidateSimParams.Builder();
            builder.setSimSerial(serial);
            builder.setSource("simreplacement");
            builder.setMsisdn(this.subscriberMsisdn);
            prepaidMnpEngine.validateSimSerial(builder.build());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the scanner request code with result code -1 and non-null data is handled. The
        // serial is read from the "scannerReturnedBarcode" extra.
        if (requestCode == GET_BARCODE_REQUEST_CODE && resultCode == -1 && data != null) {
            setScannedSerial(data.getStringExtra("scannerReturnedBarcode"));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching here runs before onCreateView, so applyLabels can already use the host's
        // labels.
        attachCallbacks();
    }

    @OnClick({R.id.btn_check, R.id.btn_clear, R.id.btn_save, R.id.ib_barcode})
    public void onClick(View view) {
        // Check closes the popup before validating. Clear dismisses without saving. Barcode opens
        // OcrActivity, whose result comes back through onActivityResult.
        switch (view.getId()) {
            case R.id.btn_check:
                hidePopupAndFocus();
                validateSerial();
                return;
            case R.id.btn_clear:
                dismiss();
                return;
            case R.id.btn_save:
                submitSerial();
                return;
            case R.id.ib_barcode:
                hidePopupAndFocus();
                Intent intent = new Intent(getActivity(), OcrActivity.class);
                intent.putExtra("ARG_SCAN_MODE", 4);
                startActivityForResult(intent, GET_BARCODE_REQUEST_CODE);
                return;
            default:
                return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(2, R.style.AppTheme);
        // The arguments are read here, before onCreateView, so initSerialField and validateSerial
        // see configDetails and subscriberMsisdn.
        this.validationService = new PrepaidMnpEngine(getContext());
        Bundle args = getArguments();
        if (args != null) {
            this.configDetails = (SimReplacementRequest) args.getParcelable(ARG_CONFIGURATION_DETAILS);
            this.subscriberMsisdn = args.getString(ARG_SUBSCRIBERMSISDN);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters. Views are bound before any setup. initSerialField runs before the text
        // watcher is added, so its pre-fill keeps the verified state. Bus registration comes last,
        // so responses only arrive once the views are set up.
        View rootView = inflater.inflate(R.layout.fragment_replacesim_card, container, false);
        ButterKnife.bind(this, rootView);
        this.languageProvider = new AppConfig(getActivity());
        initSerialField();
        applyLabels();
        setupPopup(rootView);
        setupReasonsList();
        addSerialTextWatcher();
        ApiBus.register(this);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Unregistering with the view teardown stops bus responses from reaching this fragment
        // once its view is gone.
        ApiBus.unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the host means no later callback reaches a fragment this dialog is no longer
        // attached to.
        setCallbacks(null);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The host is told of every dismissal, whether it followed Save, clear or back.
        if (this.callbacks != null) {
            this.callbacks.onDialogDismissed();
        }
    }

    @Subscribe
    public void onErrorMessageResponse(ErrorMessage errorMessage) {
        // Only errors for the SIM serial availability endpoint are handled; errors from other
        // endpoints are ignored here. The overlay is hidden and the message is shown in a dialog
        // whose OK only closes it. Verification state is left unchanged.
        if (errorMessage.getApiMethod() == ApiEndpoint.AS_ValidatePrepaidSimSerialAvailability) {
            this.relativeProgressbar.setVisibility(View.GONE);
            Dialog errorDialog = createErrorDialog(errorMessage.getUiMessage(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }

            });
            errorDialog.show();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(ARG_SIM_SERIAL_VALID, this.simSerialVerified);
        outState.putParcelable(ARG_SELECTED_REASON, this.selectedReason);
        super.onSaveInstanceState(outState);
    }

    @Subscribe
    public void onValidateSimResponse(ValidateSIMSerialAvailabilityResponseMessage resp) {
        // A result of "1", compared ignoring case, marks the serial verified; any other result
        // shows the response's result message under the field. A response with no body leaves the
        // flag as it was but still hides the progress and re-evaluates Save.
        boolean isVerified = false;
        ValidateSIMSerialAvailabilityResponseBody response = resp.getBody();
        this.relativeProgressbar.setVisibility(View.GONE);
        if (response != null) {
            if ("1".equalsIgnoreCase(response.getResult())) {
                isVerified = true;
                clearSerialError();
            } else {
                showSerialError(response.getResultmessage());
            }
            setSerialVerified(isVerified);
        }
        updateSaveButton();
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            // These values are applied after super.onViewStateRestored, so they win over anything
            // that view restoration set, including the pre-fill from initSerialField. The reason
            // is reselected in the list only when an adapter was installed.
            this.simSerialVerified = savedInstanceState.getBoolean(ARG_SIM_SERIAL_VALID, false);
            this.selectedReason = (SimReplacementReason) savedInstanceState.getParcelable(ARG_SELECTED_REASON);
            setSerialVerified(this.simSerialVerified);
            if (!(this.rvReasons.getAdapter() == null || this.selectedReason == null)) {
                ((SimReplacementReasonsAdapter) this.rvReasons.getAdapter()).selectReason(this.selectedReason);
            }
            updateSaveButton();
        }
    }

    @Override
    public void onReasonSelected(SimReplacementReason reason) {
        // The adapter calls this when the user picks a reason, and Save is re-evaluated at once.
        this.selectedReason = reason;
        updateSaveButton();
    }
}
