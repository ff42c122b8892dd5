/*
 * Carries an action type, a SIM number and a subscriber msisdn as strings. The action type is free
 * text and is not checked here.
 */
package app.api.request;

public class SimActionRequest extends RequestMessage {
    public void setActionType(String actiontype) {
        putString("actiontype", actiontype);
    }

    public void setSimNumber(String simnumber) {
        putString("simnumber", simnumber);
    }

    public void setSubscriberMsisdn(String subscribermsisdn) {
        putString("subscribermsisdn", subscribermsisdn);
    }
}
