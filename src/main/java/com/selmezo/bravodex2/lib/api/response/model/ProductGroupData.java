/*
 * Describes one product group as Jackson reads it: group id, type, plan type, ranking, a map of
 * titles, two colour strings and a recommended flag, with unknown keys ignored. ProductData also
 * carries a groupId string read from a JSON key of the same name.
 */
package com.selmezo.bravodex2.lib.api.response.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ProductGroupData {

  @JsonProperty("groupId")
  private String groupId;
  @JsonProperty("type")
  private String type;
  /**
   * The title arrives as a JSON object of string pairs and is kept as a map; no entry is chosen
   * here.
   */
  @JsonProperty("title")
  private Map<String, String> titleMap;
  @JsonProperty("titleColor")
  private String titleColor;
  /**
   * The JSON key bgColor is read into backgroundColor. Both colours stay as the raw strings sent
   * and are not parsed into colour values.
   */
  @JsonProperty("bgColor")
  private String backgroundColor;
  /**
   * This is a primitive boolean, so a missing isRecommended key leaves it false rather than null.
   * Its accessors are isRecommended() and setIsRecommended().
   */
  @JsonProperty("isRecommended")
  private boolean isRecommended;
  @JsonProperty("ranking")
  private String ranking;
  @JsonProperty("planType")
  private String planType;

  public ProductGroupData() {

  }

  public String getBackgroundColor() {
    return backgroundColor;
  }

  public String getGroupId() {
    return groupId;
  }

  public String getPlanType() {
    return planType;
  }

  public String getRanking() {
    return ranking;
  }

  public String getTitleColor() {
    return titleColor;
  }

  public Map<String, String> getTitleMap() {
    return titleMap;
  }

  public String getType() {
    return type;
  }

  public boolean isRecommended() {
    return isRecommended;
  }

  public void setBackgroundColor(String backgroundColor) {
    this.backgroundColor = backgroundColor;
  }

  public void setGroupId(String groupId) {
    this.groupId = groupId;
  }

  public void setIsRecommended(boolean isRecommended) {
    this.isRecommended = isRecommended;
  }

  public void setPlanType(String planType) {
    this.planType = planType;
  }

  public void setRanking(String ranking) {
    this.ranking = ranking;
  }

  public void setTitleColor(String titleColor) {
    this.titleColor = titleColor;
  }

  public void setTitleMap(Map<String, String> titleMap) {
    this.titleMap = titleMap;
  }

  public void setType(String type) {
    this.type = type;
  }
}
