/*
 * Accessor pairs for a RealmFiles record with five string fields; RealmChangeOwner and
 * RealmChangePlanForm link to it through RealmList fields.
 */
package io.realm;

public interface RealmFilesRealmProxyInterface {
  public String realmGet$documentName();
  public void realmSet$documentName(String value);
  public String realmGet$media();
  public void realmSet$media(String value);
  public String realmGet$documentType();
  public void realmSet$documentType(String value);
  public String realmGet$cetagory();
  public void realmSet$cetagory(String value);
  public String realmGet$id();
  public void realmSet$id(String value);
}
