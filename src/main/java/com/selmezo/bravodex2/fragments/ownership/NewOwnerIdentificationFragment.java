/*
 * Collects a new owner's NRIC number, either typed in or filled from an OCR scan, and looks the
 * customer up before moving to the new-owner information screen. onCreate loads or creates the
 * stored ReloadAccount and the API service. onCreateView registers with ApiBus, sets labels and
 * hooks up back-press handling. The scan button starts OcrActivity, and handleOcrResult fills and
 * locks the field and saves the scanned image as an owner file. Next validates the length, stores
 * the number and calls getCustomerInfo. The answer arrives asynchronously on the bus in
 * onGetCustomerInfoResponse or onErrorMessageResponse, and both hide the progress dialog and may
 * switch to NewOwnerInformationFragment.
 */
package com.selmezo.bravodex2.fragments.ownership;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selmezo.bravodex2.R;
import com.selmezo.bravodex2.activities.MainActivity;
import com.selmezo.bravodex2.activities.OcrActivity;
import com.selmezo.bravodex2.lib.api.response.GetCustomerInformationResponseMessage;
import com.selmezo.bravodex2.lib.api.response.model.CustomerInformation;
import com.selmezo.bravodex2.lib.api.response.model.ErrorMessage;
import com.selmezo.bravodex2.lib.api.response.model.Files;

import app.api.bus.ApiBus;
import app.api.bus.ApiEndpoint;
import app.bravodex.model.ReloadAccount;
import app.bravodex.model.SimpleReload;
import app.bravodex.api.service.BravodexApiService;
import app.db.manager.OwnerDbManager;
import app.util.ValidUtil;
import app.camera.fragment.MainBaseFragment;
import app.plan.BackPressHandler;
import app.ocr.NricCard;
import d.f.a.util.DialogFactory;
import d.f.a.util.ViewUtils;
import com.squareup.otto.Subscribe;

import java.util.List;
import java.util.Locale;

public class NewOwnerIdentificationFragment extends MainBaseFragment implements BackPressHandler.Listener {

    // constants
    private static final int REQ_CAMERA_MALAY = 9001;

    // view key
    @BindView(R.id.tv_toolbar_header) public TextView tvOwnerHeaderTitle;
    @BindView(R.id.tv_toolbar_sub_header) public TextView tvOwnerHeaderDesc;
    @BindView(R.id.layout_content_national_malaysian) public LinearLayout layoutContentNationalMalaysian;
    @BindView(R.id.tv_national_malaysian) public TextView tvNationalMalaysian;
    @BindView(R.id.tv_step) public TextView tvStep;
    @BindView(R.id.layout_content_national_non_malaysian) public LinearLayout layoutContentNationalNonMalaysian;
    @BindView(R.id.tv_national_non_malaysian) public TextView tvNationalNonMalaysian;
    @BindView(R.id.layout_enter_nric_number) public LinearLayout layoutEnterNRICNumber;
    @BindView(R.id.tv_nric) public TextView tvNRIC;
    @BindView(R.id.et_enter_nric_number) public EditText etEnterNricNumber;
    @BindView(R.id.view_underline_nric) public View viewUnderlineNric;
    @BindView(R.id.tv_nric_note) public TextView tvNricNote;
    @BindView(R.id.btn_next) public Button btnNext;
    @BindView(R.id.tv_nric_error) public TextView tvNricError;
    @BindView(R.id.tv_error_msg_nric) public TextView tvErrorMsgNric;

    // database manager class
    public OwnerDbManager ownerStorage;

    // presenter
    public BravodexApiService presenter;

    // view variables
    public String nricNumber;
    public NricCard ocrData;
    public ReloadAccount ownerInfo;
    public CustomerInformation customerInfo;
    /**
     * Set by showError so clearNricError knows there is an API error state to undo.
     */
    public boolean hasNricError = false;

    // module name, appended to the scanned image file type
    public String module;

    /*
    * Display progress dialog
    * Call presenter to get customer Info
    * */
    public final void submitNric() {
        // The progress dialog shown here is hidden by whichever bus handler receives the lookup's
        // response or error. The service code is the field's text, untrimmed.
        showDefaultProgressDialog();
        presenter.getCustomerInfo(new SimpleReload.SimpleReloadBuilder().withServiceCode(etEnterNricNumber.getText().toString()).build());
    }

