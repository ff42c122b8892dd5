/*
 * Realm-persisted holder for a single product id string; ProductPidsCopy builds a new unmanaged
 * instance carrying the same value.
 */
package com.selmezo.bravodex2.lib.db.model;

import io.realm.RealmObject;

public class ProductPids extends RealmObject {

  /**
   * No primary key is declared, so stored rows may repeat the same productId.
   */
  private String productId;

  public ProductPids() {
  }

  private ProductPids(ProductPidsCopy copy){
    setProductId(copy.productId);
  }

  //getter
  public String getProductId() {
    return productId;
  }

  //setter
  public void setProductId(String productId) {
    this.productId = productId;
  }

  public static final class ProductPidsCopy{
    private String productId;

    public ProductPidsCopy(ProductPids productPids){
      this.productId = productPids.getProductId();
    }

    public ProductPids build(){
      return new ProductPids(this);
    }
  }
}
