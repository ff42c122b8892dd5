/*
 * Declares the realmGet$/realmSet$ pairs for a Product's fields: strings, an int ranking, a
 * boolean hide, a single Twmi link and three RealmList links. In the pattern ProductPidsRealmProxy
 * follows for its own interface, each getter reads the backing row and each setter writes it.
 */
package io.realm;

import com.selmezo.bravodex2.lib.db.model.ProductDescription;
import com.selmezo.bravodex2.lib.db.model.ProductName;
import com.selmezo.bravodex2.lib.db.model.ProductPids;
import com.selmezo.bravodex2.lib.db.model.Twmi;

public interface ProductRealmProxyInterface {
  public String realmGet$productId();
  public void realmSet$productId(String value);
  public String realmGet$targetNationality();
  public void realmSet$targetNationality(String value);
  public int realmGet$ranking();
  public void realmSet$ranking(int value);
  public String realmGet$id();
  public void realmSet$id(String value);
  public String realmGet$type();
  public void realmSet$type(String value);
  public boolean realmGet$hide();
  public void realmSet$hide(boolean value);
  public String realmGet$topUpAmount();
  public void realmSet$topUpAmount(String value);
  public String realmGet$amountWithTax();
  public void realmSet$amountWithTax(String value);
  public String realmGet$groupId();
  public void realmSet$groupId(String value);
  public String realmGet$commodityCode();
  public void realmSet$commodityCode(String value);
  /**
   * A single linked Twmi object, unlike the list links that follow.
   */
  public Twmi realmGet$twmi();
  public void realmSet$twmi(Twmi value);
  public RealmList<ProductName> realmGet$nameList();
  public void realmSet$nameList(RealmList<ProductName> value);
  public RealmList<ProductDescription> realmGet$productDescriptions();
  public void realmSet$productDescriptions(RealmList<ProductDescription> value);
  /**
   * The list holds ProductPids, the model that ProductPidsRealmProxy in this document backs.
   */
  public RealmList<ProductPids> realmGet$productIds();
  public void realmSet$productIds(RealmList<ProductPids> value);
}
