/*
 * Pairs a subscriber number with a user id; the number goes under uppercase MSISDN, not the
 * lowercase msisdn used elsewhere.
 */
package app.api.request;

public class MsisdnUserRequest extends RequestMessage {

    public void setMsisdn(String msisdn) {
        putString("MSISDN", msisdn);
    }

    public void setUserId(String userId) {
        putString("userid", userId);
    }
}
