/*
 * Holds an API gateway error reply: the object parsed from the "errorResponse" key plus an integer
 * HTTP status code.
 */
package com.selmezo.bravodex2.lib.api.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.selmezo.bravodex2.lib.api.response.model.ApiGatewayErrorResponse;

/**
 * JSON keys with no matching field are skipped instead of failing the parse.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ApiGatewayErrorResponseMessage {

    @JsonProperty("errorResponse")
    private ApiGatewayErrorResponse apiGatewayErrorResponse;
    private int responseHttpHeaderCode;

    public ApiGatewayErrorResponse getApiGatewayErrorResponse() {
        return apiGatewayErrorResponse;
    }

    /**
     * Returns the stored int as decimal text, so 404 becomes "404" and an unset code gives "0".
     */
    public String getResponseHttpHeaderCode() {
        return String.valueOf(responseHttpHeaderCode);
    }

    public void setApiGatewayErrorResponse(ApiGatewayErrorResponse apiGatewayErrorResponse) {
        this.apiGatewayErrorResponse = apiGatewayErrorResponse;
    }

    public void setResponseHttpHeaderCode(int responseHttpHeaderCode) {
        this.responseHttpHeaderCode = responseHttpHeaderCode;
    }
}
