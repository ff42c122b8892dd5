/*
 * Builds request objects for subscriber and SIM operations and sends each one through the
 * inherited send with an ApiEndpoint and a typed ApiCallback. The operations are history lookups,
 * MSISDN status checks, summaries, terms, registration and ownership, plan and SIM orders. Every
 * public method follows the same path: fill a request, either directly or through a model's
 * conversion method, optionally add device-profile data, location and cell id, then call send.
 * Nothing is returned; the callback hands either the parsed response or the ErrorMessage to
 * postEvent, so callers receive results only through whatever postEvent delivers to. Shared state
 * is limited to the inherited deviceInfo and context, and the nested RegistrationForm feeds
 * registerNewSubscriber.
 */
package app.bravodex.api.service;

import android.content.Context;
import android.location.Location;

import com.selmezo.bravodex2.lib.api.response.GetChangeOwnershipTransactionHistoryResponseMessage;
import com.selmezo.bravodex2.lib.api.response.GetChangePlanTransactionHistoryResponseMessage;
import com.selmezo.bravodex2.lib.api.response.GetCustomerInformationResponseMessage;
import com.selmezo.bravodex2.lib.api.response.GetDsaMsisdnStatusResponseMessage;
import com.selmezo.bravodex2.lib.api.response.GetDsaMsisdnStatusUnReservePlanConfigurationResponseMessage;
import com.selmezo.bravodex2.lib.api.response.GetDsaMsisdnStatusUnReserveRegistrationSummaryResponseMessage;
import com.selmezo.bravodex2.lib.api.response.GetMsisdnStatusResponseMessage;
import com.selmezo.bravodex2.lib.api.response.GetSIMReplacementTransactionHistoryResponseMessage;
import com.selmezo.bravodex2.lib.api.response.GetTnCResponseMessage;
import com.selmezo.bravodex2.lib.api.response.RegisterNewSubscriberDsaResponseMessage;
import com.selmezo.bravodex2.lib.api.response.RegisterNewSubscriberResponseMessage;
import com.selmezo.bravodex2.lib.api.response.RegistrationSummaryResponseMessage;
import com.selmezo.bravodex2.lib.api.response.ResubmitPrepaidMNPResponseMessage;
import com.selmezo.bravodex2.lib.api.response.SubmitChangeOwnershipOrderResponseMessage;
import com.selmezo.bravodex2.lib.api.response.SubmitChangePlanOrderResponseMessage;
import com.selmezo.bravodex2.lib.api.response.SubmitSimReplacementOrderResponseMessage;
import com.selmezo.bravodex2.lib.api.response.model.DsaAction;
import com.selmezo.bravodex2.lib.api.response.model.ErrorMessage;

import app.api.bus.ApiEndpoint;
import app.api.bus.ApiWorker.ApiCallback;
import app.api.request.CustomerDetailsRequest;
import app.api.request.CustomerProfileLiteRequest;
import app.api.request.CustomerProfileRequest;
import app.api.request.DsaSimExpiryCheckRequest;
import app.api.request.DsaSimExpiryRequest;
import app.api.request.DsaSimExpiryStatusRequest;
import app.api.request.IdNumberRequest;
import app.api.request.MsisdnUserRequest;
import app.api.request.OwnerTransferRequestMessage;
import app.api.request.PagedDateRangeRequest;
import app.api.request.PagedDateRequest;
import app.api.request.SearchRequest;
import app.api.request.SimCheckRequest;
import app.api.request.SubscriptionRequestMessage;
import app.api.request.TransactionRequest;
import app.api.request.TypeRequest;
import app.bravodex.model.DsaLineStore;
import app.bravodex.model.ReloadAccount;
import app.bravodex.model.ReloadDetails;
import app.bravodex.model.ReloadLite;
import app.bravodex.model.ReloadSummary;
import app.bravodex.model.SimReplacementDetails;
import app.bravodex.model.SimpleReload;
import app.util.AppUtil;
import app.util.LocationUtil2;

/**
 * Stateless apart from what BaseEngine holds, so one instance can issue any number of calls. Each
 * call builds a fresh request and a fresh anonymous callback, so no request object is shared
 * between calls.
 */
public class BravodexApiService extends BaseEngine {

