/*
 * Holds one priced line from an API response. Jackson fills twelve string fields from lowercase
 * JSON keys and drops unknown keys, and every amount, quantity and rate is kept as the text that
 * was sent. The same thirteen values can also be set up in code through the nested Builder, or
 * passed between Android components as a Parcel. totalamount is the only field Jackson skips both
 * ways, so it holds a value only when set through a setter, the Builder or a Parcel. writeToParcel
 * and the Parcel constructor must list the fields in the same order.
 */
package com.selmezo.bravodex2.lib.api.response.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * ignoreUnknown lets the server add new keys without deserialization failing on an unrecognized
 * property.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PriceItem implements Parcelable {
  @JsonProperty("msisdn")
  private String msisdn;

  @JsonProperty("itemtype")
  private String itemType;

  @JsonProperty("itemref")
  private String itemRef;

  @JsonProperty("itemname")
  private String itemName;

  @JsonProperty("category")
  private String category;

  /**
   * Quantity, unit price, discount, payable amount, tax rate and display amount are all plain
   * strings. Nothing here parses them or does arithmetic on them, so callers must parse them and
   * handle null or non-numeric text themselves.
   */
  @JsonProperty("quantity")
  private String quantity;

  @JsonProperty("unitprice")
  private String unitPrice;

  @JsonProperty("discount")
  private String discount;

  @JsonProperty("payableamount")
  private String payableAmount;

  @JsonProperty("taxable")
  private String taxable;

  @JsonProperty("taxrate")
  private String taxRate;

  @JsonProperty("displayamount")
  private String displayAmount;

  @JsonIgnore
  private String totalamount;

  /**
   * Jackson needs this no-argument constructor: it creates the object first and then fills the
   * annotated properties.
   */
  public PriceItem() {
  }

  /**
   * Reads fields in exactly the order writeToParcel writes them: thirteen strings, ending with
   * totalamount. Parcel values carry no names, so reordering or adding a field on one side only
   * shifts every later value into the wrong field.
   */
  public PriceItem(Parcel in) {
    msisdn = in.readString();
    itemType = in.readString();
    itemRef = in.readString();
    itemName = in.readString();
    category = in.readString();
    quantity = in.readString();
    unitPrice = in.readString();
    discount = in.readString();
    payableAmount = in.readString();
    taxable = in.readString();
    taxRate = in.readString();
    displayAmount = in.readString();
    totalamount = in.readString();
  }

  /**
   * Copies each Builder value through the public setters; any value the Builder never received
   * stays null.
   */
  private PriceItem(Builder builder) {
    setMsisdn(builder.msisdn);
    setItemType(builder.itemType);
    setItemRef(builder.itemRef);
    setItemName(builder.itemName);
    setCategory(builder.category);
    setQuantity(builder.quantity);
    setUnitPrice(builder.unitPrice);
    setDiscount(builder.discount);
    setPayableAmount(builder.payableAmount);
    setTaxable(builder.taxable);
    setTaxRate(builder.taxRate);
    setDisplayAmount(builder.displayAmount);
    setTotalamount(builder.totalamount);
  }

  /**
   * Zero means the Parcel holds no file descriptors; only strings are written.
   */
  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Writes all thirteen fields as strings, nulls included, in the order the Parcel constructor
   * reads them; flags is not used.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(msisdn);
    dest.writeString(itemType);
    dest.writeString(itemRef);
    dest.writeString(itemName);
    dest.writeString(category);
    dest.writeString(quantity);
    dest.writeString(unitPrice);
    dest.writeString(discount);
    dest.writeString(payableAmount);
    dest.writeString(taxable);
    dest.writeString(taxRate);
    dest.writeString(displayAmount);
    dest.writeString(totalamount);
  }

  /**
   * Android finds this static field by name to rebuild PriceItem objects and arrays from a Parcel,
   * so it must stay public, static and named CREATOR.
   */
  public static final Creator<PriceItem> CREATOR = new Creator<PriceItem>() {
    @Override
    public PriceItem createFromParcel(Parcel in) {
      return new PriceItem(in);
    }

    @Override
    public PriceItem[] newArray(int size) {
      return new PriceItem[size];
    }
  };

  public String getCategory() {
    return category;
  }

  public String getDiscount() {
    return discount;
  }

  public String getDisplayAmount() {
    return displayAmount;
  }

  public String getItemName() {
    return itemName;
  }

  public String getItemRef() {
    return itemRef;
  }

  public String getItemType() {
    return itemType;
  }

  public String getMsisdn() {
    return msisdn;
  }

  public String getPayableAmount() {
    return payableAmount;
  }

  public String getQuantity() {
    return quantity;
  }

  public String getTaxRate() {
    return taxRate;
  }

  public String getTaxable() {
    return taxable;
  }

  public String getTotalamount() {
    return totalamount;
  }

  public String getUnitPrice() {
    return unitPrice;
  }

  public void setCategory(String category) {
    this.category = category;
  }

  public void setDiscount(String discount) {
    this.discount = discount;
  }

  public void setDisplayAmount(String displayAmount) {
    this.displayAmount = displayAmount;
  }

  public void setItemName(String itemName) {
    this.itemName = itemName;
  }

  public void setItemRef(String itemRef) {
    this.itemRef = itemRef;
  }

  public void setItemType(String itemType) {
    this.itemType = itemType;
  }

  public void setMsisdn(String msisdn) {
    this.msisdn = msisdn;
  }

  public void setPayableAmount(String payableAmount) {
    this.payableAmount = payableAmount;
  }

  public void setQuantity(String quantity) {
    this.quantity = quantity;
  }

  public void setTaxRate(String taxRate) {
    this.taxRate = taxRate;
  }

  public void setTaxable(String taxable) {
    this.taxable = taxable;
  }

  public void setTotalamount(String totalamount) {
    this.totalamount = totalamount;
  }

  public void setUnitPrice(String unitPrice) {
    this.unitPrice = unitPrice;
  }


  //////////////////////////////// Builder ////////////////////////////////////
  public static final class Builder {
    /**
     * These fields mirror the outer class one to one and start as null. Each setter method below
     * returns this so calls can be chained. build() may be called more than once, and each call
     * gives a new PriceItem from the current values.
     */
    private String msisdn;
    private String itemType;
    private String itemRef;
    private String itemName;
    private String category;
    private String quantity;
    private String unitPrice;
    private String discount;
    private String payableAmount;
    private String taxable;
    private String taxRate;
    private String displayAmount;
    private String totalamount;

    public Builder() {
    }

    public PriceItem build() {
      return new PriceItem(this);
    }

    public Builder category(String category) {
      this.category = category;
      return this;
    }

    public Builder discount(String discount) {
      this.discount = discount;
      return this;
    }

    public Builder displayAmount(String displayAmount) {
      this.displayAmount = displayAmount;
      return this;
    }

    public Builder itemName(String itemName) {
      this.itemName = itemName;
      return this;
    }

    public Builder itemRef(String itemRef) {
      this.itemRef = itemRef;
      return this;
    }

    public Builder itemType(String itemType) {
      this.itemType = itemType;
      return this;
    }

    public Builder msisdn(String msisdn) {
      this.msisdn = msisdn;
      return this;
    }

    public Builder payableAmount(String payableAmount) {
      this.payableAmount = payableAmount;
      return this;
    }

    public Builder quantity(String quantity) {
      this.quantity = quantity;
      return this;
    }

    public Builder taxRate(String taxRate) {
      this.taxRate = taxRate;
      return this;
    }

    public Builder taxable(String taxable) {
      this.taxable = taxable;
      return this;
    }

    public Builder totalamount(String totalamount) {
      this.totalamount = totalamount;
      return this;
    }

    public Builder unitPrice(String unitPrice) {
      this.unitPrice = unitPrice;
      return this;
    }
  }
}
