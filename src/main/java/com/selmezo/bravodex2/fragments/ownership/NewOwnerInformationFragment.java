/*
 * Collects a new owner's identity, date of birth and address, runs eligibility (BRE) checks on
 * them, and then saves the owner and moves on to a summary screen. onCreate chooses the
 * ReloadAccount to work on, whether stored, passed in or blank, and loads the list of BRE codes.
 * onCreateView binds the views, builds a NewOwnerForm over them and registers on ApiBus. Next
 * validates the form, freezes it and sends one request per BRE code. Each bus response or matching
 * API error then calls onAllBreChecksDone, which counts them and, after the last one, shows an
 * error dialog or saves the data and opens the summary.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selmezo.bravodex2.R;
import com.selmezo.bravodex2.activities.MainActivity;
import com.selmezo.bravodex2.fragments.dialog.PortInErrorDialogFragment;
import com.selmezo.bravodex2.fragments.ownership.view.NewOwnerForm;
import com.selmezo.bravodex2.fragments.replacesim.ReplaceSimCustomerInformation;
import com.selmezo.bravodex2.lib.api.response.GetBreResultsResponseMessage;
import com.selmezo.bravodex2.lib.api.response.body.GetBreResultsResponseBody;
import com.selmezo.bravodex2.lib.api.response.model.BreResults;
import com.selmezo.bravodex2.lib.api.response.model.BusinessData;
import com.selmezo.bravodex2.lib.api.response.model.CustomerInformation;
import com.selmezo.bravodex2.lib.api.response.model.ErrorMessage;
import com.selmezo.bravodex2.lib.api.response.model.Files;

import app.camera.fragment.MainBaseFragment;
import app.ui.dialog.DatePickerFragment;
import app.plan.BackPressHandler;
import app.lib.AppConstants;
import app.api.bus.ApiBus;
import app.api.bus.ApiEndpoint;
import app.bravodex.api.service.PrepaidMnpEngine;
import app.bravodex.model.BusinessReload;
import app.bravodex.model.ReloadAccount;
import app.db.manager.OwnerDbManager;
import app.util.DateUtil;
import app.util.ValidUtil;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class NewOwnerInformationFragment extends MainBaseFragment {

    public static final String TAG = ReplaceSimCustomerInformation.class.getSimpleName();
    /**
     * These keys are written by newInstance and read back in onCreate.
     */
    private static final String ARG_CUSTOMER_INFO = "ARG_CUSTOMER_INFO";
    private static final String ARG_OWNER_INFO = "ARG_OWNER_INFO";

    /**
     * This container is handed to NewOwnerForm, which reads and writes the owner fields inside it.
     */
    @BindView(R.id.customer_information_form) public View tableView;
    @BindView(R.id.tv_toolbar_header) public TextView tvStep;
    @BindView(R.id.btn_next) public Button btnNext;
    /**
     * setupOwnerForm decides which of these two indicators is shown, nextClickListener checks
     * whether the passed one is visible, and a click on either one opens the supporting-document
     * screen.
     */
    @BindView(com.selmezo.bravodex2.R.id.layout_customer_verification_passed)
    public View viewIndicatorVerifySuccess;
    @BindView(com.selmezo.bravodex2.R.id.layout_customer_verification_failed)
    public View viewIndicatorVerifyFail;
    @BindView(com.selmezo.bravodex2.R.id.tv_support_document_error)
    public TextView tvSupportDocumentError;

    /**
     * Built in setupOwnerForm during onCreateView, so it is null until the view exists.
     */
    public NewOwnerForm form;
    public PrepaidMnpEngine apiClient;
    public OwnerDbManager ownerStorage;

    /**
     * Null when there are no arguments, and replaced with an empty CustomerInformation in
     * setupOwnerForm when getBalance is "2" and getLastPayment is "MALAYSIAN".
     */
    public CustomerInformation customerInfo;
    /**
     * Replaced on each open of the date picker; isDatePickerAdded checks it to stop a second
     * picker from opening.
     */
    public DatePickerFragment datePicker;
    public ReloadAccount ownerInfo;

    public int pendingBreChecks; // Must be incremented only in onAllBreChecksDone()
    /**
     * Its length is the number of completions onAllBreChecksDone waits for; for example, names
     * "A,B" give two requests, and the second completion finishes the round.
     */
    public String[] breTypes;

    public String breErrorMessage;
    /**
     * Holds "" after a reset, "0" once a result reports status "0", or "BRE_RESULT_ERROR_RESPONSE"
     * after a matching API error; "0" is never overwritten by an error.
     */
    public String breResultStatus;
    public String breResultMessage;

    /**
     * Both objects go into the arguments bundle, which onCreate reads back.
     */
    public static NewOwnerInformationFragment newInstance(CustomerInformation customerInfo, ReloadAccount ownerInfo) {
        NewOwnerInformationFragment fragment = new NewOwnerInformationFragment();
        Bundle args = new Bundle();
        args.putParcelable(NewOwnerInformationFragment.ARG_CUSTOMER_INFO, customerInfo);
        args.putParcelable(NewOwnerInformationFragment.ARG_OWNER_INFO, ownerInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        apiClient = new PrepaidMnpEngine(getContext());
        ownerStorage = new OwnerDbManager(getActivity());
        // A stored owner is resumed if one exists; otherwise the owner passed in the arguments is
        // used, or the screen starts from an empty ReloadAccount.
        ownerInfo = ownerStorage.hasOwner() ? ownerStorage.getOwner() : new ReloadAccount();

        // customerInfo can come only from the arguments, but an argument owner is used only when
        // nothing is stored.
        Bundle bundle = getArguments();
        if (bundle != null) {
            customerInfo = bundle.getParcelable(ARG_CUSTOMER_INFO);
            ReloadAccount argOwner = bundle.getParcelable(ARG_OWNER_INFO);
            if (!ownerStorage.hasOwner() && argOwner != null) {
                ownerInfo = argOwner;
            }
        }

        breTypes = loadBreTypes();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_current_owner_infor, container, false);
        // Binding must happen before setupToolbarAndButtons, which uses tvStep, btnNext and
        // tableView.
        ButterKnife.bind(this, v);
        setupToolbarAndButtons();
        setupNricInputHandler(v);
        // Registering here lets the @Subscribe methods receive BRE results; onDestroyView
        // unregisters, after which this instance gets no more events.
        ApiBus.register(this);
        return v;
    }

    public final void setupNricInputHandler(View v){
        BackPressHandler backPressHandler = new BackPressHandler(getActivity(), v, true, true);
        // The handler watches the et_nric input; the cast that follows means the host activity
        // must be a MainActivity.
        backPressHandler.setInputViewId(R.id.et_nric);
        ((MainActivity) getActivity()).setBackPressHandler(backPressHandler);
    }

    @Override
    public void onDestroyView() {
        ApiBus.unregister(this);
        super.onDestroyView();
    }


    @Override
    public void onStart() {
        super.onStart();
        setToolbarEnabled(false);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        showActionCloseButton();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Confirming clears the stored owners before leaving, so the next onCreate finds none and
        // starts from the arguments or a blank account.
        if (item.getItemId() == com.selmezo.bravodex2.R.id.actionClose) {
            showConfirmDialog(
                    getLabel2("dialog.lbl.exit.question", getString(com.selmezo.bravodex2.R.string.dialog_lbl_exit_question)),
                    getLabel2("dialog.lbl.warning.lose.info", getString(com.selmezo.bravodex2.R.string.dialog_lbl_warning_lose_info)),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ownerStorage.clearOwners();
                            returnToDashboard();
                        }
                    },
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }
            ).show();
        }
        return super.onOptionsItemSelected(item);
    }

    //region UI Setup
    public final void setupToolbarAndButtons() {
        setScreenTitle(getLabel2("owner.new.lbl.title.information", getString(com.selmezo.bravodex2.R.string.owner_new_lbl_title_information)));
        // Locale.US keeps the %d step numbers in ASCII digits whatever the device locale, giving
        // "<step1 label> 5 <step2 label> 8".
        String stepText = String.format(Locale.US, "%s %d %s %d",
                getLabel2("text.step1", getString(com.selmezo.bravodex2.R.string.text_step1)),
                5,
                getLabel2("text.step2", getString(com.selmezo.bravodex2.R.string.text_step2)),
                8
        );
        tvStep.setText(stepText);
        btnNext.setText(getLabel2("btn.next", getActivity().getString(com.selmezo.bravodex2.R.string.btn_next)));
        // nextClickListener is a field initializer, so it is already non-null here.
        setNextClickListener(nextClickListener);
        setupOwnerForm();
    }

    public final void setupOwnerForm() {
        // labelProvider lets the form look up labels through getLabel2.
        form = new NewOwnerForm(getActivity(), staffStore.getNewEntryTargetSystem(), tableView, labelProvider);

        // In this case the form is filled without any customer data passed in.
        if(ownerInfo.getBalance().equals("2") && ownerInfo.getLastPayment().equals("MALAYSIAN")){
            customerInfo = new CustomerInformation();
        }

        form.setupPostcodeListener();
        form.populate(customerInfo, ownerInfo);
        form.setDateOfBirthClickListener(new DatePickerClickListener(this));

        // The NRIC is read from getPaymentMethod, the same setter saveFormToOwnerInfo writes the
        // NRIC into, so a stored owner round-trips.
        if (ownerInfo.getLastPayment().equals("MALAYSIAN")) {
            form.setNric(ownerInfo.getPaymentMethod());
        }

        hideKeyboard();

        // Set before the file loop below, so a matching file can still switch to the passed
        // indicator.
        if(ownerInfo.getBalance().equals("2") && ownerInfo.getLastPayment().equals("MALAYSIAN")){
            viewIndicatorVerifyFail.setVisibility(View.VISIBLE);
        }

        // A file of document type "12" hides the failed indicator and shows the passed one; a null
        // or empty list leaves the indicators as they are.
        if(ownerInfo.getFiles() != null && ownerInfo.getFiles().size() != 0){
            for(Files files : ownerInfo.getFiles()){
                if(files.getDocumentType().equals("12")){
                    viewIndicatorVerifyFail.setVisibility(View.GONE);
                    viewIndicatorVerifySuccess.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public void setNextClickListener(View.OnClickListener listener) {
        if (listener != null) {
            btnNext.setOnClickListener(listener);
        }
    }
    //endregion

    public final boolean isDatePickerAdded() {
        // Prevents a second picker while one is already attached.
        return datePicker != null && datePicker.isAdded();
    }

    public final String[] loadBreTypes() {
        // The names are comma-separated, so "X,Y" becomes ["X","Y"]; when ValidUtil reports them
        // empty, no codes are loaded.
        String names = AppConstants.EligibilityCheck.CHANGE_OWNERSHIP.getEligibilityCheckName();
        if (!ValidUtil.isEmpty(names)) {
            return names.split(",");
        }
        return new String[0];
    }

    public final void sendBreRequests() {
        // Resetting before any request goes out keeps a previous round's count and messages out of
        // this one.
        pendingBreChecks = 0;
        breResultStatus = "";
        breResultMessage = "";
        breErrorMessage = "";
        showDefaultProgressDialog();

        // Every request shares this one list; only the business code differs.
        List<BusinessData> businessDataList = new ArrayList<>();
        businessDataList.add(new BusinessData("idtype", resolveIdType()));
        businessDataList.add(new BusinessData("idno", resolveIdNumber()));
        businessDataList.add(new BusinessData("dob", resolveDob()));
        businessDataList.add(new BusinessData("subscribermsisdn", ownerInfo.getAccountName()));
        businessDataList.add(new BusinessData("fullname", form.getFullName()));
        businessDataList.add(new BusinessData("ownertype", "new"));

        for (String businessCode : breTypes) {
            BusinessReload.BusinessReloadBuilder builder = new BusinessReload.BusinessReloadBuilder();
            builder.withBusinessDataList(businessDataList);
            builder.withBusinessCode(businessCode);
            BusinessReload businessReload = builder.build();

            // No result comes back from this call; outcomes arrive as bus events handled by
            // onVerifyBreResult or onAPIErrorResponse.
            apiClient.requestBreResults(businessReload);
        }
    }

    public final String resolveDob() {
        // With an NRIC the date of birth comes from customerInfo, when it holds one, rather than
        // the form's date field.
        if (form.getNric() != null && customerInfo != null && !ValidUtil.isEmpty(customerInfo.getDob())) {
            return customerInfo.getDob();
        } else {
            return form.getDateOfBirth();
        }
    }

    /**
     * NRIC, then passport, then police/army: the first non-null wins, and resolveIdType checks in
     * the same order so the type matches the number.
     */
    public final String resolveIdNumber() {
        if (form.getNric() != null) {
            return form.getNric();
        } else if (form.getPassport() != null) {
            return form.getPassport();
        }
        return form.getPoliceArmy();
    }

    public final String resolveIdType() {
        if (form.getNric() != null) {
            return "1"; // NRIC
        } else if (form.getPassport() != null) {
            return "2"; // PASSPORT
        }
        return "3"; // Police / Army
    }

    /**
     * Only results with status "0", in any case, are recorded; each message is appended with a
     * newline, so failures "A" and "B" give "A\nB\n". Other statuses are ignored.
     */
    public final void handleBreResult(BreResults result) {
        Log.i(TAG, "handleBreResult: " + result.getName() + " : " + result.getStatusmessage());
        if ("0".equalsIgnoreCase(result.getStatus())) {
            breResultStatus = "0";
            breResultMessage += result.getStatusmessage() + "\n";
        }
    }

    /**
     * Called once for each response or matching error. With three codes, the third call handles
     * the outcome; any later call skips past the equality check.
     */
    public final synchronized void onAllBreChecksDone() {
        pendingBreChecks++;
        if (pendingBreChecks == breTypes.length) {
            // Closes the dialog opened in sendBreRequests.
            hideProgressDialog();

            // A "0" result takes priority over an API error. The summary is saved and opened only
            // when neither occurred; otherwise the fields frozen for the requests open again.
            if ("0".equalsIgnoreCase(breResultStatus)) {
                form.enableFields();
                // The port-in error dialog's only listener returns to the dashboard.
                showPortInErrorDialog(breResultMessage);
            } else if ("BRE_RESULT_ERROR_RESPONSE".equalsIgnoreCase(breResultStatus)) {
                form.enableFields();
                showErrorDialog(breErrorMessage);

            }
            else {
                // Saving first means the summary and the stored owner both reflect the form.
                saveFormToOwnerInfo();
                openSummary();
            }
        }
    }

    public final void openSummary() {
        setCurrentFragment(SummaryOwnerFragment.newInstance(ownerInfo));
    }

    public final void showPortInErrorDialog(String errorMessage) {
        PortInErrorDialogFragment missingDataDialog = PortInErrorDialogFragment.newInstance(
                getLabel2("btn.back.to.home", getString(com.selmezo.bravodex2.R.string.btn_back_to_home)), errorMessage.trim());
        missingDataDialog.setBackToHomeListener(new PortInErrorDialogFragment.BackToHomeListener() {
            @Override
            public void onBackToHome() {
                returnToDashboard();
            }
        });
        missingDataDialog.show(getFragmentManager(), missingDataDialog.getClass().getSimpleName());
    }

    public final void showErrorDialog(String simpleMsg) {
        // The dialog only dismisses; the form was re-enabled beforehand, so the user can edit and
        // press Next again.
        showErrorOkayDialog(simpleMsg, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Copies the form into ownerInfo's setters and persists it; onCreate later resumes this stored
     * owner through hasOwner and getOwner.
     */
    public final void saveFormToOwnerInfo() {

        // A null ID on the form leaves the value stored earlier through that setter untouched.
        if (form.getNric() != null){
            ownerInfo.setPaymentMethod(form.getNric());
        }
        if (form.getPoliceArmy() != null){
            ownerInfo.setDueAmount(form.getPoliceArmy());
        }
        if (form.getPassport() != null){
            ownerInfo.setPaymentStatus(form.getPassport());
        }

        ownerInfo.setCreditLimit(form.getFullName());
        ownerInfo.setLastPayment(ownerInfo.getLastPayment());
        ownerInfo.setNextBillDate(form.getDateOfBirth());
        ownerInfo.setPlanCode(form.getGender());
        ownerInfo.setPlanPrice(form.getAddress1());
        ownerInfo.setDeviceImei(form.getAddress2());
        ownerInfo.setDeviceModel(form.getAddress3());
        ownerInfo.setSimNumber(form.getPostcode());
        ownerInfo.setNetworkType(form.getCity());
        ownerInfo.setRegion(form.getState());
        // A null or empty country is stored as "MALAYSIA".
        if(form.getCountry() != null && !form.getCountry().isEmpty()){
            ownerInfo.setBranch(form.getCountry());
        } else {
            ownerInfo.setBranch("MALAYSIA");
        }

        ownerStorage.saveOwner(ownerInfo);
    }

    /**
     * For getBalance "2" with "MALAYSIAN", a supporting document is required as well as a valid
     * form; otherwise only validation applies. Because of short-circuiting, hasSupportingDocument
     * is not called when validate fails.
     */
    public View.OnClickListener nextClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            hideKeyboard();
            if(ownerInfo.getBalance().equals("2") && ownerInfo.getLastPayment().equals("MALAYSIAN")){
                if(!form.validate() || !form.hasSupportingDocument(ownerInfo)) {
                    // With the passed indicator visible, the document error stays hidden even
                    // though the check failed.
                    if (viewIndicatorVerifySuccess.getVisibility() == View.VISIBLE) {
                        tvSupportDocumentError.setVisibility(View.GONE);
                    } else {
                        tvSupportDocumentError.setVisibility(View.VISIBLE);
                    }
                    return;
                }
            }
            else if (!form.validate()) {
                return;
            }
            // Fields stay frozen while the requests are out; onAllBreChecksDone re-enables them on
            // failure.
            form.disableFields();
            sendBreRequests();
        }
    };

    //region Event Receiver
    @Subscribe
    public void onVerifyBreResult(GetBreResultsResponseMessage message) {
        // The cast requires the body to be a GetBreResultsResponseBody.
        GetBreResultsResponseBody body = (GetBreResultsResponseBody) message.getBody();
        List<BreResults> breResults = body.getResults();
        if (!ValidUtil.isEmptyList(breResults)) {
            for (int i = 0; i < breResults.size(); i++) {
                handleBreResult(breResults.get(i));
            }
        }
        // Each response counts once, even when its list is empty or null.
        onAllBreChecksDone();
    }

    @Subscribe
    public void onAPIErrorResponse(ErrorMessage message) {
        // Errors from other endpoints are ignored here and do not count toward completion.
        if (message.getApiMethod() == ApiEndpoint.AS_GetPrepaidPortInBreResults) {
            Log.e(TAG, "onAPIErrorResponse: " + message.getUiMessage());

            // Each error overwrites the message, so errors E1 then E2 show E2.
            if (!"0".equalsIgnoreCase(breResultStatus)) {
                breResultStatus = "BRE_RESULT_ERROR_RESPONSE";
                breErrorMessage = message.getUiMessage();
            }
            onAllBreChecksDone();
        }
    }
    //endregion

    //region Object Callbacks

    public static class DatePickerDateSetListener implements DatePickerDialog.OnDateSetListener {

        private final DatePickerClickListener clickListener;

        public DatePickerDateSetListener(DatePickerClickListener clickListener) {
            this.clickListener = clickListener;
        }

        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int day) {
            Calendar calendar = Calendar.getInstance();
            // getInstance keeps the current time of day; only the date is formatted below.
            calendar.set(year, month, day);
            clickListener.setSelectedDate(calendar);
            // Stored as yyyy-MM-dd, the same pattern the click listener parses when the picker
            // reopens.
            clickListener.fragment.form.setDateOfBirth(DateUtil.formatDate("yyyy-MM-dd", calendar.getTime()));
        }

    }

    /**
     * One instance per setupOwnerForm, so selectedDate carries across reopenings of the picker.
     */
    public static class DatePickerClickListener implements View.OnClickListener {

        private final NewOwnerInformationFragment fragment;
        public Calendar selectedDate;

        public DatePickerClickListener(NewOwnerInformationFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            if (fragment.isDatePickerAdded()) return;

            if (selectedDate == null) { // populate selected date with date value from form (if any)
                String formDateOfBirth = fragment.form.getDateOfBirth();
                if (!ValidUtil.isEmpty(formDateOfBirth)) {
                    // When parsing yields null, selectedDate stays null and the picker is given
                    // null.
                    Date dateOfBirth = DateUtil.parseDateWithDefaultZone("yyyy-MM-dd", formDateOfBirth);
                    if (dateOfBirth != null) {
                        selectedDate = Calendar.getInstance();
                        selectedDate.setTime(dateOfBirth);
                    }
                }
            }

            DatePickerFragment.Builder builder = new DatePickerFragment.Builder();
            builder.setListener(new DatePickerDateSetListener(this));
            fragment.datePicker = builder.build();
            // Today is the upper bound, so future birth dates cannot be picked.
            fragment.datePicker.setMaxDate(new Date());
            fragment.datePicker.setCalendar(selectedDate);
            fragment.datePicker.show(fragment.getFragmentManager(), "date.picker.");
        }

        /**
         * Private, but DatePickerDateSetListener can still call it because both classes are nested
         * in the same top-level class.
         */
        private void setSelectedDate(Calendar calendar) {
            selectedDate = calendar;
        }

    }
    //endregion

    public NewOwnerForm.StringResolver labelProvider = new NewOwnerForm.StringResolver() {
        //region Label Resolver Hook
        @Override
        public String resolve(String key, String defValue) {
            return getLabel2(key, defValue);
        }
        //endregion
    };

    @OnClick(com.selmezo.bravodex2.R.id.layout_customer_verification_failed)
    public void llSupportDocumentFail(){
        hideKeyboard();
        // The form is saved before leaving so the entered data reaches the supporting-document
        // screen; the passed-indicator path below does not save.
        saveFormToOwnerInfo();
        setCurrentFragment(NewOwnerSupportDocumentFragment.newInstance(ownerInfo));
    }

    @OnClick(com.selmezo.bravodex2.R.id.layout_customer_verification_passed)
    public void llSupportDocumentSuccess(){
        hideKeyboard();
        setCurrentFragment(NewOwnerSupportDocumentFragment.newInstance(ownerInfo));
    }

}
