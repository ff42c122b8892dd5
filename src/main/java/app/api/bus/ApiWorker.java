/*
 * Sends API requests on ApiTask background tasks and turns each raw JSON reply into a typed
 * response message or an ErrorMessage for an ApiCallback. The ResultListener built in
 * createApiCall does three things in order. It reshapes three gateway payloads, then parses the
 * text into the callback's response class or, failing that, into an ApiResponse envelope mapped
 * per endpoint. Finally it lets isSuccessResultCode choose between onSuccess and onError. An
 * unauthorized envelope or an HTTP 401 gateway error goes through revalidateAndRetry, which
 * fetches a new token via requestNewToken and reruns the request with the same listener. The
 * callback's retryable flag is cleared before that rerun, which stops a second refresh.
 */
package app.api.bus;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.selmezo.bravodex2.lib.api.response.ApiGatewayErrorResponseMessage;
import com.selmezo.bravodex2.lib.api.response.BaseResponseMessage;
import com.selmezo.bravodex2.lib.api.response.ChangePinResponseMessage;
import com.selmezo.bravodex2.lib.api.response.ChangeStaffPinResponseMessage;
import com.selmezo.bravodex2.lib.api.response.CheckBalanceResponseMessage;
import com.selmezo.bravodex2.lib.api.response.ConfirmOrderResponseMessage;
import com.selmezo.bravodex2.lib.api.response.EnrollNotificationResponseMessage;
import com.selmezo.bravodex2.lib.api.response.GetAnnouncementListResponseMessage;
import com.selmezo.bravodex2.lib.api.response.GetChildrenResponseMessage;
import com.selmezo.bravodex2.lib.api.response.GetLanguagePackResponseMessage;
import com.selmezo.bravodex2.lib.api.response.GetPendingOrderResponseMessage;
import com.selmezo.bravodex2.lib.api.response.GetPostCodeDataResponseMessage;
import com.selmezo.bravodex2.lib.api.response.GetProductResponseMessage;
import com.selmezo.bravodex2.lib.api.response.GetProfileResponseMessage;
import com.selmezo.bravodex2.lib.api.response.GetQuoteResponseMessage;
import com.selmezo.bravodex2.lib.api.response.GetSettingsResponseMessage;
import com.selmezo.bravodex2.lib.api.response.GetStaffInfoResponseMessage;
import com.selmezo.bravodex2.lib.api.response.GetTransactionDetailsResponseMessage;
import com.selmezo.bravodex2.lib.api.response.GetTransactionHistoryResponseMessage;
import com.selmezo.bravodex2.lib.api.response.LoginResponseMessage;
import com.selmezo.bravodex2.lib.api.response.LogoutResponseMessage;
import com.selmezo.bravodex2.lib.api.response.ManageStaffInfoResponseMessage;
import com.selmezo.bravodex2.lib.api.response.PlaceOrderResponseMessage;
import com.selmezo.bravodex2.lib.api.response.ProcessCommonFWorkResponseHeader;
import com.selmezo.bravodex2.lib.api.response.ProcessCommonFWorkResponseMessage;
import com.selmezo.bravodex2.lib.api.response.ProcessCommonFWorkSubProdQuotaResponseMessage;
import com.selmezo.bravodex2.lib.api.response.RefreshTokenResponseMessage;
import com.selmezo.bravodex2.lib.api.response.ResponseMessageHeader;
import com.selmezo.bravodex2.lib.api.response.ReturnAirtimeResponseMessage;
import com.selmezo.bravodex2.lib.api.response.ReverseAirtimeResponseMessage;
import com.selmezo.bravodex2.lib.api.response.TransferAirtimeResponseMessage;
import com.selmezo.bravodex2.lib.api.response.UpdateOrderResponseMessage;
import com.selmezo.bravodex2.lib.api.response.UpdateStaffStatusResponseMessage;
import com.selmezo.bravodex2.lib.api.response.ValidateSessionResponseMessage;
import com.selmezo.bravodex2.lib.api.response.body.BaseResponseBody;
import com.selmezo.bravodex2.lib.api.response.body.ChangePinResponseBody;
import com.selmezo.bravodex2.lib.api.response.body.ChangeStaffPinResponseBody;
import com.selmezo.bravodex2.lib.api.response.body.CheckBalanceResponseBody;
import com.selmezo.bravodex2.lib.api.response.body.ConfirmOrderResponseBody;
import com.selmezo.bravodex2.lib.api.response.body.EnrollNotificationResponseBody;
import com.selmezo.bravodex2.lib.api.response.body.GetAnnouncementListResponseBody;
import com.selmezo.bravodex2.lib.api.response.body.GetChildrenResponseBody;
import com.selmezo.bravodex2.lib.api.response.body.GetLanguagePackResponseBody;
import com.selmezo.bravodex2.lib.api.response.body.GetPendingOrderResponseBody;
import com.selmezo.bravodex2.lib.api.response.body.GetPostCodeDataResponseBody;
import com.selmezo.bravodex2.lib.api.response.body.GetProductResponseBody;
import com.selmezo.bravodex2.lib.api.response.body.GetProfileResponseBody;
import com.selmezo.bravodex2.lib.api.response.body.GetQuoteResponseBody;
import com.selmezo.bravodex2.lib.api.response.body.GetSettingsResponseBody;
import com.selmezo.bravodex2.lib.api.response.body.GetStaffInfoResponseBody;
import com.selmezo.bravodex2.lib.api.response.body.GetTransactionDetailsResponseBody;
import com.selmezo.bravodex2.lib.api.response.body.GetTransactionHistoryResponseBody;
import com.selmezo.bravodex2.lib.api.response.body.LoginResponseBody;
import com.selmezo.bravodex2.lib.api.response.body.LogoutResponseBody;
import com.selmezo.bravodex2.lib.api.response.body.ManageStaffInfoResponseBody;
import com.selmezo.bravodex2.lib.api.response.body.PlaceOrderResponseBody;
import com.selmezo.bravodex2.lib.api.response.body.ProcessCommonFWorkResponseBody;
import com.selmezo.bravodex2.lib.api.response.body.ProcessCommonFWorkSubProdQuotaResponseBody;
import com.selmezo.bravodex2.lib.api.response.body.RefreshTokenResponseBody;
import com.selmezo.bravodex2.lib.api.response.body.ReturnAirtimeResponseBody;
import com.selmezo.bravodex2.lib.api.response.body.ReverseAirtimeResponseBody;
import com.selmezo.bravodex2.lib.api.response.body.TransferAirtimeResponseBody;
import com.selmezo.bravodex2.lib.api.response.body.UpdateOrderResponseBody;
import com.selmezo.bravodex2.lib.api.response.body.UpdateStaffStatusResponseBody;
import com.selmezo.bravodex2.lib.api.response.body.ValidateSessionResponseBody;
import com.selmezo.bravodex2.lib.api.response.model.ErrorMessage;
import com.selmezo.bravodex2.lib.api.response.model.ProcessCommonFworkOffer;
import com.selmezo.bravodex2.lib.api.response.model.RoamingProduct;

import app.api.request.BlankRequest;
import app.api.request.RequestMessage;
import app.api.worker.envelope.ApiResponse;
import app.util.DateUtil;
import app.util.ValidUtil;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.net.ssl.SSLPeerUnverifiedException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static methods and one static nested callback type, so calls share no instance state.
 * The short public wrappers near the top only forward to the build, parse and revalidate methods
 * further down, which are public as well and can be called directly.
 */
public final class ApiWorker {

    /**
     * Forwards to buildReturnBodyJson; the listener uses it for AS_GetMsisdnStatus replies. The
     * result is either a JSON text with a single top-level "body" key or an empty string when the
     * expected nesting is absent. A JSONException raised while building the output reaches the
     * caller.
     */
    public static String unwrapReturnBody(String responseStr) throws JSONException {
        String updatedResponseStr = buildReturnBodyJson(responseStr);
        return updatedResponseStr;
    }

    /**
     * Forwards to buildProcessCommonFWorkJson for AG_ProcessCommonFwork replies. Jackson read or
     * write failures are IOException subtypes, so they leave through the declared throws clause
     * and end in the listener's outer catch.
     */
    public static String parseProcessCommonFWorkJson(String responseStr) throws JsonMappingException, IOException, JSONException {
        String updatedResponseStr = buildProcessCommonFWorkJson(responseStr);
        return updatedResponseStr;
    }

    /**
     * Forwards to buildSubProdQuotaJson for AG_ProcessCommonFworkSubsProdQuota replies, with the
     * same exception behaviour as the offer variant above.
     */
    public static String parseSubProdQuotaJson(String responseStr) throws JsonMappingException, IOException, JSONException {
        String updatedResponseStr = buildSubProdQuotaJson(responseStr);
        return updatedResponseStr;
    }

    /**
     * Forwards to parseGatewayErrorResponse. The listener's outer catch calls it with the raw text
     * and HTTP status once normal parsing has thrown, and treats a null return as meaning no
     * gateway error details are available.
     */
    public static ApiGatewayErrorResponseMessage parseGatewayError(String responseStr, int statusCode) {
        return parseGatewayErrorResponse(responseStr, statusCode);
    }

    /**
     * Forwards to revalidateAndRetry. Both call sites in the listener pass the listener itself as
     * responseHandler, so the rerun's reply is parsed by the same onSuccess code. They also pass a
     * fresh generic ErrorMessage, which is filled in only if the refresh fails.
     */
    public static void retryAfterTokenRefresh(ApiEndpoint apiEndPoint, RequestMessage requestMessage,
                                              ApiCallback apiCallback, String sessionId, Context context,
                                              ApiTask.ResultListener responseHandler, ErrorMessage errorMessage) {
        revalidateAndRetry(apiEndPoint, requestMessage, apiCallback, sessionId, context, responseHandler, errorMessage);
    }

