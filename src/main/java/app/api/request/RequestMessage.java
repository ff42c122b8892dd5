/*
 * Base class for every request type shown here. Subclasses put fields into the body through the
 * inherited putString, putObject and putBoolean, and this class turns that body, read through
 * getJson, into outgoing JSON text. toEnvelope wraps the whole body with a header from buildHeader
 * (timestamp, reference id, optional language and, optionally, the fixed routing fields from
 * addCommonHeader) and keeps that header in a field. Each other to...Json method copies a fixed
 * set of keys from the body into a new object. Each of these methods catches its own failures,
 * logs them under the tag AppServerRequestMessage when that level is loggable, and returns empty
 * text, so callers must treat "" as failure.
 */
package app.api.request;

import android.util.Log;

import java.util.Calendar;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.DateUtil;
import app.util.ValidUtil;

public abstract class RequestMessage extends BaseRequestMessage {
    /**
     * Assigned only by toEnvelope, on each call. It is null before the first call and after a
     * header build that returned null. getHeader reads it back for the error logs.
     */
    public JSONObject header;
    /**
     * Kept outside the body and used only by buildHeader, and set through setLang.
     */
    public String lang;
    /**
     * When false, buildHeader leaves lang out even if a value is set.
     */
    public boolean langEnabled = true;
    /**
     * toEnvelope passes this to buildHeader as addCommonHeader. It defaults to false, so the
     * routing fields are added only when a caller turns it on.
     */
    public boolean commonHeaderEnabled = false;
    /**
     * Makes the common header use appId PCC instead of DPM, and has no effect unless
     * commonHeaderEnabled is true.
     */
    public boolean pccApp = false;
    /**
     * Controls only setReferenceId. When false, that setter writes nothing, and the header refid
     * falls back to a referenceId or referenceid already in the body, or to a new UUID.
     */
    public boolean referenceIdEnabled = true;
    /**
     * Controls setSessionId in the same way, for the key sessionid.
     */
    public boolean sessionIdEnabled = true;

    /**
     * Reads the body key "referenceId", or "referenceid" where a request stores it under that key.
     * If neither is present or readable, a new random UUID is returned. A generated id is not
     * written back, so repeated calls give different ids.
     */
    public static String resolveReferenceId(final RequestMessage requestMessage) {
        String refId;
        try {
            JSONObject body = requestMessage.getJson();
            // Examples: a body of {"referenceid":"R9"} gives R9, a body with both keys gives the
            // referenceId value, and a numeric 42 comes out as "42" through toString.
            refId = body.get(body.has("referenceId") ? "referenceId" : "referenceid").toString();
        } catch (Exception e) {
            refId = UUID.randomUUID().toString();
        }
        return refId;
    }

    /**
     * Adds the fixed routing fields to the given header and returns that same object, or returns
     * null if any put throws JSONException.
     */
    public static JSONObject addCommonHeader(final JSONObject header, final JSONObject body, final boolean isPccApp) {
        // cheader is the caller's object, not a copy. When a later put fails, the caller's header
        // may already hold the earlier fields even though null is returned.
        JSONObject cheader = header;
        try {
            cheader.put("from", "DLAPPS");
            cheader.put("to", "ESB");
            // Example: isPccApp true gives appId PCC, and false gives DPM.
            cheader.put("appId", isPccApp ? "PCC" : "DPM");
            cheader.put("msgType", "Request");
            // JSONObject.get throws when the body has no channelRefId. This method then returns
            // null, and through buildHeader that makes toEnvelope return empty text.
            cheader.put("msgId", body.get("channelRefId"));
            cheader.put("correlationId", "");
        } catch (JSONException e) {
            cheader = null;
            if (Log.isLoggable("AppServerRequestMessage", Log.ERROR)) {
                Log.e("AppServerRequestMessage", "addProcessCommonFworkHeader: ", e);
            }
        }
        return cheader;
    }

