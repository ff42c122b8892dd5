/*
 * Carries an msisdn and a transaction id; the id's key is the lowercase transid.
 */
package app.api.request;

public class TransferStatusRequest extends RequestMessage {
    public void setMsisdn(String msisdn) {
        putString("msisdn", msisdn);
    }

    public void setTransId(String transId) {
        putString("transid", transId);
    }
}
