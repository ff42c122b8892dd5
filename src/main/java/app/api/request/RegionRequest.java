/*
 * Holds region filter strings (currentpid, region, state and type), each stored as given under its
 * lowercase key.
 */
package app.api.request;

public class RegionRequest extends RequestMessage {

    public void setCurrentPid(String currentpid) {
        putString("currentpid", currentpid);
    }

    public void setRegion(String region) {
        putString("region", region);
    }

    public void setState(String state) {
        putString("state", state);
    }

    public void setType(String type) {
        putString("type", type);
    }

}