    /**
     * Hands the context and the simple class name "BravodexApiService" to BaseEngine; context and
     * deviceInfo used by the methods below come from that base.
     */
    public BravodexApiService(Context context) {
        super(context, BravodexApiService.class.getSimpleName());
    }

    /**
     * Paging and date arguments are Strings passed through unchanged, with no parsing or range
     * check here, so a malformed date or page reaches the server as given.
     */
    public void getChangeOwnershipTransactionHistory(String startDate, String endDate, String currentPage) {
        PagedDateRequest request = new PagedDateRequest();
        request.setStartDate(startDate);
        request.setEndDate(endDate);
        request.setCurrentPage(currentPage);

        // The callback is built with the response class so send can turn the reply into that type.
        // Both onError and onSuccess post their argument as-is to the same postEvent, with no tag
        // naming the call, so a posted ErrorMessage does not by itself show which request produced
        // it.
        send(ApiEndpoint.AS_GetChangeOwnershipTransactionHistory, request, new ApiCallback<GetChangeOwnershipTransactionHistoryResponseMessage>(GetChangeOwnershipTransactionHistoryResponseMessage.class) {
            @Override
            public void onError(ErrorMessage errorMessage) {
                postEvent(errorMessage);
            }

            @Override
            public void onSuccess(GetChangeOwnershipTransactionHistoryResponseMessage getChangeOwnershipTransactionHistoryResponseMessage) {
                postEvent(getChangeOwnershipTransactionHistoryResponseMessage);
            }
        });
    }

    /**
     * Takes the same three values as getChangeOwnershipTransactionHistory but wraps them in a
     * PagedDateRangeRequest rather than a PagedDateRequest before sending to the change-plan
     * endpoint.
     */
    public void getChangePlanTransactionHistory(String startDate, String endDate, String currentPage) {
        PagedDateRangeRequest request = new PagedDateRangeRequest();
        request.setStartDate(startDate);
        request.setEndDate(endDate);
        request.setCurrentPage(currentPage);

        send(ApiEndpoint.AS_GetChangePlanTransactionHistory, request, new ApiCallback<GetChangePlanTransactionHistoryResponseMessage>(GetChangePlanTransactionHistoryResponseMessage.class) {
            @Override
            public void onError(ErrorMessage errorMessage) {
                postEvent(errorMessage);
            }

            @Override
            public void onSuccess(GetChangePlanTransactionHistoryResponseMessage getChangePlanTransactionHistoryResponseMessage) {
                postEvent(getChangePlanTransactionHistoryResponseMessage);
            }
        });
    }

    /**
     * The request is whatever simpleReload.toPayload() returns; a null simpleReload throws
     * NullPointerException here before anything is sent.
     */
    public void getCustomerInfo(SimpleReload simpleReload) {
        IdNumberRequest request = simpleReload.toPayload();

        send(ApiEndpoint.AS_GetCustomerInfo, request, new ApiCallback<GetCustomerInformationResponseMessage>(GetCustomerInformationResponseMessage.class) {
            @Override
            public void onError(ErrorMessage errorMessage) {
                postEvent(errorMessage);
            }

            @Override
            public void onSuccess(GetCustomerInformationResponseMessage getCustomerInformationResponseMessage) {
                postEvent(getCustomerInformationResponseMessage);
            }
        });
    }

    /**
     * Copies every argument into a DsaSimExpiryRequest, including simSerial and imei, whatever
     * isUnReserve is. That flag is sent as checkSimExpiry, unlike getMsisdnStatus, which drops
     * serial and IMEI when unreserving.
     */
    public void getDsaMsisdnStatus(String mobileNumber, DsaAction action, String simSerial, String imei, boolean isUnReserve) {
        DsaSimExpiryRequest request = new DsaSimExpiryRequest();
        request.setSubscriberMsisdn(mobileNumber);
        request.setDsaAction(action);
        request.setSimSerial(simSerial);
        request.setImei(imei);
        request.setCheckSimExpiry(isUnReserve);

        // Shares AS_GetMsisdnStatus with the other three status methods; only the request type and
        // the response class passed to the callback differ, so the same endpoint's reply is read
        // as a different message type per method.
        send(ApiEndpoint.AS_GetMsisdnStatus, request, new ApiCallback<GetDsaMsisdnStatusResponseMessage>(GetDsaMsisdnStatusResponseMessage.class) {
            @Override
            public void onError(ErrorMessage errorMessage) {
                postEvent(errorMessage);
            }

            @Override
            public void onSuccess(GetDsaMsisdnStatusResponseMessage getDsaMsisdnStatusResponseMessage) {
                postEvent(getDsaMsisdnStatusResponseMessage);
            }
        });
    }

