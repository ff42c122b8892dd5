/*
 * Builds a transfer body from target msisdn, amount, cell id and coordinates, all strings. Its
 * keys are camelCase, so cellId here differs from the cellid used by StaffTransactionRequest and
 * CustomerDetailsRequest.
 */
package app.api.request;

public class TransferRequest extends RequestMessage {

    public void setCellId(String cellId) {
        putString("cellId", cellId);
    }

    public void setLatitude(String latitude) {
        putString("latitude", latitude);
    }

    public void setLongitude(String longitude) {
        putString("longitude", longitude);
    }

    public void setTargetMsisdn(String targetMsisdn) {
        putString("targetMsisdn", targetMsisdn);
    }

    public void setTransferAmount(String transferAmount) {
        putString("transferAmount", transferAmount);
    }
}
