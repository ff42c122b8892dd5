/*
 * Describes one product entry as Jackson reads it: plain string attributes, two string-to-string
 * maps for name and description, a nested Twmi object and a list of ProductPidsData entries.
 * Several fields have Java names that differ from their JSON keys, so the annotations, not the
 * field names, decide what is read. Unknown keys are skipped, and absent keys leave their fields
 * null.
 */
package com.selmezo.bravodex2.lib.api.response.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ProductData {

  /**
   * Each map is built from a JSON object, with keys and values kept as sent. The class chooses no
   * key itself, so callers pick the entry to show and must handle a missing key or a null map.
   */
  @JsonProperty("description")
  private Map<String, String> descriptionMap;

  @JsonProperty("name")
  private Map<String, String> nameMap;

  @JsonProperty("type")
  private String type;

  @JsonProperty("twmi")
  private Twmi twmi;

  @JsonProperty("groupId")
  private String groupId;

  @JsonProperty("commodityCode")
  private String commodityCode;

  /**
   * productPids and productId are separate JSON keys. The list goes into productIds and the single
   * string into productId, so these nearly identical Java names hold different data.
   */
  @JsonProperty("productPids")
  private ArrayList<ProductPidsData> productIds;

  @JsonProperty("productId")
  private String productId;

  /**
   * The keys topupAmount and topupAmountWithTax are read into topUpAmount and amountWithTax. Both
   * stay strings and are not parsed.
   */
  @JsonProperty("topupAmount")
  private String topUpAmount;

  @JsonProperty("topupAmountWithTax")
  private String amountWithTax;

  @JsonProperty("targetNationality")
  private String targetNationality;

  @JsonProperty("ranking")
  private String ranking;

  public ProductData() {

  }

  public String getAmountWithTax() {
    return amountWithTax;
  }

  public String getCommodityCode() {
    return commodityCode;
  }

  public Map<String, String> getDescriptionMap() {
    return descriptionMap;
  }

  public String getGroupId() {
    return groupId;
  }

  public Map<String, String> getNameMap() {
    return nameMap;
  }

  public String getProductId() {
    return productId;
  }

  public ArrayList<ProductPidsData> getProductIds() {
    return productIds;
  }

  public String getRanking() {
    return ranking;
  }

  public String getTargetNationality() {
    return targetNationality;
  }

  public String getTopUpAmount() {
    return topUpAmount;
  }

  public Twmi getTwmi() {
    return twmi;
  }

  public String getType() {
    return type;
  }

  public void setAmountWithTax(String amountWithTax) {
    this.amountWithTax = amountWithTax;
  }

  public void setCommodityCode(String commodityCode) {
    this.commodityCode = commodityCode;
  }

  public void setDescriptionMap(Map<String, String> descriptionMap) {
    this.descriptionMap = descriptionMap;
  }

  public void setGroupId(String groupId) {
    this.groupId = groupId;
  }

  public void setNameMap(Map<String, String> nameMap) {
    this.nameMap = nameMap;
  }

  public void setProductId(String productId) {
    this.productId = productId;
  }

  public void setProductIds(ArrayList<ProductPidsData> productIds) {
    this.productIds = productIds;
  }

  public void setRanking(String ranking) {
    this.ranking = ranking;
  }

  public void setTargetNationality(String targetNationality) {
    this.targetNationality = targetNationality;
  }

  public void setTopUpAmount(String topUpAmount) {
    this.topUpAmount = topUpAmount;
  }

  public void setTwmi(Twmi twmi) {
    this.twmi = twmi;
  }

  public void setType(String type) {
    this.type = type;
  }
}
