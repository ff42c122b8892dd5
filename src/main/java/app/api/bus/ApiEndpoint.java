/*
 * Names each remote operation the app can call and turns it into a request address. buildPath
 * switches on the constant and returns a relative path string: most sit under a fixed "api/v1.0/"
 * prefix, a few are bare service names, and constants with no case get null. getFullUrl calls
 * buildPath and joins the result onto AppConstants.TopupTypes.channelName, turning a null path
 * into an empty string. Nothing is stored per constant. Each call rebuilds the string from the
 * switch and the current value of channelName.
 */
package app.api.bus;

import app.lib.AppConstants;

/**
 * The order of the constants has no effect on the paths. Only the case labels in buildPath decide
 * which string a constant gets, so a new constant needs its own case or it falls to the null
 * default.
 */
public enum ApiEndpoint {
    
    /**
     * Has no case in buildPath, so its path is null and getFullUrl returns an empty string for it.
     */
    GOOGLE_API_NMAP,
    
    //Authentication
    AG_RefreshToken,
    /**
     * Login, logout and the refresh constant above all map under "heroAuth/", as does
     * AS_RequestToken further down.
     */
    AS_Login,
    AS_Logout,
    
    AS_GetChildren,
    AS_GetLanguagePack,
    AS_GetMedia,
    AS_GetPostCodeData,
    AS_GetProfile,
    AS_GetSettings,
    AS_ValidateImsi,
    AS_ValidateSession,
    
    /**
     * AS_RequestToken maps to "heroAuth/token", but this constant has no case, so its path is
     * null.
     */
    AG_RequestToken,
    
    /**
     * Shares the path "bravoDexProcessCommonFworkAPI" with AG_ProcessCommonFwork, so the URL alone
     * does not tell the two requests apart.
     */
    AG_ProcessCommonFworkSubsProdQuota,
    AS_CheckPostpaidBalance,
    AS_EmailDocument,
    AS_GetAccountStatus,
    AS_GetBill,
    AS_GetBreResults,
    AS_GetCustomerInfo,
    AS_GetMsisdnList,
    AS_GetPostpaidSalesSummary,
    AS_GetRatePlans,
    AS_GetRegistrationPaymentQuote,
    AS_GetSubscriberInfo,
    AS_GetTnC,
    AS_GetTransactionSummary,
    AS_GetVas,
    AS_IsMsisdnMaxisAccount,
    AS_MakePayment,
    AS_MakeRegistrationPayment,
    AS_PostpaidRegistrationDetails,
    AS_RegisterNewPostpaidSubscriber,
    AS_RequestRegistrationRefund,
    AS_RequestRegistrationRefundApproval,
    AS_RequestTac,
    AS_TransactionHistory,
    AS_ValidateImeiAvailability,
    AS_ValidateMsisdnAvailability,
    AS_ValidateSimSerialAvailability,
    AS_VerifyTac,
    
    AS_GetMsisdnStatus,
    AS_ChangeAgentPassword,
    AS_ChangePassword,
    
    /**
     * AS_CheckBalance and AS_CheckOffers sit side by side here but resolve to different trees.
     * "heroCheckBalance" sits right under the version prefix, while
     * "heroLegacy/api/topup/checkoffer" sits under the legacy tree.
     */
    AS_CheckBalance,
    AS_CheckOffers,
    AS_ConfirmOrder,
    AS_EnrollNotification,
    AS_GetAnnouncementList,
    AS_GetPendingOrders,
    AS_GetProduct,
    AS_GetQuote,
    AS_GetSalesHistory,
    AS_GetSalesSummary,
    AS_GetTransactionDetail,
    AS_GetTransactionHistory,
    AS_PlaceOrder,
    AS_RegisterNewSubscriber,
    AS_ResubmitPrepaidMNP,
    AS_RegistrationSummary,
    AS_ValidatePrepaidBundle,
    AS_RequestToken,
    AS_ReturnAirtime,
    AS_ReverseAirtime,
    /**
     * Has no case in buildPath, so it yields a null path. Of the other top-up variants, AS_Topup
     * has a path, while AS_Topup_PinLess and AS_Topup_TWMI resolve to null as well.
     */
    AS_Topup_SoftPin,
    AS_TrackPrint,
    AS_TransferAirtime,
    AS_UpdateOrder,
    
