/*
 * Sends subscriber, offer, sales and top-up requests, using the same callback-then-send pattern as
 * the other engines, with results delivered only through postEvent. Every top-up variant funnels
 * into submitTopup, which fixes the top-up type and fills the arguments a variant does not use
 * with "" or defaults. The engine holds shared state: a LoginProfile created in the constructor,
 * which supplies the security key for soft-pin top-ups and the msisdn for trackPrint. It also
 * holds three client-info strings, which are copied into a top-up request only when all three are
 * non-empty at send time. setClientInfo, or direct assignment, must therefore happen before
 * submitTopup for those values to be included.
 */
package app.bravodex.api.service;

import android.content.Context;
import android.location.Location;
import android.util.Log;

import com.selmezo.bravodex2.lib.api.response.CheckOfferResponseMessage;
import com.selmezo.bravodex2.lib.api.response.GetSalesHistoryResponseMessage;
import com.selmezo.bravodex2.lib.api.response.GetSalesSummaryResponseMessage;
import com.selmezo.bravodex2.lib.api.response.GetSubscriberDetailsResponseMessage;
import com.selmezo.bravodex2.lib.api.response.GetSubscriptionAndProductQuotaResponseMessage;
import com.selmezo.bravodex2.lib.api.response.TopupResponseMessage;
import com.selmezo.bravodex2.lib.api.response.TrackOfferResponseMessage;
import com.selmezo.bravodex2.lib.api.response.TrackPrintResponseMessage;
import com.selmezo.bravodex2.lib.api.response.model.ErrorMessage;

import app.lib.AppConstants;
import app.api.bus.ApiEndpoint;
import app.api.bus.ApiWorker.ApiCallback;
import app.api.request.DateRangeRequest;
import app.api.request.EmptyRequest;
import app.api.request.IndicatorRequest;
import app.api.request.OfferRequest;
import app.api.request.RequestTypeRequest;
import app.api.request.StaffTransactionRequest;
import app.api.request.SubscriberRequest;
import app.api.request.TransferStatusRequest;
import app.login2.LoginProfile;
import app.util.AppUtil;
import app.util.DateUtil;
import app.util.LocationUtil2;
import app.util.ValidUtil;

import java.util.Date;

public class TopUpEngine extends BaseEngine {
    /**
     * Built once from the context in the constructor and public, so callers may replace it. The
     * soft-pin top-ups and trackPrint read from it on every call.
     */
    public LoginProfile identityProvider;

    // sent with a topup only when all three are set
    public String authToken;
    /**
     * Being public, these can be assigned directly as well as through setClientInfo. submitTopup
     * reads them each time it runs.
     */
    public String clientId;
    public String clientVersion;

    public TopUpEngine(Context context) {
        super(context, TopUpEngine.class.getSimpleName());
        identityProvider = new LoginProfile(context);
    }

    /**
     * The subscriber number and indicator are sent unchanged, with no normalisation.
     */
    public void checkOffers(String targetMsisdn, String indicator) {
        ApiCallback<CheckOfferResponseMessage> callback = new ApiCallback<CheckOfferResponseMessage>(CheckOfferResponseMessage.class) {
            @Override
            public void onError(ErrorMessage error) {
                postEvent(error);
            }

            @Override
            public void onSuccess(CheckOfferResponseMessage response) {
                postEvent(response);
            }
        };

        IndicatorRequest request = new IndicatorRequest();
        request.setSubscriberMsisdn(targetMsisdn);
        request.setIndicator(indicator);
        send(ApiEndpoint.AS_CheckOffers, request, callback);
    }

    /**
     * The parameter names differ from the request fields they fill. segment goes to action,
     * productCategory goes to productName and accessMethod goes to productType; msisdn, offerCode
     * and productId map directly.
     */
    public void trackOffer(String targetMsisdn, String accessMethod, String productCategory, String productId, String segment, String offerCode) {
        ApiCallback<TrackOfferResponseMessage> callback = new ApiCallback<TrackOfferResponseMessage>(TrackOfferResponseMessage.class) {
            @Override
            public void onError(ErrorMessage error) {
                postEvent(error);
            }

            @Override
            public void onSuccess(TrackOfferResponseMessage response) {
                postEvent(response);
            }
        };

        OfferRequest request = new OfferRequest();
        request.setMsisdn(targetMsisdn);
        request.setAction(segment);
        request.setOfferCode(offerCode);
        request.setProductId(productId);
        request.setProductName(productCategory);
        request.setProductType(accessMethod);
        send(ApiEndpoint.AS_TrackOffer, request, callback);
    }

    /**
     * Delegates with a null staff number, which getSalesSummaryFor turns into "" in the request.
     */
    public void getSalesSummary() {
        getSalesSummaryFor(null);
    }

