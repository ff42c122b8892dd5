/*
 * Realm-persisted postal code entry, marked with @RealmClass, that serves city, state and postal
 * code through the AddressModel getters and takes them from plain setters.
 */
package com.selmezo.bravodex2.lib.db.model;

import address.model.AddressModel;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

@RealmClass
public class PostalCode extends RealmObject implements AddressModel {

  public PostalCode() {
  }

  /**
   * Keyed by the postal code string, so each stored code must be unique.
   */
  @PrimaryKey
  private String postalCode;

  private String state;
  private String city;

  //getters
  @Override
  public String getCity() {
    return city;
  }

  @Override
  public String getPostalCode() {
    return postalCode;
  }

  @Override
  public String getState() {
    return state;
  }

  //setters
  public void setCity(String city) {
    this.city = city;
  }

  public void setPostalCode(String postalCode) {
    this.postalCode = postalCode;
  }

  public void setState(String state) {
    this.state = state;
  }
}
