/*
 * Holds the parsed login reply: session and reference identifiers, an OTP session id, a nested
 * user profile and a boolean flag. getPinEncryptionKey reads through the nested profile, so it
 * depends on "userProfile" having been present in the JSON.
 */
package com.selmezo.bravodex2.lib.api.response.body;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.selmezo.bravodex2.lib.api.response.model.UserProfile;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LoginResponseBody extends BaseResponseBody {
    @JsonProperty("sessionId")
    private String sessionId;
    /**
     * Read from the JSON key "referenceId" but exposed as rId through getrId/setrId.
     */
    @JsonProperty("referenceId")
    private String rId;
    @JsonProperty("userProfile")
    private UserProfile userProfile;
    @JsonProperty("otpSessionId")
    private String otpsessionid;
    /**
     * Starts as true. If the reply omits "isrestumarket", Jackson leaves that initial value, so a
     * missing key reads as true rather than false.
     */
    @JsonProperty("isrestumarket")
    private boolean isrestumarket = true;

    public boolean getIsRestUMarket() {
        return isrestumarket;
    }

    public String getOtpsessionid() {
        return otpsessionid;
    }

    /**
     * Delegates to the nested profile. If "userProfile" was absent, userProfile is null and this
     * call throws NullPointerException, so check getUserProfile() first.
     */
    public String getPinEncryptionKey() {
        return userProfile.getPinEncryptionKey();
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public UserProfile getUserProfile() {
        return userProfile;
    }

    public void setUserProfile(UserProfile userProfile) {
        this.userProfile = userProfile;
    }

    public String getrId() {
        return rId;
    }

    public void setrId(String rId) {
        this.rId = rId;
    }
}
