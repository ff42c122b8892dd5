/*
 * Sends device, SIM and subscriber identifiers, plus a boolean under ischecksimexpiry. The DSA
 * expiry requests use these same keys and add dsaaction.
 */
package app.api.request;

public class SimCheckRequest extends RequestMessage {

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
