/*
 * Realm-persisted name text for one language code, keyed by id. ProductNameCopy captures the id,
 * language code and name from an instance, and build() hands them to the private constructor to
 * make a new unmanaged ProductName. Product.ProductCopy uses it for each entry of a product's name
 * list.
 */
package com.selmezo.bravodex2.lib.db.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class ProductName extends RealmObject {

  @PrimaryKey
  private String id;

  private String languageCode;
  private String name;

  public ProductName() {
  }

  /**
   * Only ProductNameCopy can call this; it applies the captured values through the setters.
   */
  private ProductName(ProductNameCopy copy){
    setId(copy.id);
    setLanguageCode(copy.languageCode);
    setName(copy.name);
  }

  //getter
  public String getId() {
    return id;
  }

  public String getLanguageCode() {
    return languageCode;
  }

  public String getName() {
    return name;
  }

  //setter
  public void setId(String id) {
    this.id = id;
  }

  public void setLanguageCode(String languageCode) {
    this.languageCode = languageCode;
  }

  public void setName(String name) {
    this.name = name;
  }

  public static final class ProductNameCopy{
    private String id;
    private String languageCode;
    private String name;

    public ProductNameCopy(ProductName productName){
      this.id = productName.getId();
      this.languageCode = productName.getLanguageCode();
      this.name = productName.getName();
    }

    public ProductName build(){
      return new ProductName(this);
    }
  }
}
