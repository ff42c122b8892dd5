/*
 * Collects and checks the current owner's identity for a change of ownership, then moves on to
 * identifying the new owner. Views are bound and the owner form is filled from the stored owner
 * record and the customer data passed in. Next validates the form and sends one rule-check request
 * per configured check code. Each reply or endpoint error arrives on the API bus and increments a
 * shared counter. When the counter reaches the number of codes, the combined result shows a
 * port-in error, shows an error dialog, or saves the owner and advances.
 */
package com.selmezo.bravodex2.fragments.ownership;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selmezo.bravodex2.R;
import com.selmezo.bravodex2.activities.MainActivity;
import com.selmezo.bravodex2.fragments.dialog.PortInErrorDialogFragment;
import com.selmezo.bravodex2.fragments.ownership.view.OwnerForm;
import com.selmezo.bravodex2.lib.api.response.GetBreResultsResponseMessage;
import com.selmezo.bravodex2.lib.api.response.body.GetBreResultsResponseBody;
import com.selmezo.bravodex2.lib.api.response.model.BreResults;
import com.selmezo.bravodex2.lib.api.response.model.BusinessData;
import com.selmezo.bravodex2.lib.api.response.model.CustomerInformation;
import com.selmezo.bravodex2.lib.api.response.model.ErrorMessage;
import com.selmezo.bravodex2.lib.api.response.model.Files;

