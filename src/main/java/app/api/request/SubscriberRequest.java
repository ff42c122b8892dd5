/*
 * Carries one subscriber msisdn under the lowercase key subscribermsisdn.
 */
package app.api.request;

public class SubscriberRequest extends RequestMessage {
    public void setSubscriberMsisdn(String subscriberMsisdn) {
        putString("subscribermsisdn", subscriberMsisdn);
    }
}
