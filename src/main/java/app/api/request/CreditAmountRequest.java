/*
 * Carries a single creditAmount field, sent as a string rather than a JSON number.
 */
package app.api.request;

public class CreditAmountRequest extends RequestMessage {
    public void setCreditAmount(String creditAmount) {
        putString("creditAmount", creditAmount);
    }
}