    /**
     * Same fields and same endpoint as getDsaMsisdnStatus, but with a DsaSimExpiryCheckRequest and
     * a reply read as GetDsaMsisdnStatusUnReservePlanConfigurationResponseMessage, so listeners
     * can tell this result apart by its type.
     */
    public void getDsaMsisdnStatusUnReservePlanConfiguration(String mobileNumber, DsaAction action, String simSerial, String imei, boolean isUnReserve) {
        DsaSimExpiryCheckRequest request = new DsaSimExpiryCheckRequest();
        request.setSubscriberMsisdn(mobileNumber);
        request.setDsaAction(action);
        request.setSimSerial(simSerial);
        request.setImei(imei);
        request.setCheckSimExpiry(isUnReserve);

        send(ApiEndpoint.AS_GetMsisdnStatus, request, new ApiCallback<GetDsaMsisdnStatusUnReservePlanConfigurationResponseMessage>(GetDsaMsisdnStatusUnReservePlanConfigurationResponseMessage.class) {
            @Override
            public void onError(ErrorMessage errorMessage) {
                postEvent(errorMessage);
            }

            @Override
            public void onSuccess(GetDsaMsisdnStatusUnReservePlanConfigurationResponseMessage getDsaMsisdnStatusUnReservePlanConfigurationResponseMessage) {
                postEvent(getDsaMsisdnStatusUnReservePlanConfigurationResponseMessage);
            }
        });
    }

    /**
     * Third variant on AS_GetMsisdnStatus: identical inputs, built as a DsaSimExpiryStatusRequest,
     * with the reply read as the registration-summary flavour of the DSA status response.
     */
    public void getDsaMsisdnStatusUnReserveRegistrationSummary(String mobileNumber, DsaAction action, String simSerial, String imei, boolean isUnReserve) {
        DsaSimExpiryStatusRequest request = new DsaSimExpiryStatusRequest();
        request.setSubscriberMsisdn(mobileNumber);
        request.setDsaAction(action);
        request.setSimSerial(simSerial);
        request.setImei(imei);
        request.setCheckSimExpiry(isUnReserve);

        send(ApiEndpoint.AS_GetMsisdnStatus, request, new ApiCallback<GetDsaMsisdnStatusUnReserveRegistrationSummaryResponseMessage>(GetDsaMsisdnStatusUnReserveRegistrationSummaryResponseMessage.class) {
            @Override
            public void onError(ErrorMessage errorMessage) {
                postEvent(errorMessage);
            }

            @Override
            public void onSuccess(GetDsaMsisdnStatusUnReserveRegistrationSummaryResponseMessage getDsaMsisdnStatusUnReserveRegistrationSummaryResponseMessage) {
                postEvent(getDsaMsisdnStatusUnReserveRegistrationSummaryResponseMessage);
            }
        });
    }

    /**
     * The only status method that branches on isUnReserve, and it sends fewer fields. With
     * isUnReserve false, for example, the request carries msisdn, simSerial and imei, and
     * checkSimExpiry is left at the request's default. With true it carries msisdn and
     * checkSimExpiry true, and simSerial and imei are ignored.
     */
    public void getMsisdnStatus(String mobileNumber, String simSerial, String imei, boolean isUnReserve) {
        SimCheckRequest request = new SimCheckRequest();
        request.setSubscriberMsisdn(mobileNumber);
        if (!isUnReserve) {
            request.setSimSerial(simSerial);
            request.setImei(imei);
        } else {
            // Sets the flag to a literal true rather than copying isUnReserve; on this branch the
            // two are equal anyway.
            request.setCheckSimExpiry(true);
        }

        send(ApiEndpoint.AS_GetMsisdnStatus, request, new ApiCallback<GetMsisdnStatusResponseMessage>(GetMsisdnStatusResponseMessage.class) {
            @Override
            public void onError(ErrorMessage errorMessage) {
                postEvent(errorMessage);
            }

            @Override
            public void onSuccess(GetMsisdnStatusResponseMessage getMsisdnStatusResponseMessage) {
                postEvent(getMsisdnStatusResponseMessage);
            }
        });
    }

