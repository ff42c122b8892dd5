/*
 * Combines a payment's amounts with the cell id and coordinates where it took place.
 */
package app.api.request;

public class PaymentLocationRequest extends RequestMessage {

    public void setCellId(String cellId) {
        putString("cellId", cellId);
    }

    /**
     * All amounts are strings, so no rounding or arithmetic happens here, and commission, GST,
     * credit and payable amounts are never checked against each other.
     */
    public void setCommission(String commission) {
        putString("commission", commission);
    }

    public void setCreditAmount(String creditAmount) {
        putString("creditAmount", creditAmount);
    }

    public void setGstAmount(String gstAmount) {
        putString("gstAmount", gstAmount);
    }

    public void setLatitude(String latitude) {
        putString("latitude", latitude);
    }

    public void setLongitude(String longitude) {
        putString("longitude", longitude);
    }

    public void setPayableAmount(String payableAmount) {
        putString("payableAmount", payableAmount);
    }

}
