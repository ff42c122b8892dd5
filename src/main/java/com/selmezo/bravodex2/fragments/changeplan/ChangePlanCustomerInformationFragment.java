/*
 * Collects and checks a customer's identity details for a change of plan, then submits the order.
 * onCreate loads the saved session record and copies it into customerInformation, which prefills
 * the form built in onCreateView. Tapping Next validates the form, locks the identity fields and
 * sends an eligibility request. Its results arrive on the event bus in onVerifyBreResult, which
 * saves the form and opens either the insufficient-credit screen or the plan and dealer dialog.
 * That dialog returns through onActivityResult with request code 2, where the new plan and dealer
 * data are stored and the order is sent; the order reply opens the success screen.
 */
package com.selmezo.bravodex2.fragments.changeplan;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selmezo.bravodex2.R;
import com.selmezo.bravodex2.fragments.changeplan.views.ChangePlanUserForm;
import com.selmezo.bravodex2.fragments.dialog.PortInErrorDialogFragment;
import com.selmezo.bravodex2.lib.api.response.GetBreResultsResponseMessage;
import com.selmezo.bravodex2.lib.api.response.SubmitChangePlanOrderResponseMessage;
import com.selmezo.bravodex2.lib.api.response.body.GetBreResultsResponseBody;
import com.selmezo.bravodex2.lib.api.response.body.SubmitChangePlanOrderResponseBody;
import com.selmezo.bravodex2.lib.api.response.model.BreResults;
import com.selmezo.bravodex2.lib.api.response.model.BusinessData;
import com.selmezo.bravodex2.lib.api.response.model.CustomerInformation;
import com.selmezo.bravodex2.lib.api.response.model.ErrorMessage;
import com.selmezo.bravodex2.lib.api.response.model.Files;
import com.selmezo.bravodex2.lib.api.response.model.PrepaidMnpRatePlan;