    /**
     * Uses only the device's own msisdn from deviceInfo as userId; no subscriber msisdn is set,
     * which is the one difference from getRegistrationSummaryByToken.
     */
    public void getRegistrationSummary() {
        MsisdnUserRequest request = new MsisdnUserRequest();
        request.setUserId(deviceInfo.getMsisdn());

        send(ApiEndpoint.AS_RegistrationSummary, request, new ApiCallback<RegistrationSummaryResponseMessage>(RegistrationSummaryResponseMessage.class) {
            @Override
            public void onError(ErrorMessage errorMessage) {
                postEvent(errorMessage);
            }

            @Override
            public void onSuccess(RegistrationSummaryResponseMessage registrationSummaryResponseMessage) {
                postEvent(registrationSummaryResponseMessage);
            }
        });
    }

    /**
     * Sends the same userId as getRegistrationSummary plus the given msisdn, to the same endpoint
     * and with the same response class. Results of the two methods therefore reach postEvent as
     * the same type.
     */
    public void getRegistrationSummaryByToken(String msisdn) {
        MsisdnUserRequest request = new MsisdnUserRequest();
        request.setUserId(deviceInfo.getMsisdn());
        request.setMsisdn(msisdn);

        send(ApiEndpoint.AS_RegistrationSummary, request, new ApiCallback<RegistrationSummaryResponseMessage>(RegistrationSummaryResponseMessage.class) {
            @Override
            public void onError(ErrorMessage errorMessage) {
                postEvent(errorMessage);
            }

            @Override
            public void onSuccess(RegistrationSummaryResponseMessage registrationSummaryResponseMessage) {
                postEvent(registrationSummaryResponseMessage);
            }
        });
    }

    /**
     * Like the other history calls, plus searchText; all four values go into a SearchRequest
     * unchanged, and a null searchText is passed to its setter as-is.
     */
    public void getSimReplacementTransactionHistory(String startDate, String endDate, String searchText, String currentPage) {
        SearchRequest request = new SearchRequest();
        request.setStartDate(startDate);
        request.setEndDate(endDate);
        request.setSearchText(searchText);
        request.setCurrentPage(currentPage);

        send(ApiEndpoint.AS_GetSIMReplacementTransactionHistory, request, new ApiCallback<GetSIMReplacementTransactionHistoryResponseMessage>(GetSIMReplacementTransactionHistoryResponseMessage.class) {
            @Override
            public void onError(ErrorMessage errorMessage) {
                postEvent(errorMessage);
            }

            @Override
            public void onSuccess(GetSIMReplacementTransactionHistoryResponseMessage getSIMReplacementTransactionHistoryResponseMessage) {
                postEvent(getSIMReplacementTransactionHistoryResponseMessage);
            }
        });
    }

    /**
     * The request type and contents come entirely from summary.toPayload(); this method only picks
     * the endpoint and the response class.
     */
    public void getTnC(ReloadSummary summary) {
        TypeRequest request = summary.toPayload();

        send(ApiEndpoint.AS_GetTnC, request, new ApiCallback<GetTnCResponseMessage>(GetTnCResponseMessage.class) {
            @Override
            public void onError(ErrorMessage errorMessage) {
                postEvent(errorMessage);
            }

            @Override
            public void onSuccess(GetTnCResponseMessage getTnCResponseMessage) {
                postEvent(getTnCResponseMessage);
            }
        });
    }

