/*
 * Declares accessor pairs for a RealmChangePlanForm record: customer identity and address strings,
 * old and new rate plan details, dealer staff details, top-up fields, an id, a list of RealmFiles
 * and capture details. balance is the only int; every other value is a string apart from the files
 * list.
 */
package io.realm;

import com.selmezo.bravodex2.lib.db.model.RealmFiles;

public interface RealmChangePlanFormRealmProxyInterface {
  /**
   * Customer identity and address fields, all stored as plain strings.
   */
  public String realmGet$msisdn();
  public void realmSet$msisdn(String value);
  public String realmGet$fullName();
  public void realmSet$fullName(String value);
  public String realmGet$nric();
  public void realmSet$nric(String value);
  public String realmGet$passport();
  public void realmSet$passport(String value);
  public String realmGet$dob();
  public void realmSet$dob(String value);
  public String realmGet$gender();
  public void realmSet$gender(String value);
  public String realmGet$nationality();
  public void realmSet$nationality(String value);
  public String realmGet$nationalityOrigin();
  public void realmSet$nationalityOrigin(String value);
  public String realmGet$address1();
  public void realmSet$address1(String value);
  public String realmGet$address2();
  public void realmSet$address2(String value);
  public String realmGet$address3();
  public void realmSet$address3(String value);
  public String realmGet$postCode();
  public void realmSet$postCode(String value);
  public String realmGet$city();
  public void realmSet$city(String value);
  public String realmGet$state();
  public void realmSet$state(String value);
  public String realmGet$country();
  public void realmSet$country(String value);
  /**
   * Old and new rate plan ids and descriptions are separate fields, so the form keeps both plans
   * side by side.
   */
  public String realmGet$oldRatePlanId();
  public void realmSet$oldRatePlanId(String value);
  public String realmGet$oldRatePlanDescription();
  public void realmSet$oldRatePlanDescription(String value);
  public String realmGet$newRatePlanDescription();
  public void realmSet$newRatePlanDescription(String value);
  public String realmGet$newRatePlanId();
  public void realmSet$newRatePlanId(String value);
  public String realmGet$newRatePlanName();
  public void realmSet$newRatePlanName(String value);
  /**
   * The new plan's price is a string, while balance below is an int.
   */
  public String realmGet$newRatePlanPrice();
  public void realmSet$newRatePlanPrice(String value);
  public String realmGet$dealerStaffName();
  public void realmSet$dealerStaffName(String value);
  public String realmGet$dealerStaffContact();
  public void realmSet$dealerStaffContact(String value);
  public String realmGet$dealerStaffCode();
  public void realmSet$dealerStaffCode(String value);
  /**
   * balance is the only numeric field; topupAmount next to it is held as a string.
   */
  public int realmGet$balance();
  public void realmSet$balance(int value);
  public String realmGet$topupAmount();
  public void realmSet$topupAmount(String value);
  public String realmGet$topupTransactionId();
  public void realmSet$topupTransactionId(String value);
  public String realmGet$id();
  public void realmSet$id(String value);
  /**
   * The attached files are a RealmList of RealmFiles, the same element type RealmChangeOwner uses.
   */
  public RealmList<RealmFiles> realmGet$files();
  public void realmSet$files(RealmList<RealmFiles> value);
  public String realmGet$customerInfoCaptureMethod();
  public void realmSet$customerInfoCaptureMethod(String value);
  public String realmGet$imagePath();
  public void realmSet$imagePath(String value);
}
