/*
 * Lets the user choose a starter pack or a device bundle, enter or scan a mobile number, SIM
 * serial and (for a bundle) IMEI, then requests the number's status and moves on to
 * RegistrationIdentificationFragment. Two RegistrationPack instances each own one card of the
 * layout. Expanding one card locks it and collapsing the other unlocks it, and getSelectedPack
 * treats a locked device bundle as the choice, otherwise the starter pack. Scans run in
 * OcrActivity, and pendingPack remembers which card started a scan so onActivityResult can fill
 * that card. Text changes in any card update the Next button, and a click on it validates and
 * submits. The status answer or an error is handled by ApiBus subscriptions that are active
 * between onAttach and onDetach. Card state is written to the saved-state bundle and read back
 * from both the arguments and the saved state.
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
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.selmezo.bravodex2.R;
import com.selmezo.bravodex2.activities.OcrActivity;
import com.selmezo.bravodex2.lib.api.response.GetMsisdnStatusResponseMessage;
import com.selmezo.bravodex2.lib.api.response.body.GetMsisdnStatusResponseBody;
import com.selmezo.bravodex2.lib.api.response.model.ErrorMessage;

import app.camera.fragment.MainBaseFragment;
import app.api.bus.ApiBus;
import app.bravodex.api.service.BravodexApiService;
import app.util.ValidUtil;
import d.f.a.util.ViewUtils;
import com.squareup.otto.Subscribe;

public class RegistrationSelectionFragment extends MainBaseFragment {

    public final static String TAG = RegistrationSelectionFragment.class.getSimpleName();

    private final static String ARG_MODE = "ARG_MODE";
    private final static String ARG_MSISDN = "ARG_MSISDN";
    private final static String ARG_SIM_SERIAL = "ARG_SIM_SERIAL";
    private final static String ARG_IMEI = "ARG_IMEI";
    private final static String ARG_SIM_PACK_TYPE = "ARG_SIM_PACK_TYPE";
    /**
     * Request codes that onActivityResult matches to read back the right extras; each start*Scan
     * method uses one of them.
     */
    public static final int REQUEST_CODE_QR_SCAN = 10;
    public static final int REQUEST_CODE_SIM_SCAN = 11;
    public static final int REQUEST_CODE_IMEI_SCAN = 12;

    private BravodexApiService registrationHelper;

    /**
     * With an empty bundle, restoreArguments finds no ARG_MODE, so the screen keeps the starter
     * pack expanded with the old SIM option.
     */
    public static RegistrationSelectionFragment newInstance() {
        Bundle args = new Bundle();

        RegistrationSelectionFragment fragment = new RegistrationSelectionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A bundle holding ARG_MODE and the related keys, in the layout saveArguments writes,
     * preselects the pack, the SIM pack type and the input values when the views are built.
     */
    public static RegistrationSelectionFragment newInstance(Bundle bundle) {
        RegistrationSelectionFragment fragment = new RegistrationSelectionFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.tv_top_header)
    TextView tvTopHeader;
    @BindView(R.id.tv_top_subheader)
    TextView tvTopSubHeader;
    @BindView(R.id.layout_dsa_blank_sim)
    LinearLayout layoutDSABlankSIM;
    @BindView(R.id.layout_starter_pack)
    LinearLayout layoutStarterPack;
    @BindView(R.id.layout_device_bundle)
    LinearLayout layoutDeviceBundle;

    /**
     * Set from the status response and passed on to the identification screen. It is true only
     * when that response's result code equals "api.515".
     */
    private boolean isExistingMsisdn;
    private RegistrationPack starterPack;
    private RegistrationPack deviceBundle;
    /**
     * The card that launched the most recent scan. It is set before each scan activity starts and
     * read when the result comes back.
     */
    private RegistrationPack pendingPack;

    /**
     * Picks the same card as getSelectedPack and passes that card's values to the next screen, so
     * the device bundle's values are used only while it is locked (expanded).
     */
    private void openIdentificationFragment() {

        RegistrationPack registrationPack;

        if (deviceBundle.isLocked()) {
            // device bundle
            registrationPack = deviceBundle;

        } else {
            // starter pack
            registrationPack = starterPack;
        }

        setCurrentFragment(RegistrationIdentificationFragment.newInstance(
                registrationPack.getMsisdn(),
                registrationPack.getSimSerial(),
                registrationPack.getImei(),
                registrationPack.getPackType(),
                isExistingMsisdn,
                registrationPack.getSimPackType()));

    }

    @OnClick(R.id.btn_next)
    void onClickButtonNext() {
        // isFormValidForSubmit also shows or clears the serial error as a side effect. Because the
        // checks short-circuit, that error appears only after the number and IMEI checks pass.
        if (getSelectedPack().isFormValidForSubmit()) {
            submitRegistration();
        }
    }

    @OnClick(R.id.layout_starter_pack)
    void onClickStarterPack() {
        // The null checks cover taps that arrive before onCreateView has built both cards. Tapping
        // the card that is already locked returns early, so expand does not reset it to the old
        // SIM option and wipe its inputs.
        if (starterPack == null || deviceBundle == null || starterPack.isLocked()) {
            return;
        }

        starterPack.expand();
        deviceBundle.collapse();
        // Both cards have just been reset with empty fields, so the button stays off until the
        // input completes a form again.
        setNextButtonEnabled(false);
    }

    @OnClick(R.id.layout_device_bundle)
    void onClickDeviceBundle() {
        // A disabled device bundle ignores taps, matching expand, which also does nothing while
        // the card is disabled.
        if (starterPack == null || deviceBundle == null || deviceBundle.isLocked()
                || !deviceBundle.enabled) {
            return;
        }

        deviceBundle.expand();
        starterPack.collapse();
        setNextButtonEnabled(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        registrationHelper = new BravodexApiService(getActivity());

        if (!isConfigEnabled("new_registration")) {
            showAccessDeniedDialog();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_registration_selection, container, false);
        // Binds this fragment's own fields first. Each card then binds its own copies of the
        // shared ids inside its container, which keeps the two cards' views separate.
        ButterKnife.bind(this, layout);

        // The cards are created one after the other. While the first one is being built both
        // fields are still null, and text resets inside its constructor already reach
        // updateNextButtonState, which is why that method checks for null.
        starterPack = new RegistrationPack(layoutStarterPack, PackType.STARTER_PACK);
        deviceBundle = new RegistrationPack(layoutDeviceBundle, PackType.DEVICE_BUNDLE);

        // Must come after the cards exist, since initViews expands and collapses both of them.
        initViews();

        return layout;
    }

    @Override
    public void onDetach() {

        ApiBus.unregister(this);
        super.onDetach();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        ApiBus.register(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        // Written before the superclass call. saveArguments writes nothing if the cards do not
        // exist yet.
        saveArguments(outState);

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after initViews has applied the arguments in onCreateView, so values from the saved
        // instance state override those from the arguments.
        restoreArguments(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // result not available.
        if (resultCode != Activity.RESULT_OK || data == null) {
            // A cancelled scan, or one that returns no intent, leaves the card unchanged.
            return;
        }

        if (pendingPack == null) {
            Log.e(TAG, "onActivityResult: registration-pack is null.");
            return;
        }

        String scannedText;

        switch (requestCode) {
            case REQUEST_CODE_QR_SCAN:

                String msisdn = data.getStringExtra("RESULT_QR_CODE_MSISDN");
                String simSerial = data.getStringExtra("RESULT_QR_CODE_SIM_SERIAL");

                // A QR result carries both values. setMsisdnAndSerial ignores the call when both
                // are empty.
                pendingPack.setMsisdnAndSerial(msisdn, simSerial);

                break;

            // Serial and IMEI scans return their text under the same extra key; only the request
            // code tells which field to fill.
            case REQUEST_CODE_SIM_SCAN:

                scannedText = data.getStringExtra("scannerReturnedBarcode");
                pendingPack.setSimSerial(scannedText);

                break;

            case REQUEST_CODE_IMEI_SCAN:

                scannedText = data.getStringExtra("scannerReturnedBarcode");
                pendingPack.setImei(scannedText);

                break;
        }

    }

    @Subscribe
    public void onErrorMessageResponse(ErrorMessage response) {

        hideProgressDialog();

        RegistrationPack formPack = getSelectedPack();
        response.getApiMethod();
        String errorCode = response.getErrorCode();
        Log.d(TAG, "errorCode= " + errorCode);

        // Only this error code, compared without regard to case, gets a modal dialog. Every other
        // error is shown inline under the selected card.
        boolean is669Error = "api.669".equalsIgnoreCase(errorCode);
        String errorMessage = response.getUiMessage();
        if (is669Error) {
            showErrorDialog(errorMessage);
        } else {
            formPack.showError(errorMessage);
        }

    }

    @Subscribe
    public void onGetMsisdnStatusResponseMessage(GetMsisdnStatusResponseMessage response) {

        hideProgressDialog();

        GetMsisdnStatusResponseBody responseBody = (GetMsisdnStatusResponseBody) response.getBody();

        if (responseBody != null) {

            // Reset on every answer, so a previous "api.515" result does not carry over to a later
            // submission.
            isExistingMsisdn = false;

            if ("api.515".equals(responseBody.getResultCode())) {
                isExistingMsisdn = true;
            }

            openIdentificationFragment();

        } else {
            // A response without a body is treated as a failed lookup and reported inline on the
            // selected card.
            getSelectedPack()
                    .showError(getLabel2("user_register.label.message.msisdn_registered",
                            getString(R.string.user_register_label_message_msisdn_registered)));
            hideProgressDialog();
        }
    }

    private void submitRegistration() {
        // The progress dialog stays up until one of the ApiBus handlers above hides it.
        showDefaultProgressDialog();
        RegistrationPack formPack = getSelectedPack();
        registrationHelper.getMsisdnStatus(formPack.getMsisdn(), formPack.getSimSerial(), formPack.getImei(), false);
    }

    private RegistrationPack getSelectedPack() {

        RegistrationPack registrationPack;

        // Expanding a card always collapses the other, so at most one card is locked. When neither
        // is locked, for example after the device bundle is disabled, the starter pack is
        // returned.
        if (deviceBundle.isLocked()) {
            registrationPack = deviceBundle;

        } else {
            registrationPack = starterPack;
        }

        return registrationPack;
    }

    private void showErrorDialog(String message) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
        alertDialog.setTitle(getLabel2("global.label.error",
                getString(R.string.global_label_error)));
        alertDialog.setMessage(message);
        alertDialog.setPositiveButton(getLabel2("global.label.okay",
                getString(R.string.global_label_okay)), new
                DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        alertDialog.create().show();
    }

    private void initViews() {
        setScreenTitle(getLabel2("user_register.selection.title",
                getString(R.string.user_register_selection_title)));

        // Sets the defaults first: starter pack expanded, device bundle collapsed. The arguments
        // may then switch them.
        layoutDSABlankSIM.setVisibility(View.GONE);

        tvTopHeader.setText(getLabel2("user_register.selection.header",
                getString(R.string.user_register_selection_header)));
        tvTopSubHeader.setText(getLabel2("user_register.selection.sub.header",
                getString(R.string.user_register_selection_sub_header)));
        btnNext.setText(getLabel2("btn.next",
                getString(R.string.btn_next)));
        starterPack.expand();
        deviceBundle.collapse();

        restoreArguments(getArguments());

        // When the activity stack is empty, the device bundle is disabled. That also collapses it,
        // even if the arguments had just expanded it.
        if (isActivityStackEmpty()) {
            deviceBundle.setEnabled(false);
        }

    }

    private void restoreArguments(Bundle bundle) {
        if (bundle == null) {
            return;
        }

        if (bundle.containsKey(ARG_MODE)) {

            PackType packType = (PackType) bundle.getSerializable(ARG_MODE);
            SimPackType simPackType = (SimPackType) bundle.getSerializable(ARG_SIM_PACK_TYPE);
            String msisdn = bundle.getString(ARG_MSISDN);
            String simSerial = bundle.getString(ARG_SIM_SERIAL);
            String imei = bundle.getString(ARG_IMEI);

            // Any mode other than DEVICE_BUNDLE, including a missing value, selects the starter
            // pack.
            if (packType == PackType.DEVICE_BUNDLE) {
                deviceBundle.expand();
                starterPack.collapse();
            } else {
                starterPack.expand();
                deviceBundle.collapse();
            }

            // The pack is chosen before the SIM type, because expand resets the card to the old
            // SIM option and clears its fields.
            RegistrationPack pack = getSelectedPack();

            // The SIM type is set before the values, because selectOldSim and selectNewSim both
            // clear every field. For an old SIM only the prefix is stripped from the number. The
            // new-SIM path goes through the QR parsing, which can also drop two leading
            // characters.
            if (simPackType == SimPackType.OLD) {
                pack.selectOldSim();
                pack.setMsisdnInput(msisdn);
                pack.setSimSerial(simSerial);

            } else {
                pack.selectNewSim();
                pack.setMsisdnAndSerial(msisdn, simSerial);
            }

            // Applied last for either SIM type. On a starter pack the IMEI input is hidden and the
            // saved value is the empty string.
            pack.setImei(imei);
        }
    }

    private void saveArguments(Bundle args) {
        if (deviceBundle == null || starterPack == null) {
            return;
        }
        RegistrationPack pack = getSelectedPack();
        // The stored number is the prefix plus the digits; restoring strips the prefix again.
        args.putSerializable(ARG_MODE, pack.getPackType());
        args.putSerializable(ARG_SIM_PACK_TYPE, pack.getSimPackType());
        args.putString(ARG_MSISDN, pack.getMsisdn());
        args.putString(ARG_SIM_SERIAL, pack.getSimSerial());
        args.putString(ARG_IMEI, pack.getImei());
    }

    private void updateNextButtonState() {
        boolean buttonState;

        if (deviceBundle == null || starterPack == null) {
            buttonState = false;
        } else {
            // Uses the lighter check, where the serial only has to be non-empty. The exact length
            // is checked when Next is pressed.
            buttonState = getSelectedPack().isBundleFormComplete();
        }

        setNextButtonEnabled(buttonState);
    }

    /**
     * pendingPack is set before launching, so the result, which arrives later in onActivityResult,
     * lands in the card that asked for it.
     */
    private void startQrScan(RegistrationPack pack) {
        pendingPack = pack;

        Intent intent = new Intent(getActivity(), OcrActivity.class);
        intent.putExtra("ARG_SCAN_MODE", 5);
        startActivityForResult(intent, REQUEST_CODE_QR_SCAN);
    }

    private void startSimSerialScan(RegistrationPack pack) {
        pendingPack = pack;

        Intent intent = new Intent(getActivity(), OcrActivity.class);
        intent.putExtra("ARG_SCAN_MODE", 4);
        startActivityForResult(intent, REQUEST_CODE_SIM_SCAN);
    }

    private void startImeiScan(RegistrationPack pack) {
        pendingPack = pack;

        Intent intent = new Intent(getActivity(), OcrActivity.class);
        intent.putExtra("ARG_SCAN_MODE", 4);
        startActivityForResult(intent, REQUEST_CODE_IMEI_SCAN);
    }

    private void setNextButtonEnabled(boolean value) {
        btnNext.setEnabled(value);
    }

    ///////////////////////////////////////////////////////////////////////////
    // Enums
    ///////////////////////////////////////////////////////////////////////////

    public enum PackType {
        STARTER_PACK,
        DEVICE_BUNDLE
    }

    public enum SimPackType {
        OLD,
        NEW
    }

    ///////////////////////////////////////////////////////////////////////////
    // Inner Class
    ///////////////////////////////////////////////////////////////////////////

    class RegistrationPack {

        /**
         * The card's outer layout. Its background shows whether the card is selected.
         */
        private LinearLayout container;

        @BindView(R.id.tv_title)
        TextView tvTitle;

        @BindView(R.id.ll_expand)
        LinearLayout layoutExpand;

        @BindView(R.id.tv_lbl_simpack_type)
        TextView tvLabelSimpackType;

        @BindView(R.id.rg_simpack_type)
        RadioGroup rgSimpackType;

        @BindView(R.id.rb_simpack_type_old)
        AppCompatRadioButton rbSimpackOld;

        @BindView(R.id.rb_simpack_type_new)
        AppCompatRadioButton rbSimpackNew;

        @BindView(R.id.tv_lbl_qr_scan)
        TextView tvLabelQRScan;

        @BindView(R.id.iv_qr_scan)
        ImageView ivQRScan;

        @BindView(R.id.ll_qr_details)
        LinearLayout layoutQRDetails;

        @BindView(R.id.tv_mobile_number_prefix)
        TextView tvMobileNumberPrefix;

        @BindView(R.id.et_mobile_number)
        EditText etMobileNumber;

        @BindView(R.id.et_serial_number)
        EditText etSimSerialNumber;

        @BindView(R.id.iv_sim_serial_scan)
        ImageView ivSimSerialScan;

        @BindView(R.id.ll_imei_wrapper)
        LinearLayout layoutIMEIWrapper;

        @BindView(R.id.tv_lbl_imei_scan)
        TextView tvLabelIMEIScan;

        @BindView(R.id.et_imei_number)
        EditText etIMEINumber;

        @BindView(R.id.iv_imei_scan)
        ImageView ivIMEIScan;

        @BindView(R.id.tv_error)
        TextView tvError;

        private PackType packType;
        private SimPackType simPackType;
        /**
         * locked marks the expanded, selected card. enabled set to false blocks expanding.
         */
        private boolean locked = false;
        private boolean enabled = true;

        /**
         * Binding comes first because the IMEI wrapper, the input filters and the labels all use
         * the bound views. Only the device bundle shows the IMEI input.
         */
        RegistrationPack(LinearLayout container, PackType packType) {

            this.container = container;
            this.packType = packType;
            ButterKnife.bind(this, container);

            if (packType == PackType.DEVICE_BUNDLE) {
                setImeiWrapperVisible(true);
            } else {
                setImeiWrapperVisible(false);
            }

            applyInputFilters();
            setLabels();
        }

        boolean hasImei() {

            // only the device bundle requires an IMEI value,
            // a starter pack passes this check.

            if (packType == PackType.STARTER_PACK) {
                return true;
            } else {
                return !TextUtils.isEmpty(getImei());
            }
        }

        /**
         * Drives the Next button state; here the serial only has to be non-empty.
         */
        boolean isBundleFormComplete() {
            return isMsisdnValid() && hasImei() && hasSimSerial();
        }

        /**
         * Stricter than isBundleFormComplete: the serial must be exactly 18 characters.
         */
        boolean isFormValidForSubmit() {
            return isMsisdnValid() && hasImei() && isSimSerialValid();
        }

        private boolean isLocked() {
            return locked;
        }

        private void setLocked(boolean lock) {
            this.locked = lock;
        }

        /**
         * Selecting a card always resets it to the old SIM option, which clears the number, the
         * serial and the IMEI.
         */
        private void expand() {
            if (!enabled) {
                return;
            }

            setLocked(true);
            setErrorBorder(container, tvTitle);
            layoutExpand.setVisibility(View.VISIBLE);
            // Also hides any error left on the card.
            selectOldSim();
        }

        private void collapse() {
            setLocked(false);
            setGreyBorder(container, tvTitle);
            layoutExpand.setVisibility(View.GONE);
        }

        private boolean isSimSerialValid() {
            boolean valid = false;

            String simSerial = getSimSerial();
            // Only a length of exactly 18 passes, and it also hides any error shown. Shorter or
            // longer input shows the full-length error.
            if (simSerial.length() == 18) {
                valid = true;
                clearError();
            } else {
                showError(getLabel2("error.validate.sim.serial.full.length",
                        getString(R.string.error_validate_sim_serial_full_length)));
            }

            return valid;
        }

        boolean hasSimSerial() {
            return !TextUtils.isEmpty(getSimSerial());
        }

        boolean isMsisdnValid() {
            // The value checked includes the prefix label, that is, the label text followed by the
            // trimmed digits.
            return ValidUtil.isMalaysiaMobile(getMsisdn());
        }

        private String getImei() {

            // a starter pack has no IMEI.
            if (packType == PackType.STARTER_PACK) {
                return "";
            } else {
                return etIMEINumber.getText().toString();
            }
        }

        private String getMsisdn() {

            String prefix = getMsisdnPrefix();
            // Only the typed part is trimmed; the prefix is used as shown.
            String number = etMobileNumber.getText().toString().trim();
            return (prefix + number);
        }

        String getMsisdnPrefix() {
            return tvMobileNumberPrefix.getText().toString();
        }

        SimPackType getSimPackType() {
            return simPackType;
        }

        private String getSimSerial() {
            return etSimSerialNumber.getText().toString();
        }

        @OnClick(R.id.iv_qr_scan)
        void onClickQRScan() {
            startQrScan(this);
        }

        @OnClick(R.id.iv_sim_serial_scan)
        void onClickSimSerialScan() {
            startSimSerialScan(this);
        }

        @OnClick(R.id.iv_imei_scan)
        void onClickIMEIScan() {
            startImeiScan(this);
        }

        @OnClick(R.id.rb_simpack_type_old)
        void onClickSelectSimpackOld() {

            // Tapping the option that is already checked returns early, so the typed values are
            // kept; selecting it again would clear all fields.
            if (this.simPackType == SimPackType.OLD) {
                return;
            }

            selectOldSim();
        }

        @OnClick(R.id.rb_simpack_type_new)
        void onClickSelectSimpackNew() {

            if (this.simPackType == SimPackType.NEW) {
                return;
            }

            selectNewSim();
        }

        /**
         * All three fields call this on each change, including the clears done by selectOldSim and
         * selectNewSim.
         */
        @OnTextChanged({
                R.id.et_mobile_number,
                R.id.et_serial_number,
                R.id.et_imei_number
        })
        void onInputTextChanged() {
            // Updates the Next button for the selected card, which is not necessarily this one.
            updateNextButtonState();
            clearError();
        }

        /**
         * The old SIM path shows the number and serial inputs with a serial scan button and hides
         * the QR scan button.
         */
        void selectOldSim() {

            this.simPackType = SimPackType.OLD;
            rbSimpackOld.setChecked(true);
            clearMobileNumber();
            clearSimSerial();
            clearImei();
            layoutQRDetails.setVisibility(View.VISIBLE);
            tvLabelQRScan.setText(getLabel2("user_register.selection.enter.mobile.scan.sim.serial",
                    getString(R.string.user_register_selection_enter_mobile_scan_sim_serial)));
            ivQRScan.setVisibility(View.GONE);
            ivSimSerialScan.setVisibility(View.VISIBLE);
            tvError.setVisibility(View.GONE);
        }

        /**
         * The new SIM path hides the inputs and shows only the QR scan button. showQrDetails
         * reveals the inputs once a QR result fills them.
         */
        void selectNewSim() {

            this.simPackType = SimPackType.NEW;
            rbSimpackNew.setChecked(true);
            clearMobileNumber();
            clearSimSerial();
            clearImei();
            layoutQRDetails.setVisibility(View.GONE);
            tvLabelQRScan.setText(getLabel2("user_register.selection.scan.qr",
                    getString(R.string.user_register_selection_scan_qr)));
            ivQRScan.setVisibility(View.VISIBLE);
            ivSimSerialScan.setVisibility(View.GONE);
            tvError.setVisibility(View.GONE);
        }

        /**
         * Used by expand to mark the selected card with the red border drawable and black title
         * text.
         */
        private void setErrorBorder(LinearLayout linearLayout, TextView titleTextView) {
            linearLayout.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.border_red));
            titleTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.black_text));
        }

        private void setGreyBorder(LinearLayout linearLayout, TextView titleTextView) {
            linearLayout.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.light_grey_border_rounded_corners));
            titleTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_gray_blink_ocr));
        }

        void setImei(String input) {

            if (input == null) {
                input = "";
            }

            // Scanned text longer than 17 characters is cut; for example, a 20-character scan
            // keeps its first 17.
            input = this.truncate(17, input);
            etIMEINumber.setText(input);
        }

        public void setSimSerial(String simSerial) {
            if (simSerial == null) {
                simSerial = "";
            }

            // Cut to at most 18 characters, the same limit as the field's length filter, so a
            // 20-character scan keeps its first 18.
            simSerial = this.truncate(18, simSerial);
            etSimSerialNumber.setText(simSerial);
        }

        private void clearMobileNumber() {
            etMobileNumber.setText("");
        }

        private void clearImei() {
            etIMEINumber.setText("");
        }

        private void clearSimSerial() {
            etSimSerialNumber.setText("");
        }

        void setEnabled(boolean enabled) {
            this.enabled = enabled;
            tvTitle.setEnabled(enabled);

            if (enabled) {
                tvTitle.setAlpha(1f);
            } else {
                tvTitle.setAlpha(0.5f);
                // Disabling also collapses the card, which unlocks it so getSelectedPack falls
                // back to the starter pack.
                collapse();
            }
        }

        void setMsisdnInput(String msisdn) {

            String prefix;
            String truncated;

            if (msisdn == null) {
                msisdn = "";
            }

            prefix = getMsisdnPrefix();

            // Only an exact leading prefix is removed; otherwise the value is kept whole, unlike
            // in setMsisdnAndSerial.
            if (msisdn.startsWith(prefix)) {
                truncated = msisdn.substring(prefix.length());
            } else {
                truncated = msisdn;
            }

            setMobileNumberText(truncated);
        }

        void setMobileNumberText(String msisdn) {
            etMobileNumber.setText(msisdn);
        }

        void showError(String message) {
            tvError.setText(message);
            ViewUtils.setVisible(getActivity(), tvError, true);
        }

        void setImeiWrapperVisible(boolean state) {

            // Clears the IMEI first, so a hidden field keeps no value.
            clearImei();

            if (state) {
                layoutIMEIWrapper.setVisibility(View.VISIBLE);
            } else {
                layoutIMEIWrapper.setVisibility(View.GONE);
            }
        }

        void setMsisdnAndSerial(String msisdn, String simSerial) {

            // A QR result with neither value leaves the card untouched, including what is visible.
            if (TextUtils.isEmpty(msisdn) && TextUtils.isEmpty(simSerial)) {
                return;
            }

            if (msisdn == null) {
                msisdn = "";
            }

            // parse msisdn according to msisdn-prefix.

            String prefix = getMsisdnPrefix();

            // Example, with a prefix label of "ab": "ab12345" becomes "12345", and "xy12345" also
            // becomes "12345" through the two-character drop. "x1" is kept as it is, since its
            // length is not above 2.
            if (msisdn.startsWith(prefix)) {
                msisdn = msisdn.substring(prefix.length());

            } else if (msisdn.length() > 2) {
                // otherwise drop the first two characters.
                msisdn = msisdn.substring(2);
            }

            setMobileNumberText(msisdn);

            // parse sim-serial.
            setSimSerial(simSerial);
            // After a QR scan the inputs become visible, and the serial scan button stays hidden.
            showQrDetails();
        }

        private void showQrDetails() {
            layoutQRDetails.setVisibility(View.VISIBLE);
            ivSimSerialScan.setVisibility(View.GONE);
        }

        private void clearError() {
            // Hides the label only when it is visible, so text changes on a card without an error
            // leave it alone.
            if (tvError.getVisibility() == View.VISIBLE) {
                ViewUtils.setVisible(getActivity(), tvError, false);
            }
        }

        void setLabels() {

            String strLabel;

            if (packType == PackType.DEVICE_BUNDLE) {
                strLabel = getLabel2("user_register.selection.device.bundle",
                        getString(R.string.user_register_selection_device_bundle));
                tvTitle.setText(strLabel);
            } else {
                strLabel = getLabel2("portin.transaction.details.starter.pack",
                        getString(R.string.portin_transaction_details_starter_pack));
                tvTitle.setText(strLabel);
            }

            strLabel = getLabel2("user_register.selection.sim.pack.type",
                    getString(R.string.user_register_selection_sim_pack_type));
            tvLabelSimpackType.setText(strLabel);

            strLabel = getLabel2("user_register.selection.old",
                    getString(R.string.user_register_selection_old));
            rbSimpackOld.setText(strLabel);

            strLabel = getLabel2("user_register.selection.new",
                    getString(R.string.user_register_selection_new));
            rbSimpackNew.setText(strLabel);

            strLabel = getLabel2("lbl.mobile.number",
                    getString(R.string.lbl_mobile_number));
            etMobileNumber.setHint(strLabel);

            strLabel = getLabel2("registration.summary.lbl.sim.serial.number",
                    getString(R.string.registration_summary_lbl_sim_serial_number));
            etSimSerialNumber.setHint(strLabel);

            strLabel = getLabel2("user_register.selection.scan.device.imei",
                    getString(R.string.user_register_selection_scan_device_imei));
            tvLabelIMEIScan.setText(strLabel);

            strLabel = getLabel2("user_register.selection.imei.number",
                    getString(R.string.user_register_selection_imei_number));
            etIMEINumber.setHint(strLabel);
        }

        void setMaxLength(EditText editText, int length) {

            // Zero or negative lengths add no filter and leave the field's existing filters in
            // place.
            if (length <= 0) {
                return;
            }

            // setFilters replaces every filter on the field with this single length limit.
            InputFilter[] inputFilters = {new InputFilter.LengthFilter(length)};
            editText.setFilters(inputFilters);
        }

        void applyInputFilters() {
            int maxLength;
            String prefix = getMsisdnPrefix();

            // The mobile field takes what remains of 12 characters after the prefix; for example,
            // a 3-character prefix leaves 9. A prefix of 12 or more characters gives zero or less,
            // so no limit is set.
            maxLength = 12 - prefix.length();
            setMaxLength(etMobileNumber, maxLength);

            // These limits match the truncation in setImei and setSimSerial and the 18-character
            // rule in isSimSerialValid.
            maxLength = 17;
            setMaxLength(etIMEINumber, maxLength);

            maxLength = 18;
            setMaxLength(etSimSerialNumber, maxLength);

        }

        PackType getPackType() {
            return packType;
        }

        public String truncate(int length, String input) {
            String output = "";

            // Null or empty input returns the empty string.
            if (TextUtils.isEmpty(input)) {
                return output;
            }

            if (input.length() > length) {
                output = input.substring(0, length);
            } else {
                output = input;
            }

            return output;
        }

    }

}