    /**
     * Converts the form into a request, then adds userId, which RegistrationForm does not carry.
     * The form's own fields, including its longitude, latitude and cellId, are sent exactly as the
     * caller filled them; nothing here reads the current location.
     */
    public void registerNewSubscriber(RegistrationForm registrationForm) {
        CustomerProfileLiteRequest request = registrationForm.toRegisterNewSubscriberRequest();
        // Must run after toRegisterNewSubscriberRequest, because that method creates the request
        // object being stamped here.
        request.setUserId(deviceInfo.getMsisdn());

        send(ApiEndpoint.AS_RegisterNewSubscriber, request, new ApiCallback<RegisterNewSubscriberResponseMessage>(RegisterNewSubscriberResponseMessage.class) {
            @Override
            public void onError(ErrorMessage errorMessage) {
                postEvent(errorMessage);
            }

            @Override
            public void onSuccess(RegisterNewSubscriberResponseMessage registerNewSubscriberResponseMessage) {
                postEvent(registerNewSubscriberResponseMessage);
            }
        });
    }

    /**
     * Posts to the same AS_RegisterNewSubscriber endpoint as registerNewSubscriber, but builds a
     * full CustomerProfileRequest from the DSA line store and reads the reply as the DSA response
     * type.
     */
    public void registerNewSubscriberDsa(DsaLineStore dsaLineStore) {
        CustomerProfileRequest request = dsaLineStore.toCustomerProfileRequest();
        // As in registerNewSubscriber, userId is always the device's msisdn and is set after
        // conversion, so it replaces any userId the conversion may have written.
        request.setUserId(deviceInfo.getMsisdn());

        send(ApiEndpoint.AS_RegisterNewSubscriber, request, new ApiCallback<RegisterNewSubscriberDsaResponseMessage>(RegisterNewSubscriberDsaResponseMessage.class) {
            @Override
            public void onError(ErrorMessage errorMessage) {
                postEvent(errorMessage);
            }

            @Override
            public void onSuccess(RegisterNewSubscriberDsaResponseMessage registerNewSubscriberDsaResponseMessage) {
                postEvent(registerNewSubscriberDsaResponseMessage);
            }
        });
    }

    /**
     * The TransactionRequest comes from reloadLite.toPayload(); nothing is added before sending.
     */
    public void resubmitPrepaidMnp(ReloadLite reloadLite) {
        TransactionRequest request = reloadLite.toPayload();

        send(ApiEndpoint.AS_ResubmitPrepaidMNP, request, new ApiCallback<ResubmitPrepaidMNPResponseMessage>(ResubmitPrepaidMNPResponseMessage.class) {
            @Override
            public void onError(ErrorMessage errorMessage) {
                postEvent(errorMessage);
            }

            @Override
            public void onSuccess(ResubmitPrepaidMNPResponseMessage resubmitPrepaidMNPResponseMessage) {
                postEvent(resubmitPrepaidMNPResponseMessage);
            }
        });
    }

