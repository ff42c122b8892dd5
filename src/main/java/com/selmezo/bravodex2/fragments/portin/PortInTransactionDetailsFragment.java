/*
 * Shows one prepaid port-in submission and lets the user resubmit one whose status is "olo
 * reject". The summary from the fragment arguments fills the header as soon as the view is built.
 * onActivityCreated then requests the full details, and their response fills the customer and
 * port-in sections and stores `details`. A resubmit click starts a loop over the Otto bus:
 * submitFiveLineCheck requests rule results, onBreResult folds each result into shared counters
 * and failure fields, and handleBreOutcome either repeats the check, starts the resubmission or
 * shows an error. A resubmit response message sends a PortInSuccessFragment to setCurrentFragment.
 */
package com.selmezo.bravodex2.fragments.portin;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selmezo.bravodex2.R;
import com.selmezo.bravodex2.lib.api.response.GetBreResultsResponseMessage;
import com.selmezo.bravodex2.lib.api.response.GetPrepaidMNPSubmissionDetailsResponseMessage;
import com.selmezo.bravodex2.lib.api.response.ResubmitPrepaidMNPResponseMessage;
import com.selmezo.bravodex2.lib.api.response.body.GetBreResultsResponseBody;
import com.selmezo.bravodex2.lib.api.response.body.GetPrepaidMNPSubmissionDetailsResponseBody;
import com.selmezo.bravodex2.lib.api.response.body.ResubmitPrepaidMNPResponseBody;
import com.selmezo.bravodex2.lib.api.response.model.BreResults;
import com.selmezo.bravodex2.lib.api.response.model.BusinessData;
import com.selmezo.bravodex2.lib.api.response.model.ErrorMessage;
import com.selmezo.bravodex2.lib.api.response.model.Pair;
import com.selmezo.bravodex2.lib.api.response.model.PrepaidMNPSubmission;
import com.selmezo.bravodex2.lib.api.response.model.PrepaidMNPSubmissionDetails;

