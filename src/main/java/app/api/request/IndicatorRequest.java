/*
 * Pairs an indicator string with a subscriber msisdn, which is stored under the lowercase key
 * subscribermsisdn.
 */
package app.api.request;

public class IndicatorRequest extends RequestMessage {
    public void setIndicator(String indicator) {
        putString("indicator", indicator);
    }

    public void setSubscriberMsisdn(String subscriberMsisdn) {
        putString("subscribermsisdn", subscriberMsisdn);
    }
}
