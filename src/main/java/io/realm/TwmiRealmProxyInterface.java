/*
 * Gives Realm's proxy code a getter and setter for each stored field of a Twmi object. The
 * flag-like fields isautorenew and allowmultiplepurchase are Strings as well, so callers must test
 * them as text rather than as booleans.
 */
package io.realm;

/**
 * Accessors for Twmi fields, one realmGet$/realmSet$ pair per field. All seven are Strings.
 */
public interface TwmiRealmProxyInterface {
  public String realmGet$id();
  public void realmSet$id(String value);
  public String realmGet$boid();
  public void realmSet$boid(String value);
  public String realmGet$referenceboid();
  public void realmSet$referenceboid(String value);
  public String realmGet$componentId();
  public void realmSet$componentId(String value);
  public String realmGet$referencecomponentid();
  public void realmSet$referencecomponentid(String value);
  public String realmGet$isautorenew();
  public void realmSet$isautorenew(String value);
  public String realmGet$allowmultiplepurchase();
  public void realmSet$allowmultiplepurchase(String value);
}
