package com.selmezo.bravodex2.lib.api.response.body;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Response OTP class.
 * <p>
 * This class follows {@link BaseResponseBody} that is used to parse the
 * response from the API and holds the returned sessionId.
 */
public class ValidateAndActivateOTPResponseBody extends BaseResponseBody {


    /**
     * Bound to "sessionid". The field is public, so code can also set it directly without going
     * through Jackson.
     */
    @JsonProperty("sessionid")
    public String sessionId;

    public String getSessionId() {
        return sessionId;
    }
}
