/*
 * Carries one transaction id under the lowercase key transactionid.
 */
package app.api.request;

public class TransactionIdRequest extends RequestMessage {

    public void setTransactionId(String transactionId) {
        putString("transactionid", transactionId);
    }

}
