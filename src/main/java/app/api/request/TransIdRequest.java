/*
 * Carries a transaction id under the camelCase key transId, unlike TransferStatusRequest's
 * lowercase transid.
 */
package app.api.request;

public class TransIdRequest extends RequestMessage {
    public void setTransId(String transId) {
        putString("transId", transId);
    }
}
