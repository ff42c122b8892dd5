/*
 * Realm-persisted description text for one language code, keyed by id. ProductDescriptionCopy
 * reads the id, language code and description from an existing instance, and build() turns them
 * into a new unmanaged ProductDescription through the private constructor. Product.ProductCopy
 * uses it to copy each description of a product.
 */
package com.selmezo.bravodex2.lib.db.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class ProductDescription extends RealmObject {


  /**
   * Primary key: a copy carries the same id as its source, so the two cannot both be stored as
   * separate rows.
   */
  @PrimaryKey
  private String id;

  private String languageCode;
  private String description;

  public ProductDescription() {
  }

  private ProductDescription(ProductDescriptionCopy copy){
    setId(copy.id);
    setLanguageCode(copy.languageCode);
    setDescription(copy.description);
  }

  //getter
  public String getDescription() {
    return description;
  }

  public String getId() {
    return id;
  }

  public String getLanguageCode() {
    return languageCode;
  }

  //setter
  public void setDescription(String description) {
    this.description = description;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setLanguageCode(String languageCode) {
    this.languageCode = languageCode;
  }

  public static final class ProductDescriptionCopy{
    private String id;
    private String languageCode;
    private String description;

    public ProductDescriptionCopy(ProductDescription productDescription){
      this.id = productDescription.getId();
      this.languageCode = productDescription.getLanguageCode();
      this.description = productDescription.getDescription();
    }

    public ProductDescription build(){
      return new ProductDescription(this);
    }
  }
}
