/*
 * Plain data holder that Jackson fills from a JSON object with the keys expirydate, pin,
 * serialnumber and validity, mapping them to camel-case fields and ignoring any other keys.
 */
package com.selmezo.bravodex2.lib.api.response.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SoftPin {
    /**
     * All four values stay strings exactly as received; no date or number parsing happens here.
     */
    @JsonProperty("expirydate")
    private String expiryDate;
    @JsonProperty("pin")
    private String pin;
    @JsonProperty("serialnumber")
    private String serialNumber;
    @JsonProperty("validity")
    private String validity;

    public String getExpiryDate() {
        return expiryDate;
    }

    public String getPin() {
        return pin;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getValidity() {
        return validity;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setValidity(String validity) {
        this.validity = validity;
    }
}
