/*
 * Builds a dealer registration body from dealer class, user category and device token strings.
 */
package app.api.request;

public class DealerRegistrationRequest extends RequestMessage {

    public void setDealerClass(String dealerClass) {
        putString("dealerClass", dealerClass);
    }

    public void setDeviceToken(String deviceToken) {
        putString("deviceToken", deviceToken);
    }

    /**
     * Writes the fixed string "1" under action. No other setter in this class touches that key, so
     * calling this is the only way it gets into the body.
     */
    public void markActive() {
        putString("action", "1");
    }

    public void setUserCategory(String userCategory) {
        putString("userCategory", userCategory);
    }
}
