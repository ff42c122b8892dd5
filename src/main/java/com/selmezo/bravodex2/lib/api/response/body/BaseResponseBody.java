/*
 * Holds the fields shared by every response body in this package: the "referenceid" and
 * "resultcode" values bound from JSON. It also has a JSONObject slot that the class never fills
 * itself and only stores through setResponseJson. Subclasses add their own bound fields on top.
 */
package com.selmezo.bravodex2.lib.api.response.body;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.json.JSONObject;

public class BaseResponseBody {

    @JsonProperty("referenceid")
    private String referenceId;

    @JsonIgnoreProperties
    private JSONObject responseJson;

    @JsonProperty("resultcode")
    private String resultCode;

    public String getReferenceId() {
        return referenceId;
    }

    public JSONObject getResponseJson() {
        return responseJson;
    }

    public String getResultCode() {
        return resultCode;
    }

    public void setReferenceId(String referenceId) {
        this.referenceId = referenceId;
    }

    public void setResponseJson(JSONObject responseJson) {
        this.responseJson = responseJson;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

}
