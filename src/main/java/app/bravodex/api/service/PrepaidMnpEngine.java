/*
 * Issues the prepaid port-in requests: BRE results, eligible rate plans, submission lists and
 * details, port-in submission and SIM serial validation. Each method builds its request, either
 * from its arguments or through a model's conversion method, sends it through BaseEngine with the
 * session attached, and posts either the typed response or the ErrorMessage on the shared bus. No
 * method returns a result, so screens learn outcomes by subscribing to the response types they
 * expect. Session-expiry and maintenance errors reach the bus as BaseEngine's own message types
 * instead.
 */
package app.bravodex.api.service;

import android.content.Context;

import com.selmezo.bravodex2.lib.api.response.GetBreResultsResponseMessage;
import com.selmezo.bravodex2.lib.api.response.GetPrepaidMNPRatePlansResponseMessage;
import com.selmezo.bravodex2.lib.api.response.GetPrepaidMNPSubmissionDetailsResponseMessage;
import com.selmezo.bravodex2.lib.api.response.GetPrepaidMNPSubmissionsResponseMessage;
import com.selmezo.bravodex2.lib.api.response.SubmitPrepaidMNPResponseMessage;
import com.selmezo.bravodex2.lib.api.response.ValidateSIMSerialAvailabilityResponseMessage;
import com.selmezo.bravodex2.lib.api.response.model.ErrorMessage;

import app.api.bus.ApiEndpoint;
import app.api.bus.ApiWorker;
import app.api.request.BusinessDataRequest;
import app.api.request.DateRangeRequestMessage;
import app.api.request.PortInRequestMessage;
import app.api.request.RegionRequest;
import app.api.request.SimActionRequest;
import app.api.request.TransactionIdRequest;
import app.bravodex.model.BusinessReload;
import app.bravodex.model.DsaSettings;
import app.bravodex.model.ValidateSimParams;
import app.util.ValidUtil;

import java.util.Date;

public class PrepaidMnpEngine extends BaseEngine {
    public PrepaidMnpEngine(Context context) {
        super(context, PrepaidMnpEngine.class.getSimpleName());
    }

    public void requestBreResults(BusinessReload businessReload) {
        // The payload comes from the BusinessReload model itself; sending with the flag false
        // matches what send does.
        BusinessDataRequest requestMessage = businessReload.toPayload();
        sendWithFlag(ApiEndpoint.AS_GetPrepaidPortInBreResults, requestMessage,
                new ApiWorker.ApiCallback<GetBreResultsResponseMessage>(GetBreResultsResponseMessage.class) {
                    @Override
                    public void onError(ErrorMessage errorMessage) {
                        postEvent(errorMessage);
                    }

                    @Override
                    public void onSuccess(GetBreResultsResponseMessage responseMessage) {
                        postEvent(responseMessage);
                    }
                },
                false);
    }

    //fetch ePort in Rate Plan according to the state and region
    public void requestEligibleRatePlans(String customerType) {
        // Passes an empty current plan id; state and region still come from the login profile.
        requestEligibleRatePlansFor(customerType, "");
    }

    //fetch ePort in Rate Plan according to the state, region and current plan
    public void requestEligibleRatePlansFor(String customerType, String currentPid) {
        RegionRequest requestMessage = new RegionRequest();
        requestMessage.setType(customerType);
        // State and region are read from the login profile at call time, so they follow whoever is
        // logged in.
        requestMessage.setState(deviceInfo.getProfileState());
        requestMessage.setRegion(deviceInfo.getProfileRegion());
        requestMessage.setCurrentPid(currentPid);

        // Responses and errors are both posted on the shared bus, so an ErrorMessage subscriber
        // also receives failures from the other engines that use that bus.
        send(ApiEndpoint.AS_GetPrepaidPortInEligibleRatePlans, requestMessage,
                new ApiWorker.ApiCallback<GetPrepaidMNPRatePlansResponseMessage>(GetPrepaidMNPRatePlansResponseMessage.class) {
                    @Override
                    public void onError(ErrorMessage errorMessage) {
                        postEvent(errorMessage);
                    }

                    @Override
                    public void onSuccess(GetPrepaidMNPRatePlansResponseMessage message) {
                        postEvent(message);
                    }
                });
    }

