/*
 * Pairs a request type string with a subscriber msisdn, under the lowercase keys requesttype and
 * subscribermsisdn.
 */
package app.api.request;

public class RequestTypeRequest extends RequestMessage {
    public void setRequestType(String requestType) {
        putString("requesttype", requestType);
    }

    public void setSubscriberMsisdn(String subscriberMsisdn) {
        putString("subscribermsisdn", subscriberMsisdn);
    }
}