    /**
     * Builds the ownership-transfer request field by field from the account, the device profile,
     * the current location and the cell id. Every value is passed to its setter unchanged, and
     * none of these steps validate their inputs.
     */
    public void submitChangeOwnershipOrder(ReloadAccount account) {
        OwnerTransferRequestMessage request = new OwnerTransferRequestMessage();
        // The location is read once, so latitude and longitude come from the same fix. When it is
        // null both become "", and otherwise String.valueOf renders the doubles, for example 3.139
        // and 101.6869 give "3.139" and "101.6869".
        Location location = LocationUtil2.getCurrentLocation();
        request.setLongitude(location != null ? String.valueOf(location.getLongitude()) : "");
        request.setLatitude(location != null ? String.valueOf(location.getLatitude()) : "");
        request.setSubscriberMsisdn(account.getAccountName());
        request.setRegion(deviceInfo.getProfileRegion());
        request.setFiles(account.getFiles());
        request.setCurrentOwnerFullName(account.getServiceType());
        request.setCurrentOwnerNric(account.getServiceStatus());
        request.setCurrentOwnerPassport(account.getContractId());
        request.setCurrentOwnerOtherId(account.getContractType());
        request.setCurrentOwnerNationality(account.getBillingCycle());
        // Nationality origin is always sent as an empty string for the current owner, and likewise
        // for the new owner below, whatever the account holds.
        request.setCurrentOwnerNationalityOrigin("");
        request.setCurrentOwnerDateOfBirth(account.getOwnerName());
        request.setCurrentOwnerGender(account.getOwnerAddress());
        request.setCurrentOwnerAddress1(account.getOwnerPhone());
        request.setCurrentOwnerAddress2(account.getOwnerEmail());
        request.setCurrentOwnerAddress3(account.getRegistrationDate());
        request.setCurrentOwnerPostcode(account.getActivationDate());
        request.setCurrentOwnerCity(account.getDeactivationDate());
        request.setCurrentOwnerState(account.getLastUpdated());
        request.setCurrentOwnerCountry(account.getCurrency());
        // The capture method is the fixed string "BIOMETRICS_SUCCESS" for both owners in every
        // request built here; nothing in the account changes it.
        request.setCurrentOwnerCustomerInfoCaptureMethod("BIOMETRICS_SUCCESS");
        request.setNewOwnerFullName(account.getCreditLimit());
        request.setNewOwnerNric(account.getPaymentMethod());
        request.setNewOwnerPassport(account.getPaymentStatus());
        request.setNewOwnerOtherId(account.getDueAmount());
        request.setNewOwnerNationality(account.getLastPayment());
        request.setNewOwnerNationalityOrigin("");
        request.setNewOwnerDateOfBirth(account.getNextBillDate());
        request.setNewOwnerGender(account.getPlanCode());
        request.setNewOwnerAddress1(account.getPlanPrice());
        request.setNewOwnerAddress2(account.getDeviceImei());
        request.setNewOwnerAddress3(account.getDeviceModel());
        request.setNewOwnerPostcode(account.getSimNumber());
        request.setNewOwnerCity(account.getNetworkType());
        request.setNewOwnerState(account.getRegion());
        request.setNewOwnerCountry(account.getBranch());
        request.setNewOwnerCustomerInfoCaptureMethod("BIOMETRICS_SUCCESS");
        // Staff source code and region come from the logged-in profile in deviceInfo, not from the
        // account, so they reflect the device's current profile at call time.
        request.setStaffSourceCode(deviceInfo.getProfileDealerSourceCode());
        request.setStaffName(account.getAgentName());
        request.setStaffCode(account.getChannel());
        request.setStaffContact(account.getReferralCode());
        // The cell id is looked up from the context at send time rather than taken from the
        // caller.
        request.setCellId(AppUtil.getCellId(context));

        send(ApiEndpoint.AS_SubmitChangeOwnershipOrder, request, new ApiCallback<SubmitChangeOwnershipOrderResponseMessage>(SubmitChangeOwnershipOrderResponseMessage.class) {
            @Override
            public void onError(ErrorMessage errorMessage) {
                postEvent(errorMessage);
            }

            @Override
            public void onSuccess(SubmitChangeOwnershipOrderResponseMessage submitChangeOwnershipOrderResponseMessage) {
                postEvent(submitChangeOwnershipOrderResponseMessage);
            }
        });
    }

    /**
     * Same stamping as submitChangeOwnershipOrder: one location read with "" fallback, the
     * profile's dealer source code and region, and the cell id from the context. The remaining
     * fields are copied from details one by one without checks.
     */
    public void submitChangePlanOrder(ReloadDetails details) {
        SubscriptionRequestMessage request = new SubscriptionRequestMessage();
        // A null location gives empty strings for both coordinates rather than skipping them, so
        // the request always carries both keys.
        Location location = LocationUtil2.getCurrentLocation();
        request.setLongitude(location != null ? String.valueOf(location.getLongitude()) : "");
        request.setLatitude(location != null ? String.valueOf(location.getLatitude()) : "");
        request.setStaffSourceCode(deviceInfo.getProfileDealerSourceCode());
        request.setStaffName(details.getStartDate());
        request.setStaffCode(details.getEndDate());
        request.setStaffContact(details.getExpiryDate());
        // The cell id is read from the context at call time; details has no say in it.
        request.setCellId(AppUtil.getCellId(context));
        request.setRegion(deviceInfo.getProfileRegion());
        request.setNewRatePlanId(details.getStatus());
        request.setNewRatePlanDescription(details.getCreatedDate());
        request.setOldRatePlanId(details.getRemark());
        request.setOldRatePlanDescription(details.getReceiptNo());
        request.setFullName(details.getCustomerName());
        request.setNric(details.getAddress());
        request.setPassport(details.getCity());
        request.setNationality(details.getProductCode());
        request.setDateOfBirth(details.getReference());
        request.setGender(details.getProductName());
        request.setAddress1(details.getPostcode());
        request.setAddress2(details.getState());
        request.setAddress3(details.getDistrict());
        request.setPostcode(details.getMobileNumber());
        request.setCity(details.getEmail());
        request.setState(details.getDueDate());
        request.setCountry(details.getPlanName());
        request.setFiles(details.getFiles());
        request.setNationalityOrigin(details.getPlanCode());
        request.setCustomerInfoCaptureMethod(details.getVoucherCode());
        request.setSubscriberMsisdn(details.getType());
        request.setTopUpAmount(details.getPromoCode());
        request.setTopUpTransactionId(details.getPromoName());

        send(ApiEndpoint.AS_SubmitChangePlanOrder, request, new ApiCallback<SubmitChangePlanOrderResponseMessage>(SubmitChangePlanOrderResponseMessage.class) {
            @Override
            public void onError(ErrorMessage errorMessage) {
                postEvent(errorMessage);
            }

            @Override
            public void onSuccess(SubmitChangePlanOrderResponseMessage submitChangePlanOrderResponseMessage) {
                postEvent(submitChangePlanOrderResponseMessage);
            }
        });
    }

