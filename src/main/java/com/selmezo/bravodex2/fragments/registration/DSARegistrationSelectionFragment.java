/*
 * A registration selection screen with a single blank-SIM section that collects a 19-character SIM
 * serial, either typed or returned by OcrActivity. The fragment inflates its layout and wraps one
 * sub-layout in a RegistrationPack, an inner class that owns that section's widgets and calls back
 * into the fragment for translations, scanning and the Next button. The section is expanded right
 * away, and the serial is restored from the arguments or from saved state. Tapping Next checks the
 * length, then sends a validation request through PrepaidMnpEngine. The answer arrives as Otto
 * events on ApiBus, which the fragment subscribes to from onAttach to onDetach. A result of "1"
 * stores the serial through PrepaidPortInDbManager and opens the identification fragment. Errors
 * are shown inline or in a dialog.
 */
package com.selmezo.bravodex2.fragments.registration;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.selmezo.bravodex2.R;
import com.selmezo.bravodex2.activities.OcrActivity;
import com.selmezo.bravodex2.lib.api.response.ValidateSIMSerialAvailabilityResponseMessage;
import com.selmezo.bravodex2.lib.api.response.body.ValidateBaseResponseBody;
import com.selmezo.bravodex2.lib.api.response.model.ErrorMessage;
import com.squareup.otto.Subscribe;

import app.api.bus.ApiBus;
import app.api.bus.ApiEndpoint;
import app.bravodex.model.DsaLineStore;
import app.bravodex.model.ValidateSimParams;
import app.bravodex.api.service.BravodexApiService;
import app.bravodex.api.service.PrepaidMnpEngine;
import app.db.manager.PrepaidPortInDbManager;
import app.camera.fragment.MainBaseFragment;
import d.f.a.util.ViewUtils;

import java.util.Locale;

public class DSARegistrationSelectionFragment extends MainBaseFragment {
    /**
     * Log tag used by the error and debug logs below.
     */
    public static final String TAG = DSARegistrationSelectionFragment.class.getSimpleName();

    //region Variable
    public enum RegistrationMode {
        DSA_BLANK_SIM,
    }

    public enum SimPackType {
        OLD
    }

    /**
     * A non-static inner class, so it can call the fragment's translate, getString, getContext,
     * startOcrScan and updateNextButton directly.
     */
    public class RegistrationPack {
        public RegistrationMode mode;
        public SimPackType simPackType;
        /**
         * Set to true by expandBlankSim. getRegistrationPack returns this pack only while it is
         * true.
         */
        public boolean validated = false;
        /**
         * When false, expandBlankSim does nothing.
         */
        public boolean expandable = true;

        @BindView(R.id.tv_title)
        public TextView tvTitle;
        @BindView(R.id.ll_expand)
        public LinearLayout layoutExpand;
        @BindView(R.id.tv_lbl_simpack_type)
        public TextView tvLabelSimpackType;
        @BindView(R.id.rg_simpack_type)
        public RadioGroup rgSimpackType;
        @BindView(R.id.rb_simpack_type_old)
        public AppCompatRadioButton rbSimpackOld;
        @BindView(R.id.rb_simpack_type_new)
        public AppCompatRadioButton rbSimpackNew;
        @BindView(R.id.tv_lbl_qr_scan)
        public TextView tvLabelQRScan;
        @BindView(R.id.iv_qr_scan)
        public ImageView ivQRScan;
        @BindView(R.id.ll_qr_details)
        public LinearLayout layoutQRDetails;
        @BindView(R.id.ll_mobile_number)
        public RelativeLayout layoutMobileNumber;
        @BindView(R.id.tv_mobile_number_prefix)
        public TextView tvMobileNumberPrefix;
        @BindView(R.id.et_mobile_number)
        public EditText etMobileNumber;
        @BindView(R.id.et_serial_number)
        public EditText etSimSerialNumber;
        @BindView(R.id.iv_sim_serial_scan)
        public ImageView ivSimSerialScan;
        @BindView(R.id.line_mobile_number)
        public View lineMobileNumber;
        @BindView(R.id.iv_verified_sim_serial)
        public ImageView ivVerifiedSimSerial;
        @BindView(R.id.ll_imei_wrapper)
        public LinearLayout layoutIMEIWrapper;
        @BindView(R.id.tv_lbl_imei_scan)
        public TextView tvLabelIMEIScan;
        @BindView(R.id.et_imei_number)
        public EditText etIMEINumber;
        @BindView(R.id.iv_imei_scan)
        public ImageView ivIMEIScan;
        @BindView(R.id.tv_error)
        public TextView tvError;

