/*
 * Holds one bank-in transaction record read from JSON by Jackson, passed between Android
 * components as a Parcelable, or built in code with the Builder. All five values, including amount
 * and verified, are kept as strings, so no number or flag parsing happens here. The Parcel
 * constructor and writeToParcel handle the fields in the same order, which must be kept in step.
 */
package com.selmezo.bravodex2.lib.api.response.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BankInHistory implements Parcelable {

  /**
   * Creator that Android uses to rebuild instances from a Parcel; newArray allocates an array of
   * null slots.
   */
  public static final Creator<BankInHistory> CREATOR = new Creator<BankInHistory>() {
    @Override
    public BankInHistory createFromParcel(Parcel in) {
      return new BankInHistory(in);
    }

    @Override
    public BankInHistory[] newArray(int size) {
      return new BankInHistory[size];
    }
  };
  @JsonProperty("transactionid")
  private String transactionId;
  @JsonProperty("transactiondate")
  private String transactionDate;
  @JsonProperty("amount")
  private String amount;
  @JsonProperty("bankname")
  private String bankname;
  @JsonProperty("verified")
  private String verified;

  /**
   * Jackson needs this no-argument constructor to create the object before filling its fields.
   */
  public BankInHistory() {
  }

  /**
   * Reads strings in the order writeToParcel wrote them: transactionId, transactionDate, amount,
   * bankname, verified; a null written string reads back as null.
   */
  public BankInHistory(Parcel in) {
    transactionId = in.readString();
    transactionDate = in.readString();
    amount = in.readString();
    bankname = in.readString();
    verified = in.readString();
  }

  /**
   * Copies builder values through the setters; values never set stay null.
   */
  private BankInHistory(Builder builder) {
    setTransactionId(builder.transactionId);
    setTransactionDate(builder.transactionDate);
    setAmount(builder.amount);
    setBankname(builder.bankname);
    setVerified(builder.verified);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public String getAmount() {
    return amount;
  }

  public void setAmount(String amount) {
    this.amount = amount;
  }

  public String getBankname() {
    return bankname;
  }

  public void setBankname(String bankname) {
    this.bankname = bankname;
  }

  public String getTransactionDate() {
    return transactionDate;
  }

  public void setTransactionDate(String transactionDate) {
    this.transactionDate = transactionDate;
  }

  public String getTransactionId() {
    return transactionId;
  }

  public void setTransactionId(String transactionId) {
    this.transactionId = transactionId;
  }

  public String getVerified() {
    return verified;
  }

  public void setVerified(String verified) {
    this.verified = verified;
  }

  /**
   * Writes each field as a nullable string; Parcel keeps null distinct from empty.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(transactionId);
    dest.writeString(transactionDate);
    dest.writeString(amount);
    dest.writeString(bankname);
    dest.writeString(verified);
  }

  /**
   * Fields start null and build does no validation.
   */
  public static final class Builder {

    private String transactionId;
    private String transactionDate;
    private String amount;
    private String bankname;
    private String verified;

    public Builder transactionId(String transactionId) {
      this.transactionId = transactionId;
      return this;
    }

    public Builder transactionDate(String transactionDate) {
      this.transactionDate = transactionDate;
      return this;
    }

    public Builder amount(String amount) {
      this.amount = amount;
      return this;
    }

    public Builder bankname(String bankname) {
      this.bankname = bankname;
      return this;
    }

    public Builder verified(String verified) {
      this.verified = verified;
      return this;
    }

    public BankInHistory build() {
      return new BankInHistory(this);
    }
  }
}
