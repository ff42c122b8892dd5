/*
 * Holds one row of a payment history: transaction id and date, type, account number, name, two
 * groups of status fields, the amount and a reversal flag. Jackson fills it from JSON by creating
 * an empty instance and then setting the annotated fields. Code can instead assemble one through
 * the nested Builder, whose private constructor copies every builder value in through the public
 * setters. All twelve values stay text, so nothing here parses or checks amounts, dates or the
 * reversal flag.
 */
package com.selmezo.bravodex2.lib.api.response.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Extra keys in the response are ignored, so new server fields do not break parsing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PaymentHistory {


  @JsonProperty("transactionid")
  private String transactionId;
  /**
   * The JSON key is date, but the Java field and its accessors use the name transactionDate.
   */
  @JsonProperty("date")
  private String transactionDate;
  @JsonProperty("type")
  private String type;
  @JsonProperty("accountno")
  private String accountNo;
  @JsonProperty("name")
  private String name;
  @JsonProperty("status")
  private String status;
  @JsonProperty("statusdesc")
  private String statusDesc;
  @JsonProperty("kenanstatus")
  private String kenanStatus;
  @JsonProperty("kenanstatusmessage")
  private String kenanStatusMessage;
  @JsonProperty("kenanstatusdate")
  private String kenanStatusDate;
  /**
   * The amount arrives and is kept as a string, so callers that need a number have to parse it
   * themselves.
   */
  @JsonProperty("amount")
  private String amount;
  /**
   * Kept as the raw string from the JSON; this class treats no value as true or false.
   */
  @JsonProperty("isreversal")
  private String isReversal;

  /**
   * Jackson uses this constructor to create an empty instance and then fills the fields, so every
   * field starts as null.
   */
  public PaymentHistory() {
  }

  /**
   * Copies all twelve builder values in one pass. Any value never set on the builder comes through
   * as null.
   */
  private PaymentHistory(Builder builder) {
    setTransactionId(builder.transactionId);
    setTransactionDate(builder.transactionDate);
    setType(builder.type);
    setAccountNo(builder.accountNo);
    setName(builder.name);
    setStatus(builder.status);
    setStatusDesc(builder.statusDesc);
    setKenanStatus(builder.kenanStatus);
    setKenanStatusMessage(builder.kenanStatusMessage);
    setKenanStatusDate(builder.kenanStatusDate);
    setAmount(builder.amount);
    setIsReversal(builder.isReversal);
  }

  public String getAccountNo() {
    return accountNo;
  }

  public String getAmount() {
    return amount;
  }

  public String getIsReversal() {
    return isReversal;
  }

  public String getKenanStatus() {
    return kenanStatus;
  }

  public String getKenanStatusDate() {
    return kenanStatusDate;
  }

  public String getKenanStatusMessage() {
    return kenanStatusMessage;
  }

  public String getName() {
    return name;
  }

  public String getStatus() {
    return status;
  }

  public String getStatusDesc() {
    return statusDesc;
  }

  public String getTransactionDate() {
    return transactionDate;
  }

  public String getTransactionId() {
    return transactionId;
  }

  public String getType() {
    return type;
  }

  public void setAccountNo(String accountNo) {
    this.accountNo = accountNo;
  }

  public void setAmount(String amount) {
    this.amount = amount;
  }

  public void setIsReversal(String isReversal) {
    this.isReversal = isReversal;
  }

  public void setKenanStatus(String kenanStatus) {
    this.kenanStatus = kenanStatus;
  }

  public void setKenanStatusDate(String kenanStatusDate) {
    this.kenanStatusDate = kenanStatusDate;
  }

  public void setKenanStatusMessage(String kenanStatusMessage) {
    this.kenanStatusMessage = kenanStatusMessage;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  public void setStatusDesc(String statusDesc) {
    this.statusDesc = statusDesc;
  }

  public void setTransactionDate(String transactionDate) {
    this.transactionDate = transactionDate;
  }

  public void setTransactionId(String transactionId) {
    this.transactionId = transactionId;
  }

  public void setType(String type) {
    this.type = type;
  }

  /**
   * Collects values through chained calls, for example new
   * Builder().transactionId(...).amount(...).build(). Each method returns this, so the calls can
   * come in any order.
   */
  public static final class Builder {

    private String transactionId;
    private String transactionDate;
    private String type;
    private String accountNo;
    private String name;
    private String status;
    private String statusDesc;
    private String kenanStatus;
    private String kenanStatusMessage;
    private String kenanStatusDate;
    private String amount;
    private String isReversal;

    public Builder() {
    }

    public Builder accountNo(String val) {
      accountNo = val;
      return this;
    }

    public Builder amount(String val) {
      amount = val;
      return this;
    }

    /**
     * Each call makes a new PaymentHistory from the builder's current values. One builder can
     * therefore produce several objects, and later changes to the builder do not touch objects
     * already built.
     */
    public PaymentHistory build() {
      return new PaymentHistory(this);
    }

    public Builder isReversal(String val) {
      isReversal = val;
      return this;
    }

    public Builder kenanStatus(String val) {
      kenanStatus = val;
      return this;
    }

    public Builder kenanStatusDate(String val) {
      kenanStatusDate = val;
      return this;
    }

    public Builder kenanStatusMessage(String val) {
      kenanStatusMessage = val;
      return this;
    }

    public Builder name(String val) {
      name = val;
      return this;
    }

    public Builder status(String val) {
      status = val;
      return this;
    }

    public Builder statusDesc(String val) {
      statusDesc = val;
      return this;
    }

    public Builder transactionDate(String val) {
      transactionDate = val;
      return this;
    }

    public Builder transactionId(String val) {
      transactionId = val;
      return this;
    }

    public Builder type(String val) {
      type = val;
      return this;
    }
  }
}