import app.camera.fragment.MainBaseFragment;
import app.topup.model.TransactionSummary2;
import app.lib.AppConstants;
import app.api.bus.ApiBus;
import app.api.bus.ApiEndpoint;
import app.bravodex.model.BusinessReload;
import app.bravodex.model.ReloadDetails;
import app.bravodex.api.service.BravodexApiService;
import app.bravodex.api.service.PrepaidMnpEngine;
import app.db.manager.ChangePlanDbManager;
import app.util.Base64Util;
import app.util.DateUtil;
import app.util.FileUtil;
import app.util.ValidUtil;
import app.ocr.NricCard;
import app.ocr.PassportResult;
import app.ui.dialogs.TextFormatter;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class ChangePlanCustomerInformationFragment extends MainBaseFragment {
    public static final String TAG = ChangePlanCustomerInformationFragment.class.getSimpleName();

    /**
     * The arguments bundle is empty, so onCreate leaves topupInfo null and no dealer dialog opens
     * when the activity is created.
     */
    public static ChangePlanCustomerInformationFragment newInstance() {
        ChangePlanCustomerInformationFragment fragment = new ChangePlanCustomerInformationFragment();

        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The summary is stored under "topup.info", the key onCreate reads back; its presence makes
     * onActivityCreated open the dealer dialog right away.
     */
    public static ChangePlanCustomerInformationFragment newInstanceWithTopup(TransactionSummary2 topupInfo) {
        ChangePlanCustomerInformationFragment fragment = new ChangePlanCustomerInformationFragment();

        Bundle args = new Bundle();
        args.putSerializable("topup.info", topupInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.customer_information_form) public View tableView;
    @BindView(R.id.tv_toolbar_header) public TextView tvStep;
    @BindView(R.id.btn_next) public Button btnNext;

    /**
     * breStatus moves through "" after resetBreState, "0" when any result failed,
     * "BRE_RESULT_ERROR_RESPONSE" when the request errored, and "1" on success; breMessages
     * gathers one line per failed result.
     */
    public String breStatus, breErrorMessage;
    public String breMessages;

    /**
     * Built from the session record in fillCustomerInformation, then used to prefill the form and
     * as a fallback for date of birth and nationality.
     */
    public CustomerInformation customerInformation;

    /**
     * Local store of the in-progress change-plan record; changePlanData is that record, read in
     * onCreate and written back by saveFormToSession.
     */
    public ChangePlanDbManager sessionStore;
    public ReloadDetails changePlanData;
    public ChangePlanUserForm userForm;

    public TransactionSummary2 topupInfo;

    /**
     * requestSender sends the eligibility request and orderSender the final order; both replies
     * come back as bus events handled below.
     */
    public PrepaidMnpEngine requestSender;
    public BravodexApiService orderSender;

    /**
     * When set, these take precedence over stored data in getNationalityType.
     */
    public NricCard malaysianIdentity;
    public PassportResult nonMalaysianIdentity;

    /**
     * Looks up display labels by key through getLabel2, falling back to the given default; the
     * same instance is handed to the form and the dealer dialog.
     */
    public TextFormatter translator = new TextFormatter() {
        @Override
        public String format(String code, String defaultValue) {
            return getLabel2(code, defaultValue);
        }
    };

    /**
     * Adds the ID image whose path is held in the record's amount field to the record's file list
     * as a base64 entry, creating the list when absent. When the file is missing or cannot be
     * decoded, nothing is added, but the list is still set on the record.
     */
    public final void attachCustomerImage(final ReloadDetails changePlan) {
        List<Files> lstFiles = changePlan.getFiles();
        if (lstFiles == null) {
            lstFiles = new ArrayList<>();
            changePlan.setFiles(lstFiles);
        }

        String encoded = "";
        String guid = UUID.randomUUID().toString();

        Bitmap originImg = loadBitmapFromPath(changePlan.getAmount());
        if (originImg != null) {
            // The copy is filled white before the image is drawn, so any area the image leaves
            // transparent comes out white in the encoded output.
            Bitmap bmOverlay = Bitmap.createBitmap(originImg.getWidth(), originImg.getHeight(), originImg.getConfig());
            Canvas canvas = new Canvas(bmOverlay);
            canvas.drawColor(Color.WHITE);
            canvas.drawBitmap(originImg, 0, 0, null);

            encoded = Base64Util.encodeBitmapToBase64(bmOverlay);
        }

        // include the image only if it was encoded
        if (!ValidUtil.isEmpty(encoded)) {
            // The record's product code picks the document name: "MALAYSIAN" gives malaysianIc,
            // any other value nonMalaysianIc.
            String documentName = "MALAYSIAN".equals(changePlan.getProductCode()) ? "malaysianIc" : "nonMalaysianIc";
            Files fileData = new Files.Builder()
                    .documentName(documentName)
                    .id(guid)
                    .media(encoded)
                    .documentType("1")
                    .build();

            lstFiles.add(fileData);
        }

        changePlan.setFiles(lstFiles);
    }

    /**
     * Acts on breStatus once results or an error are in: "0" shows the collected failure messages,
     * the error marker shows the request error, and any other value, including the "" left by
     * resetBreState when nothing failed, becomes "1". Callers check for "1" afterwards before
     * moving on.
     */
    public final void handleBreResultStatus() {
        hideProgressDialog();

        if ("0".equalsIgnoreCase(breStatus)) {
            showPortInError(breMessages);
        } else if ("BRE_RESULT_ERROR_RESPONSE".equalsIgnoreCase(breStatus)) {
            showErrorDialog(breErrorMessage);
        } else {
            breStatus = "1"; //success;
        }
    }

    /**
     * Returns null when the file is absent or decoding throws. RGB_565 stores two bytes per pixel
     * instead of four and has no alpha channel; dithering softens the reduced colour depth.
     */
    public final Bitmap loadBitmapFromPath(String fileName) {
        if (FileUtil.fileExists(fileName)) {
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                options.inDither = true;
                return BitmapFactory.decodeFile(fileName, options);
            } catch (Exception e) {
                if (Log.isLoggable(TAG, Log.ERROR)) {
                    Log.e(TAG, "file=[" + fileName + "]", e);
                }
            }
        }
        return null;
    }

    /**
     * The form's date is read, since it holds the user's edits. The NRIC path hides and never
     * fills that field, so an empty form date falls back to the session record's. A six-digit
     * value such as "850312" is rewritten as yyyy-MM-dd. Any other value, or one that fails to
     * parse, is returned unchanged.
     */
    public final String getDateOfBirth() {
        String dob = userForm.getDateOfBirth();
        if (ValidUtil.isEmpty(dob) && customerInformation != null) {
            dob = customerInformation.getDob();
        }

        // format received date, from yyMMdd to yyyy-MM-dd
        if (!ValidUtil.isEmpty(dob) && dob.matches("([0-9]{6})")) {
            Date date = DateUtil.parseDateWithDefaultZone("yyMMdd", dob);
            if (date != null) {
                dob = DateUtil.formatDate("yyyy-MM-dd", date);
            }
        }
        return dob;
    }

    /**
     * The subscriber number is read from the record's type field; the record is reloaded from the
     * store first if it is not yet loaded.
     */
    public final String getSubscriberMsisdn() {
        if (changePlanData == null) {
            changePlanData = sessionStore.getChangePlanForm();
        }
        return changePlanData.getType();
    }

    /**
     * Precedence: an NRIC scan result gives MALAYSIAN, a passport result gives NON-MALAYSIAN,
     * otherwise the nationality in customerInformation is used, and only without that the record's
     * product code.
     */
    public final String getNationalityType() {
        String nationality;
        if (null != malaysianIdentity) {
            nationality = "MALAYSIAN";
        } else if (null != nonMalaysianIdentity) {
            nationality = "NON-MALAYSIAN";
        } else {
            nationality = (customerInformation != null)
                    ? customerInformation.getNationality()
                    : changePlanData.getProductCode();
        }
        return nationality;
    }

    /**
     * Only failed results (status "0") change state: breStatus becomes "0" and the message is
     * appended with a newline. For example, two failures with messages "A" then "B" give "A\nB\n",
     * which showPortInError trims before display.
     */
    public final void handleBreResult(BreResults results) {
        Log.i(TAG, "handleBreResult: " + results.getName() + " : "
                + results.getStatusmessage());

        if ("0".equalsIgnoreCase(results.getStatus())) {
            breStatus = "0"; //failure;
            breMessages = breMessages + results.getStatusmessage() + "\n";
        }
    }

    /**
     * Builds the form on the bound table view and prefills it from customerInformation. Malaysian
     * records get the NRIC from the record's address field; others get the passport from the city
     * field and the country from the plan code, plus upper-casing and a country check when the
     * keyboard's next or done action fires.
     */
    public final void setupUserForm() {
        userForm = new ChangePlanUserForm(getActivity(), appConfig.getPostcodeApiKey(), tableView, translator);
        userForm.populateFromCustomer(customerInformation);

        if ("MALAYSIAN".equals(changePlanData.getProductCode())) {
            userForm.setNric(changePlanData.getAddress());
        }
        else {
            userForm.setPassport(changePlanData.getCity());
            userForm.setCountry(changePlanData.getPlanCode());
            userForm.addCountryWatcher(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String chars = s.toString();
                    // setCountry fires this watcher again, but the second pass sees upper-case
                    // text and changes nothing, so the loop ends after one rewrite.
                    if (!chars.equals(chars.toUpperCase())) {
                        chars = chars.toUpperCase();
                        userForm.setCountry(chars);
                    }
                }
            });

            userForm.setEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    switch (actionId) {
                    case EditorInfo.IME_ACTION_NEXT:
                    case EditorInfo.IME_ACTION_DONE:
                        userForm.validateCountry();
                        break;
                    default:
                        // do nothing.
                    }
                    // Returning false leaves the event unconsumed, so the keyboard still performs
                    // its usual next or done action after the check.
                    return false;
                }
            });
        }
    }

    /**
     * Copies the session record into customerInformation. The field pairs mirror
     * saveFormToSession; for example the form's address1 is stored in the record's postcode field
     * and read back from there here, so a change to one mapping must be matched in the other.
     */
    public final void fillCustomerInformation() {
        if (customerInformation == null) customerInformation = new CustomerInformation();

        customerInformation.setName(changePlanData.getCustomerName());
        customerInformation.setAddress1(changePlanData.getPostcode());
        customerInformation.setAddress2(changePlanData.getState());
        customerInformation.setAddress3(changePlanData.getDistrict());
        customerInformation.setPostcode(changePlanData.getMobileNumber());
        customerInformation.setCity(changePlanData.getEmail());
        customerInformation.setState(changePlanData.getDueDate());
        customerInformation.setDob(changePlanData.getReference());
        customerInformation.setGender(changePlanData.getProductName());
        customerInformation.setNationality(changePlanData.getProductCode());
    }

    public final void showInsufficientCredits() {
        setCurrentFragment(ChangePlanInsufficientCreditsFragment.newInstance(getSubscriberMsisdn()));
    }

    /**
     * Sends the eligibility request: idtype "1" with the NRIC for MALAYSIAN, otherwise "2" with
     * the passport, plus date of birth, subscriber number and full name. State is reset first so
     * messages and status from an earlier attempt do not carry into this one. The request is sent
     * only when the check name is non-empty.
     */
    public final void submitChangePlan() {
        resetBreState();

        showDefaultProgressDialog();
        List<BusinessData> dataList = new ArrayList<>();

        dataList.add(new BusinessData("idtype",
                getNationalityType().equals("MALAYSIAN") ?
                        "1" : "2"));
        dataList.add(new BusinessData("idno",
                getNationalityType().equals("MALAYSIAN") ?
                        userForm.getNric() : userForm.getPassport()));
        dataList.add(new BusinessData("dob",
                getDateOfBirth()));
        dataList.add(new BusinessData("subscribermsisdn",
                getSubscriberMsisdn()));
        dataList.add(new BusinessData("fullname",
                userForm.getFullName()));

        String code = AppConstants.EligibilityCheck.CHANGE_PLAN.getEligibilityCheckName();
        if (!code.isEmpty()) {
            BusinessReload.BusinessReloadBuilder builder = new BusinessReload.BusinessReloadBuilder();
            builder.withBusinessDataList(dataList);
            builder.withBusinessCode(code);
            BusinessReload businessReload = builder.build();
            requestSender.requestBreResults(businessReload);
        }
    }

    public final void resetBreState() {
        breStatus = ""; breMessages = ""; breErrorMessage = "";
    }

    /**
     * Writes the form back into the session record and persists it. NRIC and passport are stored
     * as "" when empty, and the country is stored only for NON-MALAYSIAN records; date of birth
     * goes through getDateOfBirth, so a six-digit value is stored as yyyy-MM-dd.
     */
    public final void saveFormToSession() {
        // update local db session
        changePlanData.setCustomerName(userForm.getFullName());
        changePlanData.setEmail(userForm.getCity());
        changePlanData.setDueDate(userForm.getState());
        changePlanData.setPostcode(userForm.getAddress1());
        changePlanData.setState(userForm.getAddress2());
        changePlanData.setDistrict(userForm.getAddress3());
        changePlanData.setMobileNumber(userForm.getPostcode());
        changePlanData.setReference(getDateOfBirth());
        changePlanData.setAddress(ValidUtil.isEmpty(userForm.getNric()) ? "" : userForm.getNric());
        changePlanData.setCity(ValidUtil.isEmpty(userForm.getPassport()) ? "" : userForm.getPassport());

        if ("NON-MALAYSIAN".equals(changePlanData.getProductCode())) {
            changePlanData.setPlanCode(userForm.getCountry());
        }

        changePlanData.setProductName(userForm.getGender());
        sessionStore.updateChangePlanForm(changePlanData);
    }

    /**
     * Opens the plan and dealer dialog with the record's remark; the config flag decides whether
     * dealer staff fields are shown. Request code 2 is the one onActivityResult handles, so the
     * two must stay equal.
     */
    public final void showDealerDialog() {
        boolean isDealerForm = isConfigEnabled("services.change_plan.add_dealer_staff_info");
        ChangePlanDialogFragment dialogFragment = ChangePlanDialogFragment.newInstance(changePlanData.getRemark(),
                isDealerForm);
        dialogFragment.setTargetFragment(this, 2);
        dialogFragment.setPresenter(translator);
        dialogFragment.show(getFragmentManager(), ChangePlanDialogFragment.class.getSimpleName());
    }

    // display an error with a dismiss button
    public final void showErrorDialog(String message) {
        showErrorOkayDialog(message, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Going back to home clears the change-plan session before leaving, so a later visit starts
     * from an empty record.
     */
    public final void showPortInError(String message) {
        PortInErrorDialogFragment dialog = PortInErrorDialogFragment.newInstance(
                getLabel2("btn.back.to.home", getString(R.string.btn_back_to_home)), message.trim());
        dialog.setBackToHomeListener(new PortInErrorDialogFragment.BackToHomeListener() {
            @Override
            public void onBackToHome() {
                if (null != sessionStore) {
                    sessionStore.clearChangePlan();
                }
                returnToDashboard();
            }
        });
        dialog.show(getFragmentManager(), dialog.getClass().getSimpleName());
    }

    /**
     * Errors from the eligibility endpoint go through handleBreResultStatus; an error from any
     * other endpoint is shown directly in a dismissable dialog.
     */
    @Subscribe
    public void onAPIErrorResponse(ErrorMessage response) {
        hideProgressDialog();

        if (response.getApiMethod() == ApiEndpoint.AS_GetPrepaidPortInBreResults) {
            Log.e(TAG, "onAPIErrorResponse: " + response.getUiMessage());

            // a failed BRE result takes precedence over the error response
            if (!"0".equalsIgnoreCase(breStatus)) {
                breStatus = "BRE_RESULT_ERROR_RESPONSE";
                breErrorMessage = response.getUiMessage();
            }

            handleBreResultStatus();
        }
        else {
            showErrorDialog(response.getUiMessage());
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // When opened after a top-up, the plan and dealer dialog opens at once.
        if (topupInfo != null) {
            showDealerDialog();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // On OK with request code 2, the dealer details are saved to app config and, only when a
        // plan was picked, the order is submitted; without a plan nothing is sent.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 2 && data != null) {
                PrepaidMnpRatePlan newPlan = data.getParcelableExtra("key.new.plan");
                String dealerName = data.getStringExtra("key.dealer.name");
                String dealerPin = data.getStringExtra("key.dealer.code");
                String dealerNumber = data.getStringExtra("key.dealer.contact");

                appConfig.setDealerName(dealerName);
                appConfig.setDealerCode(dealerPin);
                appConfig.setDealerContact(dealerNumber);

                // update local db session
                if (newPlan != null) {
                    sessionStore.updateNewRatePlan(newPlan, dealerName, dealerPin, dealerNumber);
                    // Re-read after updateNewRatePlan, so the object that gets the image and is
                    // submitted is the stored record after the plan and dealer update.
                    ReloadDetails changePlan = sessionStore.getChangePlanForm();

                    // attach the ID image to the order
                    attachCustomerImage(changePlan);
                    saveFormToSession();

                    showDefaultProgressDialog();
                    orderSender.submitChangePlanOrder(changePlan);
                }
            }
        }
        else if (resultCode == Activity.RESULT_CANCELED && data != null) {
            showErrorDialog(data.getStringExtra("key.error"));
        }
    }

    @OnClick
    public void onClick(View view) {
        // Identity fields are locked only after validation passes, so the ID sent to the check
        // cannot be edited while the request runs.
        if (view.getId() == R.id.btn_next) {
            hideKeyboard();
            if (userForm.validateForm()) {
                userForm.disableIdentityFields();
                submitChangePlan();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // customerInformation is built only when a saved record exists; otherwise changePlanData
        // stays null here.
        sessionStore = new ChangePlanDbManager(getContext());
        changePlanData = sessionStore.getChangePlanForm();

        if (changePlanData != null) {
            fillCustomerInformation();
        }

        Bundle args = getArguments();
        if (args != null && args.containsKey("topup.info")) {
            topupInfo = (TransactionSummary2) args.getSerializable("topup.info");
        }

        requestSender = new PrepaidMnpEngine(getContext());
        orderSender = new BravodexApiService(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_change_plan_customer_information, container, false);
        // Views must be bound before setupUserForm, which builds the form on tableView.
        ButterKnife.bind(this, view);
        setupUserForm();

        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Confirming leaves for the dashboard and clears the session; in every case the event is
        // still passed to super.
        if (id == R.id.actionClose) {
            showConfirmDialog(
                    getLabel2("dialog.lbl.exit.question", getString(R.string.dialog_lbl_exit_question)),
                    getLabel2("dialog.lbl.warning.lose.info", getString(R.string.dialog_lbl_warning_lose_info)),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            returnToDashboard();

                            // reset session data
                            sessionStore.clearChangePlan();
                        }
                    },
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }

                    }).show();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        showActionCloseButton();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only while started, so replies that arrive after onStop are not handled by
        // this fragment.
        ApiBus.register(this);

        setToolbarEnabled(false);
    }

    @Override
    public void onStop() {
        super.onStop();
        ApiBus.unregister(this);
    }

    @Subscribe
    public void onSubmitChangePlanOrderResponseMessage(final SubmitChangePlanOrderResponseMessage submitChangePlanOrderResponseMessage) {
        hideProgressDialog();

        SubmitChangePlanOrderResponseBody body = submitChangePlanOrderResponseMessage.getBody();
        // A reply without a body only hides the progress dialog and stays on this screen.
        if (body != null) {
            setCurrentFragment(ChangePlanSuccessFragment.newInstance(body.getTransactionId(),
                    topupInfo, submitChangePlanOrderResponseMessage.getHeader().getTimestamp()));
        }
    }

    @Subscribe
    public void onVerifyBreResult(GetBreResultsResponseMessage breResultsResponseMessage) {
        // Every result passes through handleBreResult before the status is settled; an empty or
        // absent list leaves the reset status, which handleBreResultStatus turns into success.
        GetBreResultsResponseBody body = (GetBreResultsResponseBody) breResultsResponseMessage.getBody();
        List<BreResults> breResultsList = body.getResults();

        if (!ValidUtil.isEmptyList(breResultsList)) {
            for (int index = 0; index < breResultsList.size(); index++) {
                handleBreResult(breResultsList.get(index));
            }
        }
        handleBreResultStatus();

        if (breStatus.equals("1")) {
            // Example: 5 credits against a minimum top-up of 10 opens the insufficient-credit
            // screen, while exactly 10 passes, since the check is strictly less than. The form is
            // saved in both cases.
            int credit = changePlanData.getQuantity();
            int minTopUp = appSettings.getMinimumTopUp();

            saveFormToSession();

            // bre success, has sufficient credit?
            if (credit < minTopUp) {
                showInsufficientCredits();
            }
            else {
                showDealerDialog();
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setScreenTitle(translator.format("customer.identification.lbl.title",
                getString(R.string.customer_identification_lbl_title)));

        // Builds the header as "<step1 label> 3 <step2 label> 8"; Locale.US keeps the numbers in
        // ASCII digits whatever the device locale.
        String step = String.format(Locale.US, "%s %d %s %d",
                getLabel2("text.step1", getString(R.string.text_step1)),
                3,
                getLabel2("text.step2", getString(R.string.text_step2)),
                8
        );
        tvStep.setText(step);
        btnNext.setText(getLabel2("btn.next", getString(R.string.btn_next)));
    }
}
