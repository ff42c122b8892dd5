/*
 * Takes an NRIC for either the current or the new owner, typed or scanned, requests customer
 * information from the backend, and stores the NRIC in the owner record held by OwnerDbManager.
 * Typed input passes through validateNric before sendCustomerInfoRequest(false). A scan result for
 * request 9001 passes through applyScanResult and then sendCustomerInfoRequest(true), and that
 * flag later decides whether the scan image is added to the record's files. Replies arrive as
 * ApiBus events: onGetCustomerInfoResponse saves the record and opens the matching owner
 * information screen, while onErrorMessageResponse shows either a retry dialog or an inline error.
 * For a new owner, onResume loads the current owner's NRIC so that the same number can be
 * rejected.
 */
package com.selmezo.bravodex2.fragments.ownership;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selmezo.bravodex2.R;
import com.selmezo.bravodex2.activities.MainActivity;
import com.selmezo.bravodex2.lib.api.response.GetCustomerInformationResponseMessage;
import com.selmezo.bravodex2.lib.api.response.model.CustomerInformation;
import com.selmezo.bravodex2.lib.api.response.model.ErrorMessage;
import com.selmezo.bravodex2.lib.api.response.model.Files;

import app.camera.fragment.MainBaseFragment;
import app.api.bus.ApiBus;
import app.api.bus.ApiEndpoint;
import app.bravodex.api.service.BravodexApiService;
import app.bravodex.model.ReloadAccount;
import app.bravodex.model.SimpleReload;
import app.db.manager.OwnerDbManager;
import app.util.ValidUtil;
import app.ocr.NricCard;
import app.plan.BackPressHandler;
import d.f.a.util.DialogFactory;
import d.f.a.util.ViewUtils;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class OwnerIdentificationFragment extends MainBaseFragment implements BackPressHandler.VisibilityListener {
    private static final String ARG_TYPE = "ARG_TYPE";

    /**
     * Chosen through newInstance. It selects the title and step text, which record fields receive
     * the NRIC, the type of any attached scan file, and the next screen.
     */
    public enum OwnerType {
        CURRENT, NEW
    }

    @BindView(R.id.tv_owner_header_title)
    public TextView tv_owner_header_title;
    @BindView(R.id.tv_owner_header_desc)
    public TextView tv_owner_header_desc;
    @BindView(R.id.tv_step)
    public TextView tvStep;
    @BindView(R.id.tv_lbl_nric)
    public TextView tvNRIC;
    @BindView(R.id.et_enter_nric_number)
    public EditText etEnterNricNumber;
    @BindView(R.id.tv_nric_error)
    public TextView tvNricError;
    @BindView(R.id.tv_note)
    public TextView tvNote;
    @BindView(R.id.view_underline_nric)
    public View viewUnderlineNric;
    @BindView(R.id.btn_next)
    public Button btnNext;

    public BravodexApiService customerInfoRequest;
    /**
     * Set by a 9001 result and never cleared afterwards, so later replies still see a scan even
     * after a typed submission.
     */
    public NricCard scanResult;
    /**
     * The flag passed with the last request. Both the reply handler and the retry dialog read it.
     */
    public boolean attachDocument;
    public CustomerInformation customerInfo;
    public OwnerDbManager session;
    public ReloadAccount ownerInfo;
    /**
     * Becomes true only in showErrorMessage, and it gates clearNricError.
     */
    public boolean nricErrorShown = false;
    public String enteredNric;
    /**
     * The current owner's NRIC, loaded in onResume for a new owner only. Both validateNric and
     * applyScanResult compare the field against it.
     */
    public String previousNric;
    public OwnerType ownerType;
    /**
     * Starts empty. For a new owner, the reply handler replaces it with the record's own file list
     * before adding to it.
     */
    public List<Files> supportDocuments = new ArrayList<>();

    public static OwnerIdentificationFragment newInstance(OwnerType type) {
        OwnerIdentificationFragment fragment = new OwnerIdentificationFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The dialog cannot be cancelled and offers only the retry button, whose action the caller
     * supplies.
     */
    public final Dialog createErrorDialog(String message, DialogInterface.OnClickListener onClickListener){
        String title = getLabel2("global.label.message", getString(R.string.global_label_message));
        String positiveBtnText = getLabel2("global.label.retry", getString(R.string.global_label_retry));
        return DialogFactory.createNonCancelableDialog(getActivity(), title,
                message, positiveBtnText, onClickListener);
    }

    public final void showNricError() {
        // Checking visibility first means ViewUtils runs only when the state actually changes.
        if (tvNricError.getVisibility() != View.VISIBLE)
            ViewUtils.show(getContext(), tvNricError);
    }

    public final void hideNricError() {
        if (tvNricError.getVisibility() == View.VISIBLE)
            ViewUtils.hide(getContext(), tvNricError, false);
    }

    /**
     * Sends the raw field text as the service code of a SimpleReload and opens the progress
     * dialog, which both reply handlers close.
     */
    public final void sendCustomerInfoRequest(boolean attachDocument) {
        showDefaultProgressDialog();
        customerInfoRequest.getCustomerInfo(new SimpleReload.SimpleReloadBuilder().
                withServiceCode(etEnterNricNumber.getText().toString()).build());
        this.attachDocument = attachDocument; // to decide whether we should save the document or not
    }

    public final void applyScanResult(NricCard nricCard) {
        clearNricError();

        // A missing card or a blank number empties the field and sends nothing.
        if (nricCard == null || ValidUtil.isEmpty(nricCard.getNricNumber())) {
            etEnterNricNumber.setText("");
            return;
        }

        etEnterNricNumber.setEnabled(false);
        // Dashes are dropped, so a scan like "900101-01-1234" becomes the 12 characters
        // validateNric expects. The field is locked unless a new owner matches the current owner,
        // which is the only check from validateNric that runs before the request.
        etEnterNricNumber.setText(nricCard.getNricNumber().replace("-", ""));
        btnNext.setEnabled(true);
        if (ownerType.equals(OwnerType.NEW)
                && etEnterNricNumber.getText().toString().equals(previousNric)) {
            // The field is unlocked so the user can type a different number, and no request is
            // sent.
            etEnterNricNumber.setEnabled(true);
            tvNricError.setText(getLabel2("owner.lbl.enter.nric.error.same.nric", getString(R.string.owner_lbl_enter_nric_error_same_nric)));
            showNricError();
            return;
        }
        // true marks the request as scan-based, so the reply will attach the scan image.
        sendCustomerInfoRequest(true);
    }

    /**
     * Acts only when showErrorMessage set the flag: it restores the grey underline and hides the
     * text. An error shown only through showNricError is not affected here.
     */
    public void clearNricError() {
        if (nricErrorShown) {
            viewUnderlineNric.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.grey_background_mid));
            ViewUtils.hide(getActivity(), tvNricError, false);
            nricErrorShown = false;
        }
    }

    /**
     * Called from onCreateView for each new view. It sets every label, starts with the generic
     * error text hidden, and installs the watcher that controls Next.
     */
    public final void bindLabels() {
        tvNote.setText(getLabel2("change.plan.lbl.note.enter.nric",
                getString(R.string.change_plan_lbl_note_enter_nric)));
        tvNRIC.setText(getLabel2("replace.sim.lbl.enter.nric",
                getString(R.string.replace_sim_lbl_enter_nric)));
        tvNricError.setText(getLabel2("customer.identification.err.nric",
                getString(R.string.customer_identification_err_nric)));
        tvNricError.setVisibility(View.GONE);
        btnNext.setText(getLabel2("btn.next",
                getString(R.string.btn_next)));
        etEnterNricNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(editable)) {
                    btnNext.setEnabled(true);
                    hideNricError();
                    tvNricError.setText(getLabel2("customer.identification.err.nric", getString(R.string.customer_identification_err_nric)));
                } else {
                    btnNext.setEnabled(false);
                }
            }
        });

        tv_owner_header_title.setText(getLabel2("owner.lbl.header.title", getString(R.string.owner_lbl_header_title)));
        tv_owner_header_desc.setText(getLabel2("owner.lbl.header.desc", getString(R.string.owner_lbl_header_desc)));

        tvNote.setText(getLabel2("change.plan.lbl.note.enter.nric", getString(R.string.change_plan_lbl_note_enter_nric)));
    }

    /**
     * Used for server errors. It turns the underline red, shows the server's text, re-enables the
     * field a scan may have locked, and moves the cursor to the end.
     */
    public void showErrorMessage(String message) {
        viewUnderlineNric.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.red_hotlink_dark));
        tvNricError.setText(message);
        etEnterNricNumber.requestFocus();
        etEnterNricNumber.setEnabled(true);

        if (!ValidUtil.isEmpty(etEnterNricNumber.getText().toString())) {
            etEnterNricNumber.setSelection(etEnterNricNumber.getText().length());
        }

        ViewUtils.show(getActivity(), tvNricError);

        nricErrorShown = true;
    }

    /**
     * Length rules: text without "*" must have exactly 12 characters, and text containing "*" must
     * have exactly 13. For example, 11 digits fail and 12 pass. For a new owner, text of the right
     * length is also rejected when it equals previousNric, and in that case the error text is
     * replaced with the same-NRIC message.
     */
    public final boolean validateNric() {
        enteredNric = etEnterNricNumber.getText().toString();

        if (ownerType.equals(OwnerType.CURRENT)) {
            if (!enteredNric.contains("*")) {
                if (enteredNric.length() != 12) {
                    showNricError();
                    return false;
                }
            } else {
                if (enteredNric.length() != 13) {
                    showNricError();
                    return false;
                }
            }
        } else {
            if (!enteredNric.contains("*")) {
                if (enteredNric.length() != 12) {
                    showNricError();
                    return false;
                } else {
                    if (enteredNric.equals(previousNric)) {
                        tvNricError.setText(getLabel2("owner.lbl.enter.nric.error.same.nric", getString(R.string.owner_lbl_enter_nric_error_same_nric)));
                        showNricError();
                        return false;
                    } else
                        return true;
                }
            } else {
                if (enteredNric.length() != 13) {
                    showNricError();
                    return false;
                } else {
                    if (enteredNric.equals(previousNric)) {
                        tvNricError.setText(getLabel2("owner.lbl.enter.nric.error.same.nric", getString(R.string.owner_lbl_enter_nric_error_same_nric)));
                        showNricError();
                        return false;
                    } else
                        return true;
                }
            }
        }

        // Reached only for a current owner whose length check passed.
        return true;
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        // Next is hidden while the back-press handler reports visible, and shown otherwise.
        btnNext.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // Only request code 9001 is handled, and its result carries an NricCard under
                // "parcel".
                switch(requestCode) {
                    case 9001:
                        scanResult = data.getParcelableExtra("parcel");
                        applyScanResult(scanResult);
                        break;
                }
            }
        }
    }

    @OnClick
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                // Only typed input is validated here; false means no scan image will be attached.
                if (validateNric()) {
                    sendCustomerInfoRequest(false);
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        session = new OwnerDbManager(getActivity());
        // Replies from this service come back through ApiBus, which onCreateView subscribes this
        // fragment to.
        customerInfoRequest = new BravodexApiService(getContext());

        if (session.hasOwner())
            ownerInfo = session.getOwner();
        else
            ownerInfo = new ReloadAccount();


        Bundle args = getArguments();
        // The fragment must be built through newInstance, because ownerType is dereferenced
        // without a null check in onResume, validateNric and the reply handler.
        if (args != null && args.containsKey(ARG_TYPE)) {
            ownerType = (OwnerType) args.getSerializable(ARG_TYPE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_current_owner_id, container, false);
        // Pairs with the unregister in onDestroy; the @Subscribe methods below receive replies
        // only while the fragment is registered.
        ApiBus.register(this);
        ButterKnife.bind(this, v);
        bindLabels();

        // The handler gets this view and the NRIC field id, MainActivity keeps it, and it reports
        // visibility changes back through onVisibilityChanged.
        BackPressHandler backPressHandler = new BackPressHandler(getActivity(), v, true, true);
        backPressHandler.setVisibilityListener(this);
        backPressHandler.setEditTextId(R.id.et_enter_nric_number);
        ((MainActivity) getActivity()).setBackPressHandler(backPressHandler);
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ApiBus.unregister(this);
    }

    @Subscribe
    public void onErrorMessageResponse(ErrorMessage response) {
        hideProgressDialog();

        // Only "api.dc.000" from the customer info call gets the retry dialog; any other error is
        // shown under the field. The retry resends with the same attachDocument value.
        if (response.getApiMethod() == ApiEndpoint.AS_GetCustomerInfo
                && !ValidUtil.isEmpty(response.getErrorCode())
                && response.getErrorCode().equalsIgnoreCase("api.dc.000")) {

            Dialog alertDialog = createErrorDialog(response.getUiMessage(),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            sendCustomerInfoRequest(attachDocument);
                        }
                    });
            alertDialog.show();
        } else {
            showErrorMessage(response.getUiMessage());
        }
    }

    @Subscribe
    public void onGetCustomerInfoResponse(GetCustomerInformationResponseMessage response) {
        hideProgressDialog();
        clearNricError();
        customerInfo = response.getBody().getResults();

        // When a scan is present and the result code is "api.346", the results are dropped, so the
        // next screen receives null customer information.
        if (response.getBody().getResultCode().equals("api.346")
                && scanResult != null) {
            customerInfo = null;
        }

        // The stored NRIC is the trimmed field text, while the request carried the untrimmed text.
        String nirc = etEnterNricNumber.getText().toString().trim();

        if (customerInfo != null && !ValidUtil.isEmpty(customerInfo.getName())) {
            // Removes every character outside the class. Inside the class, '-/ is a range from
            // apostrophe to slash, so ( ) * + , - . / survive along with letters, space and @.
            customerInfo.setName(customerInfo.getName().replaceAll("[^a-zA-Z @()'-/]", ""));
        }

        // A file is attached only for scan-driven requests, so a typed submission made after a
        // scan adds nothing.
        if (scanResult != null && attachDocument) {
            //set documents
            String imgId = UUID.randomUUID().toString();
            String imgName = ownerType.equals(OwnerType.CURRENT) ? "CurrentOwnerNric"
                    : "NewOwnerNric";
            // The current owner's scan is stored as type "1" named "CurrentOwnerNric", and the new
            // owner's as type "11" named "NewOwnerNric", with the scan's image path as media.
            String imgType = ownerType.equals(OwnerType.CURRENT)
                    ? "1"
                    : "11";

            Files file = new Files();
            file.setId(imgId);
            file.setDocumentName(imgName);
            file.setDocumentType(imgType);
            file.setMedia(scanResult.getImagePath());
            // For a new owner the file joins the record's stored list. For the current owner it
            // joins this fragment's own list, which then replaces the record's files outright.
            if (!ownerType.equals(OwnerType.CURRENT))
                supportDocuments = ownerInfo.getFiles();
            supportDocuments.add(file);

            ownerInfo.setFiles(supportDocuments);
        }

        // The current owner's NRIC goes to serviceStatus, which onResume later reads as
        // previousNric for a new owner. The new owner's NRIC goes to paymentMethod, which
        // NewOwnerSupportDocumentFragment shows in its header.
        if (ownerType.equals(OwnerType.CURRENT)) {
            ownerInfo.setServiceStatus(nirc);
            ownerInfo.setServiceNumber("1");
            ownerInfo.setBillingCycle("MALAYSIAN"); //set the nationality to malaysian
        } else {
            ownerInfo.setPaymentMethod(nirc);
            ownerInfo.setBalance("1");
            ownerInfo.setLastPayment("MALAYSIAN"); //set the nationality to malaysian
        }

        // Saved before navigating, so the next screens read the updated record from
        // OwnerDbManager.
        session.saveOwner(ownerInfo);
        setCurrentFragment(ownerType.equals(OwnerType.CURRENT)
                ? CurrentOwnerInformationFragment.newInstance(customerInfo, ownerInfo)
                : NewOwnerInformationFragment.newInstance(customerInfo, ownerInfo));
    }

    @Override
    public void onResume() {
        super.onResume();

        setToolbarVisible(false);
        setToolbarEnabled(true);

        String step;
        if (ownerType.equals(OwnerType.CURRENT)) {
            setScreenTitle(getLabel2("owner.current.lbl.title.indentification", getString(R.string.owner_current_lbl_title_indentification)));
            // Produces the step1 label, 2, the step2 label, 8 for the current owner, and 4 of 8
            // for a new owner. Locale.US keeps the digits Western.
            step = String.format(Locale.US, "%s %d %s %d",
                    getLabel2("text.step1", getString(R.string.text_step1)), 2,
                    getLabel2("text.step2", getString(R.string.text_step2)), 8);
        } else {
            setScreenTitle(getLabel2("owner.new.lbl.title.indentification", getString(R.string.owner_new_lbl_title_indentification)));
            step = String.format(Locale.US, "%s %d %s %d",
                    getLabel2("text.step1", getString(R.string.text_step1)), 4,
                    getLabel2("text.step2", getString(R.string.text_step2)), 8);
            // Loaded here, before the user can submit, from the record the current-owner flow
            // saved, so both NRIC checks have a value to compare against.
            previousNric = session.getOwner().getServiceStatus();
        }
        tvStep.setText(step);
    }
}