    /**
     * The bulk of the request comes from details.toCustomerDetailsRequest(); only the coordinates
     * are added afterwards.
     */
    public void submitSimReplacementOrder(SimReplacementDetails details) {
        CustomerDetailsRequest request = details.toCustomerDetailsRequest();
        Location location = LocationUtil2.getCurrentLocation();
        // Set after conversion, so these values replace any latitude or longitude the conversion
        // wrote. A null location yields "" for both, as in the other submit methods.
        request.setLatitude(location != null ? String.valueOf(location.getLatitude()) : "");
        request.setLongitude(location != null ? String.valueOf(location.getLongitude()) : "");

        // Response class and posting follow the same pattern as every other call in this service.
        send(ApiEndpoint.AS_SubmitSIMReplacementOrder, request, new ApiCallback<SubmitSimReplacementOrderResponseMessage>(SubmitSimReplacementOrderResponseMessage.class) {
            @Override
            public void onError(ErrorMessage errorMessage) {
                postEvent(errorMessage);
            }

            @Override
            public void onSuccess(SubmitSimReplacementOrderResponseMessage submitSimReplacementOrderResponseMessage) {
                postEvent(submitSimReplacementOrderResponseMessage);
            }
        });
    }

    /**
     * Mutable holder for registration input, filled through public fields or the setters below and
     * turned into a request by toRegisterNewSubscriberRequest. The first 28 fields, from
     * subscriberMsisdn to imei, are the ones that method copies out.
     */
    public static class RegistrationForm {

        /**
         * All fields are plain Strings and start as null; no field is checked or defaulted
         * anywhere in the form.
         */
        public String subscriberMsisdn;
        public String cellId;
        public String fullName;
        public String passport;
        public String otherId;
        public String nationality;
        public String gender;
        public String idType;
        public String idCapturedMethod;
        public String dateOfBirth;
        public String nationalityOrigin;
        public String image;
        public String nric;
        public String address1;
        public String address2;
        public String address3;
        public String postcode;
        public String city;
        public String state;
        public String country;
        /**
         * The caller supplies the coordinates as text; registerNewSubscriber forwards them as
         * given and, unlike the submit methods, does not consult LocationUtil2.
         */
        public String longitude;
        public String latitude;
        public String isOcr;
        public String staffCode;
        public String staffName;
        public String staffContact;
        public String simSerialNo;
        public String imei;
        /**
         * Kept with the form for the screens; the registration request has no keys for these, so
         * they are not sent.
         */
        public String androidId;
        public String deviceId;
        public String citizenship;
        public String malaysiaCountry;
        public String race;
        public String primaryIdNumber;
        public String secondaryIdNumber;
        public String status;
        public String prefDistrib;
        public String prefMaam;
        public String prefBmea;

