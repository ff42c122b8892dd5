/*
 * Holds the header that the response message constructors receive from the "header" JSON key.
 * Jackson fills its string fields by key: tokens, expiry, result texts and a timestamp. The two
 * date getters parse the stored timestamp through DateUtil on every call, so nothing is cached and
 * a later setTimestamp is seen by the next call.
 */
package com.selmezo.bravodex2.lib.api.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import app.util.DateUtil;

import java.util.Date;

/**
 * Unknown keys in the header are skipped instead of failing the whole message's deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResponseMessageHeader {
  /**
   * These tokens use snake_case keys, unlike the camelCase keys in RefreshTokenResponseMessage.
   */
  @JsonProperty("access_token")
  private String accToken;
  @JsonProperty("expiresIn")
  private String expIn;
  @JsonProperty("refresh_token")
  private String refToken;
  /**
   * These all-lowercase keys must match the JSON exactly under Jackson's default case-sensitive
   * matching.
   */
  @JsonProperty("resultdescription")
  private String resultDescription;
  @JsonProperty("resultuilanguage")
  private String resultUiLanguage;
  @JsonProperty("resultuimessage")
  private String resultUiMessage;
  @JsonProperty("timestamp")
  private String timestamp;

  public String getAccToken() {
    return accToken;
  }

  public String getExpIn() {
    return expIn;
  }

  public String getRefToken() {
    return refToken;
  }

  public String getResultDescription() {
    return resultDescription;
  }

  public String getResultUiLanguage() {
    return resultUiLanguage;
  }

  public String getResultUiMessage() {
    return resultUiMessage;
  }

  public String getTimestamp() {
    return timestamp;
  }

  /**
   * Uses a different DateUtil method from getTimestampDateToDevicesTimezone; how null or malformed
   * timestamps are handled is left to DateUtil.
   */
  public Date getTimestampDate() {
    return DateUtil.parseIso8601Utc(this.timestamp);
  }

  public Date getTimestampDateToDevicesTimezone() {
    return DateUtil.parseIso8601UtcDate(this.timestamp);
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

  public void setResultDescription(String resultDescription) {
    this.resultDescription = resultDescription;
  }

  public void setResultUiLanguage(String resultUiLanguage) {
    this.resultUiLanguage = resultUiLanguage;
  }

  public void setResultUiMessage(String resultUiMessage) {
    this.resultUiMessage = resultUiMessage;
  }

  public void setTimestamp(String timestamp) {
    this.timestamp = timestamp;
  }
}
