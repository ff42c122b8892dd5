/*
 * Carries only an msisdn; ReloadApiClient.getStaffInfo sends it as its body.
 */
package app.api.request;

public class MsisdnRequest extends RequestMessage {
    public void setMsisdn(String msisdn) {
        putString("msisdn", msisdn);
    }
}