    /**
     * Builds a new header for one envelope: the current time, a refid from resolveReferenceId,
     * then lang and the common fields when they are enabled. It returns null on JSONException or
     * when addCommonHeader fails.
     */
    public static JSONObject buildHeader(final RequestMessage requestMessage, final JSONObject body, final boolean addCommonHeader, final boolean isPccApp) {
        JSONObject abc = null;
        // Computed before the try so that the catch can include it in the log.
        final String timestamp = DateUtil.formatIso8601Utc(Calendar.getInstance().getTime());
        try {
            abc = new JSONObject();
            abc.put("timestamp", timestamp);
            // This runs on every build, so without a stored reference id each envelope gets a
            // different random refid.
            abc.put("refid", resolveReferenceId(requestMessage));
            if (requestMessage.langEnabled) {
                // Example: lang "en" with langEnabled true adds lang en. A lang that
                // ValidUtil.isEmpty reports as empty adds no lang key.
                if (!ValidUtil.isEmpty(requestMessage.lang)) {
                    abc.put("lang", requestMessage.lang);
                }
            }
            if (addCommonHeader) {
                // addCommonHeader can return null, which replaces abc and becomes the result of
                // this method.
                abc = addCommonHeader(abc, body, isPccApp);
            }
        } catch (JSONException e) {
            if (Log.isLoggable("AppServerRequestMessage", Log.ERROR)) {
                Log.e("AppServerRequestMessage", "timestamp=[" + timestamp + "]", e);
            }
            abc = null;
        }
        return abc;
    }

    /**
     * Copies six device fields and referenceId from the body into a new object. getString throws
     * on the first missing key, and the result is then empty text. This includes the case where
     * referenceId was never stored because referenceIdEnabled was false.
     */
    public String toDeviceInfo() {
        String ret = "";
        try {
            JSONObject json1 = getJson();
            JSONObject json2 = new JSONObject();

            // getString turns non-string values into text, so a screenWidth stored as 1080 comes
            // out as "1080".
            json2.put("appVersion", json1.getString("appVersion"));
            json2.put("deviceModel", json1.getString("deviceModel"));

            json2.put("os", json1.getString("os"));
            json2.put("osVersion", json1.getString("osVersion"));

            json2.put("screenWidth", json1.getString("screenWidth"));
            json2.put("screenHeight", json1.getString("screenHeight"));

            json2.put("referenceId", json1.getString("referenceId"));
            ret = json2.toString();
        } catch (Exception e) {
            if (Log.isLoggable("AppServerRequestMessage", Log.ERROR)) {
                Log.e("AppServerRequestMessage", "header=[" + getHeader() + "], body=[" + getJson() + "]", e);
            }
        }
        return ret;
    }

    /**
     * All five keys are required, and the location keys are camel-case longitude, latitude and
     * cellId.
     */
    public String toTransferJson() {
        String ret = "";
        try {
            JSONObject json1 = getJson();
            JSONObject json2 = new JSONObject();
            json2.put("targetMsisdn", json1.getString("targetMsisdn"));
            json2.put("transferAmount", json1.getString("transferAmount"));
            json2.put("longitude", json1.getString("longitude"));
            json2.put("latitude", json1.getString("latitude"));
            json2.put("cellId", json1.getString("cellId"));

            ret = json2.toString();
        } catch (Exception e) {
            if (Log.isLoggable("AppServerRequestMessage", Log.ERROR)) {
                Log.e("AppServerRequestMessage", "header=[" + getHeader() + "], body=[" + getJson() + "]", e);
            }
        }
        return ret;
    }

    /**
     * All five bank fields must be present. The receipt image is also read with getString, so it
     * comes out as text whatever form it has in the body.
     */
    public String toBankPaymentJson() {
        String ret = "";
        try {
            JSONObject json1 = getJson();
            JSONObject json2 = new JSONObject();
            json2.put("orderId", json1.getString("orderId"));
            json2.put("bankName", json1.getString("bankName"));
            json2.put("bankRefNumber", json1.getString("bankRefNumber"));
            json2.put("bankReceiptInImage", json1.getString("bankReceiptInImage"));
            json2.put("bankReceiptInImageId", json1.getString("bankReceiptInImageId"));

            ret = json2.toString();
        } catch (Exception e) {
            if (Log.isLoggable("AppServerRequestMessage", Log.ERROR)) {
                Log.e("AppServerRequestMessage", "header=[" + getHeader() + "], body=[" + getJson() + "]", e);
            }
        }
        return ret;
    }

