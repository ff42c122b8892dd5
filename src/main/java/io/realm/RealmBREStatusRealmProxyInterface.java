/*
 * Declares accessor pairs for a RealmBREStatus record: ten string fields and two
 * RealmList<RealmSupportingMedia> links. The realmGet$/realmSet$ naming matches the interface that
 * ProductPidsRealmProxy implements, where a getter reads the backing row and a setter writes it.
 */
package io.realm;

import com.selmezo.bravodex2.lib.db.model.RealmSupportingMedia;

public interface RealmBREStatusRealmProxyInterface {
  public String realmGet$action();
  public void realmSet$action(String value);
  public String realmGet$status();
  public void realmSet$status(String value);
  public String realmGet$statusmessage();
  public void realmSet$statusmessage(String value);
  public String realmGet$actionData();
  public void realmSet$actionData(String value);
  public String realmGet$justification();
  public void realmSet$justification(String value);
  public String realmGet$name();
  public void realmSet$name(String value);
  public String realmGet$idNo();
  public void realmSet$idNo(String value);
  public String realmGet$type();
  public void realmSet$type(String value);
  public String realmGet$realmId();
  public void realmSet$realmId(String value);
  public String realmGet$filesId();
  public void realmSet$filesId(String value);
  public RealmList<RealmSupportingMedia> realmGet$supportmedia();
  public void realmSet$supportmedia(RealmList<RealmSupportingMedia> value);
  /**
   * A second list with the same element type, declared apart from supportmedia, so callers choose
   * between the two by name.
   */
  public RealmList<RealmSupportingMedia> realmGet$mediaPaths();
  public void realmSet$mediaPaths(RealmList<RealmSupportingMedia> value);
}