    /*
    * Show remind error
    * */
    public final void showNricError() {
        // Calls showView only when the view is not already visible, so repeated validation
        // failures do not show it again.
        if (tvNricError.getVisibility() != View.VISIBLE) {
            ViewUtils.showView(getContext(), tvNricError);
        }
    }
    
    public void showError(String errorMsg){
        // Marks the field in red, shows the message, then re-enables and focuses the field so the
        // user can correct a value the OCR path had locked. The cursor moves to the end of any
        // existing text.
        viewUnderlineNric.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.red_hotlink_dark));
        tvErrorMsgNric.setText(errorMsg);
        etEnterNricNumber.requestFocus();
        etEnterNricNumber.setEnabled(true);
        if(!ValidUtil.isEmpty(etEnterNricNumber.getText().toString())) {
            etEnterNricNumber.setSelection(etEnterNricNumber.getText().length());
        }
        ViewUtils.showView(getActivity(), tvErrorMsgNric);
        hasNricError = true;
    }

    public void clearNricError() {
        // Resets only the underline and tvErrorMsgNric shown by showError. The format error
        // tvNricError is left as it is.
        if(hasNricError) {
            viewUnderlineNric.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.grey_background_mid));
            ViewUtils.hideView(getActivity(), tvErrorMsgNric, false);
            hasNricError = false;
        }
    }

    /*
    * Display dialog retry when has an error from API
    * */
    public final Dialog showRetryDialog(String message, DialogInterface.OnClickListener listener) {
        // Title and button text come from label keys with string-resource fallbacks. The caller
        // must call show() on the returned dialog.
        String title = getLabel2("global.label.message", getString(R.string.global_label_message));
        String btnTitle = getLabel2("global.label.retry", getString(R.string.global_label_retry));
        return DialogFactory.createNonCancelableDialog(getActivity(),
                title, message, btnTitle, listener);
    }

    /*
    * Set text for views from label service
    * */
    public final void initLabels() {
        tvOwnerHeaderTitle.setText(getLabel2("change.plan.lbl.select.nationality.header", getString(R.string.change_plan_lbl_select_nationality_header)));
        tvOwnerHeaderDesc.setText(getLabel2("owner.lbl.identify", getString(R.string.owner_lbl_identify)));
        tvNRIC.setText(getLabel2("replace.sim.lbl.enter.nric", getString(R.string.replace_sim_lbl_enter_nric)));
        tvNricError.setText(getLabel2("customer.identification.err.nric", getString(R.string.customer_identification_err_nric)));
        tvNricError.setVisibility(View.GONE);
        tvNricNote.setText(getLabel2("change.plan.lbl.note.enter.nric", getString(R.string.change_plan_lbl_note_enter_nric)));
        btnNext.setText(getLabel2("btn.next", getString(R.string.btn_next)));
        // Next starts enabled only if one of the nationality layouts is visible when labels are
        // set.
        btnNext.setEnabled(layoutContentNationalMalaysian.getVisibility() == View.VISIBLE || layoutContentNationalNonMalaysian.getVisibility() == View.VISIBLE);

        etEnterNricNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /*
    * Launch camera to scan NRIC
    * @param whether is National Malaysian
    * */
    public final void launchOcr(boolean isMalay) {
        Intent launchIntent = new Intent(getActivity(), OcrActivity.class);
        String mode = "";
        // Appends "_mnpthirdparty" only for that module. Example: isMalay true and module null
        // gives "malaysianIc", while the third-party module gives "malaysianIc_mnpthirdparty".
        if (module != null && module.equals("MODULE_PORT_IN_THIRDPARTY")) {
            mode = "_mnpthirdparty";
        }
        launchIntent.putExtra("imageFileType",
                isMalay ? "malaysianIc" + mode : "nonMalaysianIc" + mode);
        startActivityForResult(launchIntent, REQ_CAMERA_MALAY);
    }

    /*
    * Start OCR scanning of the NRIC
    * */
    public final void startOcr(boolean isMalaysian) {
        launchOcr(isMalaysian);
    }

    /*
    * Handle callback from OCR activity
    * */
    public final void handleOcrResult(NricCard ocrData) {
        clearNricError();
        // A missing scan or empty number clears the field and leaves it editable for manual entry.
        if (ocrData == null || (ValidUtil.isEmpty(ocrData.getNricNumber()))) {
            etEnterNricNumber.setText("");
        } else {
            etEnterNricNumber.setEnabled(false);
            // Dashes are removed before display. For example, "AB-CD-1" becomes "ABCD1".
            etEnterNricNumber.setText(ocrData.getNricNumber().replace("-",""));
            btnNext.setEnabled(true);

            // save document
            Files files = new Files();
            // Appends the scanned image to the owner's existing file list and saves it right away,
            // so the image is stored even before Next is pressed.
            files.setId("2");
            files.setDocumentName("NewOwnerNricIDImage");
            files.setDocumentType("11");
            files.setMedia(ocrData.getImagePath());
            List<Files>  listFiles = ownerInfo.getFiles();
            listFiles.add(files);
            ownerInfo.setFiles(listFiles);
            ownerStorage.saveOwner(ownerInfo);
        }
    }

    /*
    * Check user input is correct format
    * return true if is correct format
    * */
    public final boolean validateNric() {
        nricNumber = etEnterNricNumber.getText().toString();
        // The empty check has to come first, because substring(length - 1) on an empty string
        // would throw.
        if (nricNumber.isEmpty()) {
            showNricError();
            return false;
        }
        String nricDashLastChar = nricNumber.substring(nricNumber.length() - 1);
        // A trailing "*" requires exactly 12 characters, and anything else requires exactly 13.
        // For example, 12 characters ending in "*" passes, while 12 characters ending in a digit
        // fails.
        if (nricDashLastChar.equals("*")) {
            if (nricNumber.length() != 12) {
                showNricError();
                return false;
            }
        } else if (nricNumber.length() != 13) {
            showNricError();
            return false;
        }
        return true;
    }

    /*
    * Hide or show button next
    * @param whether button next is hidden
    * */
    @Override
    public void setNextButtonHidden(boolean hide) {
        // Uses GONE rather than INVISIBLE, so the hidden button takes no layout space.
        btnNext.setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Ignores cancelled or empty results. ocrData is kept in a field because both bus handlers
        // later check it to choose their path.
        if (resultCode == Activity.RESULT_OK && intent != null) {
            switch (requestCode) {
                case REQ_CAMERA_MALAY:
                    ocrData = intent.getParcelableExtra("parcel");
                    handleOcrResult(ocrData);
                    break;
            }
        }
    }

    /*
    * OnClick function to handle when user select an action
    * */
    @OnClick({R.id.btn_next, R.id.ib_orc})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                // The trimmed number is stored on the owner and saved before the lookup, so it is
                // already in storage whatever the response turns out to be.
                if(validateNric()) {
                    nricNumber = etEnterNricNumber.getText().toString().trim();
                    ownerInfo.setPaymentMethod(nricNumber);
                    ownerInfo.setBalance("1");
                    ownerStorage.saveOwner(ownerInfo);
                    submitNric();
                }
                break;
            case R.id.ib_orc:
                // Always starts the scan in Malaysian mode from this button.
                startOcr (true);
                break;
        }
    }

    /*
    * override base fragment
    * */
    @Override
    public void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);
        // init local storage
        ownerStorage = new OwnerDbManager (getActivity());
        presenter = new BravodexApiService(getActivity());
        // Reuses the stored owner, so files and values saved by earlier steps carry through.
        if(ownerStorage.hasOwner()){
            ownerInfo = ownerStorage.getOwner();
        }else{
            ownerInfo =  new ReloadAccount();
        }
    }

    @Override
    public View onCreateView(LayoutInflater lif, ViewGroup vg,
                             Bundle savedInstanceState) {
        View v = lif.inflate(R.layout.fragment_current_owner_id, vg, false);
        // register api bus ( event bus )
        ApiBus.register(this);
        ButterKnife.bind(this, v);

        initLabels();

        // handle back press
        BackPressHandler handler = new BackPressHandler(getActivity(), v, true, true);
        handler.setListener(this);
        handler.attachTo(R.id.et_enter_nric_number);
        ((MainActivity)getActivity()).setBackPressHandler(handler);

        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unregister api bus ( event bus )
        ApiBus.unregister(this);
    }

    @Subscribe
    public void onErrorMessageResponse(ErrorMessage response) {
        hideProgressDialog();
        // For the customer lookup, error code "api.dc.000" (any case) offers a retry that
        // resubmits the same field value. Any other error after an OCR scan goes on with the
        // scanned data and no customer info. All remaining cases, including other endpoints, fall
        // through to showError.
        if (response.getApiMethod() == ApiEndpoint.AS_GetCustomerInfo) {
            if (!ValidUtil.isEmpty(response.getErrorCode())
                    && response.getErrorCode().equalsIgnoreCase("api.dc.000")) {
                showRetryDialog(response.getUiMessage(), (dialogInterface, i) -> {
                    dialogInterface.dismiss();
                    submitNric();
                }).show();
                return;
            } else if (ocrData != null) {
                clearNricError();
                ownerInfo.setLastPayment("MALAYSIAN");
                ownerStorage.saveOwner(ownerInfo);
                customerInfo = null;
                setCurrentFragment(NewOwnerInformationFragment
                        .newInstance(customerInfo, ownerInfo));
                return;
            }
        }

        showError(response.getUiMessage());
    }

    @Subscribe
    public void onGetCustomerInfoResponse(GetCustomerInformationResponseMessage response) {
        hideProgressDialog();
        clearNricError();
        // Takes the results from the response body, but result code "api.346" combined with an OCR
        // scan discards them so the next screen relies on the scanned data.
        customerInfo = response.getBody().getResults();

        // with result code "api.346" and an OCR result, the OCR data is used instead of the customer info
        if (response.getBody().getResultCode().equals("api.346") && ocrData != null) {
            customerInfo = null;
        }

        // attach value to account info (store data to array nric to show view)
        String paymentMethod = "";
        // The OCR number, as returned by the scan, wins over the field text, and the field text is
        // trimmed when used.
        if (ocrData != null && !ValidUtil.isEmpty(ocrData.getNricNumber())) {
            paymentMethod = ocrData.getNricNumber();
        } else {
            // get text in edittext nric number
            paymentMethod = etEnterNricNumber.getText().toString().trim();
        }
        ownerInfo.setPaymentMethod(paymentMethod);

        if(customerInfo != null && !ValidUtil.isEmpty(customerInfo.getName())) {
            // Removes every character outside letters, space, "@" and the range from apostrophe to
            // slash. That range also keeps ( ) * + , - . / in the name.
            customerInfo.setName(customerInfo.getName().replaceAll("[^a-zA-Z @()'-/]", ""));
        }

        // go to next screen new owner information
        setCurrentFragment(NewOwnerInformationFragment
                .newInstance(customerInfo, ownerInfo));
    }

    /*
    * Show action close button on action bar
    * */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Makes the close action available, which onOptionsItemSelected handles.
        showActionCloseButton();
    }

    /*
    * Ask for confirmation when the close action is selected
    * */
    @Override
    public boolean onOptionsItemSelected(final MenuItem mi) {
        if (mi.getItemId() == R.id.actionClose) {
            // Confirming clears every stored owner and returns to the dashboard, while cancelling
            // only dismisses the dialog. The call falls through to super either way.
            createConfirmDialog(
                    getLabel2("dialog.lbl.exit.question", getString(R.string.dialog_lbl_exit_question)),
                    getLabel2("dialog.lbl.warning.lose.info", getString(R.string.dialog_lbl_warning_lose_info)),
                    (DialogInterface df, int which) -> {
                        // clear data in owners table
                        ownerStorage.clearOwners();
                        //return to dashboard
                        returnToDashboard();
                    },
                    (DialogInterface df, int which) -> {
                        df.dismiss();
                    }
            ).show();
        }
        return super.onOptionsItemSelected(mi);
    }

    /*
    * Override base fragment
    * */
    @Override
    public void onResume() {
        super.onResume();
        setToolbarVisible(false);
        setToolbarEnabled(false);
        setScreenTitle(getLabel2("owner.new.lbl.title.indentification",
                getString(R.string.owner_new_lbl_title_indentification)));
        // Locale.US keeps the digits ASCII. The text reads as the step1 label, then 4, then the
        // step2 label, then 8.
        String text = String.format(Locale.US, "%s %d %s %d",
                getLabel2("text.step1", getString(R.string.text_step1)),
                4,
                getLabel2("text.step2", getString(R.string.text_step2)),
                8);
        tvStep.setText(text);
    }
}
