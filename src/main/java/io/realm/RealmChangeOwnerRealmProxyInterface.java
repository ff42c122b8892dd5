/*
 * Declares accessor pairs for a RealmChangeOwner record: details of the subscriber and the staff
 * member, two parallel groups of fields for the current and the new owner, a list of RealmFiles,
 * two boolean clause flags and several identifiers. All values are strings except the list and the
 * two booleans, in the realmGet$/realmSet$ form that ProductPidsRealmProxy uses for its own
 * interface.
 */
package io.realm;

import com.selmezo.bravodex2.lib.db.model.RealmFiles;

public interface RealmChangeOwnerRealmProxyInterface {
  /**
   * Subscriber and staff details come first, all as plain strings.
   */
  public String realmGet$subscriberMsisdn();
  public void realmSet$subscriberMsisdn(String value);
  public String realmGet$staffCode();
  public void realmSet$staffCode(String value);
  public String realmGet$staffName();
  public void realmSet$staffName(String value);
  public String realmGet$staffContact();
  public void realmSet$staffContact(String value);
  /**
   * Fifteen current-owner fields, from type through country, are mirrored one for one by the
   * newOwner group below.
   */
  public String realmGet$currentOwnerType();
  public void realmSet$currentOwnerType(String value);
  public String realmGet$currentOwnerFullName();
  public void realmSet$currentOwnerFullName(String value);
  public String realmGet$currentOwnerNric();
  public void realmSet$currentOwnerNric(String value);
  public String realmGet$currentOwnerPassport();
  public void realmSet$currentOwnerPassport(String value);
  /**
   * The date of birth is a string here, so no date format is enforced at this layer.
   */
  public String realmGet$currentOwnerDateofbirth();
  public void realmSet$currentOwnerDateofbirth(String value);
  public String realmGet$currentOwnerGender();
  public void realmSet$currentOwnerGender(String value);
  public String realmGet$currentOwnerNationality();
  public void realmSet$currentOwnerNationality(String value);
  public String realmGet$currentOwnerRace();
  public void realmSet$currentOwnerRace(String value);
  public String realmGet$currentOwnerState();
  public void realmSet$currentOwnerState(String value);
  public String realmGet$currentOwnerAddress1();
  public void realmSet$currentOwnerAddress1(String value);
  public String realmGet$currentOwnerAddress2();
  public void realmSet$currentOwnerAddress2(String value);
  public String realmGet$currentOwnerAddress3();
  public void realmSet$currentOwnerAddress3(String value);
  public String realmGet$currentOwnerPostcode();
  public void realmSet$currentOwnerPostcode(String value);
  public String realmGet$currentOwnerCity();
  public void realmSet$currentOwnerCity(String value);
  public String realmGet$currentOwnerCountry();
  public void realmSet$currentOwnerCountry(String value);
  /**
   * Fifteen new-owner fields, in the same order and with the same types as the current-owner
   * group.
   */
  public String realmGet$newOwnerType();
  public void realmSet$newOwnerType(String value);
  public String realmGet$newOwnerFullName();
  public void realmSet$newOwnerFullName(String value);
  public String realmGet$newOwnerNric();
  public void realmSet$newOwnerNric(String value);
  public String realmGet$newOwnerPassport();
  public void realmSet$newOwnerPassport(String value);
  public String realmGet$newOwnerDateofbirth();
  public void realmSet$newOwnerDateofbirth(String value);
  public String realmGet$newOwnerGender();
  public void realmSet$newOwnerGender(String value);
  public String realmGet$newOwnerNationality();
  public void realmSet$newOwnerNationality(String value);
  public String realmGet$newOwnerRace();
  public void realmSet$newOwnerRace(String value);
  public String realmGet$newOwnerState();
  public void realmSet$newOwnerState(String value);
  public String realmGet$newOwnerAddress1();
  public void realmSet$newOwnerAddress1(String value);
  public String realmGet$newOwnerAddress2();
  public void realmSet$newOwnerAddress2(String value);
  public String realmGet$newOwnerAddress3();
  public void realmSet$newOwnerAddress3(String value);
  public String realmGet$newOwnerPostcode();
  public void realmSet$newOwnerPostcode(String value);
  public String realmGet$newOwnerCity();
  public void realmSet$newOwnerCity(String value);
  public String realmGet$newOwnerCountry();
  public void realmSet$newOwnerCountry(String value);
  /**
   * The attached files are a RealmList of RealmFiles, declared in this document's
   * RealmFilesRealmProxyInterface.
   */
  public RealmList<RealmFiles> realmGet$files();
  public void realmSet$files(RealmList<RealmFiles> value);
  /**
   * Two separate boolean flags, clauseAccepted and clauseAcceptedNew, each with its own getter and
   * setter.
   */
  public boolean realmGet$clauseAccepted();
  public void realmSet$clauseAccepted(boolean value);
  public boolean realmGet$clauseAcceptedNew();
  public void realmSet$clauseAcceptedNew(boolean value);
  public String realmGet$type();
  public void realmSet$type(String value);
  public String realmGet$id();
  public void realmSet$id(String value);
  /**
   * The trailing string fields sit outside the two owner groups.
   */
  public String realmGet$staffSourceCode();
  public void realmSet$staffSourceCode(String value);
  public String realmGet$cellId();
  public void realmSet$cellId(String value);
  public String realmGet$newOwnerOtherId();
  public void realmSet$newOwnerOtherId(String value);
  /**
   * The getter and setter names must match the property exactly as spelled, curretOwnerOtherId,
   * alongside newOwnerOtherId above.
   */
  public String realmGet$curretOwnerOtherId();
  public void realmSet$curretOwnerOtherId(String value);
}