import app.camera.fragment.MainBaseFragment;
import app.lib.AppConstants;
import app.api.bus.ApiBus;
import app.api.bus.ApiEndpoint;
import app.bravodex.api.service.PrepaidMnpEngine;
import app.bravodex.api.service.BravodexApiService;
import app.bravodex.model.ReloadLite;
import app.bravodex.model.BusinessReload;
import app.util.ValidUtil;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class PortInTransactionDetailsFragment extends MainBaseFragment {

    /**
     * Tag used by the Log calls in the check loop.
     */
    public static final String TAG = PortInTransactionDetailsFragment.class.getSimpleName();
    @BindView(R.id.iv_customer_information_expand)
    public ImageView ivCustomerInformationExpand;
    @BindView(R.id.ll_customer_information)
    public LinearLayout llCustomerInformation;
    @BindView(R.id.iv_port_in_information_expand)
    public ImageView ivPortInInformationExpand;
    @BindView(R.id.ll_port_in_information)
    public LinearLayout llPortInInformation;
    @BindView(R.id.tv_transaction_id_value)
    public TextView tvTransactionIdValue;
    @BindView(R.id.tv_status)
    public TextView tvStatus;

    /**
     * Shown only when the status is "olo reject", and then it carries the rejection text.
     */
    @BindView(R.id.layout_status_error)
    public LinearLayout layoutStatusError;
    @BindView(R.id.tv_status_error)
    public TextView tvStatusError;

    @BindView(R.id.tv_transaction_type)
    public TextView tvTransactionType;
    @BindView(R.id.tv_account_holder)
    public TextView tvAccountHolder;
    @BindView(R.id.tv_date_time)
    public TextView tvDateTime;
    /**
     * Row for the resubmission child transaction id, visible only when that id is non-empty.
     */
    @BindView(R.id.rl_child_trans_id)
    public RelativeLayout rlChildTransId;
    @BindView(R.id.tv_child_trans_id)
    public TextView tvChildTransId;
    /**
     * Visible only while resubmission is allowed, and disabled for good once a resubmit response
     * arrives.
     */
    @BindView(R.id.btn_resubmit)
    public Button btnResubmit;
    @BindView(R.id.tv_nric_label)
    public TextView tvNricLabel;
    @BindView(R.id.ll_nric)
    public LinearLayout llNric;
    @BindView(R.id.tv_nric)
    public TextView tvNric;
    @BindView(R.id.tv_address1)
    public TextView tvAddress1;
    @BindView(R.id.tv_address2)
    public TextView tvAddress2;
    @BindView(R.id.tv_address3)
    public TextView tvAddress3;
    @BindView(R.id.tv_passport)
    public TextView tvPassport;
    @BindView(R.id.tv_full_name)
    public TextView tvFullName;
    @BindView(R.id.tv_date_of_birth)
    public TextView tvDateOfBirth;
    @BindView(R.id.tv_postcode)
    public TextView tvPostcode;
    @BindView(R.id.tv_state)
    public TextView tvState;
    @BindView(R.id.tv_city)
    public TextView tvCity;
    @BindView(R.id.tv_country)
    public TextView tvCountry;
    @BindView(R.id.tv_nationality)
    public TextView tvNationality;
    @BindView(R.id.tv_gender)
    public TextView tvGender;
    @BindView(R.id.ll_passport)
    public LinearLayout llPassport;
    @BindView(R.id.ll_full_name)
    public LinearLayout llFullName;
    @BindView(R.id.ll_date_of_birth)
    public LinearLayout llDateOfBirth;
    @BindView(R.id.ll_nationality)
    public LinearLayout llNationality;
    @BindView(R.id.ll_country)
    public LinearLayout llCountry;
    @BindView(R.id.ll_state)
    public LinearLayout llState;
    @BindView(R.id.ll_gender)
    public LinearLayout llGender;
    @BindView(R.id.ll_address_1)
    public LinearLayout llAddress1;
    @BindView(R.id.ll_address_2)
    public LinearLayout llAddress2;
    @BindView(R.id.ll_address_3)
    public LinearLayout llAddress3;
    @BindView(R.id.ll_city)
    public LinearLayout llCity;
    @BindView(R.id.ll_postcode)
    public LinearLayout llPostcode;

    @BindView(R.id.tv_port_in_type_label)
    public TextView tvPortInTypeLabel;
    @BindView(R.id.tv_port_in_type)
    public TextView tvPortInType;
    @BindView(R.id.tv_mobile_number_label)
    public TextView tvMobileNumberLabel;
    @BindView(R.id.tv_mobile_number)
    public TextView tvMobileNumber;
    @BindView(R.id.tv_sim_serial_label)
    public TextView tvSimSerialLabel;
    @BindView(R.id.tv_sim_serial_number)
    public TextView tvSimSerialNumber;
    @BindView(R.id.ll_port_in_type)
    public LinearLayout llPortInType;
    @BindView(R.id.ll_mobile_number)
    public LinearLayout llMobileNumber;
    @BindView(R.id.ll_sim_serial)
    public LinearLayout llSimSerial;
    @BindView(R.id.tv_rate_plan_label)
    public TextView tvRatePlanLabel;
    @BindView(R.id.tv_rate_plan)
    public TextView tvRatePlan;
    @BindView(R.id.ll_rate_plan)
    public LinearLayout llRatePlan;
    @BindView(R.id.tv_donor_network_label)
    public TextView tvDonorNetworkLabel;
    @BindView(R.id.tv_donor_network)
    public TextView tvDonorNetwork;
    @BindView(R.id.ll_donor_network)
    public LinearLayout llDonorNetwork;
    @BindView(R.id.tv_port_in_number_label)
    public TextView tvPortInNumberLabel;
    @BindView(R.id.tv_port_in_number)
    public TextView tvPortInNumber;
    @BindView(R.id.ll_port_in_number)
    public LinearLayout llPortInNumber;
    @BindView(R.id.tv_port_in_staff_name_label)
    public TextView tvPortInStaffNameLabel;
    @BindView(R.id.tv_port_in_staff_name)
    public TextView tvPortInStaffName;
    @BindView(R.id.ll_port_in_staff_name)
    public LinearLayout llPortInStaffName;
    @BindView(R.id.tv_port_in_staff_contact_label)
    public TextView tvPortInStaffContactLabel;
    @BindView(R.id.tv_port_in_staff_contact)
    public TextView tvPortInStaffContact;
    @BindView(R.id.ll_port_in_staff_contact)
    public LinearLayout llPortInStaffContact;

    @BindView(R.id.tv_transaction_id)
    public TextView tvTransactionId;
    @BindView(R.id.tv_customer_info)
    public TextView tvCustomerInfo;
    @BindView(R.id.tv_port_in_information)
    public TextView tvPortInInformation;

    @BindView(R.id.tv_lbl_transaction_type)
    public TextView tvLblTransactionType;
    @BindView(R.id.tv_lbl_account_holder)
    public TextView tvLblAccountHolder;
    /**
     * The field name differs from its view id; it is the row holding tvPoliceArmyId.
     */
    @BindView(R.id.llLblPoliceArmyId)
    public LinearLayout llPoliceArmyId;
    @BindView(R.id.tv_lbl_date_time)
    public TextView tvLblDateTime;
    @BindView(R.id.tv_lbl_child_trans_id)
    public TextView tvLblChildTransId;
    @BindView(R.id.tv_lbl_passport)
    public TextView tvLblPassport;
    @BindView(R.id.tv_lbl_full_name)
    public TextView tvLblFullName;
    @BindView(R.id.tv_lbl_date_of_birth)
    public TextView tvLblDateOfBirth;
    @BindView(R.id.tv_lbl_nationality)
    public TextView tvLblNationality;
    @BindView(R.id.tv_lbl_gender)
    public TextView tvLblGender;
    @BindView(R.id.tv_lbl_address1)
    public TextView tvLblAddress1;
    @BindView(R.id.tv_lbl_city)
    public TextView tvLblCity;
    @BindView(R.id.tv_lbl_postcode)
    public TextView tvLblPostcode;
    @BindView(R.id.tv_lbl_state)
    public TextView tvLblState;
    @BindView(R.id.tv_police_army_id)
    public TextView tvPoliceArmyId;
    @BindView(R.id.tv_lbl_police_army_id)
    public TextView tvLblPoliceArmyId;

    /**
     * Summary passed in through newInstance, used to fill the header before the full details load.
     */
    public PrepaidMNPSubmission submission;

    /**
     * Once set true, handleBreOutcome only shows breStatusMessages until the next resubmit click.
     */
    public boolean breFailed = false;
    /**
     * Number of BRE responses handled since the last resubmit click; iKad and IMM13 ids need two
     * before the five-line test is reached.
     */
    public int breCheckCount;
    /**
     * Failure text shown by handleBreOutcome. Each failed result appends its message and a
     * newline, while an API error replaces the whole text.
     */
    public String breStatusMessages = "";
    /**
     * Created in onCreate and recreated in submitFiveLineCheck if it is missing.
     */
    public PrepaidMnpEngine presenter;
    /**
     * Running total of every "5linescheck" value reported since the last resubmit click;
     * resubmission goes ahead only while it is below 5.
     */
    public int fiveLineCheckCount;
    /**
     * Last "requestid" value from a passing BRE result, sent as the account type in startBreCheck.
     */
    public String requestId;
    /**
     * Created on the first startBreCheck call and reused after that.
     */
    public BravodexApiService breManager;
    /**
     * Null until the details response arrives with a body; canResubmitDetails checks for null, so
     * Resubmit does nothing before then.
     */
    public PrepaidMNPSubmissionDetails details;

    public PortInTransactionDetailsFragment() {
    }

    /**
     * Stores the submission under "key_transaction", the same key onCreate reads back.
     */
    public static PortInTransactionDetailsFragment newInstance(PrepaidMNPSubmission submission) {
        PortInTransactionDetailsFragment fragment = new PortInTransactionDetailsFragment();
        Bundle args = new Bundle();
        args.putParcelable("key_transaction", submission);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments an empty submission is used, so later calls on submission have an
        // object to work on.
        submission = getArguments() != null ? (PrepaidMNPSubmission) getArguments()
                .getParcelable("key_transaction") : new PrepaidMNPSubmission();

        // The engine is built here so loadTransactionDetails can use it in onActivityCreated.
        presenter = new PrepaidMnpEngine(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_transaction_details,
                container, false);

        // Binding has to happen before populateSubmission, which writes to the bound views.
        ButterKnife.bind(this, view);

        // Registered here and unregistered in onDestroyView, so responses arriving after the view
        // is gone are not delivered to this fragment.
        ApiBus.register(this);

        populateSubmission();

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Starts the details request with a progress dialog.
        // onGetPrepaidMNPSubmissionDetailsResponse hides the dialog on success, and
        // onErrorMessageResponse hides it on failure.
        loadTransactionDetails(submission.getTransactionId());
    }

    @Override
    public void onDestroyView() {
        ApiBus.unregister(this);
        super.onDestroyView();
    }

    /**
     * Every result in the response is folded in first, and only then is the count increased and
     * the outcome decided. For an iKad id whose first response passes, breCheckCount becomes 1 and
     * handleBreOutcome sends a second check with type "2".
     */
    @Subscribe
    public void onBreResult(GetBreResultsResponseMessage message) {
        GetBreResultsResponseBody body = message.getBody();

        for (BreResults results : body.getResults()) {
            handleBreResult(results);
        }

        breCheckCount++;

        handleBreOutcome();
    }

    /**
     * Runs only when details are loaded, have no child id and are "olo reject". It resets every
     * loop counter and the failure state so nothing from an earlier attempt carries over, then
     * starts the first check with the id type code taken from the details.
     */
    @OnClick(R.id.btn_resubmit)
    public void onButtonResubmitClick() {
        if (canResubmitDetails(details)) {
            showDefaultProgressDialog();
            breCheckCount = 0;
            fiveLineCheckCount = 0;
            breFailed = false;
            breStatusMessages = "";
            submitFiveLineCheck(getIdTypeCode(details));
        }
    }

    // Toggles a section and swaps its expand/collapse icon
    @OnClick({R.id.rl_customer_information_title, R.id.rl_port_in_information_title})
    public void onClick(View view) {
        // isShown is used as the current expanded state, and the click flips it. The same pair of
        // icon resources is used for both sections.
        switch (view.getId()) {
            case R.id.rl_customer_information_title: {
                if (llCustomerInformation.isShown()) {
                    llCustomerInformation.setVisibility(View.GONE);
                    ivCustomerInformationExpand.setImageResource(2131230909);
                } else {
                    llCustomerInformation.setVisibility(View.VISIBLE);
                    ivCustomerInformationExpand.setImageResource(2131230911);
                }
                break;
            }
            case R.id.rl_port_in_information_title: {
                if (llPortInInformation.isShown()) {
                    llPortInInformation.setVisibility(View.GONE);
                    ivPortInInformationExpand.setImageResource(2131230909);
                } else {
                    llPortInInformation.setVisibility(View.VISIBLE);
                    ivPortInInformationExpand.setImageResource(2131230911);
                }
                break;
            }
        }
    }

    @Subscribe
    public void onErrorMessageResponse(ErrorMessage message) {
        // Only the three endpoints below are handled; errors from any other endpoint are ignored
        // here.
        ApiEndpoint method = message.getApiMethod();
        switch (method) {
            // A failed details load leaves details null, so the Resubmit click stays inert.
            case AS_GetPrepaidPortInSubmissionDetails: {
                hideProgressDialog();

                showErrorOkayDialog(message.getUiMessage(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();

                break;
            }
            // A failed resubmission hides the progress dialog and shows the server message; the
            // button stays enabled.
            case AS_ResubmitPrepaidMNP: {
                hideProgressDialog();

                showErrorOkayDialog(message.getUiMessage(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();

                break;
            }
            // Marks the loop as failed and replaces any gathered messages with this error, so
            // handleBreOutcome shows only this text.
            case AS_GetPrepaidPortInBreResults: {
                hideProgressDialog();

                breFailed = true;
                breStatusMessages = message.getUiMessage();

                handleBreOutcome();

                break;
            }
        }
    }

    @Subscribe
    public void onGetPrepaidMNPSubmissionDetailsResponse(GetPrepaidMNPSubmissionDetailsResponseMessage message) {
        // Closes the dialog opened by loadTransactionDetails even when the body is null.
        hideProgressDialog();

        GetPrepaidMNPSubmissionDetailsResponseBody body = message.getBody();
        if (body != null) {
            details = body.getSubmissionDetails();
            // showPortInInfo ends with populateDetailsStatus, so the status widgets first set from
            // the summary are set again from the details.
            showCustomerInfo(body.getSubmissionDetails());
            showPortInInfo(body.getSubmissionDetails());
        }
    }

    @Subscribe
    public void onResubmitMNPResponse(ResubmitPrepaidMNPResponseMessage message) {
        // Disabled before the body is checked, so this screen cannot start a second resubmission
        // even if no navigation happens.
        btnResubmit.setEnabled(false);

        hideProgressDialog();

        handleResubmitResponse(message);
    }

    /**
     * Called after each BRE response or BRE error, and it picks one of three outcomes. Example
     * with IMM13: the first passing response gives breCheckCount 1, which is below 2, so the check
     * runs again with type "2". After the second response, if the reported "5linescheck" values
     * total 3, then 3 < 5 and startBreCheck runs; a total of 5 shows the bre_fivelinecheck_failed
     * text instead.
     */
    public final void handleBreOutcome() {
        if (breFailed) {

            hideProgressDialog();
            showErrorDialog(breStatusMessages);

        } else {

            // The id type is compared here ignoring case, while setIdTypeLabel uses exact matches.
            // Other id types go to the five-line test after the first response.
            if (breCheckCount < 2 && (details.getIdType().equalsIgnoreCase("iKad")
                    || details.getIdType().equalsIgnoreCase("IMM13"))) {

                submitFiveLineCheck("2");

            } else {

                if (canRetryFiveLineCheck()) {

                    // The progress dialog stays open through the repeated checks and is closed
                    // only on an error or on the resubmit response.
                    startBreCheck();

                } else {

                    hideProgressDialog();
                    String message = getString(R.string.bre_fivelinecheck_failed);

                    showErrorDialog(message);
                }
            }
        }
    }

    /**
     * Builds nine key/value pairs in a fixed order. idType is sent exactly as given, while idno
     * always comes from getIdNumber. On the second iKad/IMM13 pass, type "2" is therefore sent
     * with the same number as the first pass.
     */
    public final List<BusinessData> buildBusinessData(PrepaidMNPSubmissionDetails details, String idType) {
        List<BusinessData> list = new ArrayList<>();

        list.add(new BusinessData("idtype", idType));
        list.add(new BusinessData("idno", getIdNumber(details)));
        list.add(new BusinessData("dob", details.getDateOfBirth()));
        list.add(new BusinessData("subscribermsisdn", details.getSubscriberMsisdn()));
        list.add(new BusinessData("donortype", details.getPortInSubscriptionType()));
        list.add(new BusinessData("donorid", details.getDonorName()));
        list.add(new BusinessData("donormsisdn", details.getPortInMsisdn()));
        list.add(new BusinessData("fullname", details.getFullName()));
        list.add(new BusinessData("transid", details.getTransactionId()));

        return list;
    }

    /**
     * Example: a total of 4 still allows startBreCheck, while 5 or more ends the loop with the
     * five-line-check error.
     */
    public final boolean canRetryFiveLineCheck() {
        Log.i(TAG, "fiveLineCheckCount: " + fiveLineCheckCount);

        return fiveLineCheckCount < 5;
    }

    /**
     * All three conditions must hold. Because equalsIgnoreCase is called on the literal and
     * TextUtils.isEmpty treats null as empty, a null status or a null child id does not throw.
     */
    public final boolean canResubmitDetails(PrepaidMNPSubmissionDetails details) {
        return details != null
                && TextUtils.isEmpty(details.getChildTransId())
                && "olo reject".equalsIgnoreCase(details.getStatus());
    }

    /**
     * Same rule as canResubmitDetails, but applied to the summary from the arguments, so the
     * button state is right before the details load.
     */
    public final boolean canResubmitSubmission(PrepaidMNPSubmission submission) {
        return submission != null
                && TextUtils.isEmpty(submission.getResubmissionChildTransId())
                && "olo reject".equalsIgnoreCase(submission.getStatus());
    }

    /**
     * Uses the same order as getIdTypeCode: NRIC, then passport, then other id. If all are empty,
     * the other id is returned as it is, even when empty or null.
     */
    public final String getIdNumber(PrepaidMNPSubmissionDetails details) {
        String idNumber;

        if (!TextUtils.isEmpty(details.getNric())) {
            idNumber = details.getNric();
        } else if (!TextUtils.isEmpty(details.getPassport())) {
            idNumber = details.getPassport();
        } else {
            idNumber = details.getOtherId();
        }

        return idNumber;
    }

    /**
     * The code matches getIdNumber's order. Example: empty NRIC and a non-empty passport give "2",
     * and empty NRIC and passport give "3". showCustomerInfo checks the other id before the
     * passport, so its displayed id can differ from the one sent.
     */
    public final String getIdTypeCode(PrepaidMNPSubmissionDetails details) {
        String idTypeCode;

        if (!TextUtils.isEmpty(details.getNric())) {
            idTypeCode = "1";
        } else if (!TextUtils.isEmpty(details.getPassport())) {
            idTypeCode = "2";
        } else {
            idTypeCode = "3";
        }

        return idTypeCode;
    }

    /**
     * Any port-in type other than "starterpack" in any letter case, including null, maps to the
     * blank-SIM eligibility name. "starterpack" maps to the starter-pack name.
     */
    public final String getPortInTypeCode(PrepaidMNPSubmissionDetails details) {
        String type = details.getPortInType();
        String code;

        if (!isStarterPack(type)) {
            code = AppConstants.EligibilityCheck.PORT_IN_BLANK_SIM.getEligibilityCheckName();
        } else if ("starterpack".equalsIgnoreCase(type)) {
            code = AppConstants.EligibilityCheck.PORT_IN_STARTER_PACK.getEligibilityCheckName();
        } else {
            code = "";
        }

        return code;
    }

    /**
     * Status "1" counts as a pass, and its action data may update requestId and add to
     * fiveLineCheckCount. Any other status, including null, marks the loop failed and appends the
     * message. Example: two passing results reporting "5linescheck" as "2" and "1" add 3 to the
     * count.
     */
    public final void handleBreResult(BreResults results) {
        String name = results.getName();
        String statusMessage = results.getStatusmessage();
        String status = results.getStatus();

        Log.i(TAG, "handleBreResult: " + name + " : " + statusMessage);

        if ("1".equalsIgnoreCase(status)) {
            List<Pair> actionData = results.getActiondata();
            if (actionData != null && !actionData.isEmpty()) {
                for (int i = 0; i < actionData.size(); i++) {
                    Pair pairItem = actionData.get(i);

                    if ("requestid".equalsIgnoreCase(pairItem.getKey())) {
                        // When several pairs or results carry "requestid", the last one read wins.
                        requestId = pairItem.getValue();
                    }

                    if ("5linescheck".equalsIgnoreCase(pairItem.getKey())) {
                        // Values add up across results and across responses until the next
                        // resubmit click.
                        int lineCheck = Integer.parseInt(pairItem.getValue());
                        fiveLineCheckCount += lineCheck;
                    }
                }
            }
        } else {
            breFailed = true;
            breStatusMessages += results.getStatusmessage() + "\n";
        }
    }

    /**
     * A null body leads to no navigation, and the button has already been disabled by the caller.
     */
    public final void handleResubmitResponse(ResubmitPrepaidMNPResponseMessage message) {
        ResubmitPrepaidMNPResponseBody responseBody = message.getBody();

        if (responseBody != null) {
            setCurrentFragment(PortInSuccessFragment.newInstance(responseBody.getTransactionId()));
        }
    }

    /**
     * Calling equalsIgnoreCase on the literal makes a null type count as not a starter pack.
     */
    public final boolean isStarterPack(String portInType) {
        return "starterpack".equalsIgnoreCase(portInType);
    }

    /**
     * The response or the error arrives later as a bus event handled by this fragment.
     */
    public final void loadTransactionDetails(String transactionId) {
        showDefaultProgressDialog();

        presenter.requestSubmissionDetails(transactionId);
    }

    /**
     * Mirrors populateSubmissionStatus but reads the details fields: child id, status and status
     * message.
     */
    public final void populateDetailsStatus(PrepaidMNPSubmissionDetails details) {
        if (details == null) {
            return;
        }

        if (TextUtils.isEmpty(details.getChildTransId())) {
            rlChildTransId.setVisibility(View.GONE);
            tvChildTransId.setText("");
        } else {
            rlChildTransId.setVisibility(View.VISIBLE);
            tvChildTransId.setText(details.getChildTransId());
        }

        if (canResubmitDetails(details)) {
            btnResubmit.setVisibility(View.VISIBLE);
        } else {
            btnResubmit.setVisibility(View.GONE);
        }

        if ("olo reject".equalsIgnoreCase(details.getStatus())) {
            layoutStatusError.setVisibility(View.VISIBLE);
            tvStatusError.setText(details.getStatusMessage());
        } else {
            layoutStatusError.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the header from the argument summary only. Labels are set first, then the values, then
     * the status widgets. The child id row is hidden here and may be shown again by
     * populateSubmissionStatus.
     */
    public final void populateSubmission() {
        layoutStatusError.setVisibility(View.GONE);

        // Hide the resubmission Child Transaction Id
        rlChildTransId.setVisibility(View.GONE);

        setScreenTitle(getLabel2("portin.transaction.details.title",
                getString(R.string.portin_transaction_details_title)));
        setTransactionLabels();
        setCustomerInfoLabels();
        setPortInInfoLabels();

        tvTransactionIdValue.setText(submission.getTransactionId());
        tvTransactionIdValue.setVisibility(View.VISIBLE);

        tvStatus.setText(getStatusLabel(submission.getStatus()));
        tvStatus.setVisibility(View.VISIBLE);

        // Any type that is not a starter pack is shown with the blank-SIM history label.
        if (isStarterPack(submission.getPortInType())) {
            tvTransactionType.setText(getLabel2("portin.history.lbl.portin.starter.pack",
                    getString(R.string.portin_history_lbl_portin_starter_pack)));
        } else {
            tvTransactionType.setText(getLabel2("portin.history.lbl.portin.black.sim",
                    getString(R.string.portin_history_lbl_portin_black_sim)));
        }

        tvAccountHolder.setText(submission.getFullName());
        tvDateTime.setText(submission.getSubmissionDate());

        populateSubmissionStatus(submission);
    }

    /**
     * Runs before the details load. The error text here comes from the summary's status
     * description, not from the details' status message.
     */
    public final void populateSubmissionStatus(PrepaidMNPSubmission submission) {
        if (submission == null) {
            return;
        }

        if (TextUtils.isEmpty(submission.getResubmissionChildTransId())) {
            rlChildTransId.setVisibility(View.GONE);
            tvChildTransId.setText("");
        } else {
            rlChildTransId.setVisibility(View.VISIBLE);
            tvChildTransId.setText(submission.getResubmissionChildTransId());
        }

        if (canResubmitSubmission(submission)) {
            btnResubmit.setVisibility(View.VISIBLE);
        } else {
            btnResubmit.setVisibility(View.GONE);
        }

        if ("olo reject".equalsIgnoreCase(submission.getStatus())) {
            layoutStatusError.setVisibility(View.VISIBLE);
            tvStatusError.setText(submission.getStatusDescription());
        } else {
            layoutStatusError.setVisibility(View.GONE);
        }
    }

    /**
     * Each label comes from getLabel2 with a key and the bundled string resource as its fallback.
     * setIdTypeLabel may later override the NRIC, passport and police/army labels.
     */
    public final void setCustomerInfoLabels() {
        tvCustomerInfo.setText(getLabel2("registration.summary.lbl.customer.information",
                getString(R.string.registration_summary_lbl_customer_information)));
        tvNricLabel.setText(getLabel2("lbl.nric", getString(R.string.lbl_nric)));
        tvLblPoliceArmyId.setText(getLabel2("lbl.police.army.id", getString(R.string.lbl_police_army_id)));
        tvLblPassport.setText(getLabel2("lbl.passport", getString(R.string.lbl_passport)));
        tvLblFullName.setText(getLabel2("lbl.full.name", getString(R.string.lbl_full_name)));
        tvLblDateOfBirth.setText(getLabel2("lbl.date.of.birth", getString(R.string.lbl_date_of_birth)));
        tvLblNationality.setText(getLabel2("lbl.nationality", getString(R.string.lbl_nationality)));
        tvLblGender.setText(getLabel2("lbl.gender", getString(R.string.lbl_gender)));
        tvLblAddress1.setText(getLabel2("lbl.address", getString(R.string.lbl_address)));
        tvLblPostcode.setText(getLabel2("lbl.postcode", getString(R.string.lbl_postcode)));
        tvLblState.setText(getLabel2("lbl.state", getString(R.string.lbl_state)));
        tvLblCity.setText(getLabel2("lbl.city", getString(R.string.lbl_city)));
    }

    /**
     * Sets only the static headings of the port-in section; the values come from showPortInInfo.
     */
    public final void setPortInInfoLabels() {
        tvPortInInformation.setText(getLabel2("registration.summary.lbl.portin.information",
                getString(R.string.registration_summary_lbl_portin_information)));
        tvPortInTypeLabel.setText(getLabel2("registration.summary.lbl.portin.type",
                getString(R.string.registration_summary_lbl_portin_type)));
        tvMobileNumberLabel.setText(getLabel2("lbl.mobile.number", getString(R.string.lbl_mobile_number)));
        tvSimSerialLabel.setText(getLabel2("registration.summary.lbl.sim.serial.number",
                getString(R.string.registration_summary_lbl_sim_serial_number)));
        tvRatePlanLabel.setText(getLabel2("registration.summary.lbl.rate.plan",
                getString(R.string.registration_summary_lbl_rate_plan)));
        tvDonorNetworkLabel.setText(getLabel2("registration.summary.lbl.donor.network",
                getString(R.string.registration_summary_lbl_donor_network)));
        tvPortInNumberLabel.setText(getLabel2("lbl.portin.number", getString(R.string.lbl_portin_number)));
        tvPortInStaffNameLabel.setText(getLabel2("global.label_staff_name",
                getString(R.string.global_label_staff_name)));
        tvPortInStaffContactLabel.setText(getLabel2("global.label_staff_contact",
                getString(R.string.global_label_staff_contact)));
    }

    /**
     * Also sets the Resubmit button text, whatever the button's visibility is.
     */
    public final void setTransactionLabels() {
        tvTransactionId.setText(getLabel2("lbl.transaction.id", getString(R.string.lbl_transaction_id)));
        tvLblTransactionType.setText(getLabel2("lbl.transaction.type", getString(R.string.lbl_transaction_type)));
        tvLblAccountHolder.setText(getLabel2("success.lbl.account.holder", getString(R.string.success_lbl_account_holder)));
        tvLblDateTime.setText(getLabel2("lbl.date.time", getString(R.string.lbl_date_time)));
        tvLblChildTransId.setText(getLabel2("portin.history.lbl.child.trans.id",
                getString(R.string.portin_history_lbl_child_trans_id)));
        btnResubmit.setText(getLabel2("btn.resubmit", getString(R.string.btn_resubmit)));
    }

    /**
     * At most one id row stays visible, chosen in the order NRIC, other id, passport. Most rows
     * are only hidden when their value is empty and are never shown here, so filled rows rely on
     * the layout's default visibility. Country and nationality work the other way round: they are
     * only ever made visible.
     */
    public final void showCustomerInfo(PrepaidMNPSubmissionDetails details) {
        if (details == null) {
            return;
        }

        // Runs before the rows are chosen, and its label choice matches the row picked below,
        // based on whether an NRIC is present.
        setIdTypeLabel(details.getIdType(), details.getNric());

        // NRIC
        if (!ValidUtil.isEmpty(details.getNric())) {
            tvNric.setText(details.getNric());
            llNric.setVisibility(View.VISIBLE);
            llPoliceArmyId.setVisibility(View.GONE);
            llPassport.setVisibility(View.GONE);

            // Army/Police ID
        } else if (!ValidUtil.isEmpty(details.getOtherId())) {
            tvPoliceArmyId.setText(details.getOtherId());
            llPoliceArmyId.setVisibility(View.VISIBLE);
            llNric.setVisibility(View.GONE);
            llPassport.setVisibility(View.GONE);

            // Passport
        } else if (!ValidUtil.isEmpty(details.getPassport())) {
            tvPassport.setText(details.getPassport());
            llPassport.setVisibility(View.VISIBLE);
            llNric.setVisibility(View.GONE);
            llPoliceArmyId.setVisibility(View.GONE);

        } else {
            llNric.setVisibility(View.GONE);
            llPassport.setVisibility(View.GONE);
            llPoliceArmyId.setVisibility(View.GONE);
        }

        if (!ValidUtil.isEmpty(details.getFullName())) {
            tvFullName.setText(details.getFullName());
        } else {
            llFullName.setVisibility(View.GONE);
        }
        if (!ValidUtil.isEmpty(details.getDateOfBirth())) {
            tvDateOfBirth.setText(details.getDateOfBirth());
        } else {
            llDateOfBirth.setVisibility(View.GONE);
        }
        if (!ValidUtil.isEmpty(details.getCountry())) {
            tvCountry.setText(details.getCountry());
            llCountry.setVisibility(View.VISIBLE);
        }
        if (!ValidUtil.isEmpty(details.getNationality())) {
            tvNationality.setText(details.getNationality());
            llNationality.setVisibility(View.VISIBLE);
        }
        if (!ValidUtil.isEmpty(details.getGender())) {
            tvGender.setText(details.getGender());
        } else {
            llGender.setVisibility(View.GONE);
        }
        if (!ValidUtil.isEmpty(details.getAddress1())) {
            tvAddress1.setText(details.getAddress1());
        } else {
            llAddress1.setVisibility(View.GONE);
        }
        if (!ValidUtil.isEmpty(details.getAddress2())) {
            tvAddress2.setText(details.getAddress2());
        } else {
            llAddress2.setVisibility(View.GONE);
        }
        if (!ValidUtil.isEmpty(details.getAddress3())) {
            tvAddress3.setText(details.getAddress3());
        } else {
            llAddress3.setVisibility(View.GONE);
        }

        if (!ValidUtil.isEmpty(details.getPostcode())) {
            tvPostcode.setText(details.getPostcode());
        } else {
            llPostcode.setVisibility(View.GONE);
        }
        if (!ValidUtil.isEmpty(details.getState())) {
            tvState.setText(details.getState());
        } else {
            llState.setVisibility(View.GONE);
        }
        if (!ValidUtil.isEmpty(details.getCity())) {
            tvCity.setText(details.getCity());
        } else {
            llCity.setVisibility(View.GONE);
        }
    }

    /**
     * Same pattern as showCustomerInfo: empty values hide their row, and the mobile number row is
     * only ever made visible. It ends by applying the details status.
     */
    public final void showPortInInfo(PrepaidMNPSubmissionDetails details) {
        if (details == null) {
            return;
        }

        if (!ValidUtil.isEmpty(details.getPortInType())) {
            // A non-empty type other than "starterpack" shows the blank-SIM label.
            if (isStarterPack(details.getPortInType())) {
                tvPortInType.setText(getLabel2("portin.transaction.details.starter.pack",
                        getString(R.string.transaction_details_lbl_starter_pack)));
            } else {
                tvPortInType.setText(getLabel2("portin.transaction.details.blank.sim",
                        getString(R.string.transaction_details_lbl_blank_sim)));
            }
        } else {
            llPortInType.setVisibility(View.GONE);
        }
        if (!ValidUtil.isEmpty(details.getSubscriberMsisdn())) {
            tvMobileNumber.setText(details.getSubscriberMsisdn());
            llMobileNumber.setVisibility(View.VISIBLE);
        }
        if (!ValidUtil.isEmpty(details.getSimSerialNo())) {
            tvSimSerialNumber.setText(details.getSimSerialNo());
        } else {
            llSimSerial.setVisibility(View.GONE);
        }
        if (!ValidUtil.isEmpty(details.getRatePlan())) {
            tvRatePlan.setText(details.getRatePlan());
        } else {
            llRatePlan.setVisibility(View.GONE);
        }
        if (!ValidUtil.isEmpty(details.getDonorName())) {
            tvDonorNetwork.setText(details.getDonorName());
        } else {
            llDonorNetwork.setVisibility(View.GONE);
        }
        if (!ValidUtil.isEmpty(details.getPortInMsisdn())) {
            tvPortInNumber.setText(details.getPortInMsisdn());
        } else {
            llPortInNumber.setVisibility(View.GONE);
        }
        if (!ValidUtil.isEmpty(details.getStaffName())) {
            tvPortInStaffName.setText(details.getStaffName());
        } else {
            llPortInStaffName.setVisibility(View.GONE);
        }
        if (!ValidUtil.isEmpty(details.getStaffContact())) {
            tvPortInStaffContact.setText(details.getStaffContact());
        } else {
            llPortInStaffContact.setVisibility(View.GONE);
        }

        populateDetailsStatus(details);
    }

    /**
     * Matches are exact and case-sensitive. For MyPR, MyTentera and MyKas, the label goes on the
     * NRIC row when an NRIC exists, otherwise on the police/army row, the row showCustomerInfo
     * shows in that case. A null, empty or unlisted type keeps the labels from
     * setCustomerInfoLabels.
     */
    public final void setIdTypeLabel(String idType, String nric) {
        if (!ValidUtil.isEmpty(idType)) {
            if ("DraleVex".equals(idType)) {
                tvNricLabel.setText(getLabel2("document_type.my.kad", getString(R.string.document_type_my_kad)));
            } else if ("Passport".equals(idType)) {
                tvLblPassport.setText(getLabel2("document_type.passport", getString(R.string.document_type_passport)));
            } else if ("MyPR".equals(idType)) {
                if (ValidUtil.isEmpty(nric)) {
                    tvLblPoliceArmyId.setText(getLabel2("document_type.my.pr", getString(R.string.document_type_my_pr)));
                } else {
                    tvNricLabel.setText(getLabel2("document_type.my.pr", getString(R.string.document_type_my_pr)));
                }
            } else if ("MyTentera".equals(idType)) {
                if (ValidUtil.isEmpty(nric)) {
                    tvLblPoliceArmyId.setText(getLabel2("document_type.my.tentera", getString(R.string.document_type_my_tentera)));
                } else {
                    tvNricLabel.setText(getLabel2("document_type.my.tentera", getString(R.string.document_type_my_tentera)));
                }
            } else if ("MyKas".equals(idType)) {
                if (ValidUtil.isEmpty(nric)) {
                    tvLblPoliceArmyId.setText(getLabel2("document_type.temporary.id", getString(R.string.document_type_temporary_id)));
                } else {
                    tvNricLabel.setText(getLabel2("document_type.temporary.id", getString(R.string.document_type_temporary_id)));
                }
            } else if ("IMM13".equals(idType)) {
                tvLblPoliceArmyId.setText(getLabel2("document_type.imm13", getString(R.string.document_type_imm13)));
            }
        }
    }

    /**
     * The dialog's only action dismisses it, leaving the screen unchanged.
     */
    public final void showErrorDialog(String message) {
        showErrorOkayDialog(message, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * The status is lower-cased before matching, so "OLO Reject" gets the olo-rejected label.
     * Unmatched statuses such as "Pending" are returned unchanged, in their original case.
     */
    public final String getStatusLabel(String status) {
        String statusSubmitted = status.toLowerCase();

        switch (statusSubmitted) {
            case "completed":
                status = getLabel2("portin.history.lbl.status.completed",
                        getString(R.string.portin_history_lbl_status_completed));
                break;
            case "failed":
                status = getLabel2("portin.history.lbl.status.failed",
                        getString(R.string.portin_history_lbl_status_failed));
                break;
            case "rejected":
                status = getLabel2("portin.history.lbl.status.rejected",
                        getString(R.string.portin_history_lbl_status_rejected));
                break;
            case "olo reject":
                status = getLabel2("portin.history.lbl.status.olo.rejected",
                        getString(R.string.portin_history_lbl_status_olo_rejected));
                break;
            case "submitted":
                status = getLabel2("portin.history.lbl.status.submitted",
                        getString(R.string.portin_history_lbl_status_submitted));
                break;
        }

        return status;
    }

    /**
     * Uses the details transaction id as the account number and the last requestId as the account
     * type. It runs only after the five-line test in handleBreOutcome passes, so requestId holds
     * the value from the latest passing results.
     */
    public final void startBreCheck() {
        ReloadLite lite = new ReloadLite.ReloadLiteBuilder()
                .withAccountNumber(details.getTransactionId())
                .withAccountType(requestId)
                .build();

        if (breManager == null) {
            breManager = new BravodexApiService(getContext());
        }
        breManager.resubmitPrepaidMnp(lite);
    }

    /**
     * The business code comes from the port-in type and the data from the loaded details, so
     * details must be non-null before this runs. The results come back later through onBreResult
     * or onErrorMessageResponse.
     */
    public final void submitFiveLineCheck(String idTypeCode) {
        if (presenter == null) {
            presenter = new PrepaidMnpEngine(getContext());
        }

        presenter.requestBreResults(
                new BusinessReload.BusinessReloadBuilder()
                        .withBusinessDataList(buildBusinessData(details, idTypeCode))
                        .withBusinessCode(getPortInTypeCode(details))
                        .build()
        );
    }
}