    /**
     * Does not read the body, so the result is always {}.
     */
    public String toBlankJson() {
        String ret = "";
        try {
            JSONObject json2 = new JSONObject();

            ret = json2.toString();
        } catch (Exception e) {
            if (Log.isLoggable("AppServerRequestMessage", Log.ERROR)) {
                Log.e("AppServerRequestMessage", "header=[" + getHeader() + "], body=[" + getJson() + "]", e);
            }
        }
        return ret;
    }

    /**
     * Produces {"header":...,"body":...} from the current body and flags, rebuilding the header on
     * each call. Example: a body of {"msisdn":"0123"} with lang en and default flags gets a header
     * with timestamp, refid and lang en, and the body unchanged.
     */
    public String toEnvelope() {
        String ret = "";
        try {
            JSONObject body = getJson();
            // The header is stored in the field before the null check, so a failed build leaves
            // header null for getHeader and for the log below.
            header = buildHeader(this, body, commonHeaderEnabled, pccApp);
            if (header == null) {
                // A null header becomes an exception so that the shared catch logs it and ret
                // stays empty.
                throw new IllegalStateException("header is empty!");
            }
            JSONObject json = new JSONObject();
            json.put("header", header);
            json.put("body", body);
            ret = json.toString();
        } catch (Exception e) {
            if (Log.isLoggable("AppServerRequestMessage", Log.ERROR)) {
                // body may hold passwords, so it is not logged
                Log.e("AppServerRequestMessage", "header=[" + getHeader() + "]", e);
            }
        }
        return ret;
    }

    /**
     * Requires staffMsisdn and status, and gives empty text if either is missing.
     */
    public String toStaffStatusJson() {
        String ret = "";
        try {
            JSONObject json1 = getJson();
            JSONObject json2 = new JSONObject();

            json2.put("staffMsisdn", json1.getString("staffMsisdn"));
            json2.put("status", json1.getString("status"));

            ret = json2.toString();
        } catch (Exception e) {
            if (Log.isLoggable("AppServerRequestMessage", Log.ERROR)) {
                Log.e("AppServerRequestMessage", "header=[" + getHeader() + "], body=[" + getJson() + "]", e);
            }
        }
        return ret;
    }

    /**
     * Returns the header from the last toEnvelope call rather than building a new one.
     */
    public JSONObject getHeader() {
        return header;
    }

    /**
     * Reads lowercase msisdn, the key that MsisdnRequestMessage writes.
     */
    public String toMsisdnJson() {
        String ret = "";
        try {
            JSONObject json1 = getJson();
            JSONObject json2 = new JSONObject();

            json2.put("msisdn", json1.getString("msisdn"));

            ret = json2.toString();
        } catch (Exception e) {
            if (Log.isLoggable("AppServerRequestMessage", Log.ERROR)) {
                Log.e("AppServerRequestMessage", "header=[" + getHeader() + "], body=[" + getJson() + "]", e);
            }
        }
        return ret;
    }

    /**
     * The only setter in this class that uses putBoolean, and its key is all lowercase.
     */
    public void setIsRestUmarket(final boolean isRestUmarket) {
        super.putBoolean("isrestumarket", isRestUmarket);
    }

    /**
     * Only stores the field and leaves the body unchanged. The value appears in output only
     * through the header on the next toEnvelope call.
     */
    public void setLang(final String lang) {
        this.lang = lang;
    }

    /**
     * Does nothing when referenceIdEnabled is false, so the flag has to be set before this call.
     * Turning the flag off after the call does not remove a value already stored.
     */
    public void setReferenceId(final String referenceId) {
        if (referenceIdEnabled) {
            super.putString("referenceId", referenceId);
        }
    }

    /**
     * Follows the same rule with sessionIdEnabled. The body key is lowercase sessionid.
     */
    public void setSessionId(final String sessionId) {
        if (sessionIdEnabled) {
            super.putString("sessionid", sessionId);
        }
    }

    /**
     * Requires userType and lastModDate.
     */
    public String toUserTypeJson() {
        String ret = "";
        try {
            JSONObject json1 = getJson();
            JSONObject json2 = new JSONObject();

            json2.put("userType", json1.getString("userType"));
            json2.put("lastModDate", json1.getString("lastModDate"));

            ret = json2.toString();
        } catch (Exception e) {
            if (Log.isLoggable("AppServerRequestMessage", Log.ERROR)) {
                Log.e("AppServerRequestMessage", "header=[" + getHeader() + "], body=[" + getJson() + "]", e);
            }
        }
        return ret;
    }