import app.camera.fragment.MainBaseFragment;
import app.ui.dialog.DatePickerFragment;
import app.lib.AppConstants;
import app.api.bus.ApiBus;
import app.api.bus.ApiEndpoint;
import app.bravodex.api.service.PrepaidMnpEngine;
import app.bravodex.model.BusinessReload;
import app.bravodex.model.ReloadAccount;
import app.db.manager.OwnerDbManager;
import app.util.DateUtil;
import app.util.ValidUtil;
import app.plan.BackPressHandler;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CurrentOwnerInformationFragment extends MainBaseFragment {
    private static final String TAG = CurrentOwnerInformationFragment.class.getSimpleName();
    private static final String ARG_CUSTOMER_INFO = "ARG_CUSTOMER_INFO";
    private static final String ARG_OWNER_INFO = "ARG_OWNER_INFO";

    @BindView(R.id.customer_information_form)
    protected View tableView;
    @BindView(R.id.tv_toolbar_header)
    protected TextView tvStep;
    @BindView(R.id.btn_next)
    protected Button btnNext;

    @BindView(R.id.layout_customer_verification_passed)
    protected View viewIndicatorVerifySuccess;
    @BindView(R.id.layout_customer_verification_failed)
    protected View viewIndicatorVerifyFail;
    @BindView(R.id.tv_support_document_error)
    protected TextView tvSupportDocumentError;

    /**
     * Check codes from the change-of-ownership setting, fixed in onCreate; their count is how many
     * replies onAllResponsesReceived waits for.
     */
    private String[] ownershipKeys;
    private OwnerForm ownerForm;

    //var for api service
    private PrepaidMnpEngine requestSender;
    private OwnerDbManager ownerStore;
    private CustomerInformation customerInfo;
    private ReloadAccount ownerInfo;
    private DatePickerFragment datePickerDialog;

    /**
     * Reset by sendBusinessRequests before each round; "0" in resultStatus means some check
     * failed, and statusMessages gathers one line per failed check.
     */
    private int responseCount;
    private String resultStatus;
    private String statusMessages;

    private String errorMessage;

    public static CurrentOwnerInformationFragment newInstance(CustomerInformation customerInfo, ReloadAccount ownerInfo) {
        
        CurrentOwnerInformationFragment fragment = new CurrentOwnerInformationFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_CUSTOMER_INFO, customerInfo);
        args.putParcelable(ARG_OWNER_INFO, ownerInfo);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Called once per reply or endpoint error and synchronized so concurrent increments are not
     * lost. It acts only when the count equals the number of codes exactly. With codes "A,B", an
     * error on A sets the error status; if B then returns status "0", the status becomes "0" and
     * the port-in error wins over the error dialog.
     */
    private synchronized void onAllResponsesReceived() {
        responseCount++;
        if (responseCount == ownershipKeys.length) {
            hideProgressDialog();
            if ("0".equalsIgnoreCase(resultStatus)) {
                showPortInError(statusMessages);
            } else if ("BRE_RESULT_ERROR_RESPONSE".equalsIgnoreCase(resultStatus)) {
                showErrorDialog(errorMessage);
            } else {
                saveOwnerInfo();
                navigateToNewOwnerIdentification();
            }
        }
    }

    /**
     * Splits the comma-separated setting without trimming, so "A, B" yields "A" and " B"; an empty
     * setting yields an empty array.
     */
    private String[] getOwnershipKeys() {
        String eligibilityCheckName = AppConstants.EligibilityCheck.CHANGE_OWNERSHIP.getEligibilityCheckName();
        if(!ValidUtil.isEmpty(eligibilityCheckName)){
            return eligibilityCheckName.split(",");
        }
        return new String[]{};
    }

    private String getDateOfBirth() {
        // With an NRIC the date of birth comes from the customer record; otherwise it is the one
        // typed in the form.
        return ownerForm.getNric() == null ? ownerForm.getDateOfBirth() : customerInfo.getDob();
    }

    private String getIdNumber() {
        // NRIC is checked before passport, so the number here always matches the type code from
        // getIdType.
        if (ownerForm.getNric() != null) {
            return ownerForm.getNric();
        } else if (ownerForm.getPassport() != null) {
            return ownerForm.getPassport();
        } else {
            return ownerForm.getPoliceArmy();
        }
    }

    private String getIdType() {
        // Codes follow the same order as getIdNumber: "1" NRIC, "2" passport, and "3" for anything
        // else, including the police/army field.
        if (ownerForm.getNric() != null) {
            return "1";
        } else if (ownerForm.getPassport() != null) {
            return "2";
        } else {
            return "3";
        }
    }

    private void navigateToNewOwnerIdentification() {
        setCurrentFragment(OwnerIdentificationFragment.newInstance(OwnerIdentificationFragment.OwnerType.NEW));
    }

    private void handleBreResult(BreResults breResults) {
        Log.i(TAG, "handleBreResult: " + breResults.getName() + " : " + breResults.getStatusmessage());
        // Only a status of "0" is recorded; any other status leaves resultStatus alone, and a "0"
        // overwrites an earlier error status.
        if ("0".equalsIgnoreCase(breResults.getStatus())){
            resultStatus = "0";
            statusMessages += (breResults.getStatusmessage() + "\n");
        }
    }

    private OwnerForm.StringProvider ownerFormListener = new OwnerForm.StringProvider(){
        @Override
        public String getString2(String key, String defaultText) {
            return getLabel2(key, defaultText);
        }
    };

    private void setupOwnerForm() {
        ownerForm = new OwnerForm(getActivity(), appConfig.getStringProvider(), tableView, ownerFormListener);

        // In this case the customer record is replaced by an empty one, so the form is not filled
        // from the passed customer data.
        if(ownerInfo.getServiceNumber().equals("2") && ownerInfo.getBillingCycle().equals("MALAYSIAN")){
            customerInfo = new CustomerInformation();
        }

        ownerForm.setupPostcodeListener();
        ownerForm.populate(customerInfo, ownerInfo);
        ownerForm.setDateOfBirthClickListener(new DatePickerClickListener(this));

        // The stored service status is put into the NRIC field, the same field saveOwnerInfo
        // writes the NRIC back to.
        if(ownerInfo.getBillingCycle().equals("MALAYSIAN")){
            ownerForm.setNric(ownerInfo.getServiceStatus());
        }

        hideKeyboard();


        // Same condition as above: the failed-verification indicator is shown until a supporting
        // document is found.
        if(ownerInfo.getServiceNumber().equals("2") && ownerInfo.getBillingCycle().equals("MALAYSIAN")){
            viewIndicatorVerifyFail.setVisibility(View.VISIBLE);
        }

        // Any file with document type "2" swaps the failed indicator for the passed one, which the
        // Next handler checks.
        if(ownerInfo.getFiles() != null && ownerInfo.getFiles().size() != 0){
            for(Files files : ownerInfo.getFiles()){
                if(files.getDocumentType().equals("2")){
                    viewIndicatorVerifyFail.setVisibility(View.GONE);
                    viewIndicatorVerifySuccess.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void setupNricField(View v) {
        // Attaches back-press handling to the NRIC field and hands it to the hosting activity,
        // which must be a MainActivity.
        BackPressHandler backPressHandler = new BackPressHandler(getActivity(), v, true, true);
        backPressHandler.attachTo(R.id.et_nric);
        ((MainActivity) getActivity()).setBackPressHandler(backPressHandler);
    }

    private void setupViews() {
        setScreenTitle(getLabel2("owner.current.lbl.title.information", getString(R.string.owner_current_lbl_title_information)));
        // Fills the step header as label, 3, label, 8, for example "<text.step1> 3 <text.step2>
        // 8".
        String stepLine = String.format(Locale.US, "%s %d %s %d",
                getLabel2("text.step1", getString(R.string.text_step1)), 3, getLabel2("text.step2", getString(R.string.text_step2)), 8);
        tvStep.setText(stepLine);
        String nextBtnLabel = getLabel2("btn.next", getActivity().getString(R.string.btn_next));
        btnNext.setText(nextBtnLabel);
        setNextClickListener(nextClickListener);

        setupOwnerForm();
    }

    private boolean isDatePickerAttached() {
        // True only while the picker is added, which stops a second picker opening on a double
        // tap.
        return datePickerDialog != null && datePickerDialog.isAdded();
    }

    private void sendBusinessRequests() {
        // Clears the previous round's counter, status and messages before any reply can arrive.
        responseCount = 0;
        resultStatus = "";
        statusMessages = "";
        errorMessage = "";
        showDefaultProgressDialog();

        List<BusinessData> businessDataList = new ArrayList<>();

        //bre data
        BusinessData idType = new BusinessData("idtype", getIdType());
        BusinessData idNum = new BusinessData("idno", getIdNumber());
        BusinessData dob = new BusinessData("dob", getDateOfBirth());
        BusinessData subscriberMsisdn = new BusinessData("subscribermsisdn", ownerInfo.getAccountName());
        BusinessData fullname = new BusinessData("fullname", ownerForm.getFullName());
        BusinessData buyType = new BusinessData("ownertype", "current");

        businessDataList.add(idType);
        businessDataList.add(idNum);
        businessDataList.add(dob);
        businessDataList.add(subscriberMsisdn);
        businessDataList.add(fullname);
        businessDataList.add(buyType);

        // One request per code; replies come back asynchronously through onVerifyBreResult or
        // onAPIErrorResponse.
        for(String businessCode : ownershipKeys){
            BusinessReload.BusinessReloadBuilder builder = new BusinessReload.BusinessReloadBuilder();
            builder.withBusinessDataList(businessDataList);
            builder.withBusinessCode(businessCode);
            BusinessReload businessReload = builder.build();

            requestSender.requestBreResults(businessReload);
        }
    }

    private void saveOwnerInfo() {
        // Only the non-null identity field is written, so fields of other ID types keep their
        // stored values.
        if (ownerForm.getNric() != null)
            ownerInfo.setServiceStatus(ownerForm.getNric());

        if (ownerForm.getPoliceArmy() != null)
            ownerInfo.setContractType(ownerForm.getPoliceArmy());

        if (ownerForm.getPassport() != null)
            ownerInfo.setContractId(ownerForm.getPassport());

        ownerInfo.setServiceType(ownerForm.getFullName());
        ownerInfo.setBillingCycle(ownerInfo.getBillingCycle());
        ownerInfo.setOwnerName(ownerForm.getDateOfBirth());
        ownerInfo.setOwnerAddress(ownerForm.getGender());
        ownerInfo.setOwnerPhone(ownerForm.getAddress1());
        ownerInfo.setOwnerEmail(ownerForm.getAddress2());
        ownerInfo.setRegistrationDate(ownerForm.getAddress3());
        ownerInfo.setActivationDate(ownerForm.getPostcode());
        ownerInfo.setDeactivationDate(ownerForm.getCity());
        ownerInfo.setLastUpdated(ownerForm.getState());
        // An empty or null country falls back to "MALAYSIA".
        ownerInfo.setCurrency(ownerForm.getCountry() != null && !ownerForm.getCountry().isEmpty() ? ownerForm.getCountry() : "MALAYSIA");

        // Persisting here lets onCreate reload this owner the next time the fragment is created.
        ownerStore.saveOwner(ownerInfo);
    }

    /**
     * when you want to override the
     * next button click method
     *
     * @param nextClickListener click listener object of the layout button
     * @see View.OnClickListener
     */
    public void setNextClickListener(View.OnClickListener nextClickListener) {

        // A null listener is ignored, so the button keeps whatever listener it already had.
        if (nextClickListener == null)
            return;

        btnNext.setOnClickListener(nextClickListener);
    }

    private void showErrorDialog(String message) {
        showErrorOkayDialog(message, (dialog, which) -> {
            dialog.dismiss();
        }).show();
    }

    private void showPortInError(String message) {
        PortInErrorDialogFragment fragment = PortInErrorDialogFragment.newInstance(
                getLabel2("btn.back.to.home", getString(R.string.btn_back_to_home)),
                message.trim());
        fragment.setBackToHomeListener(new PortInErrorDialogFragment.BackToHomeListener() {
            @Override
            public void onBackToHome() {
                returnToDashboard();
            }
        });
        fragment.show(getFragmentManager(), fragment.getClass().getSimpleName());
    }

    /**
     * Saves the form first so the document screen and the stored record hold the current entries.
     */
    @OnClick(R.id.layout_customer_verification_failed)
    public void llSupportDocumentFail(){
        hideKeyboard();
        saveOwnerInfo();
        CurrentOwnerSupportDocumentFragment currentOwnerDocuments = CurrentOwnerSupportDocumentFragment.newInstance(ownerInfo);
        setCurrentFragment(currentOwnerDocuments);
    }

    @OnClick(R.id.layout_customer_verification_passed)
    public void llSupportDocumentSuccess(){
        hideKeyboard();
        saveOwnerInfo();
        CurrentOwnerSupportDocumentFragment currentOwnerDocuments = CurrentOwnerSupportDocumentFragment.newInstance(ownerInfo);
        setCurrentFragment(currentOwnerDocuments);
    }

    private View.OnClickListener nextClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            hideKeyboard();
            if(ownerInfo.getServiceNumber().equals("2") && ownerInfo.getBillingCycle().equals("MALAYSIAN")){
                // a failed validation or a missing supporting document shows the document error
                if(!ownerForm.validate() || !ownerForm.hasDocumentType2(ownerInfo)){
                    if(viewIndicatorVerifySuccess.getVisibility() == View.VISIBLE){
                        tvSupportDocumentError.setVisibility(View.GONE);
                    } else {
                        tvSupportDocumentError.setVisibility(View.VISIBLE);
                    }
                    return;
                }
            } else if (!ownerForm.validate()) {
                return;
            }

            // Done before sending so the request data and the saved owner come from the fields as
            // they stand.
            ownerForm.resetFieldsReadOnly();
            sendBusinessRequests();
        }
    };

    /**
     * Holds the click listener rather than the fragment, so it can store the chosen date where the
     * next picker will start from.
     */
    private static class DatePickedListener implements DatePickerDialog.OnDateSetListener {
        private final DatePickerClickListener clickListener;

        private DatePickedListener(DatePickerClickListener listener) {
            clickListener = listener;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            Calendar calendar = Calendar.getInstance();
            // The month is zero-based as Calendar expects; the time of day keeps the current time.
            calendar.set(year, month, dayOfMonth);
            clickListener.selectedDate = calendar;

            CurrentOwnerInformationFragment fragment = clickListener.ownerFragment;
            // Writes the date as yyyy-MM-dd, the same pattern the click listener parses back.
            fragment.ownerForm.setDateOfBirth(DateUtil.formatDate("yyyy-MM-dd",
                    calendar.getTime()));
        }
    }

    private static class DatePickerClickListener implements View.OnClickListener {
        private final CurrentOwnerInformationFragment ownerFragment;
        private Calendar selectedDate;

        private DatePickerClickListener(CurrentOwnerInformationFragment fragment) {
            ownerFragment = fragment;
        }

        @Override
        public void onClick(View v) {
            if (ownerFragment.isDatePickerAttached()) {
                return;
            }

            // On the first open the picker starts at the date already in the form if it parses as
            // yyyy-MM-dd; afterwards it starts at the last chosen date.
            if (selectedDate == null) {
                String dob = ownerFragment.ownerForm.getDateOfBirth();
                if (!ValidUtil.isEmpty(dob)) {
                    Date dateOfBirth = DateUtil.parseDateWithDefaultZone("yyyy-MM-dd", dob);
                    if (dateOfBirth != null) {
                        selectedDate = Calendar.getInstance();
                        selectedDate.setTime(dateOfBirth);
                    }
                }
            }

            DatePickerFragment.Builder builder = new DatePickerFragment.Builder();
            builder.setListener(new DatePickedListener(this));
            ownerFragment.datePickerDialog = builder.build();

            // Future dates are blocked by capping the picker at today.
            ownerFragment.datePickerDialog.setMaxDate(new Date());
            ownerFragment.datePickerDialog.setCalendar(selectedDate);
            ownerFragment.datePickerDialog.show(ownerFragment.getFragmentManager(), "date.picker.");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestSender = new PrepaidMnpEngine(getContext());
        ownerStore = new OwnerDbManager(getActivity());
        // A stored owner takes precedence over the one in the arguments, so entries from an
        // earlier visit are kept; with neither, an empty account is used.
        ownerInfo = ownerStore.hasOwner()
                ? ownerStore.getOwner()
                : null;
        Bundle args = getArguments();
        if (args != null) {
            customerInfo = args.getParcelable(ARG_CUSTOMER_INFO);
            if (ownerInfo == null) {
                ownerInfo = args.getParcelable(ARG_OWNER_INFO);
            }
        }
        if (ownerInfo == null) {
            ownerInfo = new ReloadAccount();
        }
        ownershipKeys = getOwnershipKeys();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_current_owner_infor, container, false);
        ButterKnife.bind(this, v);
        setupViews();
        setupNricField(v);
        // Registered after the views are set up and unregistered in onDestroyView, so replies are
        // only handled while the view exists.
        ApiBus.register(this);
        return v;
    }

    @Override
    public void onDestroyView() {
        ApiBus.unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        setToolbarVisible(false);
        setToolbarEnabled(false);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        showActionCloseButton();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Confirming clears every stored owner before returning to the dashboard; cancelling only
        // closes the dialog.
        if (item.getItemId() == R.id.actionClose) {
            String message = getLabel2("dialog.lbl.exit.question", getString(R.string.dialog_lbl_exit_question));
            String content = getLabel2("dialog.lbl.warning.lose.info", getString(R.string.dialog_lbl_warning_lose_info));

            showConfirmDialog(message, content,
                    (dialog, which) -> {
                        ownerStore.clearOwners();
                        returnToDashboard();
                    },
                    (dialog, which) -> {
                        dialog.dismiss();
                    }).show();

        }
        return super.onOptionsItemSelected(item);
    }

    @Subscribe
    public void onVerifyBreResult(GetBreResultsResponseMessage responseMessage) {
        // Counts as one reply however many results it holds, since onAllResponsesReceived is
        // called once after the loop.
        List<BreResults> results = ((GetBreResultsResponseBody) responseMessage.getBody()).getResults();

        if (!ValidUtil.isEmptyList(results)) {
            for (int i = 0; i < results.size(); i++) {
                handleBreResult(results.get(i));
            }
        }

        onAllResponsesReceived();
    }

    @Subscribe
    public void onAPIErrorResponse(ErrorMessage error) {
        // Errors from other endpoints are ignored and not counted.
        if (error.getApiMethod() == ApiEndpoint.AS_GetPrepaidPortInBreResults) {
            Log.e(TAG, "onAPIErrorResponse: " + error.getUiMessage());
            // A failed check ("0") already recorded is not replaced by an error, so the port-in
            // error wins.
            if (!"0".equalsIgnoreCase(resultStatus)) {
                resultStatus = "BRE_RESULT_ERROR_RESPONSE";
                errorMessage = error.getUiMessage();
            }
            onAllResponsesReceived();
        }
    }
}