    AS_UpdateStaffStatus,
    AS_ManageStaffInfo,
    AS_GetStaffInfo,
    
    AS_SubmitSIMReplacementOrder,
    AS_GetSIMReplacementTransactionHistory,
    AS_ValidateAndActivateOTP,
    AS_TrackOffer,
    
    /**
     * Has no case in buildPath. Only the AS_ variant of subscriber details maps to a path, under
     * "heroLegacy/api/topup/".
     */
    WM_GetSubscriberDetails,
    
    /**
     * Maps to its own "dlrapps_"-prefixed name rather than to the path shared by the two AG_
     * framework constants.
     */
    WM_ProcessCommonFwork,
    AS_GetSubscriberDetails,
    AG_ProcessCommonFwork,
    
    AS_ResubmitRegistration,
    AS_SubmitBankInCollection,
    AS_BankInCollectionHistory,
    
    AS_GetPrepaidPortInBreResults,
    AS_ValidatePrepaidSimSerialAvailability,
    
    AS_GetPrepaidPortInEligibleRatePlans,
    AS_SubmitPrepaidPortInRequest,
    AS_GetPrepaidPortInSubmissions,
    AS_GetPrepaidPortInSubmissionDetails,
    
    /**
     * Despite the similar name, this maps to
     * "heroLegacy/api/topup/getsubscriptionandproductquota", not to the shared path of
     * AG_ProcessCommonFworkSubsProdQuota.
     */
    AS_GetSubscriptionAndProductQuota,
    
    AS_SubmitChangeOwnershipOrder,
    AS_GetChangeOwnershipTransactionHistory,
    
