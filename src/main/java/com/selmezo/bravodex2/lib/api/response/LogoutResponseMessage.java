/*
 * Logout response that passes the header and LogoutResponseBody to the base message and also keeps
 * a top-level "success" flag from the JSON.
 */
package com.selmezo.bravodex2.lib.api.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.selmezo.bravodex2.lib.api.response.body.LogoutResponseBody;

/**
 * LogoutResponseMessage class - Response Message carrying a LogoutResponseBody.
 *
 */
public class LogoutResponseMessage extends BaseResponseMessage<LogoutResponseBody> {

    /**
     * As a Boolean wrapper it stays null when the JSON has no "success" key, and it is set outside
     * the constructor.
     */
    @JsonProperty("success")
    private Boolean success;

    public LogoutResponseMessage(@JsonProperty("header") ResponseMessageHeader responseMessageHeader,
                                 @JsonProperty("body") LogoutResponseBody responseBody) {

        super(responseMessageHeader, responseBody);
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }
}
