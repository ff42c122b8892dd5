/*
 * Accessor pair that ProductPidsRealmProxy implements to read and write productId.
 */
package io.realm;

public interface ProductPidsRealmProxyInterface {
  public String realmGet$productId();
  public void realmSet$productId(String value);
}
