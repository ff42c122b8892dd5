/*
 * Realm-persisted record pairing a label identifier with its text in one language code, read and
 * written through plain getters and setters. Rows are keyed by id alone, so the same labelId can
 * appear in several rows.
 */
package com.selmezo.bravodex2.lib.db.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

@RealmClass
public class LanguageLabel extends RealmObject {

  public LanguageLabel() {
  }

  //GETTERS
  public String getId() {
    return id;
  }

  public String getLabelId() {
    return labelId;
  }

  public String getLabelText() {
    return labelText;
  }

  public String getLanguageCode() {
    return languageCode;
  }

  //SETTERS
  public void setId(String id) {
    this.id = id;
  }
  public void setLabelId(String labelId) {
    this.labelId = labelId;
  }

  public void setLabelText(String labelText) {
    this.labelText = labelText;
  }

  public void setLanguageCode(String languageCode) {
    this.languageCode = languageCode;
  }

  /**
   * Realm primary key: each stored LanguageLabel needs a distinct id.
   */
  @PrimaryKey
  private String id;

  private String labelId;

  private String labelText;

  private String languageCode;



}
