/*
 * Describes the device: app version, model, OS name and OS version go in as strings, while screen
 * height and width go through putInt as JSON integers.
 */
package app.api.request;

public class DeviceInfoRequest extends RequestMessage {
    public void setAppVersion(String appVersion) {
        putString("appVersion", appVersion);
    }

    public void setDeviceModel(String deviceModel) {
        putString("deviceModel", deviceModel);
    }

    public void setOs(String os) {
        putString("os", os);
    }

    public void setOsVersion(String osVersion) {
        putString("osVersion", osVersion);
    }

    /**
     * Sent as numbers, not strings, so the caller passes the raw pixel ints and nothing is
     * formatted here.
     */
    public void setScreenHeight(int screenHeight) {
        putInt("screenHeight", screenHeight);
    }

    public void setScreenWidth(int screenWidth) {
        putInt("screenWidth", screenWidth);
    }
}