        /**
         * container must be set before binding because the bind reads views from it, and the bind
         * must come before the setters below because they touch bound fields. On creation the IMEI
         * block, the new-pack option and the mobile number row are hidden, and the serial field is
         * capped at 19 characters.
         */
        public RegistrationPack(LinearLayout layout, RegistrationMode mode) {
            container = layout;
            this.mode = mode;
            ButterKnife.bind(this, container);

            setImeiVisible(false);
            setNewPackVisible(false);
            setMobileNumberVisible(false);
            limitSerialLength();
            bindLabels();

        }

        public LinearLayout container;

        public RegistrationMode getMode() {
            return mode;
        }

        public final boolean isValidated() {
            return validated;
        }

        public final void setValidated(boolean validated) {
            this.validated = validated;
        }

        public void setNewPackVisible(boolean visible) {
            rbSimpackNew.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        public SimPackType getSimPackType() {
            return simPackType;
        }

        /**
         * Checks only the serial length. As a side effect it shows or hides the error label.
         */
        public boolean canProceed() {
            return validateSerialLength();
        }


        public void setSimSerial(String serial) {
            // A null serial becomes an empty string, and a longer one keeps its first 19
            // characters. For example, a 22-character scan yields characters 0 to 18. Setting the
            // text fires onInputTextChanged.
            serial = truncateText(19, serial != null ? serial : "");
            etSimSerialNumber.setText(serial);
        }

        public String getSimSerial() {
            return etSimSerialNumber.getText().toString();
        }

        public void setImeiVisible(boolean visible) {
            layoutIMEIWrapper.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        public void setMobileNumberVisible(boolean visible) {
            layoutMobileNumber.setVisibility(visible ? View.VISIBLE : View.GONE);
            lineMobileNumber.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        /**
         * Marks the pack as validated, applies the red-bordered background and shows the expanded
         * area. It then selects the old pack, which also clears the serial, so any serial must be
         * set after this call.
         */
        public void expandBlankSim() {
            if (!expandable) return;

            setValidated(true);
            highlightError(container, tvTitle);
            layoutExpand.setVisibility(View.VISIBLE);

            selectOldSimPack();

        }

        public final void limitSerialLength() {
            setMaxLength(etSimSerialNumber, 19);
        }

        /**
         * A length of zero or less leaves the existing filters alone. A positive length replaces
         * all filters with a single length filter.
         */
        public void setMaxLength(EditText editText, int length) {
            if (length > 0) {
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
            }
        }

        public final void highlightError(LinearLayout container, TextView title) {
            container.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.border_red));
            title.setTextColor(ContextCompat.getColor(getContext(), R.color.black_text));
        }

        public final void clearSerial() {
            etSimSerialNumber.setText("");
        }

        /**
         * Selecting the old pack resets the serial to empty and hides the error. It shows the QR
         * details block with the serial-scan icon and hides the QR scan icon.
         */
        public void selectOldSimPack() {
            simPackType = SimPackType.OLD;

            rbSimpackOld.setChecked(true);
            clearSerial();
            layoutQRDetails.setVisibility(View.VISIBLE);
            tvLabelQRScan.setText(translate("user.register.selection.scan.sim.serial", getString(R.string.user_register_selection_scan_sim_serial)));
            ivQRScan.setVisibility(View.GONE);
            ivSimSerialScan.setVisibility(View.VISIBLE);
            tvError.setVisibility(View.GONE);
        }

        @OnClick(R.id.rb_simpack_type_old)
        public void onClickSelectSimpackOld() {
            // This guard stops a tap on the already-checked button from wiping a serial that was
            // already entered.
            if (simPackType != SimPackType.OLD) {
                selectOldSimPack();
            }
        }

        @OnClick(R.id.iv_sim_serial_scan)
        public void onClickSimSerialScan() {
            startOcrScan(this);
        }

        /**
         * Runs on every text change, including clearSerial and setSimSerial, so Next is
         * re-evaluated and any error is cleared as soon as the serial changes.
         */
        @OnTextChanged(R.id.et_serial_number)
        public void onInputTextChanged() {
            updateNextButton();
            hideError();
        }

        public boolean isSerialPresent() {
            return hasSerialText();
        }

        public boolean hasSerialText() {
            return !(TextUtils.isEmpty(getSimSerial()));
        }

        /**
         * Only an exact length of 19 passes. An 18-character serial shows the full-length error
         * and returns false. The input filter keeps typed text from exceeding 19.
         */
        public boolean validateSerialLength() {
            String serialNumber = getSimSerial();
            if (serialNumber.length() == 19) {
                hideError();
                return true;
            } else {
                showError(translate("error.validate.dsa.sim.serial.full.length", getString(R.string.error_validate_dsa_sim_serial_full_length)));
            }
            return false;
        }

        public void showError(String text) {
            tvError.setText(text);
            ViewUtils.setViewVisible(getActivity(), tvError, true);
        }

        /**
         * Only switches the label off when it is currently visible.
         */
        public final void hideError() {
            if (tvError.getVisibility() == View.VISIBLE) {
                ViewUtils.setViewVisible(getActivity(), tvError, false);
            }
        }

        /**
         * Each label passes a translation key together with the bundled string resource.
         */
        public void bindLabels() {
            tvTitle.setText(translate("user.register.selection.dsa.blank.sim", getString(R.string.user_register_selection_dsa_blank_sim)));
            tvLabelSimpackType.setText(translate("user_register.selection.sim.pack.type", getString(R.string.user_register_selection_sim_pack_type)));
            rbSimpackOld.setText(translate("user_register.selection.old", getString(R.string.user_register_selection_old)));
            rbSimpackNew.setText(translate("user_register.selection.new", getString(R.string.user_register_selection_new)));
            etMobileNumber.setHint(translate("lbl.mobile.number", getString(R.string.lbl_mobile_number)));
            etSimSerialNumber.setHint(translate("registration.summary.lbl.sim.serial.number", getString(R.string.registration_summary_lbl_sim_serial_number)));
            tvLabelIMEIScan.setText(translate("user_register.selection.scan.device.imei", getString(R.string.user_register_selection_scan_device_imei)));
            etIMEINumber.setHint(translate("user_register.selection.imei.number", getString(R.string.user_register_selection_imei_number)));
        }

        /**
         * Null or empty input gives an empty string. Otherwise the first maxStringLength
         * characters are kept, so with a limit of 19, "12345" stays as it is.
         */
        public String truncateText(int maxStringLength, String input) {
            if (TextUtils.isEmpty(input))
                return "";

            int length = input.length();
            String resultString = length > maxStringLength ? input.substring(0, maxStringLength) : input;

            return resultString;
        }
    }
    //endregion

