/*
 * Jackson maps the nested "userProfile" object onto a UserProfile and skips unknown keys of this
 * body.
 */
package com.selmezo.bravodex2.lib.api.response.body;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.selmezo.bravodex2.lib.api.response.model.UserProfile;

/**
 * Profile reply: the user's profile.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GetProfileResponseBody extends BaseResponseBody {

    /**
     * Null when the reply lacks "userProfile", so check it before reading profile fields.
     */
    @JsonProperty("userProfile")
    private UserProfile userProfile;

    public UserProfile getUserProfile() {
        return userProfile;
    }

    public void setUserProfile(UserProfile userProfile) {
        this.userProfile = userProfile;
    }
}