    /**
     * Copies newPassword and msisdn, and both are required.
     */
    public String toPasswordResetJson() {
        String ret = "";
        try {
            JSONObject json1 = getJson();
            JSONObject json2 = new JSONObject();

            json2.put("newPassword", json1.getString("newPassword"));
            json2.put("msisdn", json1.getString("msisdn"));

            ret = json2.toString();
        } catch (Exception e) {
            if (Log.isLoggable("AppServerRequestMessage", Log.ERROR)) {
                // body holds a password, so it is not logged
                Log.e("AppServerRequestMessage", "header=[" + getHeader() + "]", e);
            }
        }
        return ret;
    }

    /**
     * Copies currentPassword and newPassword, and both are required.
     */
    public String toChangePasswordJson() {
        String ret = "";
        try {
            JSONObject json1 = getJson();
            JSONObject json2 = new JSONObject();

            json2.put("currentPassword", json1.getString("currentPassword"));
            json2.put("newPassword", json1.getString("newPassword"));

            ret = json2.toString();
        } catch (Exception e) {
            if (Log.isLoggable("AppServerRequestMessage", Log.ERROR)) {
                // body holds passwords, so it is not logged
                Log.e("AppServerRequestMessage", "header=[" + getHeader() + "]", e);
            }
        }
        return ret;
    }

    /**
     * Reads the body but copies nothing from it, so the result is {} whenever getJson returns
     * normally.
     */
    public String toBlankBodyJson() {
        String ret = "";
        try {
            JSONObject json1 = getJson();
            JSONObject json2 = new JSONObject();

            ret = json2.toString();
        } catch (Exception e) {
            if (Log.isLoggable("AppServerRequestMessage", Log.ERROR)) {
                Log.e("AppServerRequestMessage", "header=[" + getHeader() + "], body=[" + getJson() + "]", e);
            }
        }
        return ret;
    }

    /**
     * Uses getInt, so both values come out as numbers. Text such as "20" is read as 20 through the
     * library's coercion, while non-numeric text throws and gives empty text.
     */
    public String toPagingJson() {
        String ret = "";
        try {
            JSONObject json1 = getJson();
            JSONObject json2 = new JSONObject();

            json2.put("pageSize", json1.getInt("pageSize"));
            json2.put("pageNumber", json1.getInt("pageNumber"));

            ret = json2.toString();
        } catch (Exception e) {
            if (Log.isLoggable("AppServerRequestMessage", Log.ERROR)) {
                Log.e("AppServerRequestMessage", "header=[" + getHeader() + "], body=[" + getJson() + "]", e);
            }
        }
        return ret;
    }

    /**
     * Requires orderId and action.
     */
    public String toOrderActionJson() {
        String ret = "";
        try {
            JSONObject json1 = getJson();
            JSONObject json2 = new JSONObject();

            json2.put("orderId", json1.getString("orderId"));
            json2.put("action", json1.getString("action"));

            ret = json2.toString();
        } catch (Exception e) {
            if (Log.isLoggable("AppServerRequestMessage", Log.ERROR)) {
                Log.e("AppServerRequestMessage", "header=[" + getHeader() + "], body=[" + getJson() + "]", e);
            }
        }
        return ret;
    }

    /**
     * All four keys are required. userCategory is also read by toContactListJson.
     */
    public String toDeviceRegistrationJson() {
        String ret = "";
        try {
            JSONObject json1 = getJson();
            JSONObject json2 = new JSONObject();

            json2.put("action", json1.getString("action"));
            json2.put("deviceToken", json1.getString("deviceToken"));
            json2.put("dealerClass", json1.getString("dealerClass"));
            json2.put("userCategory", json1.getString("userCategory"));

            ret = json2.toString();
        } catch (Exception e) {
            if (Log.isLoggable("AppServerRequestMessage", Log.ERROR)) {
                Log.e("AppServerRequestMessage", "header=[" + getHeader() + "], body=[" + getJson() + "]", e);
            }
        }
        return ret;
    }