    //region Instantiate fragment
    public static DSARegistrationSelectionFragment newInstance() {
        DSARegistrationSelectionFragment fragment = new DSARegistrationSelectionFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Arguments carrying ARG_MODE, ARG_SIM_PACK_TYPE and ARG_SIM_SERIAL are applied by setupViews
     * through restoreState.
     */
    public static DSARegistrationSelectionFragment newInstanceWithArgs(Bundle args) {
        DSARegistrationSelectionFragment fragment = new DSARegistrationSelectionFragment();
        fragment.setArguments(args);
        return fragment;
    }
    //endregion

    //region butterknife binding
    @BindView(R.id.view_progress_overlay)
    public View relativeProgressbar;
    @BindView(R.id.ll_starter_pack)
    public LinearLayout layoutStarterPack;
    @BindView(R.id.ll_ds_allocation)
    public LinearLayout layoutDSABlankSIM;
    @BindView(R.id.ll_device_bundle)
    public LinearLayout layoutDeviceBundle;
    @BindView(R.id.btn_next)
    public Button btnNext;
    @BindView(R.id.ll_header_top)
    public LinearLayout tvHeaderTop;
    @BindView(R.id.tv_step)
    public TextView tvStep;
    @BindView(R.id.ll_step_process)
    public LinearLayout layoutStepProcess;
    //endregion

    //region declare objects other than UI elements
    public RegistrationPack blankSimPack;
    /**
     * Sends the SIM serial validation request. Its answer comes back as a bus event, not as a
     * return value.
     */
    public PrepaidMnpEngine serialPresenter;
    /**
     * Persists the validated serial before the next screen opens.
     */
    public PrepaidPortInDbManager stockHelper;
    /**
     * Collects the serial that is handed to stockHelper.
     */
    public DsaLineStore simInfo;


    /**
     * Remembers which pack started the OCR scan, so onActivityResult can write the scanned serial
     * back into it.
     */
    public RegistrationPack scanPack;
    //endregion

    //region onAttach
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registering here and unregistering in onDetach means the @Subscribe methods only receive
        // events while the fragment is attached.
        ApiBus.register(this);
    }
    //endregion

