/*
 * Jackson reads the reply into a user profile and a session id and skips unknown keys; a key
 * missing from the reply leaves its field null.
 */
package com.selmezo.bravodex2.lib.api.response.body;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.selmezo.bravodex2.lib.api.response.model.UserProfile;

/**
 * Validate Imsi response data class that extends {@link BaseResponseBody}
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ValidateImsiResponseBody extends BaseResponseBody {
    /**
     * Nested object under the userprofile key, built as a UserProfile by Jackson.
     */
    @JsonProperty("userprofile")
    private UserProfile userProfile;

    /**
     * Stays null when the reply lacks sessionid, so check it before use.
     */
    @JsonProperty("sessionid")
    private String sessionId;

    public String getSessionId() {
        return sessionId;
    }

    public UserProfile getUserProfile() {
        return userProfile;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setUserProfile(UserProfile userProfile) {
        this.userProfile = userProfile;
    }
}