    /**
     * Requires type and msisdn.
     */
    public String toTypeMsisdnJson() {
        String ret = "";
        try {
            JSONObject json1 = getJson();
            JSONObject json2 = new JSONObject();

            json2.put("type", json1.getString("type"));
            json2.put("msisdn", json1.getString("msisdn"));

            ret = json2.toString();
        } catch (Exception e) {
            if (Log.isLoggable("AppServerRequestMessage", Log.ERROR)) {
                Log.e("AppServerRequestMessage", "header=[" + getHeader() + "], body=[" + getJson() + "]", e);
            }
        }
        return ret;
    }

    /**
     * Behaves the same as toBlankBodyJson.
     */
    public String toBlankRequestJson() {
        String ret = "";
        try {
            JSONObject json1 = getJson();
            JSONObject json2 = new JSONObject();

            ret = json2.toString();
        } catch (Exception e) {
            if (Log.isLoggable("AppServerRequestMessage", Log.ERROR)) {
                Log.e("AppServerRequestMessage", "header=[" + getHeader() + "], body=[" + getJson() + "]", e);
            }
        }
        return ret;
    }

    /**
     * Reads creditAmount as text, the same key toCommissionJson reads.
     */
    public String toCreditJson() {
        String ret = "";
        try {
            JSONObject json1 = getJson();
            JSONObject json2 = new JSONObject();

            json2.put("creditAmount", json1.getString("creditAmount"));

            ret = json2.toString();
        } catch (Exception e) {
            if (Log.isLoggable("AppServerRequestMessage", Log.ERROR)) {
                Log.e("AppServerRequestMessage", "header=[" + getHeader() + "], body=[" + getJson() + "]", e);
            }
        }
        return ret;
    }

    /**
     * Gives the same output as toMsisdnJson for the same body.
     */
    public String toMsisdnLookupJson() {
        String ret = "";
        try {
            JSONObject json1 = getJson();
            JSONObject json2 = new JSONObject();

            json2.put("msisdn", json1.getString("msisdn"));

            ret = json2.toString();
        } catch (Exception e) {
            if (Log.isLoggable("AppServerRequestMessage", Log.ERROR)) {
                Log.e("AppServerRequestMessage", "header=[" + getHeader() + "], body=[" + getJson() + "]", e);
            }
        }
        return ret;
    }

    /**
     * Reads camel-case transId.
     */
    public String toTransactionJson() {
        String ret = "";
        try {
            JSONObject json1 = getJson();
            JSONObject json2 = new JSONObject();

            json2.put("transId", json1.getString("transId"));

            ret = json2.toString();
        } catch (Exception e) {
            if (Log.isLoggable("AppServerRequestMessage", Log.ERROR)) {
                Log.e("AppServerRequestMessage", "header=[" + getHeader() + "], body=[" + getJson() + "]", e);
            }
        }
        return ret;
    }

    /**
     * Copies three text fields, plus pageSize and pageNumber read with getInt as in toPagingJson.
     */
    public String toContactListJson() {
        String ret = "";
        try {
            JSONObject json1 = getJson();
            JSONObject json2 = new JSONObject();

            json2.put("includeName", json1.getString("includeName"));
            json2.put("viewerParty", json1.getString("viewerParty"));
            json2.put("userCategory", json1.getString("userCategory"));
            json2.put("pageSize", json1.getInt("pageSize"));
            json2.put("pageNumber", json1.getInt("pageNumber"));

            ret = json2.toString();
        } catch (Exception e) {
            if (Log.isLoggable("AppServerRequestMessage", Log.ERROR)) {
                Log.e("AppServerRequestMessage", "header=[" + getHeader() + "], body=[" + getJson() + "]", e);
            }
        }
        return ret;
    }

    /**
     * Requires msisdn, password, imsi, deviceId and a nested deviceInfo.
     */
    public String toLoginJson() {
        String ret = "";
        try {
            JSONObject json1 = getJson();
            JSONObject json2 = new JSONObject();

            json2.put("msisdn", json1.getString("msisdn"));
            json2.put("password", json1.getString("password"));
            json2.put("imsi", json1.getString("imsi"));
            json2.put("deviceId", json1.getString("deviceId"));
            // deviceInfo must be a nested JSON object in the body. A string, such as the text
            // toDeviceInfo returns, makes getJSONObject throw, and the result is then empty.
            json2.put("deviceInfo", getJson().getJSONObject("deviceInfo"));

            ret = json2.toString();
        } catch (Exception e) {
            if (Log.isLoggable("AppServerRequestMessage", Log.ERROR)) {
                // body holds the password, so it is not logged
                Log.e("AppServerRequestMessage", "header=[" + getHeader() + "]", e);
            }
        }
        return ret;
    }

