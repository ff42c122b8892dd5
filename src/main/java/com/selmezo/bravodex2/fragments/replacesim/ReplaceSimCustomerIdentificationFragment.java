/*
 * Runs the first of five steps in replacing a SIM. The agent enters a mobile number and an ID
 * number, the screen fetches the customer's record and submits it to an eligibility check. It then
 * either shows the rejection, or stores the request and moves to the customer information screen.
 * Calls are asynchronous: request methods send through the API services, and results come back
 * through the Otto @Subscribe handlers while the fragment is registered on ApiBus. The fields
 * resultStatus and errorMessages carry the outcome from the handlers to processBreResults, and
 * portInRequest collects what prepareBioRequest saves through bioManager.
 */
package com.selmezo.bravodex2.fragments.replacesim;

import android.content.DialogInterface;
import android.os.Bundle;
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
import butterknife.OnTextChanged;

import com.selmezo.bravodex2.R;
import com.selmezo.bravodex2.activities.MainActivity;
import com.selmezo.bravodex2.fragments.dialog.PortInErrorDialogFragment;
import com.selmezo.bravodex2.lib.api.response.GetBreResultsResponseMessage;
import com.selmezo.bravodex2.lib.api.response.GetCustomerInformationResponseMessage;
import com.selmezo.bravodex2.lib.api.response.body.GetBreResultsResponseBody;
import com.selmezo.bravodex2.lib.api.response.model.BreResults;
import com.selmezo.bravodex2.lib.api.response.model.BusinessData;
import com.selmezo.bravodex2.lib.api.response.model.CustomerInformation;
import com.selmezo.bravodex2.lib.api.response.model.ErrorMessage;
import com.selmezo.bravodex2.lib.api.response.model.Pair;

