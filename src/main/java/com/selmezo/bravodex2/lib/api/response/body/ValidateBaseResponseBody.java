package com.selmezo.bravodex2.lib.api.response.body;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Common part of the availability checks (SIM serial, MSISDN, IMEI): "result" is "1" when the
 * checked value is available.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ValidateBaseResponseBody extends BaseResponseBody {

    @JsonProperty("result")
    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
