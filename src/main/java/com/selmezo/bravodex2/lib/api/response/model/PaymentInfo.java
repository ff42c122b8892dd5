/*
 * Describes how a payment was made through five values: payment type, edc, issuing bank, card
 * number and approval code. It can turn those values into a map for sending on. Values come either
 * from Jackson or from the nested Builder, whose private constructor passes each value through the
 * matching setter.
 */
package com.selmezo.bravodex2.lib.api.response.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.HashMap;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PaymentInfo {

  private String paymenttype;
  private String edc;
  private String issuingbank;
  private String cardno;
  private String approvalcode;

  public PaymentInfo() {
  }

  private PaymentInfo(PaymentInfo.Builder builder) {
    setPaymenttype(builder.paymenttype);
    setEdc(builder.edc);
    setIssuingbank(builder.issuingbank);
    setCardno(builder.cardno);
    setApprovalcode(builder.approvalcode);
  }

  public String getApprovalcode() {
    return approvalcode;
  }

  public String getCardno() {
    return cardno;
  }

  public String getEdc() {
    return edc;
  }

  public String getIssuingbank() {
    return issuingbank;
  }

  public String getPaymenttype() {
    return paymenttype;
  }

  public void setApprovalcode(String approvalcode) {
    this.approvalcode = approvalcode;
  }

  public void setCardno(String cardno) {
    this.cardno = cardno;
  }

  public void setEdc(String edc) {
    this.edc = edc;
  }

  public void setIssuingbank(String issuingbank) {
    this.issuingbank = issuingbank;
  }

  public void setPaymenttype(String paymenttype) {
    this.paymenttype = paymenttype;
  }

  /**
   * Builds a new HashMap on every call with exactly these five keys. A null value is still stored
   * under its key, so callers see the key with a null value rather than no key.
   */
  public HashMap<String, Object> toMap() {

    HashMap<String, Object> data = new HashMap<>();
    data.put("paymenttype", paymenttype);
    data.put("edc", edc);
    data.put("issuingbank", issuingbank);
    data.put("cardno", cardno);
    data.put("approvalcode", approvalcode);

    return data;
  }

  public static final class Builder {

    private String paymenttype;

    private String edc;

    private String issuingbank;

    private String cardno;

    private String approvalcode;

    public Builder() {
    }

    public Builder approvalcode(String val) {
      approvalcode = val;
      return this;
    }

    /**
     * Builds a fresh PaymentInfo on each call; any field never set stays null.
     */
    public PaymentInfo build() {
      return new PaymentInfo(this);
    }

    public Builder cardno(String val) {
      cardno = val;
      return this;
    }

    public Builder edc(String val) {
      edc = val;
      return this;
    }

    public Builder issuingbank(String val) {
      issuingbank = val;
      return this;
    }

    public Builder paymenttype(String val) {
      paymenttype = val;
      return this;
    }
  }
}