    /**
     * The request carries no fields, so no date range or staff filter is sent, unlike
     * getSalesSummaryFor.
     */
    public void getSalesHistory() {
        ApiCallback<GetSalesHistoryResponseMessage> callback = new ApiCallback<GetSalesHistoryResponseMessage>(GetSalesHistoryResponseMessage.class) {
            @Override
            public void onError(ErrorMessage error) {
                postEvent(error);
            }

            @Override
            public void onSuccess(GetSalesHistoryResponseMessage response) {
                postEvent(response);
            }
        };

        EmptyRequest request = new EmptyRequest();
        send(ApiEndpoint.AS_GetSalesHistory, request, callback);
    }

    public void getSalesSummaryFor(String staffMsisdn) {
        ApiCallback<GetSalesSummaryResponseMessage> callback = new ApiCallback<GetSalesSummaryResponseMessage>(GetSalesSummaryResponseMessage.class) {
            @Override
            public void onError(ErrorMessage error) {
                postEvent(error);
            }

            @Override
            public void onSuccess(GetSalesSummaryResponseMessage response) {
                postEvent(response);
            }
        };

        // Start and end are both set to the same start-of-day value from DateUtil, so the range
        // covers a single day as far as the server reads equal dates.
        DateRangeRequest request = new DateRangeRequest();
        Date start = DateUtil.getStartOfDay();
        request.setStartDate(start);
        request.setEndDate(start);
        // Only null is mapped to "". An empty or any other string is sent as given.
        request.setStaffMsisdn((staffMsisdn == null) ? "" : staffMsisdn);
        send(ApiEndpoint.AS_GetSalesSummary, request, callback);
    }

    public void getSubscriberDetails(String targetMsisdn) {
        ApiCallback<GetSubscriberDetailsResponseMessage> callback = new ApiCallback<GetSubscriberDetailsResponseMessage>(GetSubscriberDetailsResponseMessage.class) {
            @Override
            public void onError(ErrorMessage error) {
                postEvent(error);
            }

            @Override
            public void onSuccess(GetSubscriberDetailsResponseMessage response) {
                postEvent(response);
            }
        };
        // The request type is always the literal "twmi", whatever the caller's subscriber is.
        RequestTypeRequest request = new RequestTypeRequest();
        request.setRequestType("twmi");
        request.setSubscriberMsisdn(targetMsisdn);
        send(ApiEndpoint.AS_GetSubscriberDetails, request, callback);
    }

    /**
     * Sends only the subscriber number. The quota data reaches callers as a posted
     * GetSubscriptionAndProductQuotaResponseMessage.
     */
    public void getSubscriptionAndProductQuota(String targetMsisdn) {
        ApiCallback<GetSubscriptionAndProductQuotaResponseMessage> callback = new ApiCallback<GetSubscriptionAndProductQuotaResponseMessage>(GetSubscriptionAndProductQuotaResponseMessage.class) {
            @Override
            public void onError(ErrorMessage error) {
                postEvent(error);
            }

            @Override
            public void onSuccess(GetSubscriptionAndProductQuotaResponseMessage response) {
                postEvent(response);
            }
        };
        SubscriberRequest request = new SubscriberRequest();
        request.setSubscriberMsisdn(targetMsisdn);
        send(ApiEndpoint.AS_GetSubscriptionAndProductQuota, request, callback);
    }

    /**
     * All three values are overwritten together. Passing an empty value in any position means
     * later top-ups carry none of the staff fields.
     */
    public void setClientInfo(String authToken, String clientId, String clientVersion) {
        this.authToken = authToken;
        this.clientId = clientId;
        this.clientVersion = clientVersion;
    }

    /**
     * The first argument is passed in the productId position, and the target msisdn is null, which
     * becomes "". The offer flag is fixed to "0" and the encryption key comes from
     * identityProvider at call time.
     */
    public void topUpSoftPin(String amountMsisdn, int amount) {
        submitTopup(null, AppConstants.TopupTypes.TopupType.SOFTPIN, amountMsisdn, identityProvider.getSecurityKey(), amount, "0", "", "");
    }

    /**
     * PINLESS is the only type for which an empty productId skips the error log in submitTopup. No
     * encryption key is sent.
     */
    public void topUpPinless(String targetMsisdn, String productId, int amount, String isOffer) {
        submitTopup(targetMsisdn, AppConstants.TopupTypes.TopupType.PINLESS, productId, "", amount, isOffer, "", "");
    }