    AS_SubmitChangePlanOrder,
    AS_GetMsisdnSearch,
    AS_GetMsisdnReservation,
    AS_Topup_PinLess,
    AS_Topup_TWMI,
    AS_Topup,
    /**
     * Java allows the trailing comma before the semicolon, and it adds no constant.
     */
    AS_GetChangePlanTransactionHistory,;
    
    
    /*  Relative path of the endpoint, or null when it has none  */
    public final String buildPath() {
        // Switching on this never meets null, since an enum method always has a receiver. Each
        // case returns at once, so no case falls through into another group except where several
        // labels share one return.
        switch(this) {
            /*  Auth Data APIS  */
            case AG_RefreshToken:
                // Most paths are the literal "api/v1.0/" joined to an operation name with no
                // leading slash. For example, AS_Login gives "api/v1.0/heroAuth/login".
                return "api/v1.0/" + "heroAuth/refresh";
            case AS_Login:
                return "api/v1.0/" + "heroAuth/login";
            case AS_Logout:
                return "api/v1.0/" + "heroAuth/logout";
            
            /*  Data APIS   */
            case AS_GetAnnouncementList:
                return "api/v1.0/" + "heroGetAnnouncementList";
            case AS_GetLanguagePack:
                return "api/v1.0/" + "heroGetLanguagePack";
            case AS_GetPostCodeData:
                return "api/v1.0/" + "heroGetPostcodeData";
            case AS_GetProduct:
                return "api/v1.0/" + "heroGetProduct";
            case AS_GetSettings:
                return "api/v1.0/" + "heroGetSettings";
            
            /*  Authentication  */
            case AS_RequestToken:
                return "api/v1.0/" + "heroAuth/token";
                
                /*  Topup / Account APIs    */
            case AS_CheckBalance:
                return "api/v1.0/" + "heroCheckBalance";
            case AS_PlaceOrder:
                return "api/v1.0/" + "heroPlaceOrder";
            case AS_UpdateOrder:
                return "api/v1.0/" + "heroUpdateOrder";
            case AS_ConfirmOrder:
                return "api/v1.0/" + "heroConfirmOrder";
            case AS_GetPendingOrders:
                return "api/v1.0/" + "heroGetPendingOrders";
            case AS_GetQuote:
                return "api/v1.0/" + "heroGetQuote";
            case AS_GetTransactionDetail:
                return "api/v1.0/" + "heroGetTransactionDetail";
            case AS_GetTransactionHistory:
                return "api/v1.0/" + "heroGetTransactionHistory";
            case AS_TransferAirtime:
                return "api/v1.0/" + "heroTransferAirtime";
            case AS_ReverseAirtime:
                return "api/v1.0/" + "heroReverseAirtime";
            case AS_ReturnAirtime:
                return "api/v1.0/" + "heroReturnAirtime";
            case AS_ChangePassword:
                return "api/v1.0/" + "heroChangePassword";
            case AS_ChangeAgentPassword:
                return "api/v1.0/" + "heroChangeAgentPassword";
            // Sits among the camel-case names of the top-up group but points into the legacy tree,
            // at "heroLegacy/api/topup/getsubscriberdetails".
            case AS_GetSubscriberDetails:
                return "api/v1.0/" + "heroLegacy/api/topup/getsubscriberdetails";
                
                /*  Account APIs    */
            case AS_EnrollNotification:
                return "api/v1.0/" + "heroEnrollNotification";
            case AS_GetChildren:
                return "api/v1.0/" + "heroGetChildren";
            case AS_GetProfile:
                return "api/v1.0/" + "heroGetProfile";
            case AS_GetStaffInfo:
                return "api/v1.0/" + "heroGetStaffInfo";
            case AS_ManageStaffInfo:
                return "api/v1.0/" + "heroManageStaffInfo";
            case AS_UpdateStaffStatus:
                return "api/v1.0/" + "heroUpdateStaffStatus";
            case AS_ValidateAndActivateOTP:
                // The only legacy path without an "api/<area>/" segment: it resolves to
                // "api/v1.0/heroLegacy/validateOtp".
                return "api/v1.0/" + "heroLegacy/validateOtp";
            case AS_ValidateSession:
                return "api/v1.0/" + "heroValidateSession";
                
            // Both constants reach this return. The path has no "api/v1.0/" prefix, so getFullUrl
            // appends the bare name straight to channelName, giving channelName +
            // "bravoDexProcessCommonFworkAPI".
            case AG_ProcessCommonFwork:
            case AG_ProcessCommonFworkSubsProdQuota:
                return "bravoDexProcessCommonFworkAPI";
            case WM_ProcessCommonFwork:
                return "dlrapps_bravoDexProcessCommonFworkAPI";
                
                /*  LEGACY  */
            case AS_CheckOffers:
                // Legacy paths follow "api/v1.0/heroLegacy/api/<area>/<operation>" with the
                // operation in lower case. The area is one of account, topup, media, registration,
                // payment, catalogue, collection or submission.
                return "api/v1.0/" + "heroLegacy/api/topup/checkoffer";
            case AS_ValidateImsi:
                return "api/v1.0/" + "heroLegacy/api/account/validateimsi";
            case AS_GetMedia:
                return "api/v1.0/" + "heroLegacy/api/media/getmedia";
                
            case AS_CheckPostpaidBalance:
                return "api/v1.0/" + "heroLegacy/api/account/checkpostpaidbalance";
            case AS_EmailDocument:
                return "api/v1.0/" + "heroLegacy/api/registration/emaildocument";
            case AS_GetAccountStatus:
                return "api/v1.0/" + "heroLegacy/api/registration/getaccountstatus";
            case AS_GetBill:
                return "api/v1.0/" + "heroLegacy/api/payment/getbill";
            case AS_GetBreResults:
                return "api/v1.0/" + "heroLegacy/api/registration/getbreresults";
            case AS_GetCustomerInfo:
                return "api/v1.0/" + "heroLegacy/api/registration/getcustomerinformation";
            case AS_GetMsisdnList:
                return "api/v1.0/" + "heroLegacy/api/registration/getmsisdnlist";
            case AS_GetPostpaidSalesSummary:
                return "api/v1.0/" + "heroLegacy/api/registration/getpostpaidsalessummary";
            case AS_GetRatePlans:
                return "api/v1.0/" + "heroLegacy/api/catalogue/getrateplans";
            case AS_GetRegistrationPaymentQuote:
                return "api/v1.0/" + "heroLegacy/api/registration/getregistrationpaymentquote";
            case AS_GetSubscriberInfo:
                return "api/v1.0/" + "heroLegacy/api/registration/getsubcriberInfo";
            case AS_GetTnC:
                return "api/v1.0/" + "heroLegacy/api/registration/gettnc";
            case AS_GetTransactionSummary:
                return "api/v1.0/" + "heroLegacy/api/registration/gettransactionsummary";
            case AS_GetVas:
                return "api/v1.0/" + "heroLegacy/api/catalogue/getvas";
            case AS_IsMsisdnMaxisAccount:
                return "api/v1.0/" + "heroLegacy/api/registration/ismsisdnmaxisaccount";
            case AS_MakePayment:
                return "api/v1.0/" + "heroLegacy/api/payment/makepayment";
            case AS_MakeRegistrationPayment:
                return "api/v1.0/" + "heroLegacy/api/registration/makeregistrationpayment";
            case AS_PostpaidRegistrationDetails:
                return "api/v1.0/" + "heroLegacy/api/registration/postpaidregistrationdetails";
            case AS_RegisterNewPostpaidSubscriber:
                return "api/v1.0/" + "heroLegacy/api/registration/registernewpostpaidsubscriber";
            case AS_RequestRegistrationRefund:
                // These two refund constants skip both the version prefix and the legacy tree,
                // returning bare "dlrapps_" names as WM_ProcessCommonFwork does.
                return "dlrapps_requestRegistrationRefund";
            case AS_RequestRegistrationRefundApproval:
                return "dlrapps_requestRegistrationRefundApproval";
            case AS_RequestTac:
                return "api/v1.0/" + "heroLegacy/api/account/requesttac";
            case AS_TransactionHistory:
                return "api/v1.0/" + "heroLegacy/api/registration/transactionhistory";
            case AS_ValidateImeiAvailability:
                return "api/v1.0/" + "heroLegacy/api/registration/validateimeiavailability";
            case AS_ValidateMsisdnAvailability:
                return "api/v1.0/" + "heroLegacy/api/registration/validatemsisdnavailability";
            case AS_ValidateSimSerialAvailability:
                return "api/v1.0/" + "heroLegacy/api/registration/validatesimserialavailability";
            case AS_VerifyTac:
                return "api/v1.0/" + "heroLegacy/api/account/verifytac";
            case AS_GetMsisdnStatus:
                return "api/v1.0/" + "heroLegacy/api/registration/getmsisdnstatus";
            case AS_GetSalesHistory:
                return "api/v1.0/" + "heroLegacy/api/topup/getsaleshistory";
            case AS_GetSalesSummary:
                return "api/v1.0/" + "heroLegacy/api/topup/getsalessummary";
            case AS_RegisterNewSubscriber:
                return "api/v1.0/" + "heroLegacy/api/registration/registernewsubscriber";
            case AS_ResubmitPrepaidMNP:
                return "api/v1.0/" + "heroLegacy/api/registration/resubmitprepaidmnp";
            case AS_RegistrationSummary:
                return "api/v1.0/" + "heroLegacy/api/registration/registrationsummary";
            case AS_ValidatePrepaidBundle:
                return "api/v1.0/" + "heroLegacy/api/registration/validateprepaidbundle";
            case AS_Topup:
                return "api/v1.0/" + "heroLegacy/api/topup/topup";
            case AS_TrackPrint:
                return "api/v1.0/" + "heroLegacy/api/topup/trackprint";
            case AS_SubmitSIMReplacementOrder:
                return "api/v1.0/" + "heroLegacy/api/registration/submitprepaidsimreplacementorder";
            case AS_GetSIMReplacementTransactionHistory:
                return "api/v1.0/" + "heroLegacy/api/registration/getprepaidsimreplacementtransactionhistory";
            case AS_TrackOffer:
                return "api/v1.0/" + "heroLegacy/api/topup/trackoffer";
            case AS_ResubmitRegistration:
                return "api/v1.0/" + "heroLegacy/api/registration/resubmitregistration";
            case AS_SubmitBankInCollection:
                return "api/v1.0/" + "heroLegacy/api/collection/submitbankincollection";
            case AS_BankInCollectionHistory:
                return "api/v1.0/" + "heroLegacy/api/collection/bankincollectionhistory";
                
                
            // In this block the area segment varies. BRE results and the port-in request use
            // registration, eligible rate plans use catalogue, and the serial check and both
            // submission lookups use submission.
            case AS_GetPrepaidPortInBreResults:
                return "api/v1.0/" + "heroLegacy/api/registration/getprepaidbreresult";
            case AS_ValidatePrepaidSimSerialAvailability:
                return "api/v1.0/" + "heroLegacy/api/submission/validateprepaidsimserialavailability";
                
            case AS_GetPrepaidPortInEligibleRatePlans:
                return "api/v1.0/" + "heroLegacy/api/catalogue/getprepaidrateplans";
            case AS_SubmitPrepaidPortInRequest:
                return "api/v1.0/" + "heroLegacy/api/registration/submitprepaidmnprequest";
            case AS_GetPrepaidPortInSubmissions:
                return "api/v1.0/" + "heroLegacy/api/submission/getprepaidmnpsubmissions";
            case AS_GetPrepaidPortInSubmissionDetails:
                return "api/v1.0/" + "heroLegacy/api/submission/getprepaidmnpsubmissiondetails";
                
            case AS_GetSubscriptionAndProductQuota:
                return "api/v1.0/" + "heroLegacy/api/topup/getsubscriptionandproductquota";
                
            case AS_SubmitChangeOwnershipOrder:
                return "api/v1.0/" + "heroLegacy/api/registration/submitchangeownershiporder";
            case AS_GetChangeOwnershipTransactionHistory:
                return "api/v1.0/" + "heroLegacy/api/registration/getchangeownershiptransactionhistory";
            case AS_SubmitChangePlanOrder:
                return "api/v1.0/" + "heroLegacy/api/registration/submitchangeplanorder";
            case AS_GetChangePlanTransactionHistory:
                return "api/v1.0/" + "heroLegacy/api/registration/getchangeplantransactionhistory";
                
            // These labels share the default branch, so they behave exactly like a constant with
            // no case: buildPath returns null for them.
            case AS_GetMsisdnSearch:
            case AS_GetMsisdnReservation:
            case AS_Topup_PinLess:
            case AS_Topup_TWMI:
                // Catches every constant without a case of its own: GOOGLE_API_NMAP,
                // AG_RequestToken, AS_Topup_SoftPin and WM_GetSubscriberDetails, plus the four
                // labels above. A constant added later without a case lands here too.
                default:
                return null;
        }
    }
    
    /**
     * Returns channelName followed by the relative path, or an empty string when buildPath gives
     * null. String concatenation and the empty-string branch mean the result is never null.
     */
    public String getFullUrl() {
        String url = buildPath();
        // No separator is inserted and no relative path starts with "/", so channelName must end
        // with whatever the paths need. With channelName "X/" and AS_Logout, the result is
        // "X/api/v1.0/heroAuth/logout".
        return url != null ? AppConstants.TopupTypes.channelName + url : "";
    }
}
