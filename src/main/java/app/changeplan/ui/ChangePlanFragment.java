/*
 * Checks whether a subscriber number is eligible for a plan change and, if it is, saves the
 * current plan and moves on to the customer identification screen. Entering a number sends a BRE
 * request for the change-plan eligibility check. The reply comes back on the event bus, either to
 * onVerifyBreResult or, on failure, to onAPIErrorResponse. Both paths write their outcome into the
 * shared breStatus, breMessage and breErrorMessage fields and then call showBreState, which either
 * shows the collected message or marks the check as passed. Bus events reach the fragment only
 * between onStart and onStop.
 */
package app.changeplan.ui;

import android.os.Bundle;
import android.util.Log;

import com.selmezo.bravodex2.R;
import com.selmezo.bravodex2.fragments.changeplan.ChangePlanCustomerIdentificationFragment;
import com.selmezo.bravodex2.lib.api.response.GetBreResultsResponseMessage;
import com.selmezo.bravodex2.lib.api.response.body.GetBreResultsResponseBody;
import com.selmezo.bravodex2.lib.api.response.model.BreResults;
import com.selmezo.bravodex2.lib.api.response.model.BusinessData;
import com.selmezo.bravodex2.lib.api.response.model.ErrorMessage;
import com.selmezo.bravodex2.lib.api.response.model.Pair;

