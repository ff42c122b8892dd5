/*
 * Jackson maps the three token keys onto strings and skips anything else; no value is parsed or
 * checked here.
 */
package com.selmezo.bravodex2.lib.api.response.body;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Token reply: the new access token, refresh token and expiry (seconds, as sent).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RefreshTokenResponseBody extends BaseResponseBody {

    /**
     * Null when the reply lacks "accessToken".
     */
    @JsonProperty("accessToken")
    private String accessToken;

    @JsonProperty("refreshToken")
    private String refreshToken;

    /**
     * A string, not a number: a caller parses it, for example "3600" to 3600 seconds, and
     * Integer.parseInt throws on a null or non-numeric value.
     */
    @JsonProperty("expiresIn")
    private String expiresIn;

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getExpiresIn() {
        return expiresIn;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setExpiresIn(String expiresIn) {
        this.expiresIn = expiresIn;
    }
}
