/*
 * Builds a login message from device identifiers and a password. Every field is a string except
 * deviceInfo, which goes through putObject.
 */
package app.api.request;

import app.bravodex.model.DeviceInfo2;

public class DeviceLoginRequest extends RequestMessage {

    public void setDeviceId(String deviceId) {
        putString("deviceId", deviceId);
    }

    public void setDeviceInfo(DeviceInfo2 deviceInfo) {
        putObject("deviceInfo", deviceInfo);
    }

    public void setImsi(String imsi) {
        putString("imsi", imsi);
    }

    public void setMsisdn(String msisdn) {
        putString("msisdn", msisdn);
    }

    public void setPassword(String password) {
        putString("password", password);
    }

}
