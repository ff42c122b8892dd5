/*
 * Carries one offer record from an API response. The first ten values arrive under the coded keys
 * outA01 to outA10, and each is mapped by @JsonProperty to a named field. The other three fields
 * have no annotation, so Jackson binds them through their public setters and getters under the
 * names allowpurchase, offerCode and offerDescription. Serializable lets Java serialization write
 * the object, and every field is a String, which is itself Serializable.
 */
package com.selmezo.bravodex2.lib.api.response.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ProcessCommonFworkOffer implements Serializable {

  /**
   * The coded keys mean nothing by themselves; only these annotations fix which outA number feeds
   * which field. Changing a number here reads a different value from the response into that field.
   */
  @JsonProperty("outA01")
  private String msisdn;
  @JsonProperty("outA02")
  private String fid;
  @JsonProperty("outA03")
  private String campaignCode;
  @JsonProperty("outA04")
  private String campaignType;
  @JsonProperty("outA05")
  private String campaignStartDate;
  /**
   * The name campaginEndDate is spelled this way in the field, the getter and the setter. Jackson
   * still reads it from outA06 because the annotation sets the JSON name.
   */
  @JsonProperty("outA06")
  private String campaginEndDate;
  @JsonProperty("outA07")
  private String displayName;
  @JsonProperty("outA08")
  private String longName;
  @JsonProperty("outA09")
  private String offerPrice;
  @JsonProperty("outA10")
  private String planType;

  private String allowpurchase;
  private String offerCode;
  private String offerDescription;

  public String getAllowpurchase() {
    return allowpurchase;
  }

  public String getCampaginEndDate() {
    return campaginEndDate;
  }

  public String getCampaignCode() {
    return campaignCode;
  }

  public String getCampaignStartDate() {
    return campaignStartDate;
  }

  public String getCampaignType() {
    return campaignType;
  }

  public String getDisplayName() {
    return displayName;
  }

  public String getFid() {
    return fid;
  }

  public String getLongName() {
    return longName;
  }

  public String getMsisdn() {
    return msisdn;
  }

  public String getOfferCode() {
    return offerCode;
  }

  public String getOfferDescription() {
    return offerDescription;
  }

  public String getOfferPrice() {
    return offerPrice;
  }

  public String getPlanType() {
    return planType;
  }

  public void setAllowpurchase(String allowpurchase) {
    this.allowpurchase = allowpurchase;
  }

  public void setCampaginEndDate(String campaginEndDate) {
    this.campaginEndDate = campaginEndDate;
  }

  public void setCampaignCode(String campaignCode) {
    this.campaignCode = campaignCode;
  }

  public void setCampaignStartDate(String campaignStartDate) {
    this.campaignStartDate = campaignStartDate;
  }

  public void setCampaignType(String campaignType) {
    this.campaignType = campaignType;
  }

  public void setDisplayName(String displayName) {
    this.displayName = displayName;
  }

  public void setFid(String fid) {
    this.fid = fid;
  }

  public void setLongName(String longName) {
    this.longName = longName;
  }

  public void setMsisdn(String msisdn) {
    this.msisdn = msisdn;
  }

  public void setOfferCode(String offerCode) {
    this.offerCode = offerCode;
  }

  public void setOfferDescription(String offerDescription) {
    this.offerDescription = offerDescription;
  }

  public void setOfferPrice(String offerPrice) {
    this.offerPrice = offerPrice;
  }

  public void setPlanType(String planType) {
    this.planType = planType;
  }
}
