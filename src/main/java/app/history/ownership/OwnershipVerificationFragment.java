/*
 * Checks, through business-rule (BRE) results, whether a subscriber number may change owner before
 * moving on to identifying the current owner. A number confirmed on the dial pad reaches
 * onCheckMsisdn, which sends a request with that number under the change-ownership business code
 * after resetting the shared status, statusMessage and errorMessage fields. Replies arrive on the
 * event bus: onVerifyBreResult collects every failing rule into those fields, and
 * onAPIErrorResponse records an error from the BRE endpoint. Both then call
 * routeAfterVerification, which shows a message or saves the number as the owner and opens the
 * identification screen. The bus is only subscribed between onStart and onStop.
 */
package app.history.ownership;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selmezo.bravodex2.R;
import com.selmezo.bravodex2.fragments.ownership.OwnerIdentificationFragment;
import com.selmezo.bravodex2.lib.api.response.GetBreResultsResponseMessage;
import com.selmezo.bravodex2.lib.api.response.body.GetBreResultsResponseBody;
import com.selmezo.bravodex2.lib.api.response.model.BreResults;
import com.selmezo.bravodex2.lib.api.response.model.BusinessData;
import com.selmezo.bravodex2.lib.api.response.model.ErrorMessage;

import app.camera.fragment.BaseDialPadFragment;
import app.lib.AppConstants;
import app.api.bus.ApiBus;
import app.api.bus.ApiEndpoint;
import app.bravodex.model.BusinessReload;
import app.bravodex.model.ReloadAccount;
import app.bravodex.api.service.PrepaidMnpEngine;
import app.bravodex.api.service.TopUpEngine;
import app.db.manager.OwnerDbManager;
import app.util.ValidUtil;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class OwnershipVerificationFragment extends BaseDialPadFragment {
    public static final String TAG = OwnershipVerificationFragment.class.getSimpleName();
    /**
     * Only checked for null in onCheckMsisdn; requests themselves go through requestService.
     */
    public TopUpEngine verificationService;

    public PrepaidMnpEngine requestService;
    public OwnerDbManager sessionManager;
    public ReloadAccount formData;
    /**
     * Holds "0" when any BRE rule failed, "BRE_RESULT_ERROR_RESPONSE" after an API error, or an
     * empty string after resetState; routeAfterVerification branches on it.
     */
    public String status;
    public String statusMessage;

    public String errorMessage;

    public OwnershipVerificationFragment () {
        super(R.layout.fragment_ownership, false, false, false);
    }

    public static OwnershipVerificationFragment newInstance () {
        final OwnershipVerificationFragment fragment = new OwnershipVerificationFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }


    /**
     * ==================================================================================================
     * OVERRIDE METHOD
     * ==================================================================================================
     */


    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        sessionManager = new OwnerDbManager(getActivity());
        verificationService = new TopUpEngine(getActivity());
        requestService = new PrepaidMnpEngine(getContext());
        // Both branches start a fresh ReloadAccount; an owner saved on an earlier visit is removed
        // first, so showForm later stores only the current number.
        if (sessionManager.hasOwner()) {
            sessionManager.clearOwners();
            formData = new ReloadAccount();
        } else {
            formData = new ReloadAccount();
        }
    }

    @Override
    public View onCreateView (final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        setScreenTitle(getLabel2("history.lbl.title.owner.layout", getString(R.string.history_lbl_title_owner_layout)));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onCheckMsisdn (final String _msisdn, final String _category) {
        // verificationService is set in onCreate, so this guard only blocks a call made before
        // that point.
        if (verificationService != null) {
            showDefaultProgressDialog();
            submitChangeOwnershipRequest();
        }
    }

    public final void routeAfterVerification () {
        hideProgressDialog();

        // Checks run in priority order. With a failed rule and an API error in the same round,
        // status stays "0" and the rule messages are shown. With an empty status, meaning no rule
        // failed and no error was recorded, the flow continues to identification.
        if ("0".equalsIgnoreCase(status)) {
            showWrongMessage(statusMessage);
        } else if ("BRE_RESULT_ERROR_RESPONSE".equalsIgnoreCase(status)) {
            showWrongMessage(errorMessage);
        } else {
            openOwnerIdentification();
        }
    }


    /**
     * ==================================================================================================
     * HELPER METHODS
     * ==================================================================================================
     */
    public final void appendBreResult (final BreResults _result) {
        Log.i(TAG, "handleBreResult: " + _result.getName() + " : " + _result.getStatusmessage());
        // Rules whose status is not "0" are treated as passed and leave status and statusMessage
        // unchanged.
        if ("0".equalsIgnoreCase(_result.getStatus())) {
            status = "0";
            // Joins failure messages with newlines. Starting from "" with messages "A" then "B",
            // the first call gives "" + "" + "A" = "A" and the second gives "A" + "\n" + "B".
            // statusMessage must be non-null, which clearStatusMessage in onVerifyBreResult
            // ensures.
            statusMessage = statusMessage + (statusMessage.isEmpty() ? statusMessage : "\n") + _result.getStatusmessage();
        }
    }

    public final void openOwnerIdentification () {
        // The owner record is saved before switching screens, so the identification fragment can
        // read the stored number, marked as the CURRENT owner type.
        showForm(getFullMsisdn());
        setCurrentFragment(OwnerIdentificationFragment.newInstance(OwnerIdentificationFragment.OwnerType.CURRENT));
    }

    public final void clearStatusMessage () {
        statusMessage = "";
    }

    /**
     * Called at the start of every submission so that results from an earlier attempt cannot
     * affect routing for the new one.
     */
    public final void resetState () {
        status = "";
        statusMessage = "";
        errorMessage = "";
    }

    /*
    * ==================================================================================================
    * PUBLIC METHODS
    * ==================================================================================================
    * */
    public void showForm (final String _msisdn) {
        // The account id is filled with the layout title string and the account name with the full
        // number, then the record is persisted through the session manager.
        formData.setAccountId(getString(R.string.history_lbl_title_owner_layout));
        formData.setAccountName(_msisdn);
        sessionManager.saveOwner(formData);
    }

    public final void submitChangeOwnershipRequest () {
        resetState();
        showDefaultProgressDialog();
        final List<BusinessData> breDataList = new ArrayList<>();
        // The rule input is a single key/value pair, the "subscribermsisdn" key with the full
        // number read through getFullMsisdn.
        breDataList.add(new BusinessData("subscribermsisdn", getFullMsisdn()));

        final String businessCode = AppConstants.EligibilityCheck.CHANGE_OWNERSHIP.getEligibilityCheckName();

        // With an empty business code no request is built or sent.
        if (!businessCode.isEmpty()) {
            final BusinessReload.BusinessReloadBuilder builder = new BusinessReload.BusinessReloadBuilder();
            builder.withBusinessDataList(breDataList);
            builder.withBusinessCode(businessCode);
            final BusinessReload businessReload = builder.build();

            requestService.requestBreResults(businessReload);
        }
    }

    /**
     * ==================================================================================================
     * SUBSCRIBERS
     * ==================================================================================================
     */
    @Subscribe
    public void onVerifyBreResult (final GetBreResultsResponseMessage _message) {
        // Only the message text is cleared here; status keeps whatever earlier handlers set until
        // the next resetState.
        clearStatusMessage();
        hideProgressDialog();
        final List<BreResults> breResultsList = ((GetBreResultsResponseBody)_message.getBody()).getResults();
        // An empty result list leaves status empty, so routing proceeds straight to owner
        // identification.
        if (!ValidUtil.isEmptyList(breResultsList)) {
            for (int i = 0; i < breResultsList.size(); i++) {
                final BreResults breResults = breResultsList.get(i);
                appendBreResult(breResults);
            }
        }

        routeAfterVerification();
    }

    @Subscribe
    public void onErrorMessageResponse (final ErrorMessage _errorMessage) {
        // Every posted ErrorMessage reaches both this method and onAPIErrorResponse. Errors from
        // the BRE endpoint are left to onAPIErrorResponse, so they do not produce a second message
        // here.
        if (_errorMessage.getApiMethod() == ApiEndpoint.AS_GetPrepaidPortInBreResults) {
            return;
        }
        hideProgressDialog();
        showWrongMessage(_errorMessage.getUiMessage());
    }

    @Subscribe
    public void onAPIErrorResponse (final ErrorMessage _errorMessage) {
        if (_errorMessage.getApiMethod() == ApiEndpoint.AS_GetPrepaidPortInBreResults) {
            Log.e(TAG, "onAPIErrorResponse: " + _errorMessage.getUiMessage());
            // A rule failure already recorded as "0" keeps priority; the API error text is then
            // only logged.
            if (!"0".equalsIgnoreCase(status)) {
                status = "BRE_RESULT_ERROR_RESPONSE";
                errorMessage = _errorMessage.getUiMessage();
            }
            routeAfterVerification();
        }
    }

    @Override
    public void onStart () {
        super.onStart();
        // Paired with onStop, so replies that arrive while the fragment is stopped are not
        // delivered to it.
        ApiBus.register(this);
    }

    @Override
    public void onStop () {
        super.onStop();
        ApiBus.unregister(this);
    }
}