    /**
     * Requires six keys, including camel-case idNo, idType and dealerCode. Lowercase dealercode,
     * as DateRangeRequestMessage writes it, is not read here.
     */
    public String toIdentityJson() {
        String ret = "";
        try {
            JSONObject json1 = getJson();
            JSONObject json2 = new JSONObject();

            json2.put("msisdn", json1.getString("msisdn"));
            json2.put("indicator", json1.getString("indicator"));
            json2.put("idNo", json1.getString("idNo"));
            json2.put("name", json1.getString("name"));
            json2.put("idType", json1.getString("idType"));
            json2.put("dealerCode", json1.getString("dealerCode"));

            ret = json2.toString();
        } catch (Exception e) {
            if (Log.isLoggable("AppServerRequestMessage", Log.ERROR)) {
                Log.e("AppServerRequestMessage", "header=[" + getHeader() + "], body=[" + getJson() + "]", e);
            }
        }
        return ret;
    }

    /**
     * Copies four amount fields and three location fields. Amounts stay as text, and no arithmetic
     * is done here.
     */
    public String toCommissionJson() {
        String ret = "";
        try {
            JSONObject json1 = getJson();
            JSONObject json2 = new JSONObject();

            json2.put("commission", json1.getString("commission"));
            json2.put("creditAmount", json1.getString("creditAmount"));
            json2.put("gstAmount", json1.getString("gstAmount"));
            json2.put("payableAmount", json1.getString("payableAmount"));
            json2.put("longitude", json1.getString("longitude"));
            json2.put("latitude", json1.getString("latitude"));
            json2.put("cellId", json1.getString("cellId"));

            ret = json2.toString();
        } catch (Exception e) {
            if (Log.isLoggable("AppServerRequestMessage", Log.ERROR)) {
                Log.e("AppServerRequestMessage", "header=[" + getHeader() + "], body=[" + getJson() + "]", e);
            }
        }
        return ret;
    }

    /**
     * Requires lastModDate.
     */
    public String toLastModifiedJson() {
        String ret = "";
        try {
            JSONObject json1 = getJson();
            JSONObject json2 = new JSONObject();

            json2.put("lastModDate", json1.getString("lastModDate"));

            ret = json2.toString();
        } catch (Exception e) {
            if (Log.isLoggable("AppServerRequestMessage", Log.ERROR)) {
                Log.e("AppServerRequestMessage", "header=[" + getHeader() + "], body=[" + getJson() + "]", e);
            }
        }
        return ret;
    }

    /**
     * Reads camel-case cellId. Keys are case-sensitive, so a body holding only cellid fails here.
     */
    public String toLocationJson() {
        String ret = "";
        try {
            JSONObject json1 = getJson();
            JSONObject json2 = new JSONObject();

            json2.put("longitude", json1.getString("longitude"));
            json2.put("latitude", json1.getString("latitude"));
            json2.put("cellId", json1.getString("cellId"));

            ret = json2.toString();
        } catch (Exception e) {
            if (Log.isLoggable("AppServerRequestMessage", Log.ERROR)) {
                Log.e("AppServerRequestMessage", "header=[" + getHeader() + "], body=[" + getJson() + "]", e);
            }
        }
        return ret;
    }

    /**
     * Combines the toTransactionJson key with the toLocationJson keys, and all four must be
     * present.
     */
    public String toTransactionLocationJson() {
        String ret = "";

        try {
            JSONObject json1 = getJson();
            JSONObject json2 = new JSONObject();

            json2.put("transId", json1.getString("transId"));
            json2.put("longitude", json1.getString("longitude"));
            json2.put("latitude", json1.getString("latitude"));
            json2.put("cellId", json1.getString("cellId"));

            ret = json2.toString();
        } catch (Exception e) {
            if (Log.isLoggable("AppServerRequestMessage", Log.ERROR)) {
                Log.e("AppServerRequestMessage", "header=[" + getHeader() + "], body=[" + getJson() + "]", e);
            }
        }
        return ret;
    }
}
