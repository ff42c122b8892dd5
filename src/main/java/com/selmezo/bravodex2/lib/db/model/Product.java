/*
 * Realm-persisted product record with scalar fields, lists of localized names, product id entries
 * and localized descriptions, and an optional Twmi. ProductCopy takes a snapshot of a Product: its
 * constructor reads every field through the getters and rebuilds each list item with that item's
 * own Copy class. Its build() then passes the snapshot to the private constructor, which applies
 * each value through the setters. The result is a new unmanaged Product, created with new, that
 * holds new RealmList instances rather than the source's lists.
 */
package com.selmezo.bravodex2.lib.db.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

@RealmClass
public class Product extends RealmObject {

  /**
   * Realm primary key; productId is a separate field and is not required to be unique.
   */
  @PrimaryKey
  private String id;

  private String productId;
  private String type;
  private String groupId;
  private RealmList<ProductName> nameList;
  private String topUpAmount;
  private String amountWithTax;
  /**
   * An int, so an unset ranking reads as 0.
   */
  private int ranking;
  private RealmList<ProductPids> productIds;
  private String commodityCode;
  private RealmList<ProductDescription> productDescriptions;
  private Twmi twmi;
  private String targetNationality;
  /**
   * False until set.
   */
  private boolean hide;

  public Product() {
  }

  /**
   * Reachable only through ProductCopy.build(). It sets exactly the fields the copy gathered, so a
   * field added to Product must also be added here and in ProductCopy, or copies leave it at its
   * default.
   */
  private Product(ProductCopy copy){
    setId(copy.id);
    setProductId(copy.productId);
    setType(copy.type);
    setGroupId(copy.groupId);
    setNameList(copy.nameList);
    setTopUpAmount(copy.topUpAmount);
    setAmountWithTax(copy.amountWithTax);
    setRanking(copy.ranking);
    setProductIds(copy.productIds);
    setCommodityCode(copy.commodityCode);
    setProductDescriptions(copy.productDescriptions);
    setTwmi(copy.twmi);
    setTargetNationality(copy.targetNationality);
    setHide(copy.hide);
  }

  //getter
  public String getAmountWithTax() {
    return amountWithTax;
  }

  public String getCommodityCode() {
    return commodityCode;
  }

  public String getGroupId() {
    return groupId;
  }

  public String getId() {
    return id;
  }

  public RealmList<ProductName> getNameList() {
    return nameList;
  }

  public RealmList<ProductDescription> getProductDescriptions() {
    return productDescriptions;
  }

  public String getProductId() {
    return productId;
  }

  public RealmList<ProductPids> getProductIds() {
    return productIds;
  }

  public int getRanking() {
    return ranking;
  }

  public String getTargetNationality() {
    return targetNationality;
  }

  public String getTopUpAmount() {
    return topUpAmount;
  }

  public Twmi getTwmi() {
    return twmi;
  }

  public String getType() {
    return type;
  }

  public boolean isHide() {
    return hide;
  }

  //setter
  public void setAmountWithTax(String amountWithTax) {
    this.amountWithTax = amountWithTax;
  }

  public void setCommodityCode(String commodityCode) {
    this.commodityCode = commodityCode;
  }

  public void setGroupId(String groupId) {
    this.groupId = groupId;
  }

  public void setHide(boolean hide) {
    this.hide = hide;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setNameList(RealmList<ProductName> nameList) {
    this.nameList = nameList;
  }

  public void setProductDescriptions(RealmList<ProductDescription> productDescriptions) {
    this.productDescriptions = productDescriptions;
  }

  public void setProductId(String productId) {
    this.productId = productId;
  }

  public void setProductIds(RealmList<ProductPids> productIds) {
    this.productIds = productIds;
  }

  public void setRanking(int ranking) {
    this.ranking = ranking;
  }

  public void setTargetNationality(String targetNationality) {
    this.targetNationality = targetNationality;
  }

  public void setTopUpAmount(String topUpAmount) {
    this.topUpAmount = topUpAmount;
  }

  public void setTwmi(Twmi twmi) {
    this.twmi = twmi;
  }

  public void setType(String type) {
    this.type = type;
  }

  /**
   * Mirrors Product's fields one for one. The fields are private, but Product's constructor can
   * read them because a nested class shares access with its outer class.
   */
  public static final class ProductCopy{
    private String id;

    private String productId;
    private String type;
    private String groupId;
    private RealmList<ProductName> nameList;
    private String topUpAmount;
    private String amountWithTax;
    private int ranking;
    private RealmList<ProductPids> productIds;
    private String commodityCode;
    private RealmList<ProductDescription> productDescriptions;
    private Twmi twmi;
    private String targetNationality;
    private boolean hide;

    public ProductCopy(Product product){
      this.id = product.getId();
      this.productId = product.getProductId();
      this.type = product.getType();
      this.groupId = product.getGroupId();
      // Each element is copied rather than referenced, so the new list holds no objects from the
      // source list, and an empty source gives an empty list. getNameList() must not be null,
      // because the for-each loop would throw NullPointerException; the same holds for the two
      // lists below.
      RealmList<ProductName> nameRealmList = new RealmList<>();
      for(ProductName productName : product.getNameList()){
        nameRealmList.add(new ProductName.ProductNameCopy(productName).build());
      }
      this.nameList = nameRealmList;

      this.topUpAmount = product.getTopUpAmount();
      this.amountWithTax = product.getAmountWithTax();
      this.ranking = product.getRanking();

      RealmList<ProductPids> productPidsRealmList = new RealmList<>();
      for(ProductPids productPids : product.getProductIds()){
        productPidsRealmList.add(new ProductPids.ProductPidsCopy(productPids).build());
      }
      this.productIds = productPidsRealmList;
      this.commodityCode = product.getCommodityCode();

      RealmList<ProductDescription> productDescriptionRealmList = new RealmList<>();
      for(ProductDescription productDescription : product.getProductDescriptions()){
        productDescriptionRealmList.add(new ProductDescription.ProductDescriptionCopy(productDescription).build());
      }
      this.productDescriptions = productDescriptionRealmList;
      // Twmi is optional: a null source leaves twmi null; otherwise a fresh Twmi is built from it.
      if(product.getTwmi() != null){
        this.twmi = new Twmi.TwmiBuilder(product.getTwmi()).build();
      }
      this.targetNationality = product.getTargetNationality();
      this.hide = product.isHide();
    }

    /**
     * Each call makes another Product, but all products built from the same ProductCopy share its
     * three RealmList instances.
     */
    public Product build(){
      return new Product(this);
    }

  }
}
