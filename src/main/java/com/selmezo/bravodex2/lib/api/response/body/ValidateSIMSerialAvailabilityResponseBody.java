package com.selmezo.bravodex2.lib.api.response.body;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Response class for Validate SIMSerial Availability.
 * <p>
 * This class follows {@link ValidateBaseResponseBody} that is used to parse the
 * response from the API.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ValidateSIMSerialAvailabilityResponseBody extends ValidateBaseResponseBody {
    /**
     * Read from "resultmessage". Only the annotation's key string matters for parsing, not the
     * lowercase field name.
     */
    @JsonProperty("resultmessage")
    private String resultmessage;

    public String getResultmessage() {
        return resultmessage;
    }

    public void setResultmessage(String resultmessage) {
        this.resultmessage = resultmessage;
    }

}
