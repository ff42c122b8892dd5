/*
 * Holds a SIM expiry check tied to a DSA action: the action as an object entry, the device, SIM
 * and subscriber ids as strings, and a boolean under ischecksimexpiry.
 */
package app.api.request;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.selmezo.bravodex2.lib.api.response.model.DsaAction;

/**
 * Jackson ignores unrecognised properties when reading JSON into this class instead of failing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DsaSimExpiryCheckRequest extends RequestMessage {

    public void setDsaAction(DsaAction dsaAction) {
        putObject("dsaaction", dsaAction);
    }

    public void setImei(String imei) {
        putString("imei", imei);
    }

    public void setSimSerial(String simSerial) {
        putString("simserial", simSerial);
    }

    public void setSubscriberMsisdn(String subscriberMsisdn) {
        putString("subscribermsisdn", subscriberMsisdn);
    }

    public void setCheckSimExpiry(boolean checkSimExpiry) {
        putBoolean("ischecksimexpiry", checkSimExpiry);
    }
}
