/*
 * Carries a cell id and coordinates as strings under camelCase keys, so its cellId key differs
 * from the profile requests' cellid.
 */
package app.api.request;

public class LocationRequest2 extends RequestMessage {

    public void setCellId(String cellId) {
        putString("cellId", cellId);
    }

    public void setLatitude(String latitude) {
        putString("latitude", latitude);
    }

    public void setLongitude(String longitude) {
        putString("longitude", longitude);
    }

}