import app.camera.fragment.MainBaseFragment;
import app.lib.AppConstants;
import app.api.bus.ApiBus;
import app.api.bus.ApiEndpoint;
import app.bravodex.api.service.BravodexApiService;
import app.bravodex.api.service.PrepaidMnpEngine;
import app.bravodex.model.BusinessReload;
import app.bravodex.model.SimReplacementDetails;
import app.bravodex.model.SimpleReload;
import app.db.manager.SimReplacementDb;
import app.util.ValidUtil;
import d.f.a.util.ViewUtils;
import app.plan.BackPressHandler;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ReplaceSimCustomerIdentificationFragment extends MainBaseFragment implements BackPressHandler.LoadingStateListener {

    @BindView(R.id.tv_toolbar_header)
    public TextView tvStep;

    @BindView(R.id.tv_top_header)
    public TextView tvTopHeader;

    @BindView(R.id.tv_top_sub_header)
    public TextView tvTopSubHeader;

    @BindView(R.id.tv_phone_number)
    public TextView tvPhoneNumber;

    @BindView(R.id.tv_nric_number)
    public TextView tvNricNumber;

    @BindView(R.id.tv_note_nric_number)
    public TextView tvNoteNricNumber;

    @BindView(R.id.tv_error_phone_number)
    public TextView tvErrorPhoneNumber;

    @BindView(R.id.tv_error_nric_number)
    public TextView tvErrorNricNumber;

    @BindView(R.id.tv_msisdn_prefix)
    public TextView tvMsisdnPrefix;

    @BindView(R.id.v_underline_phone_number)
    public View vUnderLinePhoneNumber;

    @BindView(R.id.v_underline_nric_number)
    public View viewUnderlineNricNumber;

    @BindView(R.id.et_enter_phone_number)
    public EditText etPhoneNumber;

    @BindView(R.id.et_enter_nric_number)
    public EditText etNricNumber;

    @BindView(R.id.btn_retrieve)
    public Button btnRetrieve;

    /**
     * Built fresh in onCreate; handleBreStatus may add a migration status, and prepareBioRequest
     * adds the number and ID before saving it.
     */
    public SimReplacementDetails portInRequest;

    public SimReplacementDb bioManager;

    /**
     * portInType is fixed in onCreate; resultStatus and errorMessages are reset before each
     * eligibility request and read by processBreResults.
     */
    public String portInType, resultStatus, errorMessages;

    public BravodexApiService customerInfoApi;

    public PrepaidMnpEngine portInBreApi;

    /**
     * Last customer record received, kept so showCustomerInformation can hand it to the next
     * screen.
     */
    public CustomerInformation customerInformation;


    public static ReplaceSimCustomerIdentificationFragment newInstance() {
        return new ReplaceSimCustomerIdentificationFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customerInfoApi = new BravodexApiService(getContext());
        portInBreApi = new PrepaidMnpEngine(getContext());
        bioManager = new SimReplacementDb(getContext());

        // Any order left in storage from an earlier run is removed so this flow starts without
        // stale data.
        if (bioManager.hasOrder()) {
            bioManager.clearOrders();
        }

        portInRequest = new SimReplacementDetails();
        portInType = getPortInType();

        // When the replace_sim config flag is off, the activity's hasAlternateNav is called; setup
        // of this screen continues either way.
        if(!isConfigEnabled("services.replace_sim")) {
        	getMainActivity().hasAlternateNav();

		}


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_replacesim_customer_identification, container, false);
        // Views must be bound before setupKeyboardHandling and setLabels, which both use them.
        ButterKnife.bind(this, view);
        setupKeyboardHandling(view);
        setLabels();
        // Registration here and unregistration in onDestroyView tie event delivery to the view's
        // lifetime, so responses arriving after the view is gone are not delivered to handlers
        // that touch views.
        ApiBus.register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        ApiBus.unregister(this);
        super.onDestroyView();
    }

    /**
     * Wraps the two input fields in a BackPressHandler, installs it on the activity and registers
     * this fragment as its loading listener, so loading changes can reach setLoadingState.
     */
    public final void setupKeyboardHandling(View view) {
        BackPressHandler backPressHandler = new BackPressHandler(getActivity(), view, true, true);
        backPressHandler.setLoadingStateListener(this);
        backPressHandler.attachTo(R.id.et_enter_phone_number);
        backPressHandler.attachTo(R.id.et_enter_nric_number);
        ((MainActivity) getActivity()).setBackPressHandler(backPressHandler);
    }

    public final void setLabels() {
        setScreenTitle(getLabel2("customer.identification.lbl.title", getString(R.string.customer_identification_lbl_title)));
        tvTopHeader.setText(getLabel2("replace.sim.lbl.enter.mobile.nric", getString(R.string.replace_sim_lbl_enter_mobile_nric)));
        tvTopSubHeader.setText(getLabel2("replace.sim.lbl.identify.number.customer", getString(R.string.replace_sim_lbl_identify_number_customer)));
        // Produces "<step1 label> 1 <step2 label> 5"; Locale.US keeps the digits ASCII whatever
        // the device locale.
        String step = String.format(Locale.US, "%s %d %s %d",
                getLabel2("text.step1", getString(R.string.text_step1)),
                1,
                getLabel2("text.step2", getString(R.string.text_step2)),
                5);
        tvStep.setText(step);

        tvPhoneNumber.setText(getLabel2("replace.sim.lbl.enter.mobile", getString(R.string.replace_sim_lbl_enter_mobile)));
        tvNricNumber.setText(getLabel2("replace.sim.lbl.enter.nric", getString(R.string.replace_sim_lbl_enter_nric)));

        etPhoneNumber.setHint(getLabel2("replace.sim.lbl.phone.number", getString(R.string.replace_sim_lbl_phone_number)));
        etNricNumber.setHint(getLabel2("replace.sim.lbl.nric.number", getString(R.string.replace_sim_lbl_nric_number)));

        tvNoteNricNumber.setText(getLabel2("replace.sim.lbl.note.enter.nric", getString(R.string.replace_sim_lbl_note_enter_nric)));

        btnRetrieve.setText(getLabel2("replace.sim.btn.retrieve.biometric", getString(R.string.replace_sim_btn_retrieve_biometric)));
        // The button starts disabled; only text in the ID field enables it, see
        // onNricNumberInputTextChanged.
        btnRetrieve.setEnabled(false);
    }

    @Override
    public void setLoadingState(boolean isLoading) {
        // While loading the retrieve button is GONE rather than disabled, so it takes no clicks
        // mid-request.
        btnRetrieve.setVisibility(isLoading ? View.GONE : View.VISIBLE);
    }

    public final boolean isViewVisible(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    @Subscribe
    public void onErrorMessageResponse(ErrorMessage errorMessage) {
        // Errors from both calls arrive here; the endpoint tells which step failed, and errors
        // from any other endpoint are ignored.
        ApiEndpoint requestType = errorMessage.getApiMethod();

        if (requestType == ApiEndpoint.AS_GetCustomerInfo) {

            hideProgressDialog();

            // This one error code is shown inline under the ID field; every other customer lookup
            // error goes to an OK dialog.
            if ("api.346".equalsIgnoreCase(errorMessage.getErrorCode())) {
                showErrorOnField(tvErrorNricNumber, viewUnderlineNricNumber, errorMessage.getUiMessage());
            } else {
                showErrorOkayDialog(errorMessage.getUiMessage(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
            }
        } else if (requestType == ApiEndpoint.AS_GetPrepaidPortInBreResults) {

            // Marking the status as an error response makes processBreResults show a plain error
            // dialog instead of the rejection dialog.
            resultStatus = "BRE_RESULT_ERROR_RESPONSE";
            errorMessages = errorMessage.getUiMessage();

            processBreResults();
        }
    }

    @Subscribe
    public void onGetCustomerInfoResponse(GetCustomerInformationResponseMessage response) {
        customerInformation = response.getBody().getResults();

        // A null record ends the flow quietly: the progress dialog is hidden and no message is
        // shown.
        if (customerInformation != null) {
            if(!ValidUtil.isEmpty(customerInformation.getName())) {
                // Characters outside the listed class are deleted in place, so the cleaned name is
                // both sent to the eligibility check and passed to the next screen.
                customerInformation.setName(customerInformation.getName().replaceAll("[^a-zA-Z @()'-/]", ""));
            }
            requestPortInBre(customerInformation);
        } else {
            hideProgressDialog();
        }
    }

    @Subscribe
    public void onVerifyBreResult(GetBreResultsResponseMessage getBreResultsResponseMessage) {
        GetBreResultsResponseBody getBreResultsResponseBody = (GetBreResultsResponseBody) getBreResultsResponseMessage.getBody();
        List<BreResults> breResultsList = getBreResultsResponseBody.getResults();
        // Each result is folded into resultStatus and errorMessages; an empty or missing list
        // leaves them as reset, which processBreResults treats as a pass.
        if (!ValidUtil.isEmptyList(breResultsList)) {
            for (BreResults details : breResultsList) {
                this.handleBreStatus(details);
            }
        }

        processBreResults();

    }

    @OnClick(R.id.btn_retrieve)
   public void onRetrieveBiometricDataClick() {
        // The phone is checked first and && short-circuits, so when both inputs are wrong only the
        // phone error shows until it is fixed.
        if (validatePhoneNumber() && validateNric()) {
            requestCustomerInfo();
        }
    }

    @OnTextChanged(R.id.et_enter_nric_number)
    public void onNricNumberInputTextChanged(CharSequence text) {
        // Only the ID field controls the button: any non-empty text enables it and clears a shown
        // ID error, and emptying the field disables it again.
        if (!ValidUtil.isEmpty(text.toString())) {
            clearFieldError(tvErrorNricNumber, viewUnderlineNricNumber);
            btnRetrieve.setEnabled(true);
        } else {
            btnRetrieve.setEnabled(false);
        }
    }

    @OnTextChanged(R.id.et_enter_phone_number)
    public void onPhoneNumberInputTextChanged(CharSequence text) {
        // Unlike the ID field, the phone field never changes the button state; typing only clears
        // its error.
        if (!ValidUtil.isEmpty(text.toString())) {
            clearFieldError(tvErrorPhoneNumber, vUnderLinePhoneNumber);
        }
    }

    public final void clearFieldError(TextView tvError, View viewUnderline) {
        // Nothing is reset while the error text is hidden, so ordinary typing leaves the views
        // alone.
        if (isViewVisible(tvError)) {
            viewUnderline.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.grey_background_mid));
            ViewUtils.setErrorVisibility(getActivity(), tvError, false);
        }
    }

    public final void requestCustomerInfo() {
        showDefaultProgressDialog();

        // The trimmed ID number is sent as the service code of the lookup; the progress dialog
        // stays up until a response handler hides it.
        SimpleReload customerInfoRequest = new SimpleReload.SimpleReloadBuilder()
                .withServiceCode(etNricNumber.getText().toString().trim()).build();

        customerInfoApi.getCustomerInfo(customerInfoRequest);
    }

    public final void requestPortInBre(CustomerInformation customerInformation) {
        // Clears results before each check so messages from an earlier attempt do not mix into
        // this one; when portInType is empty no request is sent.
        resetResults();

        if (!ValidUtil.isEmpty(portInType)) {
            BusinessReload businessReload = new BusinessReload.BusinessReloadBuilder()
                    .withBusinessDataList(buildBusinessData(customerInformation))
                    .withBusinessCode(portInType).build();
            portInBreApi.requestBreResults(businessReload);
        }
    }

    public final void resetResults() {
        resultStatus = "";
        errorMessages = "";
    }

    /**
     * Nine key/value pairs in fixed order; a null dob or name becomes an empty string, the three
     * donor fields are always empty, and the ID is read from its input at call time.
     */
    public final List<BusinessData> buildBusinessData(CustomerInformation customerInformation) {
        List<BusinessData> businessDataList = new ArrayList<>();

        businessDataList.add(new BusinessData("idtype", "1"));
        businessDataList.add(new BusinessData("idno", etNricNumber.getText().toString().trim()));
        businessDataList.add(new BusinessData("dob", customerInformation.getDob() == null ? "" : customerInformation.getDob()));
        businessDataList.add(new BusinessData("portintype", "simreplacement"));
        businessDataList.add(new BusinessData("subscribermsisdn", getSubscriberMsisdn()));

        businessDataList.add(new BusinessData("donortype", ""));
        businessDataList.add(new BusinessData("donormsisdn", ""));
        businessDataList.add(new BusinessData("donorid", ""));
        businessDataList.add(new BusinessData("fullname", customerInformation.getName() != null ? customerInformation.getName() : ""));

        return businessDataList;
    }

    public final String getSubscriberMsisdn() {
        // The trim covers prefix and typed digits together, so only leading and trailing
        // whitespace of the combined string is removed and any space in between is kept.
        return (tvMsisdnPrefix.getText().toString() + etPhoneNumber.getText().toString()).trim();
    }

    public final String getPortInType() {
        return AppConstants.EligibilityCheck.SIM_REPLACEMENT.getEligibilityCheckName();
    }

    public final void showCustomerInformation() {
        // Replaces this screen with the next step, handing over the cleaned customer record.
        setCurrentFragment(ReplaceSimCustomerInformation.newInstance(customerInformation));
    }

    public final void showPortInError(String message) {
        String btnText = getLabel2("btn.back.to.home", getString(R.string.btn_back_to_home));
        // The message is trimmed, which drops the final newline that handleBreStatus appends after
        // each message.
        PortInErrorDialogFragment dialogFragment = PortInErrorDialogFragment.newInstance(btnText, message.trim());
        dialogFragment.setBackToHomeListener(new PortInErrorDialogFragment.BackToHomeListener() {
            @Override
            public void onBackToHome() {
                // Leaving through this dialog discards any stored order before returning to the
                // dashboard.
                if (bioManager != null) {
                    bioManager.clearOrders();
                }
                returnToDashboard();
            }
        });
        dialogFragment.show(getFragmentManager(), dialogFragment.getClass().getSimpleName());
    }

    public final void handleBreStatus(BreResults breResults) {

        // A status "1" result only contributes action data: each pair with a matching key is
        // passed on, so with several matches the last non-empty value wins.
        if ("1".equalsIgnoreCase(breResults.getStatus())) {

            List<Pair> actionData = breResults.getActiondata();

            if (!ValidUtil.isEmptyList(actionData)) {
                for (Pair data : actionData) {
                    if (data != null
                            && ("migrationstatus").equalsIgnoreCase(data.getKey())) {
                        setMigrationStatus(data.getValue());
                    }
                }
            }
        }

        // Status "0" marks the whole check rejected and appends its message plus a newline. For
        // example, two rejections with messages A and B give "A\nB\n", shown trimmed as two lines.
        // Once set, "0" stays even if later results pass, and any other status is ignored.
        if ("0".equalsIgnoreCase(breResults.getStatus())) {
            resultStatus = "0";
            errorMessages += breResults.getStatusmessage() + "\n";
        }
    }

    public final void setMigrationStatus(String status) {
        // Empty values are skipped so they never overwrite a status already set.
        if (!ValidUtil.isEmpty(status)) {
            portInRequest.setMigrationStatus(status);
        }
    }

    public final void processBreResults() {
        // Reached from both the results handler and the error handler, so the progress dialog is
        // hidden here on both paths.
        hideProgressDialog();

        // "0" means the check rejected the request; anything else not flagged as an error passes as "1"
        if ("0".equalsIgnoreCase(resultStatus)) {
            showPortInError(errorMessages);
        } else if ("BRE_RESULT_ERROR_RESPONSE".equalsIgnoreCase(resultStatus)) {
            showErrorDialog(errorMessages);
        } else {
            resultStatus = "1";
        }

        // Only the pass case saves the order and advances; after a rejection or an error the user
        // stays on this screen behind the dialog.
        if ("1".equalsIgnoreCase(resultStatus)) {
            prepareBioRequest();
            showCustomerInformation();
        }
    }

    public final boolean validateNric() {
        String text = etNricNumber.getText().toString().trim();
        // Empty input gives an empty last character, so it is treated as a 12-character entry and
        // fails.
        String lastChar = text.isEmpty() ? "" : text.substring(text.length() - 1);
        // A trailing '*' allows one character more than the plain 12-digit number
        boolean isPassport = lastChar.equals("*");
        // For example, "123456789012" has 12 characters and passes, while "12345678*" has 9 and
        // fails, because an entry ending in '*' needs exactly 13.
        boolean isError = isPassport ? text.length() != 13 : text.length() != 12;

        if (isError) {
            String error = getLabel2("customer.identification.err.nric", getString(R.string.customer_identification_err_nric));
            showErrorOnField(tvErrorNricNumber, viewUnderlineNricNumber, error);
            return false;
        }

        return true;
    }

    public final void showErrorDialog(String message) {
        showErrorOkayDialog(message, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    public final boolean validatePhoneNumber() {
        String number = getSubscriberMsisdn();
        // The number checked includes the prefix label's text, not just the typed digits, and must
        // satisfy ValidUtil.isMalaysiaMobile.
        boolean isError = ValidUtil.isEmpty(number)
                || !ValidUtil.isMalaysiaMobile(number);

        if (isError) {
            String error = getLabel2("portin.err.msisdn", getString(R.string.portin_err_msisdn));
            showErrorOnField(tvErrorPhoneNumber, vUnderLinePhoneNumber, error);
        }

        return !isError;
    }

    public final void showErrorOnField(TextView errorTextView, View view, String error) {
        // The field is marked by turning its underline red; clearFieldError later sets it back to
        // grey.
        view.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.red_hotlink_dark));
        errorTextView.setText(error);
        ViewUtils.showErrorHighlight(getActivity(), errorTextView);
    }

    public void prepareBioRequest() {
        // Adds the number and ID, read from the inputs, to a request that may already hold a
        // migration status, and saves it; processBreResults calls this before replacing the
        // fragment, while the inputs are still readable.
        portInRequest.setSubscriberMsisdn(getSubscriberMsisdn());
        portInRequest.setIdNumber(etNricNumber.getText().toString().trim());
        bioManager.saveOrder(portInRequest);
    }
}
