/*
 * Adds a transaction id under transId to the same cellId, latitude and longitude keys that
 * LocationRequest2 uses.
 */
package app.api.request;

public class LocationTransactionRequest extends RequestMessage {

    public void setCellId(String cellId) {
        putString("cellId", cellId);
    }

    public void setLatitude(String latitude) {
        putString("latitude", latitude);
    }

    public void setLongitude(String longitude) {
        putString("longitude", longitude);
    }

    public void setTransId(String transId) {
        putString("transId", transId);
    }

}
