/*
 * Carries the outcome of one payment as five strings: a transaction id, a status code with its
 * description, and ids for invoice and receipt media. Jackson fills it from JSON through the
 * annotated fields. The Parcelable methods let the same five values be written to an Android
 * Parcel and rebuilt from one.
 */
package com.selmezo.bravodex2.lib.api.response.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * JSON keys that match no field are skipped instead of failing the parse.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Payment implements Parcelable {

  @JsonProperty("transactionid")
  private String transactionId;

  @JsonProperty("status")
  private String status;

  @JsonProperty("statusdesc")
  private String statusDesc;

  @JsonProperty("invoicemediaid")
  private String invoiceMediaId;

  @JsonProperty("receiptmediaid")
  private String receiptMediaId;


  public Payment() {
  }

  /**
   * Reads the strings in exactly the order writeToParcel writes them. If either order changes
   * alone, values land in the wrong fields; for example, status would receive the transaction id.
   */
  public Payment(Parcel in) {
    transactionId = in.readString();
    status = in.readString();
    statusDesc = in.readString();
    invoiceMediaId = in.readString();
    receiptMediaId = in.readString();
  }

  /**
   * Android finds this field by name to recreate Payment objects from a Parcel, so it must stay
   * public, static and named CREATOR.
   */
  public static final Creator<Payment> CREATOR = new Creator<Payment>() {
    @Override
    public Payment createFromParcel(Parcel in) {
      return new Payment(in);
    }

    @Override
    public Payment[] newArray(int size) {
      return new Payment[size];
    }
  };

  public String getInvoiceMediaId() {
    return invoiceMediaId;
  }

  public String getReceiptMediaId() {
    return receiptMediaId;
  }

  public String getStatus() {
    return status;
  }

  public String getStatusDesc() {
    return statusDesc;
  }

  public String getTransactionId() {
    return transactionId;
  }

  public void setInvoiceMediaId(String invoiceMediaId) {
    this.invoiceMediaId = invoiceMediaId;
  }

  public void setReceiptMediaId(String receiptMediaId) {
    this.receiptMediaId = receiptMediaId;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  public void setStatusDesc(String statusDesc) {
    this.statusDesc = statusDesc;
  }

  public void setTransactionId(String transactionId) {
    this.transactionId = transactionId;
  }

  /**
   * Returns zero because no file descriptors are written, only strings.
   */
  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * This order is the contract with Payment(Parcel). A null string is written as null and read
   * back as null.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(transactionId);
    dest.writeString(status);
    dest.writeString(statusDesc);
    dest.writeString(invoiceMediaId);
    dest.writeString(receiptMediaId);
  }
}