    //region onCreate method
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentActivity activity = getActivity();
        new BravodexApiService(activity);
        Context context = getContext();
        serialPresenter = new PrepaidMnpEngine(context);
        Context context1 = getContext();
        stockHelper = new PrepaidPortInDbManager(context1);
        simInfo = new DsaLineStore();
        // When the "new_registration" config is off, the access-denied dialog is shown and
        // onCreate still finishes normally.
        boolean flag = isConfigEnabled("new_registration");
        if (!flag)
            showAccessDeniedDialog();
    }
    //endregion

    //region ButterKnife binding
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_registration_selection, container, false);
        ButterKnife.bind(this, v);

        // The pack is built after the fragment's bind so layoutDSABlankSIM exists, and before
        // setupViews, which expands it.
        blankSimPack = new RegistrationPack(layoutDSABlankSIM, RegistrationMode.DSA_BLANK_SIM);
        // Start UI initialisation
        setupViews();

        return v;
    }
    //endregion

    //region onDetach
    @Override
    public void onDetach() {
        ApiBus.unregister(this);
        super.onDetach();
    }
    //endregion

    //region onClick method
    @OnClick(R.id.btn_next)
    public void onClickButtonNext() {
        // canProceed shows the length error itself when the serial is not 19 characters, so
        // nothing more is needed here on failure.
        final RegistrationPack registrationPack = getRegistrationPack();
        if (registrationPack.canProceed()) {
            submitBlankSim();
        }
    }

    /**
     * Returns the blank-SIM pack only once expandBlankSim has marked it validated; otherwise it
     * returns null.
     */
    public final RegistrationPack getRegistrationPack() {
        if (blankSimPack.isValidated()) {
            return blankSimPack;
        }

        return null;
    }

    public final void openIdentificationScreen() {
        DSARegistrationIdentificationFragment fragment = DSARegistrationIdentificationFragment.newInstance();
        setCurrentFragment(fragment);
    }

    @OnClick(R.id.ll_ds_allocation)
    public void onClickDSABlankSIM() {
        // Only acts while the pack is not yet validated. After expanding, Next stays disabled
        // until the serial field gets text.
        if (blankSimPack != null && !blankSimPack.isValidated()) {
            blankSimPack.expandBlankSim();
            setNextEnabled(false);
        }
    }
    //endregion

    //region open scan ocr activity method
    public final void startOcrScan(RegistrationPack pack) {
        // Request code 11 pairs with the case 11 handled in onActivityResult, and scanPack records
        // where the result should go.
        scanPack = pack;
        Intent intent = new Intent(getActivity(), OcrActivity.class);
        intent.putExtra("ARG_SCAN_MODE", 4);
        startActivityForResult(intent, 11);
    }
    //endregion

    //region restore, saveinstance state, result
    public final void restoreState(Bundle savedInstanceState) {
        // A null bundle is ignored. An empty bundle, such as the one from newInstance, falls
        // through the containsKey check.
        if (savedInstanceState == null) {
            return;
        }

        if (savedInstanceState.containsKey("ARG_MODE")) {
            RegistrationMode mode = (RegistrationMode) savedInstanceState.getSerializable("ARG_MODE");
            SimPackType simPackType = (SimPackType) savedInstanceState.getSerializable("ARG_SIM_PACK_TYPE");
            String serialNumber = savedInstanceState.getString("ARG_MSISDN");
            String simSerial = savedInstanceState.getString("ARG_SIM_SERIAL");
            String imeiNumber = savedInstanceState.getString("ARG_IMEI");

            // The pack is expanded before the serial is set, because selectOldSimPack clears the
            // serial field.
            if (mode == RegistrationMode.DSA_BLANK_SIM) {
                blankSimPack.expandBlankSim();
            }

            RegistrationPack pack = getRegistrationPack();

            if (simPackType == SimPackType.OLD) {
                pack.selectOldSimPack();
                pack.setSimSerial(simSerial);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after onCreateView has already applied the arguments in setupViews, so saved
        // state is applied on top of them.
        restoreState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The pack's values are written before the superclass saves its own state.
        saveState(outState);
        super.onSaveInstanceState(outState);
    }

    /**
     * Writes the mode, the pack type and the serial under the keys that restoreState reads back.
     */
    public final void saveState(Bundle bundle) {
        if (blankSimPack == null) {
            return;
        }
        RegistrationPack pack = getRegistrationPack();
        bundle.putSerializable("ARG_MODE", pack.getMode());
        bundle.putSerializable("ARG_SIM_PACK_TYPE", pack.getSimPackType());
        bundle.putString("ARG_SIM_SERIAL", pack.getSimSerial());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled scan or a missing result Intent is ignored.
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (scanPack == null) {
                Log.e(TAG, "onActivityResult: registration-pack is null.");
                return;
            }

            switch (requestCode) {
                case 11:
                    // The barcode text passes through setSimSerial, so null becomes empty and long
                    // values are cut to 19 characters. The resulting text change refreshes the
                    // Next button.
                    String simSerial = data.getStringExtra("scannerReturnedBarcode");
                    scanPack.setSimSerial(simSerial);
                    break;
            }
        }
    }
    //endregion

    //region submit data to API method
    public final void proceedAfterSerialValidated() {
        // Copies the validated serial into simInfo, saves it through stockHelper, and then
        // replaces this screen with the identification fragment.
        final RegistrationPack pack = getRegistrationPack();
        simInfo.setSimSerial(pack.getSimSerial());
        stockHelper.savePortInDsaForm(simInfo);
        Log.d(TAG, "SimSerial: " + pack.getSimSerial());
        openIdentificationScreen();
    }

    public final void submitBlankSim() {
        final RegistrationPack pack = getRegistrationPack();

        // The overlay shown here is hidden by whichever subscriber receives the response, success
        // or error.
        showProgress();
        PrepaidMnpEngine presenter = serialPresenter;
        ValidateSimParams.Builder p = new ValidateSimParams.Builder();
        p.setSimSerial(pack.getSimSerial());
        // The source value is sent to the service together with the serial.
        p.setSource("prepaidregistrationblanksim");
        presenter.validateSimSerial(p.build());
    }
    //endregion

    //region update nextbutton method
    public final void updateNextButton() {
        // Next is enabled whenever the serial field is non-empty. The exact-length check happens
        // only when Next is tapped.
        boolean isEnabled = (blankSimPack != null) ? getRegistrationPack().isSerialPresent() : false;
        setNextEnabled(isEnabled);
    }
    //endregion

    //region setupviews method
    public final void setupViews() {
        setScreenTitle(translate("user_register.selection.title", getString(R.string.user_register_selection_title)));
        // Builds text of the form step-one text, 1, step-two text, 4. Locale.US keeps the digits
        // in Western form.
        String stepText = String.format(Locale.US, "%s %d %s %d", translate("text.step1", getString(R.string.text_step1)), 1, translate("text.step2", getString(R.string.text_step2)), 4);
        tvStep.setText(stepText);
        layoutStepProcess.setVisibility(View.VISIBLE);
        tvHeaderTop.setVisibility(View.GONE);
        layoutStarterPack.setVisibility(View.GONE);
        layoutDeviceBundle.setVisibility(View.GONE);
        btnNext.setText(translate("btn.next", getString(R.string.btn_next)));

        // The pack is expanded before the arguments are restored, so a serial passed in the
        // arguments survives the clear done by selectOldSimPack.
        blankSimPack.expandBlankSim();
        Bundle args = getArguments();
        restoreState(args);
    }
    //endregion

    //region onEventListener method
    @Subscribe
    public void onValidatePrepaidSIMSerialResponse(ValidateSIMSerialAvailabilityResponseMessage msg) {
        // The progress overlay is hidden first. Only a result equal to "1", ignoring case, moves
        // on; any other result or a null body leaves the user on this screen.
        hideProgress();

        final RegistrationPack pack = getRegistrationPack();
        ValidateBaseResponseBody body = msg.getBody();

        if (body != null) {
            if ("1".equalsIgnoreCase(body.getResult())) {
                pack.hideError();
                proceedAfterSerialValidated();
            }
        }
    }

    @Subscribe
    public void onErrorMessageResponse(ErrorMessage msg) {
        // Only errors of this screen's own SIM serial check are handled here.
        if (msg.getApiMethod() != ApiEndpoint.AS_ValidatePrepaidSimSerialAvailability) {
            return;
        }
        // The progress overlay is hidden only after the endpoint filter, so errors from other
        // calls do not affect it.
        RegistrationPack pack = getRegistrationPack();
        ApiEndpoint apiMethod = msg.getApiMethod();
        String apiErrorCode = msg.getErrorCode();

        Log.d(TAG, "errorCode= " + apiErrorCode);

        hideProgress();
        // The error code "api.668" is shown in a modal dialog. Every other code is shown in the
        // pack's inline error label.
        if ("api.668".equalsIgnoreCase(apiErrorCode)) {
            showErrorDialog(msg.getUiMessage());
        } else {
            pack.showError(msg.getUiMessage());
        }
    }
    //endregion

    //region show error dialog, show progress, hide progress method
    public final void showErrorDialog(String uiMessage) {
        // A simple error dialog whose single OK button only dismisses it.
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getContext());
        alertBuilder.setTitle(translate("global.label.error", getString(R.string.global_label_error)));
        alertBuilder.setMessage(uiMessage);
        alertBuilder.setPositiveButton(translate("global.label.okay", getString(R.string.global_label_okay)), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        alertBuilder.create().show();
    }

    public final void showProgress() {
        // Visibility of this overlay is the only busy indicator, toggled around the validation
        // request.
        relativeProgressbar.setVisibility(View.VISIBLE);
    }

    public final void hideProgress() {
        relativeProgressbar.setVisibility(View.GONE);
    }
    //endregion

    //region set next button enable method
    public final void setNextEnabled(boolean enabled) {
        // Also driven by updateNextButton on every edit of the serial field.
        btnNext.setEnabled(enabled);
    }
    //endregion

}