import app.camera.fragment.BaseDialPadFragment;
import app.lib.AppConstants;
import app.api.bus.ApiBus;
import app.api.bus.ApiEndpoint;
import app.bravodex.api.service.PrepaidMnpEngine;
import app.bravodex.api.service.TopUpEngine;
import app.bravodex.model.BusinessReload;
import app.db.manager.ChangePlanDbManager;
import app.util.CurrencyUtil;
import app.util.ValidUtil;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class ChangePlanFragment extends BaseDialPadFragment {
    public static final String TAG = ChangePlanFragment.class.getSimpleName();
    /**
     * Holds the plan details from a passed check so the customer identification screen that
     * follows can read them.
     */
    public ChangePlanDbManager changePlanDisplay;

    public TopUpEngine balanceController;
    public PrepaidMnpEngine changePlanController;
    /**
     * Values are "" after a reset, "0" when any result failed, "BRE_RESULT_ERROR_RESPONSE" when
     * the API call failed, and "1" once showBreState finds neither of those.
     */
    public String breStatus;
    public String breMessage;
    public String breErrorMessage;

    public ChangePlanFragment() {
        super(R.layout.fragment_change_plan, false, false, false);
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment ChangePlanFragment.
     */
    public static ChangePlanFragment newInstance() {
        final ChangePlanFragment fragment = new ChangePlanFragment();
        final Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCheckMsisdn(final String msisdn, final String msisdnPrefix) {
        // Acts only after onCreate has built the engines. The number arguments are not used here,
        // because the request reads getFullMsisdn() instead.
        if (balanceController != null) {
            showDefaultProgressDialog();
            requestChangePlanBre();
        }
    }

    /**
     * Call this only after the results or the error have been folded in. A failed result wins over
     * an API error, because onAPIErrorResponse leaves a "0" status untouched.
     */
    public final void showBreState() {
        hideProgressDialog();
        if ("0".equalsIgnoreCase(breStatus)) {
            showWrongMessage(breMessage);
        } else if ("BRE_RESULT_ERROR_RESPONSE".equalsIgnoreCase(breStatus)) {
            showWrongMessage(breErrorMessage);
        } else {
            // 1 stand for success
            breStatus = "1";
            // continue flow
        }
    }

    /**
     * Failed results add their message to breMessage, joined by newlines: two failures "A" and "B"
     * give "A\nB". Results with any other status are only logged. breMessage must be non-null, so
     * a clear or reset has to run first.
     */
    public final void appendBreResult(final BreResults breResult) {
        Log.i(TAG, "handleBreResult: " + breResult.getName() + " : " + breResult.getStatusmessage());
        if ("0".equalsIgnoreCase(breResult.getStatus())) {
            breStatus = "0";
            breMessage = (breMessage.isEmpty()) ?
                    breResult.getStatusmessage() :
                    breMessage + "\n" + breResult.getStatusmessage();
        }
    }

    public final void clearBreMessage() {
        breMessage = "";
    }

    public final void resetBreState() {
        breStatus = "";
        breMessage = "";
        breErrorMessage = "";
    }

    public final void requestChangePlanBre() {
        // Resetting before the send keeps the outcome of an earlier number from leaking into this
        // one.
        resetBreState();
        showDefaultProgressDialog();
        List<BusinessData> businessDataList = new ArrayList<>();
        businessDataList.add(new BusinessData("subscribermsisdn", getFullMsisdn()));

        String businessCode = AppConstants.EligibilityCheck.CHANGE_PLAN.getEligibilityCheckName();
        // If the change-plan check has no name, no request is sent.
        if (!businessCode.isEmpty()) {
            BusinessReload businessReload =
                    new BusinessReload.BusinessReloadBuilder()
                            .withBusinessDataList(businessDataList)
                            .withBusinessCode(businessCode)
                            .build();
            changePlanController.requestBreResults(businessReload);
        }
    }

    @Subscribe
    public void onAPIErrorResponse(final ErrorMessage errorMessage) {
        // Otto delivers the same ErrorMessage to every subscriber, so this method and
        // onErrorMessageResponse both receive it. This one reacts only to the BRE endpoint.
        if (errorMessage.getApiMethod() == ApiEndpoint.AS_GetPrepaidPortInBreResults) {
            Log.e(TAG, "onAPIErrorResponse: " + errorMessage.getUiMessage());
            // Keeps a "0" status so that failure messages already collected are shown instead of
            // the API error.
            if (!"0".equalsIgnoreCase(breStatus)) {
                breStatus = "BRE_RESULT_ERROR_RESPONSE";
                breErrorMessage = errorMessage.getUiMessage();
            }
            showBreState();
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        changePlanDisplay = new ChangePlanDbManager(getActivity());
        balanceController = new TopUpEngine(getActivity());
        changePlanController = new PrepaidMnpEngine(getContext());
        setScreenTitle(getLabel2("change.plan.lbl.title", getString(R.string.change_plan_lbl_title)));
    }

    @Subscribe
    public void onErrorMessageResponse(ErrorMessage response) {
        if (response.getApiMethod() == ApiEndpoint.AS_GetPrepaidPortInBreResults) {
            // The BRE failure is already handled by onAPIErrorResponse, so returning here avoids a
            // second error dialog.
            return;
        }
        hideProgressDialog();
        showWrongMessage(response.getUiMessage());
    }

    @Override
    public void onStart() {
        super.onStart();
        ApiBus.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        ApiBus.unregister(this);
    }

    @Subscribe
    public void onVerifyBreResult(final GetBreResultsResponseMessage response) {
        // Only the message is cleared here. breStatus relies on the reset done in
        // requestChangePlanBre before the send.
        clearBreMessage();
        hideProgressDialog();
        final GetBreResultsResponseBody body = response.getBody();
        List<BreResults> breResults = body.getResults();

        if (!ValidUtil.isEmptyList(breResults)) {
            for (int i = 0; i < breResults.size(); i++) {
                appendBreResult(breResults.get(i));
            }
        }

        showBreState();
        // Plan details are read only from the first result's action data.
        List<Pair> actionData = (breResults == null || breResults.isEmpty()) ? null : breResults.get(0).getActiondata();
        // Moves on only when showBreState has just marked the check as passed with "1".
        if (actionData != null && !actionData.isEmpty() && breStatus.equals("1")) {
            String planPrice = "", planName = "";
            int balance = 0;
            for (int i = 0; i < actionData.size(); i++) {
                Pair pair = actionData.get(i);
                // Unknown keys are ignored. A key that is missing leaves its value at "" or 0.
                switch (pair.getKey()) {
                    case "currentplanid":
                        planPrice = pair.getValue();
                        break;
                    case "currentplandesc":
                        planName = pair.getValue();
                        break;
                    case "balance":
                        balance = CurrencyUtil.parseIntSafe(pair.getValue());
                        break;
                    default:
                        break;

                }
            }
            // The value stored under currentplanid is passed as the second argument to
            // saveChangePlan. The record is saved before navigating, so it exists before the next
            // screen opens.
            changePlanDisplay.saveChangePlan(getFullMsisdn(), planPrice, planName, balance);
            setCurrentFragment(ChangePlanCustomerIdentificationFragment.newInstance());
        }
    }
}