    public void requestSubmissionDetails(String trxID) {
        TransactionIdRequest requestMessage = new TransactionIdRequest();
        // The transaction id is passed as given; the reply arrives on the bus as a details
        // response.
        requestMessage.setTransactionId(trxID);

        send(ApiEndpoint.AS_GetPrepaidPortInSubmissionDetails, requestMessage,
                new ApiWorker.ApiCallback<GetPrepaidMNPSubmissionDetailsResponseMessage>(GetPrepaidMNPSubmissionDetailsResponseMessage.class) {
                    @Override
                    public void onError(ErrorMessage errorMessage) {
                        postEvent(errorMessage);
                    }

                    @Override
                    public void onSuccess(GetPrepaidMNPSubmissionDetailsResponseMessage message) {
                        postEvent(message);
                    }
                });
    }


    /**
     * Dates and page are passed as given; filter only decides whether the user code is included.
     */
    public void requestSubmissions(Date startDate, Date endDate, String userCode, String currentPage, String filter) {
        DateRangeRequestMessage requestMessage = new DateRangeRequestMessage();
        requestMessage.setStartDate(startDate);
        requestMessage.setEndDate(endDate);

        if (ValidUtil.isEmpty(filter)) //the user code is only sent when there is no filter
            requestMessage.setDealerCode(userCode);

        // The page is a string and is set whether or not a filter is present.
        requestMessage.setCurrentPage(currentPage);

        send(ApiEndpoint.AS_GetPrepaidPortInSubmissions, requestMessage,
                new ApiWorker.ApiCallback<GetPrepaidMNPSubmissionsResponseMessage>(GetPrepaidMNPSubmissionsResponseMessage.class) {
                    @Override
                    public void onError(ErrorMessage errorMessage) {
                        postEvent(errorMessage);
                    }

                    @Override
                    public void onSuccess(GetPrepaidMNPSubmissionsResponseMessage message) {
                        postEvent(message);
                    }
                });
    }

    public void submitPortIn(DsaSettings submissionSettings) {
        // DsaSettings builds the whole request; this method adds nothing before handing it to
        // send.
        PortInRequestMessage requestMessage = submissionSettings.toPortInRequest();
        send(ApiEndpoint.AS_SubmitPrepaidPortInRequest, requestMessage,
                new ApiWorker.ApiCallback<SubmitPrepaidMNPResponseMessage>(SubmitPrepaidMNPResponseMessage.class) {
                    @Override
                    public void onError(ErrorMessage errorMessage) {
                        postEvent(errorMessage);
                    }

                    @Override
                    public void onSuccess(SubmitPrepaidMNPResponseMessage responseMessage) {
                        postEvent(responseMessage);
                    }
                });
    }

    public void validateSimSerial(ValidateSimParams validateSimParams) {
        // As with requestBreResults, the payload comes from the params model's toPayload.
        SimActionRequest requestMessage = validateSimParams.toPayload();
        // The outcome is posted either as a ValidateSIMSerialAvailabilityResponseMessage or as an
        // ErrorMessage, as with the other requests here.
        send(ApiEndpoint.AS_ValidatePrepaidSimSerialAvailability, requestMessage,
                new ApiWorker.ApiCallback<ValidateSIMSerialAvailabilityResponseMessage>(ValidateSIMSerialAvailabilityResponseMessage.class) {
                    @Override
                    public void onError(ErrorMessage errorMessage) {
                        postEvent(errorMessage);
                    }

                    @Override
                    public void onSuccess(ValidateSIMSerialAvailabilityResponseMessage responseMessage) {
                        postEvent(responseMessage);
                    }
                });
    }
}
