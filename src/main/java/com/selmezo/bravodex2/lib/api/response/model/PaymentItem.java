/*
 * Describes one payment line: account number, payment type, amount, and ids for invoice and
 * receipt media. Each value is mapped from a lowercase JSON key through the field annotations.
 * Instances are made through the nested Builder, whose values the private constructor copies in
 * through the public setters.
 */
package com.selmezo.bravodex2.lib.api.response.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Extra keys in incoming JSON are ignored rather than rejected.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PaymentItem {

  @JsonProperty("accountno")
  private String accountNo;

  @JsonProperty("paymenttype")
  private String paymentType;

  @JsonProperty("amount")
  private String amount;

  @JsonProperty("invoicemediaid")
  private String invoiceMediaId;

  @JsonProperty("receiptmediaid")
  private String receiptMediaId;

  /**
   * This is the only constructor here, and it is private, so new objects come from
   * Builder.build().
   */
  private PaymentItem(Builder builder) {
    setAccountNo(builder.accountNo);
    setPaymentType(builder.paymentType);
    setAmount(builder.amount);
    setInvoiceMediaId(builder.invoiceMediaId);
    setReceiptMediaId(builder.receiptMediaId);
  }

  public String getAccountNo() {
    return accountNo;
  }

  public String getAmount() {
    return amount;
  }

  public String getInvoiceMediaId() {
    return invoiceMediaId;
  }

  public String getPaymentType() {
    return paymentType;
  }

  public String getReceiptMediaId() {
    return receiptMediaId;
  }

  public void setAccountNo(String accountNo) {
    this.accountNo = accountNo;
  }

  public void setAmount(String amount) {
    this.amount = amount;
  }

  public void setInvoiceMediaId(String invoiceMediaId) {
    this.invoiceMediaId = invoiceMediaId;
  }

  public void setPaymentType(String paymentType) {
    this.paymentType = paymentType;
  }

  public void setReceiptMediaId(String receiptMediaId) {
    this.receiptMediaId = receiptMediaId;
  }

  /**
   * Each chained setter stores one value and returns this. build can be called more than once, and
   * each call gives a separate PaymentItem from the current values, with any unset value left
   * null.
   */
  public static final class Builder {

    private String accountNo;
    private String paymentType;
    private String amount;
    private String invoiceMediaId;
    private String receiptMediaId;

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

    public PaymentItem build() {
      return new PaymentItem(this);
    }

    public Builder invoiceMediaId(String val) {
      invoiceMediaId = val;
      return this;
    }

    public Builder paymentType(String val) {
      paymentType = val;
      return this;
    }

    public Builder receiptMediaId(String val) {
      receiptMediaId = val;
      return this;
    }
  }
}
