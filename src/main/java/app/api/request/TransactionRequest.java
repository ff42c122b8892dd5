/*
 * Carries a request id and a transaction id under the lowercase keys requestid and transid.
 */
package app.api.request;

public class TransactionRequest extends RequestMessage {

    public void setRequestId(String requestId) {
        putString("requestid", requestId);
    }

    public void setTransId(String transId) {
        putString("transid", transId);
    }
}
