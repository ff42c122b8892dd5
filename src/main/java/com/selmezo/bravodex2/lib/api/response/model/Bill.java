/*
 * Holds one account's bill summary read from JSON by Jackson, passed between Android components as
 * a Parcelable, or built in code with the Builder. Amounts, limits and dates are kept as strings,
 * and the outstanding breakdown is a list of string-to-string maps whose keys come from the JSON.
 * The Parcel constructor and writeToParcel must keep the same twelve fields in the same order,
 * since Parcel values are read back by position.
 */
package com.selmezo.bravodex2.lib.api.response.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Bill implements Parcelable {

  /**
   * Android calls this Creator to rebuild a Bill from a Parcel; newArray only allocates null
   * slots.
   */
  public static final Creator<Bill> CREATOR = new Creator<Bill>() {
    @Override
    public Bill createFromParcel(Parcel in) {
      return new Bill(in);
    }

    @Override
    public Bill[] newArray(int size) {
      return new Bill[size];
    }
  };
  @JsonProperty("accountno")
  private String accountNo;
  @JsonProperty("accountname")
  private String accountName;
  @JsonProperty("accountstatus")
  private String accountStatus;
  /**
   * Money values are strings as sent, so any sum or comparison needs parsing by the caller; an
   * empty or malformed value is not caught here.
   */
  @JsonProperty("totaldue")
  private String totalDue;
  @JsonProperty("totalcurrentbill")
  private String totalCurrentBill;
  @JsonProperty("billdate")
  private String billDate;
  @JsonProperty("totalunbill")
  private String totalUnbill;
  @JsonProperty("unbilldate")
  private String unbillDate;
  @JsonProperty("duedate")
  private String dueDate;
  @JsonProperty("creditlimit")
  private String creditLimit;
  @JsonProperty("billduedate")
  private String billDueDate;
  /**
   * The JSON key outstandingbreakdown is bound to balanceBreakdown; it expects a JSON array of
   * objects with string values, and each object becomes one HashMap, so duplicate keys within one
   * object keep only one value.
   */
  @JsonProperty("outstandingbreakdown")
  private List<HashMap<String, String>> balanceBreakdown;

  /**
   * Jackson needs this no-argument constructor to create a Bill before filling its fields.
   */
  public Bill() {
  }

  /**
   * Reads in exactly the order writeToParcel writes, with the eleven strings first and the
   * breakdown list last.
   */
  public Bill(Parcel in) {
    accountNo = in.readString();
    accountName = in.readString();
    accountStatus = in.readString();
    totalDue = in.readString();
    totalCurrentBill = in.readString();
    billDate = in.readString();
    totalUnbill = in.readString();
    unbillDate = in.readString();
    dueDate = in.readString();
    creditLimit = in.readString();
    billDueDate = in.readString();
    // readArrayList returns a raw ArrayList, so the element type is not checked here; the null
    // class loader is enough because each element was written as a map of strings, which Parcel
    // reads back as a HashMap without loading app classes. A null list written by writeList reads
    // back as null.
    balanceBreakdown = in.readArrayList(null);
  }

  /**
   * Copies builder values through the setters; the breakdown list is stored by reference, not
   * copied.
   */
  private Bill(Builder builder) {
    setAccountNo(builder.accountNo);
    setAccountName(builder.accountName);
    setAccountStatus(builder.accountStatus);
    setTotalDue(builder.totalDue);
    setTotalCurrentBill(builder.totalCurrentBill);
    setBillDate(builder.billDate);
    setTotalUnbill(builder.totalUnbill);
    setUnbillDate(builder.unbillDate);
    setDueDate(builder.dueDate);
    setCreditLimit(builder.creditLimit);
    setBillDueDate(builder.billDueDate);
    setBalanceBreakdown(builder.balanceBreakdown);
  }

  /**
   * Zero, since no field holds a file descriptor.
   */
  @Override
  public int describeContents() {
    return 0;
  }

  public String getAccountName() {
    return accountName;
  }

  public void setAccountName(String accountName) {
    this.accountName = accountName;
  }

  public String getAccountNo() {
    return accountNo;
  }

  public void setAccountNo(String accountNo) {
    this.accountNo = accountNo;
  }

  public String getAccountStatus() {
    return accountStatus;
  }

  public void setAccountStatus(String accountStatus) {
    this.accountStatus = accountStatus;
  }

  public List<HashMap<String, String>> getBalanceBreakdown() {
    return balanceBreakdown;
  }

  public void setBalanceBreakdown(List<HashMap<String, String>> balanceBreakdown) {
    this.balanceBreakdown = balanceBreakdown;
  }

  public String getBillDate() {
    return billDate;
  }

  public void setBillDate(String billDate) {
    this.billDate = billDate;
  }

  public String getBillDueDate() {
    return billDueDate;
  }

  public void setBillDueDate(String billDueDate) {
    this.billDueDate = billDueDate;
  }

  public String getCreditLimit() {
    return creditLimit;
  }

  public void setCreditLimit(String creditLimit) {
    this.creditLimit = creditLimit;
  }

  public String getDueDate() {
    return dueDate;
  }

  public void setDueDate(String dueDate) {
    this.dueDate = dueDate;
  }

  public String getTotalCurrentBill() {
    return totalCurrentBill;
  }

  public void setTotalCurrentBill(String totalCurrentBill) {
    this.totalCurrentBill = totalCurrentBill;
  }

  public String getTotalDue() {
    return totalDue;
  }

  public void setTotalDue(String totalDue) {
    this.totalDue = totalDue;
  }

  public String getTotalUnbill() {
    return totalUnbill;
  }

  public void setTotalUnbill(String totalUnbill) {
    this.totalUnbill = totalUnbill;
  }

  public String getUnbillDate() {
    return unbillDate;
  }

  public void setUnbillDate(String unbillDate) {
    this.unbillDate = unbillDate;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(accountNo);
    dest.writeString(accountName);
    dest.writeString(accountStatus);
    dest.writeString(totalDue);
    dest.writeString(totalCurrentBill);
    dest.writeString(billDate);
    dest.writeString(totalUnbill);
    dest.writeString(unbillDate);
    dest.writeString(dueDate);
    dest.writeString(creditLimit);
    dest.writeString(billDueDate);
    // writeList writes the list size and then each map through the generic value writer, so every
    // map key and value must be a type Parcel can write, as strings are.
    dest.writeList(balanceBreakdown);
  }

  /**
   * Every field starts null and build runs no checks, so a Bill built with no setters called has
   * all twelve fields null.
   */
  public static final class Builder {

    private String accountNo;
    private String accountName;
    private String accountStatus;
    private String totalDue;
    private String totalCurrentBill;
    private String billDate;
    private String totalUnbill;
    private String unbillDate;
    private String dueDate;
    private String creditLimit;
    private String billDueDate;
    private List<HashMap<String, String>> balanceBreakdown;

    public Builder accountNo(String accountNo) {
      this.accountNo = accountNo;
      return this;
    }

    public Builder accountName(String accountName) {
      this.accountName = accountName;
      return this;
    }

    public Builder accountStatus(String accountStatus) {
      this.accountStatus = accountStatus;
      return this;
    }

    public Builder totalDue(String totalDue) {
      this.totalDue = totalDue;
      return this;
    }

    public Builder totalCurrentBill(String totalCurrentBill) {
      this.totalCurrentBill = totalCurrentBill;
      return this;
    }

    public Builder billDate(String billDate) {
      this.billDate = billDate;
      return this;
    }

    public Builder totalUnbill(String totalUnbill) {
      this.totalUnbill = totalUnbill;
      return this;
    }

    public Builder unbillDate(String unbillDate) {
      this.unbillDate = unbillDate;
      return this;
    }

    public Builder dueDate(String dueDate) {
      this.dueDate = dueDate;
      return this;
    }

    public Builder creditLimit(String creditLimit) {
      this.creditLimit = creditLimit;
      return this;
    }

    public Builder billDueDate(String billDueDate) {
      this.billDueDate = billDueDate;
      return this;
    }

    public Builder balanceBreakdown(List<HashMap<String, String>> balanceBreakdown) {
      this.balanceBreakdown = balanceBreakdown;
      return this;
    }

    public Bill build() {
      return new Bill(this);
    }
  }
}
