/*
 * Holds a token-refresh reply. Jackson builds it through the annotated constructor, which passes
 * the "header" object and a RefreshTokenResponseBody to BaseResponseMessage, then fills the token
 * fields and a UserProfile from top-level JSON keys.
 */
package com.selmezo.bravodex2.lib.api.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.selmezo.bravodex2.lib.api.response.body.RefreshTokenResponseBody;
import com.selmezo.bravodex2.lib.api.response.model.UserProfile;

public class RefreshTokenResponseMessage extends BaseResponseMessage<RefreshTokenResponseBody> {
  /**
   * These keys are camelCase, while ResponseMessageHeader reads its tokens from "access_token" and
   * "refresh_token", so the two sets of token fields are filled independently.
   */
  @JsonProperty("accessToken")
  private String accToken;
  /**
   * Kept as raw text; nothing here parses it into a number.
   */
  @JsonProperty("expiresIn")
  private String expIn;
  @JsonProperty("refreshToken")
  private String refToken;
  @JsonProperty("tokenType")
  private String tokenType;
  /**
   * Filled from the "dealerProfile" key, not from a key matching the field name.
   */
  @JsonProperty("dealerProfile")
  private UserProfile userProfile;

  public RefreshTokenResponseMessage(@JsonProperty("header") ResponseMessageHeader header,
      @JsonProperty("body") RefreshTokenResponseBody body) {
    super(header, body);
  }

  public String getAccToken() {
    return accToken;
  }

  public String getExpIn() {
    return expIn;
  }

  public String getRefToken() {
    return refToken;
  }

  public String getTokenType() {
    return tokenType;
  }

  public UserProfile getUserProfile() {
    return userProfile;
  }

  public void setAccToken(String accToken) {
    this.accToken = accToken;
  }

  public void setExpIn(String expIn) {
    this.expIn = expIn;
  }

  public void setRefToken(String refToken) {
    this.refToken = refToken;
  }

  public void setTokenType(String tokenType) {
    this.tokenType = tokenType;
  }

  public void setUserProfile(UserProfile userProfile) {
    this.userProfile = userProfile;
  }
}