    /**
     * Forwards to buildDefaultHeader. Each call yields a new header object, so the envelope path
     * can write its own timestamp into it without touching any other response.
     */
    public static ResponseMessageHeader createDefaultHeader() {
        return buildDefaultHeader();
    }

    /**
     * Forwards to isSuccessResultCode, which reads the code from the message body and checks it
     * against the endpoint's list of accepted codes.
     */
    public static boolean isSuccessResult(ApiEndpoint apiEndPoint, BaseResponseMessage responseMessage) {
        return isSuccessResultCode(apiEndPoint, responseMessage);
    }

    /**
     * Starts one request and returns nothing. Every outcome, including a failure to start the
     * task, reaches the caller only through apiCallback.
     */
    public static void executeApiCall(ApiEndpoint apiEndPoint, RequestMessage requestMessage,
                                   ApiCallback apiCallback, String sessionId, Context context, boolean executeInParallel) {

        ApiTask apiTask = createApiCall(apiEndPoint, requestMessage, apiCallback, sessionId, context);
        try {
            // executeOnExecutor with THREAD_POOL_EXECUTOR lets this task run alongside others.
            // Plain execute() queues it on AsyncTask's serial default executor, so calls started
            // with false run one at a time in submission order.
            if (executeInParallel) {
                apiTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
            else {
                apiTask.execute();
            }
        }
        catch (Exception e) {
            // Any exception while starting the task is logged here. That includes the
            // NullPointerException from the null task that createApiCall returns when building the
            // task throws.
            if (Log.isLoggable("ApiWorker", Log.ERROR)) {
                Log.e("ApiWorker", "Exception on apiCall", e);
            }
            // When a callback exists, the start failure becomes an exception error for it; without
            // one the failure is only logged.
            if (apiCallback != null) {
                ErrorMessage error = ErrorMessage.createExceptionError(apiEndPoint, e);
                apiCallback.onError(error);
            }
        }
    }

    /**
     * Reads an API gateway error body with a new Jackson ObjectMapper and records the HTTP status
     * on it. Any exception is logged together with the raw JSON, and the method then returns null.
     * Sources include malformed text, a null string, or content Jackson cannot map onto
     * ApiGatewayErrorResponseMessage. Callers must therefore check for null before using the
     * result.
     */
    public static ApiGatewayErrorResponseMessage parseGatewayErrorResponse(String responseJson, int statusCode) {
        try {
            ApiGatewayErrorResponseMessage object = new ObjectMapper().readValue(responseJson, ApiGatewayErrorResponseMessage.class);
            // The status is stored on the parsed object so the listener can read it back as a
            // string through getResponseHttpHeaderCode and compare it with "200", "400" and "401".
            object.setResponseHttpHeaderCode(statusCode);
            return object;
        }
        catch (Exception e) {
            if (Log.isLoggable("ApiWorker", Log.ERROR)) Log.e("ApiWorker", "responseJson=[" + responseJson + "]", e);
        }
        return null;
    }

    /**
     * Builds the header for every envelope-parsed response, since that path parses no header of
     * its own. It sets fixed token strings, an expiry of "300", "ENG" as the UI language, and "OK"
     * as both the result description and the UI message. The listener later overwrites only the
     * timestamp. Those "OK" values become the debug and UI text when an envelope body carries a
     * code that isSuccessResultCode rejects.
     */
    public static ResponseMessageHeader buildDefaultHeader() {
        ResponseMessageHeader header = new ResponseMessageHeader();
        // set values
        header.setAccToken("<ACCESS_TOKEN>");
        header.setRefToken("<REFRESH_TOKEN>");
        header.setExpIn("300");
        header.setResultDescription("OK");
        header.setResultUiLanguage("ENG");
        header.setResultUiMessage("OK");
        return header;
    }

    /**
     * Extracts responseData.body.return and rewraps it under a top-level "body" key, so the
     * listener's first readValue can map it onto the callback's response class. Example:
     * {"responseData":{"body":{"return":{"status":"A"}}}} becomes {"body":{"status":"A"}}. Text
     * that is not JSON, or a body without a "return" key, gives an empty string, and the listener
     * then keeps the raw reply.
     */
    public static String buildReturnBodyJson(String jsonString) throws JSONException {
        JSONObject convertedReturnBodyJson = new JSONObject();
        JSONObject returnBodyJson = null;
        try {
            returnBodyJson = new JSONObject(jsonString);
            // If responseData is missing or is not an object, getJSONObject throws before the
            // assignment happens. returnBodyJson then keeps the whole parsed document, and the
            // body lookup below runs on the top level instead. Only text that cannot be parsed at
            // all leaves it null.
            returnBodyJson = returnBodyJson.getJSONObject("responseData");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (returnBodyJson != null && returnBodyJson.has("body")) {
            JSONObject bodyJson = returnBodyJson.optJSONObject("body");
            if (bodyJson.has("return")) {
                JSONObject returnJson = bodyJson.optJSONObject("return");
                // Only the "return" object is copied. Its sibling keys inside body, and everything
                // outside body, are dropped from the rewritten text.
                convertedReturnBodyJson.put("body", returnJson);
                return convertedReturnBodyJson.toString();
            }
        }

        return "";
    }

    /**
     * Rebuilds an AG_ProcessCommonFwork reply into the JSON layout of
     * ProcessCommonFWorkResponseMessage. It unwraps an optional responseData level and maps
     * body.outArr01 into one ProcessCommonFworkOffer. It copies msgCode, msgDesc and outF01 (as
     * campaignType) into the body, and parses header into ProcessCommonFWorkResponseHeader. The
     * result is serialized with Jackson so the listener's ordinary readValue can turn it back into
     * the typed message. A reply without an outArr01 object returns an empty string instead.
     */
    public static String buildProcessCommonFWorkJson(String jsonString) throws JsonMappingException, IOException, JSONException {
        JSONObject processCommonFworkJson = null;
        try {
            processCommonFworkJson = new JSONObject(jsonString);
            // The responseData wrapper is optional here; a document that has body and header at
            // its top level is read as it stands.
            if (processCommonFworkJson.has("responseData")) {
                processCommonFworkJson = processCommonFworkJson.optJSONObject("responseData");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ProcessCommonFWorkResponseBody processCommonFWorkResponseBody = new ProcessCommonFWorkResponseBody();

        // The list holds zero or one offer, because outArr01 is read as a single object rather
        // than iterated.
        List<ProcessCommonFworkOffer> processCommonFworkOfferList = new ArrayList<ProcessCommonFworkOffer>();

        // isSuccess only records that an outArr01 object was found. It says nothing about msgCode,
        // which isSuccessResultCode judges later.
        boolean isSuccess = false;
        if (processCommonFworkJson.has("body")) {
            JSONObject bodyJson = processCommonFworkJson.optJSONObject("body");
            if (bodyJson.has("outArr01")) {
                // optJSONObject yields null when outArr01 is an array, a string or JSON null. Such
                // replies skip the offer, leave isSuccess false, and make the method return an
                // empty string.
                JSONObject outArr01Json = bodyJson.optJSONObject("outArr01");
                if (outArr01Json != null) {
                    ObjectMapper objectMapper = new ObjectMapper();
                    // Jackson maps the offer's fields by name onto ProcessCommonFworkOffer. A
                    // mapping failure throws out of this method as an IOException subtype and
                    // lands in the listener's outer catch.
                    ProcessCommonFworkOffer processCommonFworkOffer = objectMapper.readValue(outArr01Json.toString(), ProcessCommonFworkOffer.class);
                    processCommonFworkOfferList.add(processCommonFworkOffer);
                    isSuccess = true;
                }
            }
            // The header and the message fields are read only after an offer was found. A body
            // without outArr01 yields an empty string even if it has a msgCode, so the listener
            // goes on to parse the raw text instead.
            if (isSuccess) {
                ProcessCommonFWorkResponseHeader header = null;
                // Without a "header" key the message is built with a null header.
                if (processCommonFworkJson.has("header")) {
                    JSONObject headerJson = processCommonFworkJson.optJSONObject("header");
                    ObjectMapper objectMapper = new ObjectMapper();
                    header = objectMapper.readValue(headerJson.toString(), ProcessCommonFWorkResponseHeader.class);
                    // The gateway timestamp is rewritten through
                    // DateUtil.convertCompactTimestampToIso before serialization, so the header
                    // the callback receives carries the converted value rather than the raw one.
                    header.setTimestamp(DateUtil.convertCompactTimestampToIso(header.getTimestamp()));
                }
                // msgCode, msgDesc and outF01 each stay null when their key is absent. A null
                // msgCode makes isSuccessResultCode reject the reply, since only "0" and "1" pass
                // there.
                String msgCode = null;
                if (bodyJson.has("msgCode")) {
                    msgCode = bodyJson.getString("msgCode");
                }
                String msgDesc = null;
                if (bodyJson.has("msgDesc")) {
                    msgDesc = bodyJson.getString("msgDesc");
                }
                String campaignType = null;
                if (bodyJson.has("outF01")) {
                    campaignType = bodyJson.getString("outF01");
                }
                processCommonFWorkResponseBody.setMsgCode(msgCode);
                processCommonFWorkResponseBody.setMsgDesc(msgDesc);
                processCommonFWorkResponseBody.setCampaignType(campaignType);
                processCommonFWorkResponseBody.setProcessCommonFworkOfferList(processCommonFworkOfferList);

                // Writing the message back to text keeps a single parse path in the listener. The
                // string replaces responseStr and is read with readValue into the callback's
                // response class, so that class has to accept this JSON layout.
                ProcessCommonFWorkResponseMessage processCommonFWorkResponseMessage = new ProcessCommonFWorkResponseMessage(header, processCommonFWorkResponseBody);
                ObjectMapper objectMapper = new ObjectMapper();
                return objectMapper.writeValueAsString(processCommonFWorkResponseMessage);
            }
        }

        // The empty string also covers a reply with no body key at all.
        return "";
    }

    /**
     * Same pipeline as buildProcessCommonFWorkJson, but for AG_ProcessCommonFworkSubsProdQuota
     * replies. The single outArr01 object is reduced to a RoamingProduct holding only outA02 as
     * its componentId, and the body also gets outF02 as ppuCharge and outF03 as throttleVolume.
     * Example: body {"msgCode":"1","outF02":"5","outArr01":{"outA02":"C9"}} gives one
     * RoamingProduct with componentId "C9", ppuCharge "5" and msgCode "1". isSuccessResultCode
     * accepts that result.
     */
    public static String buildSubProdQuotaJson(String jsonString) throws JsonMappingException, IOException, JSONException {
        JSONObject processCommonFworkSubsProdQuotaJson = null;
        try {
            processCommonFworkSubsProdQuotaJson = new JSONObject(jsonString);
            if (processCommonFworkSubsProdQuotaJson.has("responseData")) {
                processCommonFworkSubsProdQuotaJson = processCommonFworkSubsProdQuotaJson.optJSONObject("responseData");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ProcessCommonFWorkSubProdQuotaResponseBody processCommonFworkSubProdQuotaResponseBody = new ProcessCommonFWorkSubProdQuotaResponseBody();

        List<RoamingProduct> roamingProductList = new ArrayList<RoamingProduct>();

        boolean isSuccess = false;
        if (processCommonFworkSubsProdQuotaJson.has("body")) {
            JSONObject bodyJson = processCommonFworkSubsProdQuotaJson.optJSONObject("body");
            if (bodyJson.has("outArr01")) {
                JSONObject outArr01Json = bodyJson.optJSONObject("outArr01");
                if (outArr01Json != null) {
                    // Other keys inside outArr01 are ignored. If outA02 is absent, the product is
                    // still added with a null componentId and the reply still counts as found.
                    RoamingProduct roamingProduct = new RoamingProduct();
                    String componentId = null;
                    if (outArr01Json.has("outA02")) {
                        componentId = outArr01Json.getString("outA02");
                    }
                    roamingProduct.setComponentId(componentId);
                    roamingProductList.add(roamingProduct);
                    isSuccess = true;
                }
            }
            if (isSuccess) {
                ProcessCommonFWorkResponseHeader header = null;
                if (processCommonFworkSubsProdQuotaJson.has("header")) {
                    JSONObject headerJson = processCommonFworkSubsProdQuotaJson.optJSONObject("header");
                    ObjectMapper objectMapper = new ObjectMapper();
                    header = objectMapper.readValue(headerJson.toString(), ProcessCommonFWorkResponseHeader.class);
                    header.setTimestamp(DateUtil.convertCompactTimestampToIso(header.getTimestamp()));
                }
                String msgCode = null;
                if (bodyJson.has("msgCode")) {
                    msgCode = bodyJson.getString("msgCode");
                }
                String msgDesc = null;
                if (bodyJson.has("msgDesc")) {
                    msgDesc = bodyJson.getString("msgDesc");
                }
                String campaignType = null;
                if (bodyJson.has("outF01")) {
                    campaignType = bodyJson.getString("outF01");
                }
                // outF02 and outF03 are copied as text into ppuCharge and throttleVolume, and each
                // stays null when its key is absent.
                String ppuCharge = null;
                if (bodyJson.has("outF02")) {
                    ppuCharge = bodyJson.getString("outF02");
                }
                String throttleVolume = null;
                if (bodyJson.has("outF03")) {
                    throttleVolume = bodyJson.getString("outF03");
                }
                processCommonFworkSubProdQuotaResponseBody.setMsgCode(msgCode);
                processCommonFworkSubProdQuotaResponseBody.setMsgDesc(msgDesc);
                processCommonFworkSubProdQuotaResponseBody.setCampaignType(campaignType);
                processCommonFworkSubProdQuotaResponseBody.setPpuCharge(ppuCharge);
                processCommonFworkSubProdQuotaResponseBody.setThrottleVolume(throttleVolume);
                processCommonFworkSubProdQuotaResponseBody.setRoamingProductList(roamingProductList);

                // As in the offer variant, the typed message is written back to JSON so the
                // listener can reparse it into the callback's class. Its header is null when the
                // reply had none.
                ProcessCommonFWorkSubProdQuotaResponseMessage processCommonFworkSubProdQuotaResponseMessage =
                        new ProcessCommonFWorkSubProdQuotaResponseMessage(header, processCommonFworkSubProdQuotaResponseBody);
                ObjectMapper objectMapper = new ObjectMapper();
                return objectMapper.writeValueAsString(processCommonFworkSubProdQuotaResponseMessage);
            }
        }

        return "";
    }

    /**
     * Builds, but does not start, an ApiTask whose ResultListener turns the raw reply into a typed
     * message for apiCallback. R is the callback's message type, and the envelope branch casts
     * concrete message classes to R unchecked. A callback class that does not match the endpoint
     * therefore surfaces as a ClassCastException when onSuccess is invoked, and the listener's
     * outer catch reports it as an error. When constructing the task throws, the endpoint and
     * request are logged and the method returns null.
     */
    @SuppressWarnings({"unchecked"})
    public static <R extends BaseResponseMessage> ApiTask createApiCall(final ApiEndpoint apiEndPoint, RequestMessage requestMessage,
                                                                         final ApiCallback<R> apiCallback,
                                                                         final String sessionId, Context context) {
        ApiTask apiTask = null;

        try {

            // This listener is the one place where replies are interpreted. It is reused for the
            // rerun after a token refresh, so it can be entered a second time for the same
            // request, with apiCallback.isRetryable() then false.
            final ApiTask.ResultListener responseHandler =
                    new ApiTask.ResultListener() {
                        @Override
                        public void onSuccess(String responseStr, int statusCode) {

                            // Without a callback the reply is dropped unparsed; onFailure behaves
                            // the same way.
                            if (apiCallback != null) {

                                try {

                                    //prepare updated response data based on use case
                                    if (apiEndPoint == ApiEndpoint.AG_ProcessCommonFworkSubsProdQuota) {
                                        String updatedResponseStr;
                                        // Three endpoints have their payload reshaped into the
                                        // message classes' JSON layout first. Each helper returns
                                        // an empty string when the reply is not in the shape it
                                        // expects.
                                        updatedResponseStr = parseSubProdQuotaJson(responseStr);
                                        // Only a non-empty rewrite replaces responseStr, so an
                                        // unexpected shape falls through to the normal parse with
                                        // the original text. An exception thrown by a helper skips
                                        // parsing entirely and goes to the outer catch.
                                        if (!ValidUtil.isEmpty(updatedResponseStr)) {
                                            responseStr = updatedResponseStr;
                                        }
                                    }
                                    else if (apiEndPoint == ApiEndpoint.AG_ProcessCommonFwork) {
                                        String updatedResponseStr;
                                        updatedResponseStr = parseProcessCommonFWorkJson(responseStr);
                                        if (!ValidUtil.isEmpty(updatedResponseStr)) {
                                            responseStr = updatedResponseStr;
                                        }
                                    }
                                    else if (apiEndPoint == ApiEndpoint.AS_GetMsisdnStatus) {
                                        String updatedResponseStr;
                                        // AS_GetMsisdnStatus replies nested in
                                        // responseData.body.return are lifted to a top-level body
                                        // before parsing.
                                        updatedResponseStr = unwrapReturnBody(responseStr);
                                        if (!ValidUtil.isEmpty(updatedResponseStr)) {
                                            responseStr = updatedResponseStr;
                                        }
                                    }

                                    ObjectMapper objectMapper;
                                    R responseMessage;
                                    String uiMessage = null;

                                    objectMapper = new ObjectMapper();
                                    try {
                                        // First attempt: read the text, possibly rewritten,
                                        // straight into the callback's response class. This works
                                        // for replies already laid out like the message classes,
                                        // including the three rewritten ones. Anything Jackson
                                        // rejects falls back to the envelope read below.
                                        responseMessage = objectMapper.readValue(responseStr, apiCallback.getResponseClass());

                                    } catch (Exception ex) {
                                        // fall back to the gateway envelope format
                                        ApiResponse<Object> apiResponse = objectMapper.readValue(responseStr, new TypeReference<ApiResponse<Object>>(){});

                                        // The envelope is mapped into a typed message only when it
                                        // reports success or carries errorCode "core.1013", and
                                        // also has responseData. Otherwise an unauthorized
                                        // envelope triggers a token refresh if the callback still
                                        // allows one, and every remaining case is reported as a
                                        // validation error. If reading the envelope itself throws,
                                        // control jumps to the outer catch.
                                        if ((apiResponse.isSuccess() || (apiResponse.errorCode.equals("core.1013")))
                                                && apiResponse.responseData != null) {

                                            ResponseMessageHeader responseMessageHeader = null;
                                            BaseResponseBody responseBody = null;

                                            // Each response gets a fresh default header, into
                                            // which each case below copies the envelope's
                                            // timeStamp.
                                            responseMessageHeader = createDefaultHeader();

                                            // Each case follows the same pattern. convertValue
                                            // turns the untyped responseData into the endpoint's
                                            // body class, and the envelope's errorCode becomes the
                                            // body's resultCode. Body and header are then wrapped
                                            // in the matching message class and cast to R. The
                                            // resultCode copy matters because isSuccessResultCode
                                            // reads it: an AS_UpdateOrder envelope with errorCode
                                            // "api.146" becomes a success, while the same code on
                                            // AS_GetQuote becomes an error. If convertValue cannot
                                            // map responseData onto the body class, it throws
                                            // IllegalArgumentException and the outer catch reports
                                            // it.
                                            switch (apiEndPoint) {

                                                case AS_Login:
                                                    LoginResponseBody loginResponseBody = objectMapper
                                                            .convertValue(
                                                                    apiResponse.responseData,
                                                                    new TypeReference<LoginResponseBody>() {
                                                                    });
                                                    responseBody = loginResponseBody;
                                                    responseMessage = (R) new LoginResponseMessage(
                                                            responseMessageHeader, loginResponseBody);

                                                    responseMessage.setHeader(responseMessageHeader);
                                                    // Login also copies the body's rId into the
                                                    // referenceId field it has as a BaseResponseBody.
                                                    responseBody
                                                            .setReferenceId(loginResponseBody
                                                                    .getrId());
                                                    responseMessageHeader
                                                            .setTimestamp(apiResponse.timeStamp);
                                                    responseBody.setResultCode(apiResponse.errorCode);
                                                    break;
                                                case AS_GetChildren:
                                                    GetChildrenResponseBody getChildrenBody = objectMapper
                                                            .convertValue(
                                                                    apiResponse.responseData,
                                                                    new TypeReference<GetChildrenResponseBody>() {
                                                                    });
                                                    responseBody = getChildrenBody;
                                                    responseBody.setResultCode(apiResponse.errorCode);
                                                    responseMessageHeader
                                                            .setTimestamp(apiResponse.timeStamp);
                                                    getChildrenBody.setCurrentPageNumber(getChildrenBody.getCurrentPageNumber());
                                                    getChildrenBody.setPageSize(getChildrenBody.getPageSize());
                                                    getChildrenBody.setChildrenDetailList(getChildrenBody.getChildrenDetailList());
                                                    responseMessage = (R) new GetChildrenResponseMessage(
                                                            responseMessageHeader,
                                                            getChildrenBody);
                                                    break;
                                                // Both token endpoints map onto the same body and
                                                // message types. The access token, refresh token and
                                                // expiry from the body are copied onto the message
                                                // through its own setters.
                                                case AG_RefreshToken:
                                                case AS_RequestToken:
                                                    RefreshTokenResponseBody refreshTokenResponseBody = objectMapper
                                                            .convertValue(
                                                                    apiResponse.responseData,
                                                                    new TypeReference<RefreshTokenResponseBody>() {
                                                                    });
                                                    responseBody = refreshTokenResponseBody;
                                                    responseBody.setResultCode(apiResponse.errorCode);
                                                    responseMessageHeader
                                                            .setTimestamp(apiResponse.timeStamp);
                                                    responseMessage = (R) new RefreshTokenResponseMessage(
                                                            responseMessageHeader,
                                                            refreshTokenResponseBody);
                                                    RefreshTokenResponseMessage refreshTokenResponseMessage = (RefreshTokenResponseMessage) responseMessage;
                                                    refreshTokenResponseMessage
                                                            .setAccToken(refreshTokenResponseBody
                                                                    .getAccessToken());
                                                    refreshTokenResponseMessage
                                                            .setRefToken(refreshTokenResponseBody
                                                                    .getRefreshToken());
                                                    refreshTokenResponseMessage
                                                            .setExpIn(refreshTokenResponseBody
                                                                    .getExpiresIn());
                                                    break;

                                                case AS_GetProfile:
                                                    GetProfileResponseBody profileBody = objectMapper
                                                            .convertValue(
                                                                    apiResponse.responseData,
                                                                    new TypeReference<GetProfileResponseBody>() {
                                                                    });
                                                    responseBody = profileBody;
                                                    responseBody.setResultCode(apiResponse.errorCode);
                                                    profileBody.setUserProfile(profileBody.getUserProfile());
                                                    responseMessage = (R) new GetProfileResponseMessage(
                                                            responseMessageHeader, profileBody);
                                                    responseMessageHeader
                                                            .setTimestamp(apiResponse.timeStamp);
                                                    break;
                                                case AS_GetPendingOrders:

                                                    GetPendingOrderResponseBody getPendingOrderResponseBody = objectMapper
                                                            .convertValue(
                                                                    apiResponse.responseData,
                                                                    new TypeReference<GetPendingOrderResponseBody>() {
                                                                    });
                                                    responseBody = getPendingOrderResponseBody;
                                                    responseBody.setResultCode(apiResponse.errorCode);
                                                    responseMessageHeader
                                                            .setTimestamp(apiResponse.timeStamp);
                                                    getPendingOrderResponseBody.setPendingOrderList(getPendingOrderResponseBody.getPendingOrderList());
                                                    responseMessage = (R) new GetPendingOrderResponseMessage(
                                                            responseMessageHeader,
                                                            getPendingOrderResponseBody);
                                                    break;
                                                case AS_ConfirmOrder:

                                                    ConfirmOrderResponseBody confirmOrderResponseBody = objectMapper
                                                            .convertValue(
                                                                    apiResponse.responseData,
                                                                    new TypeReference<ConfirmOrderResponseBody>() {
                                                                    });
                                                    responseBody = confirmOrderResponseBody;
                                                    responseBody.setResultCode(apiResponse.errorCode);
                                                    responseMessageHeader
                                                            .setTimestamp(apiResponse.timeStamp);
                                                    confirmOrderResponseBody.setTransId(confirmOrderResponseBody.getTransId());
                                                    confirmOrderResponseBody.setSuccess(confirmOrderResponseBody.getSuccess());
                                                    responseMessage = (R) new ConfirmOrderResponseMessage(
                                                            responseMessageHeader,
                                                            confirmOrderResponseBody);
                                                    break;
                                                case AS_GetQuote:

                                                    GetQuoteResponseBody getGetQuoteResponseBody = objectMapper
                                                            .convertValue(
                                                                    apiResponse.responseData,
                                                                    new TypeReference<GetQuoteResponseBody>() {
                                                                    });
                                                    responseBody = getGetQuoteResponseBody;
                                                    responseBody.setResultCode(apiResponse.errorCode);
                                                    responseMessageHeader
                                                            .setTimestamp(apiResponse.timeStamp);
                                                    getGetQuoteResponseBody.setTransId(getGetQuoteResponseBody.getTransId());
                                                    getGetQuoteResponseBody.setCommission(getGetQuoteResponseBody.getCommission());
                                                    getGetQuoteResponseBody.setGstAmount(getGetQuoteResponseBody.getGstAmount());
                                                    getGetQuoteResponseBody.setPayAbelAmount(getGetQuoteResponseBody.getPayAbelAmount());
                                                    responseMessage = (R) new GetQuoteResponseMessage(
                                                            responseMessageHeader,
                                                            getGetQuoteResponseBody);
                                                    break;
                                                case AS_GetProduct:

                                                    GetProductResponseBody getProductResponseBody = objectMapper
                                                            .convertValue(
                                                                    apiResponse.responseData,
                                                                    new TypeReference<GetProductResponseBody>() {
                                                                    });
                                                    responseBody = getProductResponseBody;
                                                    responseBody.setResultCode(apiResponse.errorCode);
                                                    responseMessageHeader
                                                            .setTimestamp(apiResponse.timeStamp);
                                                    getProductResponseBody.setProductList(getProductResponseBody.getProductList());
                                                    getProductResponseBody.setProductGroupList(getProductResponseBody.getProductGroupList());
                                                    responseMessage = (R) new GetProductResponseMessage(
                                                            responseMessageHeader,
                                                            getProductResponseBody);

                                                    break;

                                                case AS_CheckBalance:
                                                    CheckBalanceResponseBody checkBalanceResponseBody = objectMapper
                                                            .convertValue(
                                                                    apiResponse.responseData,
                                                                    new TypeReference<CheckBalanceResponseBody>() {
                                                                    });
                                                    responseBody = checkBalanceResponseBody;
                                                    responseBody.setResultCode(apiResponse.errorCode);
                                                    responseMessageHeader
                                                            .setTimestamp(apiResponse.timeStamp);
                                                    checkBalanceResponseBody.setBalance(checkBalanceResponseBody.getBalance());
                                                    responseMessage = (R) new CheckBalanceResponseMessage(
                                                            responseMessageHeader,
                                                            checkBalanceResponseBody);
                                                    break;
                                                case AS_Logout:

                                                    LogoutResponseBody logoutBody = objectMapper
                                                            .convertValue(
                                                                    apiResponse.responseData,
                                                                    new TypeReference<LogoutResponseBody>() {
                                                                    });
                                                    responseBody = logoutBody;
                                                    logoutBody.setSuccess(logoutBody.getSuccess());
                                                    responseBody.setResultCode(apiResponse.errorCode);
                                                    responseMessage = (R) new LogoutResponseMessage(
                                                            responseMessageHeader, logoutBody);
                                                    responseMessageHeader
                                                            .setTimestamp(apiResponse.timeStamp);
                                                    break;
                                                case AS_ChangePassword:

                                                    ChangePinResponseBody changePwdBody = objectMapper
                                                            .convertValue(
                                                                    apiResponse.responseData,
                                                                    new TypeReference<ChangePinResponseBody>() {
                                                                    });
                                                    responseBody = changePwdBody;
                                                    responseBody.setResultCode(apiResponse.errorCode);
                                                    changePwdBody.setSuccess(changePwdBody.getSuccess());
                                                    responseMessage = (R) new ChangePinResponseMessage(
                                                            responseMessageHeader, changePwdBody);
                                                    responseMessageHeader
                                                            .setTimestamp(apiResponse.timeStamp);
                                                    break;
                                                case AS_ChangeAgentPassword:

                                                    ChangeStaffPinResponseBody changeStaffPinResponseBody = objectMapper
                                                            .convertValue(
                                                                    apiResponse.responseData,
                                                                    new TypeReference<ChangeStaffPinResponseBody>() {
                                                                    });
                                                    responseBody = changeStaffPinResponseBody;
                                                    responseBody.setResultCode(apiResponse.errorCode);
                                                    changeStaffPinResponseBody.setSuccess(changeStaffPinResponseBody.getSuccess());
                                                    responseMessage = (R) new ChangeStaffPinResponseMessage(
                                                            responseMessageHeader, changeStaffPinResponseBody);
                                                    responseMessageHeader
                                                            .setTimestamp(apiResponse.timeStamp);
                                                    break;
                                                case AS_EnrollNotification:

                                                    EnrollNotificationResponseBody enrollNotificationResponseBody = objectMapper
                                                            .convertValue(
                                                                    apiResponse.responseData,
                                                                    new TypeReference<EnrollNotificationResponseBody>() {
                                                                    });
                                                    responseBody = enrollNotificationResponseBody;
                                                    responseBody.setResultCode(apiResponse.errorCode);
                                                    enrollNotificationResponseBody.setSuccess(enrollNotificationResponseBody.getSuccess());
                                                    responseMessageHeader
                                                            .setTimestamp(apiResponse.timeStamp);
                                                    responseMessage = (R) new EnrollNotificationResponseMessage(
                                                            responseMessageHeader,
                                                            enrollNotificationResponseBody);
                                                    break;
                                                case AS_GetLanguagePack:

                                                    GetLanguagePackResponseBody getLanguagePackResponseBody = objectMapper
                                                            .convertValue(
                                                                    apiResponse.responseData,
                                                                    new TypeReference<GetLanguagePackResponseBody>() {
                                                                    });
                                                    responseBody = getLanguagePackResponseBody;
                                                    responseMessageHeader
                                                            .setTimestamp(apiResponse.timeStamp);
                                                    getLanguagePackResponseBody.setLanguageCodeList(getLanguagePackResponseBody.getLanguageCodeList());
                                                    getLanguagePackResponseBody.setLanguageContentList(getLanguagePackResponseBody.getLanguageContentList());
                                                    responseBody.setResultCode(apiResponse.errorCode);
                                                    responseMessage = (R) new GetLanguagePackResponseMessage(
                                                            responseMessageHeader,
                                                            getLanguagePackResponseBody);
                                                    break;
                                                case AS_GetSettings:

                                                    GetSettingsResponseBody getSettingsResponseBody = objectMapper
                                                            .convertValue(
                                                                    apiResponse.responseData,
                                                                    new TypeReference<GetSettingsResponseBody>() {
                                                                    });
                                                    responseBody = getSettingsResponseBody;
                                                    responseBody.setResultCode(apiResponse.errorCode);
                                                    responseMessageHeader
                                                            .setTimestamp(apiResponse.timeStamp);
                                                    getSettingsResponseBody.setBre(getSettingsResponseBody.getBre());
                                                    getSettingsResponseBody.setTabplantype(getSettingsResponseBody.getTabplantype());
                                                    getSettingsResponseBody.setDonorList(getSettingsResponseBody.getDonorList());
                                                    getSettingsResponseBody.setHeroWalletEnabled(getSettingsResponseBody.getHeroWalletEnabled());
                                                    getSettingsResponseBody.setLanguagePack(getSettingsResponseBody.getLanguagePack());
                                                    getSettingsResponseBody.setMtdealerclass(getSettingsResponseBody.getMtdealerclass());
                                                    getSettingsResponseBody.setNewRegistrationCDPUBinFlow(getSettingsResponseBody.getNewRegistrationCDPUBinFlow());
                                                    getSettingsResponseBody.setMaxdisplay(getSettingsResponseBody.getMaxdisplay());
                                                    getSettingsResponseBody.setPostCodeDate(getSettingsResponseBody.getPostCodeDate());
                                                    getSettingsResponseBody.setOcrTimeOut(getSettingsResponseBody.getOcrTimeOut());
                                                    getSettingsResponseBody.setAnnouncement(getSettingsResponseBody.getAnnouncement());
                                                    getSettingsResponseBody.setChangePlan(getSettingsResponseBody.getChangePlan());
                                                    getSettingsResponseBody.setHistoryPageSize(getSettingsResponseBody.getHistoryPageSize());
                                                    getSettingsResponseBody.setSimReplacementReasons(getSettingsResponseBody.getSimReplacementReasons());
                                                    getSettingsResponseBody.setProductDataDate(getSettingsResponseBody.getProductDataDate());
                                                    getSettingsResponseBody.setPostpaidMaxLine(getSettingsResponseBody.getPostpaidMaxLine());
                                                    getSettingsResponseBody.setPostpaidMaxContract(getSettingsResponseBody.getPostpaidMaxContract());
                                                    getSettingsResponseBody.setZerolutionMaxContract(getSettingsResponseBody.getZerolutionMaxContract());
                                                    getSettingsResponseBody.setPostpaidSubmissionMaxService(getSettingsResponseBody.getPostpaidSubmissionMaxService());
                                                    getSettingsResponseBody.setRequesttac(getSettingsResponseBody.getRequesttac());
                                                    getSettingsResponseBody.setSoftPinReceiptBottomText(getSettingsResponseBody.getSoftPinReceiptBottomText());
                                                    getSettingsResponseBody.setSst(getSettingsResponseBody.getSst());
                                                    getSettingsResponseBody.setTenure(getSettingsResponseBody.getTenure());
                                                    getSettingsResponseBody.setAppVersion(getSettingsResponseBody.getAppVersion());
                                                    getSettingsResponseBody.setTransferAmount(getSettingsResponseBody.getTransferAmount());
                                                    getSettingsResponseBody.setTopUpAmount(getSettingsResponseBody.getTopUpAmount());
                                                    getSettingsResponseBody.setRegistrationReminderText(getSettingsResponseBody.getRegistrationReminderText());
                                                    getSettingsResponseBody.setMaintenance(getSettingsResponseBody.getMaintenance());
                                                    getSettingsResponseBody.setCamera(getSettingsResponseBody.getCamera());
                                                    getSettingsResponseBody.setPreviewScreen(getSettingsResponseBody.getPreviewScreen());
                                                    getSettingsResponseBody.setRegistrationStatusCheck(getSettingsResponseBody.getRegistrationStatusCheck());
                                                    getSettingsResponseBody.setTacbypassmsisdncheck(getSettingsResponseBody.getTacbypassmsisdncheck());
                                                    getSettingsResponseBody.setPrepaidDSARegistration(getSettingsResponseBody.getPrepaidDSARegistration());

                                                    responseBody.setReferenceId(responseBody.getReferenceId());
                                                    responseMessage = (R) new GetSettingsResponseMessage(
                                                            responseMessageHeader,
                                                            getSettingsResponseBody);


                                                    break;

                                                case AS_PlaceOrder:

                                                    PlaceOrderResponseBody placeOrderResponseBody = objectMapper
                                                            .convertValue(
                                                                    apiResponse.responseData,
                                                                    new TypeReference<PlaceOrderResponseBody>() {
                                                                    });
                                                    responseBody = placeOrderResponseBody;
                                                    responseBody.setResultCode(apiResponse.errorCode);
                                                    responseMessageHeader
                                                            .setTimestamp(apiResponse.timeStamp);
                                                    placeOrderResponseBody.setTransactionId(placeOrderResponseBody.getTransactionId());
                                                    responseMessage = (R) new PlaceOrderResponseMessage(
                                                            responseMessageHeader,
                                                            placeOrderResponseBody);
                                                    break;

                                                case AS_GetTransactionDetail:

                                                    GetTransactionDetailsResponseBody transTransactionDetailsResponseBody = objectMapper
                                                            .convertValue(
                                                                    apiResponse.responseData,
                                                                    new TypeReference<GetTransactionDetailsResponseBody>() {
                                                                    });
                                                    responseBody = transTransactionDetailsResponseBody;
                                                    responseBody.setResultCode(apiResponse.errorCode);
                                                    responseMessageHeader
                                                            .setTimestamp(apiResponse.timeStamp);
                                                    transTransactionDetailsResponseBody.setBankName(transTransactionDetailsResponseBody.getBankName());
                                                    transTransactionDetailsResponseBody.setBankReceiptImageId(transTransactionDetailsResponseBody.getBankReceiptImageId());
                                                    transTransactionDetailsResponseBody.setBankReferrerNumber(transTransactionDetailsResponseBody.getBankReferrerNumber());
                                                    transTransactionDetailsResponseBody.setCommission(transTransactionDetailsResponseBody.getCommission());
                                                    transTransactionDetailsResponseBody.setCreditAmount(transTransactionDetailsResponseBody.getCreditAmount());
                                                    transTransactionDetailsResponseBody.setGstAmount(transTransactionDetailsResponseBody.getGstAmount());
                                                    transTransactionDetailsResponseBody.setPayableAmount(transTransactionDetailsResponseBody.getPayableAmount());
                                                    transTransactionDetailsResponseBody.setTransDate(transTransactionDetailsResponseBody.getTransDate());
                                                    transTransactionDetailsResponseBody.setTransferedAmount(transTransactionDetailsResponseBody.getTransferedAmount());

                                                    responseMessage = (R) new GetTransactionDetailsResponseMessage(
                                                            responseMessageHeader,
                                                            transTransactionDetailsResponseBody);
                                                    break;

                                                case AS_ReturnAirtime:

                                                    ReturnAirtimeResponseBody returnAirtimeResponseBody = objectMapper
                                                            .convertValue(
                                                                    apiResponse.responseData,
                                                                    new TypeReference<ReturnAirtimeResponseBody>() {
                                                                    });
                                                    responseBody = returnAirtimeResponseBody;
                                                    responseBody.setResultCode(apiResponse.errorCode);
                                                    responseMessageHeader
                                                            .setTimestamp(apiResponse.timeStamp);
                                                    returnAirtimeResponseBody.setSuccess(returnAirtimeResponseBody.getSuccess());
                                                    responseMessage = (R) new ReturnAirtimeResponseMessage(
                                                            responseMessageHeader,
                                                            returnAirtimeResponseBody);
                                                    break;
                                                case AS_ReverseAirtime:

                                                    ReverseAirtimeResponseBody reverseAirtimeResponseBody = objectMapper
                                                            .convertValue(
                                                                    apiResponse.responseData,
                                                                    new TypeReference<ReverseAirtimeResponseBody>() {
                                                                    });
                                                    responseBody = reverseAirtimeResponseBody;
                                                    responseBody.setResultCode(apiResponse.errorCode);
                                                    responseMessageHeader
                                                            .setTimestamp(apiResponse.timeStamp);
                                                    reverseAirtimeResponseBody.setSuccess(reverseAirtimeResponseBody.getSuccess());
                                                    responseMessage = (R) new ReverseAirtimeResponseMessage(
                                                            responseMessageHeader,
                                                            reverseAirtimeResponseBody);
                                                    break;
                                                case AS_TransferAirtime:

                                                    TransferAirtimeResponseBody transferAirtimeResponseBody = objectMapper
                                                            .convertValue(
                                                                    apiResponse.responseData,
                                                                    new TypeReference<TransferAirtimeResponseBody>() {
                                                                    });
                                                    responseBody = transferAirtimeResponseBody;
                                                    responseBody.setResultCode(apiResponse.errorCode);
                                                    responseMessageHeader
                                                            .setTimestamp(apiResponse.timeStamp);
                                                    transferAirtimeResponseBody.setTransactionId(transferAirtimeResponseBody.getTransactionId());
                                                    responseMessage = (R) new TransferAirtimeResponseMessage(
                                                            responseMessageHeader,
                                                            transferAirtimeResponseBody);
                                                    break;

                                                case AS_GetTransactionHistory:

                                                    GetTransactionHistoryResponseBody getTransactionHistoryResponseBody = objectMapper
                                                            .convertValue(
                                                                    apiResponse.responseData,
                                                                    new TypeReference<GetTransactionHistoryResponseBody>() {
                                                                    });
                                                    responseBody = getTransactionHistoryResponseBody;
                                                    responseBody.setResultCode(apiResponse.errorCode);
                                                    responseMessageHeader
                                                            .setTimestamp(apiResponse.timeStamp);
                                                    getTransactionHistoryResponseBody.setTransactionHistoryList(getTransactionHistoryResponseBody.getTransactionHistoryList());
                                                    responseMessage = (R) new GetTransactionHistoryResponseMessage(
                                                            responseMessageHeader,
                                                            getTransactionHistoryResponseBody);
                                                    break;
                                                case AS_UpdateOrder:

                                                    UpdateOrderResponseBody updateOrderResponseBody = objectMapper
                                                            .convertValue(
                                                                    apiResponse.responseData,
                                                                    new TypeReference<UpdateOrderResponseBody>() {
                                                                    });
                                                    responseBody = updateOrderResponseBody;
                                                    responseBody.setResultCode(apiResponse.errorCode);
                                                    responseMessageHeader
                                                            .setTimestamp(apiResponse.timeStamp);
                                                    updateOrderResponseBody.setSuccess(updateOrderResponseBody.getSuccess());
                                                    responseMessage = (R) new UpdateOrderResponseMessage(
                                                            responseMessageHeader,
                                                            updateOrderResponseBody);
                                                    break;
                                                case AS_GetStaffInfo:

                                                    GetStaffInfoResponseBody getStaffInfoResponseBody = objectMapper
                                                            .convertValue(
                                                                    apiResponse.responseData,
                                                                    new TypeReference<GetStaffInfoResponseBody>() {
                                                                    });
                                                    responseBody = getStaffInfoResponseBody;
                                                    responseBody.setResultCode(apiResponse.errorCode);
                                                    responseMessageHeader
                                                            .setTimestamp(apiResponse.timeStamp);
                                                    getStaffInfoResponseBody.setStaffInfo(getStaffInfoResponseBody.getStaffInfo());
                                                    responseMessage = (R) new GetStaffInfoResponseMessage(
                                                            responseMessageHeader,
                                                            getStaffInfoResponseBody);
                                                    break;
                                                case AS_ManageStaffInfo:

                                                    ManageStaffInfoResponseBody manageStaffInfoResponseBody = objectMapper
                                                            .convertValue(
                                                                    apiResponse.responseData,
                                                                    new TypeReference<ManageStaffInfoResponseBody>() {
                                                                    });
                                                    responseBody = manageStaffInfoResponseBody;
                                                    responseBody.setResultCode(apiResponse.errorCode);
                                                    responseMessageHeader
                                                            .setTimestamp(apiResponse.timeStamp);
                                                    manageStaffInfoResponseBody.setSuccess(manageStaffInfoResponseBody.getSuccess());
                                                    responseMessage = (R) new ManageStaffInfoResponseMessage(
                                                            responseMessageHeader,
                                                            manageStaffInfoResponseBody);
                                                    break;
                                                case AS_UpdateStaffStatus:

                                                    UpdateStaffStatusResponseBody updateStaffStatusResponseBody = objectMapper
                                                            .convertValue(
                                                                    apiResponse.responseData,
                                                                    new TypeReference<UpdateStaffStatusResponseBody>() {
                                                                    });
                                                    responseBody = updateStaffStatusResponseBody;
                                                    responseBody.setResultCode(apiResponse.errorCode);
                                                    responseMessageHeader
                                                            .setTimestamp(apiResponse.timeStamp);
                                                    updateStaffStatusResponseBody.setSuccess(updateStaffStatusResponseBody.getSuccess());
                                                    responseMessage = (R) new UpdateStaffStatusResponseMessage(
                                                            responseMessageHeader,
                                                            updateStaffStatusResponseBody);
                                                    break;
                                                case AS_GetAnnouncementList:

                                                    GetAnnouncementListResponseBody getAnnouncementListResponseBody = objectMapper
                                                            .convertValue(
                                                                    apiResponse.responseData,
                                                                    new TypeReference<GetAnnouncementListResponseBody>() {
                                                                    });
                                                    responseBody = getAnnouncementListResponseBody;
                                                    responseBody.setResultCode(apiResponse.errorCode);
                                                    responseMessageHeader
                                                            .setTimestamp(apiResponse.timeStamp);
                                                    getAnnouncementListResponseBody.setAnnouncementDataList(getAnnouncementListResponseBody.getAnnouncementDataList());
                                                    responseMessage = (R) new GetAnnouncementListResponseMessage(
                                                            responseMessageHeader,
                                                            getAnnouncementListResponseBody);
                                                    break;
                                                case AS_ValidateSession:

                                                    ValidateSessionResponseBody validateSessionResponseBody = objectMapper
                                                            .convertValue(
                                                                    apiResponse.responseData,
                                                                    new TypeReference<ValidateSessionResponseBody>() {
                                                                    });
                                                    responseBody = validateSessionResponseBody;
                                                    responseBody.setResultCode(apiResponse.errorCode);
                                                    responseMessageHeader
                                                            .setTimestamp(apiResponse.timeStamp);
                                                    validateSessionResponseBody.setSuccess(validateSessionResponseBody.getSuccess());
                                                    responseMessage = (R) new ValidateSessionResponseMessage(
                                                            responseMessageHeader,
                                                            validateSessionResponseBody);
                                                    break;
                                                case AS_GetPostCodeData:

                                                    GetPostCodeDataResponseBody getPostCodeDataResponseBody = objectMapper
                                                            .convertValue(
                                                                    apiResponse.responseData,
                                                                    new TypeReference<GetPostCodeDataResponseBody>() {
                                                                    });
                                                    responseBody = getPostCodeDataResponseBody;
                                                    responseBody.setResultCode(apiResponse.errorCode);
                                                    responseMessageHeader
                                                            .setTimestamp(apiResponse.timeStamp);
                                                    getPostCodeDataResponseBody.setPostCodeMap(getPostCodeDataResponseBody.getPostCodeMap());
                                                    getPostCodeDataResponseBody.setNewPostCodeMap(getPostCodeDataResponseBody.getNewPostCodeMap());
                                                    responseMessage = (R) new GetPostCodeDataResponseMessage(
                                                            responseMessageHeader,
                                                            getPostCodeDataResponseBody);
                                                    break;
                                                default:
                                                    // Endpoints without a case here get no message from
                                                    // the envelope path. Only the endpoints listed above
                                                    // can be served by an envelope reply.
                                                    responseMessage = null;
                                                    break;
                                            }

                                            // responseBody stays null only in the default case,
                                            // which skips this call. Every listed case passes the
                                            // body both to the constructor and to the base-class
                                            // setter.
                                            if (responseBody != null) {
                                                responseMessage.setBody(responseBody);
                                            }
                                        }
                                        else if (apiCallback.isRetryable() && apiResponse.isUnauthorized()) {
                                            // An unauthorized envelope while retry is still
                                            // allowed: refresh the token and rerun this request,
                                            // passing this listener so the rerun's reply comes
                                            // back through the same code. revalidateAndRetry
                                            // clears the flag first, so a rerun that is rejected
                                            // again reaches the branch below and is reported as an
                                            // error instead of looping. The return keeps this
                                            // reply from being delivered as well.
                                            ErrorMessage errorMessage = ErrorMessage.createGenericError(apiEndPoint);
                                            retryAfterTokenRefresh(apiEndPoint, requestMessage, apiCallback, sessionId, context,
                                                    this, errorMessage);
                                            return;
                                        }
                                        else {

                                            // Every remaining envelope is an error. The first
                                            // violation's pair supplies the error code (first) and
                                            // the debug text (second).
                                            Pair<String, String> failedValidation = apiResponse.getFirstViolation();

                                            ErrorMessage errorMessage = ErrorMessage.createResponseError(apiEndPoint);
                                            errorMessage.setErrorCode(failedValidation.first);
                                            errorMessage.setDebugMessage(failedValidation.second);
                                            // The envelope's own message is preferred for the UI
                                            // text. TextUtils.isEmpty treats both null and "" as
                                            // empty, and either case falls back to the violation
                                            // text.
                                            errorMessage.setUiMessage( TextUtils.isEmpty(apiResponse.message) ? failedValidation.second : apiResponse.message);

                                            apiCallback.onError(errorMessage);

                                            return;


                                        }
                                    }

                                    // The stored original JSON is the text that was actually
                                    // parsed. For the three reshaped endpoints that is the
                                    // rewritten JSON rather than the server's raw reply, and for
                                    // envelope replies it is the envelope text.
                                    responseMessage.setOriginalJson(responseStr);

                                    // AG_RefreshToken replies skip the result-code check and go to
                                    // onSuccess as soon as they are parsed. revalidateAndRetry
                                    // relies on this and reruns the original request on any parsed
                                    // refresh reply. AS_RequestToken, although mapped the same way
                                    // above, is still checked.
                                    if (apiEndPoint != ApiEndpoint.AG_RefreshToken) {
                                        ResponseMessageHeader responseMessageHeader = responseMessage
                                                .getHeader();
                                        BaseResponseBody responseBody = responseMessage.getBody();

                                        String resultCode = null;

                                        String resultUiMessage = null;
                                        if (ApiWorker.isSuccessResult(apiEndPoint, responseMessage)) {
                                            apiCallback.onSuccess(responseMessage);

                                        }
                                        else {
                                            ErrorMessage errorMessage = ErrorMessage.createResponseError(apiEndPoint);

                                            // AS_GetMsisdnStatus failures report no error code.
                                            // Their UI text comes from the header's result UI
                                            // message, through the null check further down.
                                            if(apiEndPoint==ApiEndpoint.AS_GetMsisdnStatus){
                                                resultCode = null;
                                            }
                                            else if(apiEndPoint == ApiEndpoint.AG_ProcessCommonFwork) {

                                                // The two gateway endpoints carry their code in
                                                // msgCode and their text in msgDesc instead of the
                                                // base resultCode. If the body is of another class,
                                                // the cast throws, the exception is only logged, and
                                                // the error goes out with a null code.
                                                try {
                                                    ProcessCommonFWorkResponseBody processCommonFworkResponseBody = ((ProcessCommonFWorkResponseBody) responseBody);
                                                    resultCode = processCommonFworkResponseBody.getMsgCode();// errorCode
                                                    errorMessage.setDebugMessage(processCommonFworkResponseBody == null ? null : processCommonFworkResponseBody.getMsgDesc());// errorDesc
                                                }
                                                catch (Exception ex) {
                                                    if (Log.isLoggable("ApiWorker", Log.ERROR))
                                                        Log.e("ApiWorker", ex.getMessage(), ex);
                                                }
                                            }
                                            else if(apiEndPoint == ApiEndpoint.AG_ProcessCommonFworkSubsProdQuota) {

                                                try {
                                                    ProcessCommonFWorkSubProdQuotaResponseBody processCommonFworkSubProdQuotaResponseBody = ((ProcessCommonFWorkSubProdQuotaResponseBody) responseBody);
                                                    resultCode = processCommonFworkSubProdQuotaResponseBody.getMsgCode();// errorCode
                                                    errorMessage.setDebugMessage(processCommonFworkSubProdQuotaResponseBody == null ? null : processCommonFworkSubProdQuotaResponseBody.getMsgDesc());// errorDesc
                                                }
                                                catch (Exception ex) {
                                                    if (Log.isLoggable("ApiWorker", Log.ERROR))
                                                        Log.e("ApiWorker", ex.getMessage(), ex);
                                                }

                                            }
                                            else {
                                                // All other endpoints take the code, UI text and
                                                // debug text from the parsed message. Example:
                                                // AS_GetProduct parsed from an envelope with
                                                // errorCode "core.1013" passes the envelope test
                                                // above but fails isSuccessResultCode. It reaches
                                                // onError with code "core.1013", and both its UI and
                                                // debug text are "OK" from the default header.
                                                if (responseBody != null) {
                                                    resultCode = responseBody.getResultCode(); // errorCode
                                                }
                                                resultUiMessage = responseMessageHeader
                                                        .getResultUiMessage(); // uiErrorcode
                                                errorMessage.setDebugMessage(responseMessageHeader.getResultDescription()); // errorDesc
                                                uiMessage = resultUiMessage;
                                            }


                                            // uiMessage is null for AS_GetMsisdnStatus, for the
                                            // two gateway endpoints, and for any other endpoint
                                            // whose header has no UI message. The warning is
                                            // logged and the header's result UI message is tried
                                            // instead.
                                            if (uiMessage == null) {

                                                if (Log.isLoggable("ApiWorker", Log.WARN))
                                                    Log.w("ApiWorker", "uiMessage not found for method=[" + apiEndPoint +
                                                            "], resultCode=[" + resultCode +
                                                            "], using header result ui message");
                                                uiMessage = responseMessageHeader
                                                        .getResultUiMessage();
                                            }

                                            errorMessage.setErrorCode(resultCode);
                                            errorMessage.setUiMessage(uiMessage);

                                            if (Log.isLoggable("ApiWorker", Log.INFO))
                                                Log.i("ApiWorker", "[" + apiEndPoint.name() + "] " +
                                                        errorMessage.getDebugMessage());

                                            apiCallback.onError(errorMessage);
                                        }
                                        return;
                                    }
                                    else {
                                        apiCallback.onSuccess(responseMessage);
                                    }

                                    return;
                                }
                                catch (Exception e) {
                                    // Reached by any exception in the try above. Causes include a
                                    // reply that neither Jackson read accepts, a convertValue
                                    // failure, a failed cast, or an exception thrown by
                                    // apiCallback.onSuccess itself. A callback whose onSuccess
                                    // throws therefore also receives onError. The text is then
                                    // tried as a gateway error body, to recover an HTTP-level
                                    // reason or detect an expired token.
                                    if (Log.isLoggable("ApiWorker", Log.INFO)) Log.i("ApiWorker", "[" + apiEndPoint.name() + "] " + e.getMessage());
                                    ErrorMessage errorMessage = ErrorMessage.createGenericError(apiEndPoint);
                                    try {
                                        if (!ValidUtil.isEmpty(responseStr)) {
                                            ApiGatewayErrorResponseMessage gatewayErrorMessage = parseGatewayError(
                                                    responseStr, statusCode);
                                            if (gatewayErrorMessage != null) {
                                                String httpCode = gatewayErrorMessage
                                                        .getResponseHttpHeaderCode();
                                                // A gateway error carrying status "200" adds nothing
                                                // to the generic error; only non-200 statuses are
                                                // examined.
                                                if (!"200".equals(httpCode)) {
                                                    if (Log.isLoggable("ApiWorker", Log.DEBUG))
                                                        Log.d("ApiWorker", "ApiGwError=[" + httpCode + "]");

                                                    // Expiry means HTTP 401 for every endpoint. For
                                                    // AS_Logout a 400 also counts as expired, so a
                                                    // logout rejected with 400 first tries a token
                                                    // refresh.
                                                    boolean isExpired = false;
                                                    if (apiEndPoint != ApiEndpoint.AS_Logout) {
                                                        if (httpCode.equals("401")) isExpired = true;
                                                    }
                                                    else {
                                                        if (httpCode.equals("401") ||
                                                                httpCode.equals("400"))
                                                            isExpired = true;
                                                    }

                                                    // A retryable expired call refreshes and reruns
                                                    // exactly as in the envelope branch. The generic
                                                    // error passed along is what the callback receives
                                                    // if the refresh fails.
                                                    if (apiCallback.isRetryable() && isExpired) {
                                                        retryAfterTokenRefresh(apiEndPoint, requestMessage,
                                                                apiCallback, sessionId, context, this,
                                                                errorMessage);
                                                        return;
                                                    }
                                                    else {
                                                        // Any 400 that is not retried gets code
                                                        // "api.logout.001", whatever the endpoint, and keeps
                                                        // the generic error's other fields. For AS_Logout
                                                        // this is where a 400 lands once its one refresh
                                                        // attempt is spent.
                                                        if (httpCode.equals("400")) {
                                                            errorMessage.setErrorCode("api.logout.001");
                                                        }
                                                        else {
                                                            // A 401 arriving with retry already spent is usually
                                                            // the rerun after a refresh. The refresh request
                                                            // itself also arrives here, because requestNewToken
                                                            // marks its callback non-retryable. The gateway's
                                                            // own error message then becomes the debug text.
                                                            if (isExpired && Log.isLoggable("ApiWorker", Log.WARN)) {
                                                                Log
                                                                        .w("ApiWorker",
                                                                                "method=["
                                                                                        + apiEndPoint
                                                                                        + "], retried revalidate but token still expired!");
                                                            }

                                                            String gwErrorMsg = gatewayErrorMessage
                                                                    .getApiGatewayErrorResponse()
                                                                    .getErrorMessage();
                                                            errorMessage
                                                                    .setDebugMessage(gwErrorMsg);
                                                        }
                                                    }

                                                }
                                            }
                                        }
                                    }
                                    catch (Exception ex2) {
                                        // A failure while reading the gateway error is only
                                        // logged, and the generic error is still sent below.
                                        if (Log.isLoggable("ApiWorker",
                                                Log.ERROR))
                                            Log.e("ApiWorker", e.getMessage(), ex2);
                                        if (Log.isLoggable("ApiWorker",
                                                Log.INFO))
                                            Log.i("ApiWorker", "[requestToken] "
                                                    + ex2.getMessage());
                                    }
                                    // The original exception is attached in every case. If no
                                    // branch set a debug text, the raw reply and the expected
                                    // class are used, so the log and the callback show what failed
                                    // to parse.
                                    errorMessage.setException(e);
                                    if(ValidUtil.isEmpty(errorMessage.getDebugMessage())) {
                                        errorMessage.setDebugMessage("responseStr=[" + responseStr + "], callback.getType=[" + apiCallback.getResponseClass() + "]");
                                    }

                                    if (Log.isLoggable("ApiWorker", Log.ERROR)) Log.e("ApiWorker", "method=[" + apiEndPoint + "], responseStr=[" + responseStr + "]", e);
                                    apiCallback.onError(errorMessage);
                                }
                            }
                        }

                        // Handles transport-level failures reported by ApiTask, where no reply was
                        // parsed and no token refresh is attempted. The exception's type chooses
                        // the error kind. SocketTimeoutException is a subclass of
                        // InterruptedIOException, so it is reported as a connection timeout. A
                        // null exception matches neither instanceof test and falls to the generic
                        // exception error.
                        @Override
                        public void onFailure(String responseStr, Exception e, int statusCode) {
                            if (apiCallback != null) {
                                ErrorMessage errorMessage;
                                if (e instanceof SSLPeerUnverifiedException) {
                                    errorMessage = ErrorMessage.createSslUnverifiedExceptionError(apiEndPoint, e);
                                }
                                else if (e instanceof InterruptedIOException) {
                                    errorMessage = ErrorMessage.createConnectionTimeoutError(apiEndPoint, e);
                                }
                                else {
                                    errorMessage = ErrorMessage.createExceptionError(apiEndPoint, e);
                                }
                                // Whatever the error kind, the debug text becomes the raw reply
                                // text, which may be null.
                                errorMessage.setDebugMessage("responseStr=[" + responseStr + "]");

                                if (Log.isLoggable("ApiWorker", Log.INFO)) Log.i("ApiWorker", "["
                                        + apiEndPoint.name() + "] "
                                        + (e == null ? "null" : e.getMessage()));
                                apiCallback.onError(errorMessage);
                            }
                        }
                    };

            // ApiTask receives the listener here. The same listener instance can later be handed
            // to revalidateAndRetry, which builds a second ApiTask around it.
            apiTask = new ApiTask(apiEndPoint, requestMessage, responseHandler, context);
        }
        catch (Exception e) {
            if (Log.isLoggable("ApiWorker", Log.ERROR)) Log.e("ApiWorker", "method=["
                    + apiEndPoint + "], request=[" + requestMessage + "]", e);
        }

        // Null when construction threw; executeApiCall and requestNewToken use the result
        // directly.
        return apiTask;
    }

    /**
     * Decides success per endpoint. The two gateway endpoints pass on msgCode "0" or "1", and
     * AS_GetMsisdnStatus on "api.001" or "api.515". AS_Login passes on "api.001", "core.1013",
     * "umarket.6" or "umarket.57", which LoginHandler tells apart. AS_UpdateOrder passes on "api.001",
     * "core.1013", "umarket.6" or "api.146"; every other endpoint passes only on "api.001". A null
     * body, or a body of the wrong class, is logged and counts as failure.
     */
    public static boolean isSuccessResultCode(ApiEndpoint apiEndPoint,
                                              BaseResponseMessage responseMessage) {
        boolean isSuccess = false;
        try {
            // A null message throws here too, is caught below, and leaves the result false.
            BaseResponseBody body = responseMessage.getBody();
            String resultCode = body.getResultCode();
            // Example: an AS_Login body with resultCode "umarket.57" returns true. The same code
            // on AS_CheckBalance falls to the default case and returns false.
            switch (apiEndPoint) {
                case AG_ProcessCommonFworkSubsProdQuota:
                    String msgCode = ((ProcessCommonFWorkSubProdQuotaResponseBody) body).getMsgCode();
                    if ("0".equals(msgCode) || "1".equals(msgCode)) {
                        isSuccess = true;
                    }
                    break;
                case AG_ProcessCommonFwork:
                    String msgCode1 = ((ProcessCommonFWorkResponseBody) body).getMsgCode();
                    if ("0".equals(msgCode1) || "1".equals(msgCode1)) {
                        isSuccess = true;
                    }
                    break;
                case AS_GetMsisdnStatus:
                    if ("api.001".equals(resultCode)||"api.515".equals(resultCode)) {
                        isSuccess = true;
                    }
                    break;
                case AS_Login:
                    isSuccess = "api.001".equals(resultCode) || "core.1013".equals(resultCode)
                            || "umarket.6".equals(resultCode) || "umarket.57".equals(resultCode);
                    break;
                case AS_UpdateOrder:
                    if ("api.001".equals(resultCode)
                            || "core.1013".equals(resultCode)
                            || "umarket.6".equals(resultCode)
                            || "api.146".equals(resultCode)) {
                        isSuccess = true;
                    }
                    break;

                default:
                    isSuccess = "api.001".equals(resultCode);
                    break;
            }
        }
        catch (Exception e) {
            if (Log.isLoggable("ApiWorker", Log.ERROR)) Log.e("ApiWorker", "method=["
                            + apiEndPoint + "]", e);
        }
        return isSuccess;
    }

    /**
     * Refreshes the token for sessionId and, once that succeeds, reruns the original request
     * through responseHandler. If the refresh fails, the supplied errorMessage is filled from the
     * refresh error and sent to apiCallback. No further retry follows, because the callback's
     * retryable flag is cleared before anything else.
     */
    public static <R extends BaseResponseMessage> void revalidateAndRetry(final ApiEndpoint apiEndPoint,
                                                                           final RequestMessage requestMessage,
                                                                           final ApiCallback<R> apiCallback,
                                                                           final String sessionId,
                                                                           final Context context,
                                                                           final ApiTask.ResultListener responseHandler,
                                                                           ErrorMessage errorMessage)
    {
        // Clearing the flag first is what stops a loop: if the rerun's reply is again
        // unauthorized, the listener sees isRetryable() as false and reports an error. The flag
        // lives on the callback object and nothing in this class sets it back to true. Reusing the
        // callback for a later request therefore disables refresh for that request as well.
        apiCallback.setRetryable(false);

        final ErrorMessage error = errorMessage;

        // The rerun needs a new ApiTask because an AsyncTask instance can be executed only once.
        // It is built now, before the refresh starts, with the same endpoint, request and listener
        // as the original.
        final ApiTask task = new ApiTask(apiEndPoint, requestMessage, responseHandler, context);

        // Callback for the refresh call. createApiCall delivers AG_RefreshToken replies to
        // onSuccess without a result-code check, so any parseable refresh reply triggers the
        // rerun.
        ApiCallback<RefreshTokenResponseMessage> refreshTokenApiCallback = new ApiCallback<RefreshTokenResponseMessage>(RefreshTokenResponseMessage.class) {

            @Override
            public void onSuccess(RefreshTokenResponseMessage responseMessage) {
                try {
                    if (Log.isLoggable("ApiWorker", Log.DEBUG))
                        Log.d("ApiWorker", "Refresh token done.");
                    // The rerun always uses execute() on the serial executor, even when the
                    // original call ran on the thread pool.
                    task.execute();

                } catch (Exception e) {
                    if (Log.isLoggable("ApiWorker", Log.ERROR)) Log.e("ApiWorker", "Exception on refresh token");
                    // If starting the rerun throws, the error takes the refresh reply's result
                    // code and UI message, with the exception message as its debug text. This
                    // relies on the refresh reply having both a body and a header.
                    String errorDesc = e.getMessage();

                    BaseResponseBody responseBody = responseMessage.getBody();
                    String resultCode = responseBody.getResultCode(); // errorCode

                    ResponseMessageHeader responseMessageHeader = responseMessage.getHeader();
                    String resultUiMessage = responseMessageHeader
                            .getResultUiMessage(); // uiErrorcode

                    error.setErrorCode(resultCode);
                    error.setUiMessage(resultUiMessage);
                    error.setDebugMessage(errorDesc);

                    apiCallback.onError(error);
                }
            }

            @Override
            public void onError(ErrorMessage errorMessage) {
                if (Log.isLoggable("ApiWorker", Log.WARN)) Log.w("ApiWorker", "Failed on revalidate token response=[" + errorMessage + "]");

                // Refresh failures are reported in the ErrorMessage created for the original
                // endpoint. It carries the refresh error's code, UI text and debug text.
                error.setErrorCode(errorMessage.getErrorCode());
                error.setUiMessage(errorMessage.getUiMessage());
                error.setDebugMessage(errorMessage.getDebugMessage());

                apiCallback.onError(error);
            }
        };

        // Only the refresh is started here; the rerun task stays idle until the refresh callback's
        // onSuccess runs.
        requestNewToken(sessionId, refreshTokenApiCallback, context);
    }

    /**
     * Sends an AG_RefreshToken request built from a BlankRequest. The request carries only the
     * session id and a random UUID as its reference id, so each refresh attempt has a distinct
     * reference. The reply passes through the ordinary createApiCall listener.
     */
    public static void requestNewToken(final String sessionId, final ApiCallback<RefreshTokenResponseMessage> refreshApiCallback,
                                       Context context) {
        RequestMessage request = new BlankRequest();
        request.setSessionId(sessionId);
        request.setReferenceId(UUID.randomUUID().toString());

        // Marking the refresh callback non-retryable means an unauthorized refresh reply goes to
        // the caller's onError instead of starting a refresh for the refresh itself.
        refreshApiCallback.setRetryable(false);

        ApiTask task = createApiCall(ApiEndpoint.AG_RefreshToken, request, refreshApiCallback,
                sessionId, context);
        // Runs on AsyncTask's serial executor, so the refresh waits behind other serially executed
        // calls.
        task.execute();
    }

    /**
     * Caller-supplied receiver for one request's outcome, delivered through onSuccess or onError.
     * An exception thrown from onSuccess inside the listener is followed by an onError call for
     * the same reply.
     */
    public static abstract class ApiCallback<R extends BaseResponseMessage> {
        /**
         * Target class for the listener's first Jackson read. It has to match the endpoint's
         * message class, because the envelope path casts its own message class to R.
         */
        public final Class<R> responseClass;
        /**
         * Starts true, which lets the first unauthorized reply trigger one refresh;
         * revalidateAndRetry and requestNewToken set it to false. The field is public and mutable,
         * so its state follows the callback object wherever it is reused.
         */
        public boolean retryable = true;

        public ApiCallback(Class<R> cls) {
            responseClass = cls;
        }

        public abstract void onSuccess(R responseMessage);

        public abstract void onError(ErrorMessage errorMessage);

        public Class<R> getResponseClass() {
            return responseClass;
        }

        public boolean isRetryable() {
            return retryable;
        }

        public void setRetryable(boolean retryable) {
            this.retryable = retryable;
        }
    }

}