        /**
         * Creates a new request on every call and copies the 28 sent fields one-to-one, nulls
         * included, so calling it twice gives two independent requests. userId is not part of the
         * form and is set by registerNewSubscriber afterwards.
         */
        public CustomerProfileLiteRequest toRegisterNewSubscriberRequest() {
            CustomerProfileLiteRequest request = new CustomerProfileLiteRequest();
            request.setCellId(cellId);
            request.setLongitude(longitude);
            request.setLatitude(latitude);
            request.setImage(image);
            request.setSubscriberMsisdn(subscriberMsisdn);
            request.setFullName(fullName);
            request.setDateOfBirth(dateOfBirth);
            request.setNric(nric);
            request.setOtherId(otherId);
            request.setPassport(passport);
            request.setNationality(nationality);
            request.setNationalityOrigin(nationalityOrigin);
            request.setGender(gender);
            request.setAddress1(address1);
            request.setAddress2(address2);
            request.setAddress3(address3);
            request.setPostcode(postcode);
            request.setCity(city);
            request.setState(state);
            request.setCountry(country);
            request.setSimSerialNo(simSerialNo);
            request.setImei(imei);
            request.setIsOcr(isOcr);
            request.setIdType(idType);
            request.setIdCapturedMethod(idCapturedMethod);
            request.setStaffCode(staffCode);
            request.setStaffName(staffName);
            request.setStaffContact(staffContact);
            // Later changes to the form do not touch an already returned request, because the
            // Strings were copied into it at this point.
            return request;
        }

        /**
         * Each setter below only assigns its field; the fields are also public, so direct writes
         * and setter calls are interchangeable.
         */
        public void setCellId(String cellId) {
            this.cellId = cellId;
        }

        public void setIdCapturedMethod(String idCapturedMethod) {
            this.idCapturedMethod = idCapturedMethod;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setSubscriberMsisdn(String subscriberMsisdn) {
            this.subscriberMsisdn = subscriberMsisdn;
        }

        public void setFullName(String fullName) {
            this.fullName = fullName;
        }

        public void setDateOfBirth(String dateOfBirth) {
            this.dateOfBirth = dateOfBirth;
        }

        public void setNric(String nric) {
            this.nric = nric;
        }

        public void setOtherId(String otherId) {
            this.otherId = otherId;
        }

        public void setPassport(String passport) {
            this.passport = passport;
        }

        public void setNationality(String nationality) {
            this.nationality = nationality;
        }

        public void setNationalityOrigin(String nationalityOrigin) {
            this.nationalityOrigin = nationalityOrigin;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public void setAddress1(String address1) {
            this.address1 = address1;
        }

        public void setAddress2(String address2) {
            this.address2 = address2;
        }

        public void setAddress3(String address3) {
            this.address3 = address3;
        }

        public void setPostcode(String postcode) {
            this.postcode = postcode;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setState(String state) {
            this.state = state;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public void setSimSerialNo(String simSerialNo) {
            this.simSerialNo = simSerialNo;
        }

        public void setImei(String imei) {
            this.imei = imei;
        }

        public void setIsOcr(String isOcr) {
            this.isOcr = isOcr;
        }

        public void setStaffName(String staffName) {
            this.staffName = staffName;
        }

        public void setStaffCode(String staffCode) {
            this.staffCode = staffCode;
        }

        public void setStaffContact(String staffContact) {
            this.staffContact = staffContact;
        }

        public void setIdType(String idType) {
            this.idType = idType;
        }

        /**
         * Setters from here on fill the fields covered by the note on androidId; they change the
         * form's state but not the built request.
         */
        public void setAndroidId(String androidId) {
            this.androidId = androidId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public void setCitizenship(String citizenship) {
            this.citizenship = citizenship;
        }

        public void setMalaysiaCountry(String malaysiaCountry) {
            this.malaysiaCountry = malaysiaCountry;
        }

        public void setRace(String race) {
            this.race = race;
        }

        public void setPrimaryIdNumber(String primaryIdNumber) {
            this.primaryIdNumber = primaryIdNumber;
        }

        public void setSecondaryIdNumber(String secondaryIdNumber) {
            this.secondaryIdNumber = secondaryIdNumber;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setPrefDistrib(String prefDistrib) {
            this.prefDistrib = prefDistrib;
        }

        public void setPrefMaam(String prefMaam) {
            this.prefMaam = prefMaam;
        }

        public void setPrefBmea(String prefBmea) {
            this.prefBmea = prefBmea;
        }
    }

}
