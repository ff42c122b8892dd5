package com.selmezo.bravodex2.lib.api.response.body;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Response class for Validate MSISDN Availability.
 * <p>
 * This class follows {@link ValidateBaseResponseBody} that is used to parse the
 * response from the API.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ValidateMSISDNAvailabilityResponseBody extends ValidateBaseResponseBody {
    /**
     * Read from "resultmessage". The field and accessor names keep the key's lowercase spelling,
     * but only the key string affects parsing.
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
