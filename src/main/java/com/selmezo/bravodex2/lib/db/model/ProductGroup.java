/*
 * Realm-persisted product group keyed by groupId. It holds color strings for background and title,
 * a plan type, a type, a ranking, a recommended flag and a list of localized titles. It is plain
 * data: each field has its own getter and setter, and unlike Product it has no copy helper.
 */
package com.selmezo.bravodex2.lib.db.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

@RealmClass
public class ProductGroup extends RealmObject {

  public ProductGroup() {
  }

  /**
   * groupId is the Realm primary key, so there is one row per group.
   */
  @PrimaryKey
  private String groupId;

  private String backgroundColor;
  private String planType;
  private int ranking;
  /**
   * Titles reuse the ProductName type, so title entries and product name entries share one table,
   * and their ids must be unique across both.
   */
  private RealmList<ProductName> titleList;
  private String type;
  private String titleColor;
  /**
   * Read with getIsRecommended and written with setIsRecommended; false until set.
   */
  private boolean isRecommended;

  //getter
  public String getBackgroundColor() {
    return backgroundColor;
  }

  public String getGroupId() {
    return groupId;
  }

  public boolean getIsRecommended() {
    return isRecommended;
  }

  public String getPlanType() {
    return planType;
  }

  public int getRanking() {
    return ranking;
  }

  public String getTitleColor() {
    return titleColor;
  }

  public RealmList<ProductName> getTitleList() {
    return titleList;
  }

  public String getType() {
    return type;
  }

  //setter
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

  public void setRanking(int ranking) {
    this.ranking = ranking;
  }

  public void setTitleColor(String titleColor) {
    this.titleColor = titleColor;
  }

  public void setTitleList(RealmList<ProductName> titleList) {
    this.titleList = titleList;
  }

  public void setType(String type) {
    this.type = type;
  }
}
