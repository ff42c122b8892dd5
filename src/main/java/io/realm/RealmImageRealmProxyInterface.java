/*
 * Accessor pairs for a RealmImage record with five string fields, the same as RealmFiles except
 * that source takes the place of cetagory.
 */
package io.realm;

public interface RealmImageRealmProxyInterface {
  public String realmGet$documentName();
  public void realmSet$documentName(String value);
  public String realmGet$media();
  public void realmSet$media(String value);
  public String realmGet$documentType();
  public void realmSet$documentType(String value);
  public String realmGet$source();
  public void realmSet$source(String value);
  public String realmGet$id();
  public void realmSet$id(String value);
}
