package com.selmezo.bravodex2.lib.api.response.body;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.selmezo.bravodex2.lib.api.response.model.DeviceInfo;

/**
 * Response class for Validate IMEI Availability.
 * <p>
 * This class follows {@link ValidateBaseResponseBody} that is used to parse the
 * response from the API.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ValidateIMEIAvailabilityResponseBody extends ValidateBaseResponseBody {
    /**
     * Nested object read from "deviceinfo". It is null if the reply omits the key.
     */
    @JsonProperty("deviceinfo")
    private DeviceInfo deviceinfo;

    /**
     * Returns the held object, not a copy. It may be null.
     */
    public DeviceInfo getDeviceinfo() {
        return deviceinfo;
    }

    public void setDeviceinfo(DeviceInfo deviceinfo) {
        this.deviceinfo = deviceinfo;
    }

}