    /**
     * Final, so subclasses cannot change how top-ups are built. The msisdn and productId are
     * normalised to "" when empty, but currentBalance, currentPID, encryptionKey and oridAvailable
     * are forwarded exactly as passed. The callback simply posts whatever arrives.
     */
    public final void submitTopup(String targetMsisdn, AppConstants.TopupTypes.TopupType topupType, String productId, String encryptionKey,
                                  int topupAmount, String oridAvailable, String currentBalance, String currentPID) {

        ApiCallback<TopupResponseMessage> callback = new ApiCallback<TopupResponseMessage>(TopupResponseMessage.class) {
            @Override
            public void onError(ErrorMessage error) {
                postEvent(error);
            }

            @Override
            public void onSuccess(TopupResponseMessage response) {
                postEvent(response);
            }
        };

        StaffTransactionRequest request = new StaffTransactionRequest();

        String msisdn = (ValidUtil.isEmpty(targetMsisdn)) ? "" : targetMsisdn;
        request.setSubscriberMsisdn(msisdn);

        request.setTransType(topupType);

        // The log is the only effect of this check: the request is still sent, with productId set
        // to "". The message appears only when ERROR logging is enabled for the tag.
        if (ValidUtil.isEmpty(productId) && topupType != AppConstants.TopupTypes.TopupType.PINLESS) {
            if (Log.isLoggable("TopUpEngine", Log.ERROR)) {
                Log.e("TopUpEngine", "transType=[" + topupType + "] must have product id!");
            }
        }
        String productID = (ValidUtil.isEmpty(productId)) ? "" : productId;
        request.setProductId(productID);

        request.setCurrentBalance(currentBalance);
        request.setCurrentPid(currentPID);

        String amount = String.valueOf(topupAmount);
        request.setTopupAmount(amount);

        // Without a location fix, both coordinates stay as empty strings.
        String longitude = "";
        String latitude = "";
        Location current = LocationUtil2.getCurrentLocation();
        if (current != null) {
            latitude = String.valueOf(current.getLatitude());
            longitude = String.valueOf(current.getLongitude());
        }
        request.setLatitude(latitude);
        request.setLongitude(longitude);

        String cellId = AppUtil.getCellId(context);
        request.setCellid(cellId);
        // Only the two SOFTPIN variants supply a key. Every other variant passes "".
        request.setPinEncryptionKey(encryptionKey);
        request.setIsOffer(oridAvailable);
        // All three must be non-empty before any is set. For example, authToken "a", clientId "b"
        // and clientVersion "" leave the staff name, code and contact fields unset. The values map
        // in order to staffName, staffcode and staffContact.
        if (!ValidUtil.isEmpty(authToken) && !ValidUtil.isEmpty(clientId) && !ValidUtil.isEmpty(clientVersion)) {
            request.setStaffName(authToken);
            request.setStaffcode(clientId);
            request.setStaffContact(clientVersion);
        }
        send(ApiEndpoint.AS_Topup, request, callback);
    }

    /**
     * Same shape as topUpVas, differing only in the RELOADPLUS type.
     */
    public void topUpReloadPlus(String targetMsisdn, String productId, int reloadPlusAmount, String oridAvailable) {
        submitTopup(targetMsisdn, AppConstants.TopupTypes.TopupType.RELOADPLUS, productId, "", reloadPlusAmount, oridAvailable, "", "");
    }

    /**
     * The msisdn goes in the subscriber position, and the caller's offer flag is kept, unlike
     * topUpSoftPin's fixed "0".
     */
    public void topUpSoftPinWithSerial(String pinlessMsisdn, int topupAmount, String productId, String oridAvailable) {
        submitTopup(pinlessMsisdn, AppConstants.TopupTypes.TopupType.SOFTPIN, productId, identityProvider.getSecurityKey(), topupAmount, oridAvailable, "", "");
    }

    /**
     * The caller passes currentPID before currentBalance, but they are reordered here to match
     * submitTopup's parameter order. Only this variant sends non-empty values for them.
     */
    public void topUpTwmi(String targetMsisdn, String productId, int topupAmount, String currentPID, String currentBalance, String oridAvailable) {
        submitTopup(targetMsisdn, AppConstants.TopupTypes.TopupType.TWMI, productId, "", topupAmount, oridAvailable, currentBalance, currentPID);
    }

    /**
     * No balance, PID or encryption key is sent, only the VAS type with the caller's product and
     * amount.
     */
    public void topUpVas(String targetMsisdn, String productId, int topupAmount, String oridAvailable) {
        submitTopup(targetMsisdn, AppConstants.TopupTypes.TopupType.VAS, productId, "", topupAmount, oridAvailable, "", "");
    }

    /**
     * The msisdn comes from the login profile, not the caller, so only the transaction id varies
     * between calls.
     */
    public void trackPrint(String transId) {
        ApiCallback<TrackPrintResponseMessage> callback = new ApiCallback<TrackPrintResponseMessage>(TrackPrintResponseMessage.class) {
            @Override
            public void onError(ErrorMessage error) {
                postEvent(error);
            }

            @Override
            public void onSuccess(TrackPrintResponseMessage response) {
                postEvent(response);
            }
        };

        TransferStatusRequest request = new TransferStatusRequest();
        request.setTransId(transId);
        request.setMsisdn(identityProvider.getProfileMsisdn());
        send(ApiEndpoint.AS_TrackPrint, request, callback);
    }
}
