/*
 * Holds one summary row of a prepaid number-port submission parsed from a JSON response, and lets
 * that row travel between Android components as a Parcel. Jackson fills the twelve string fields
 * from lowercase keys and skips any key the class doesn't declare. The Builder is a second way to
 * assemble an instance in code. writeToParcel and the Parcel constructor move every field across
 * the boundary, and they must keep an identical order, because Parcel values carry no names.
 */
package com.selmezo.bravodex2.lib.api.response.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Unknown keys in the response are dropped instead of failing deserialization, so the server may
 * send more fields than are declared here.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PrepaidMNPSubmission implements Parcelable {

  @JsonProperty("accountno")
  private String accountNo;

  @JsonProperty("fullname")
  private String fullName;

  @JsonProperty("portinmsisdn")
  private String portInMsisdn;

  @JsonProperty("portintype")
  private String portInType;

  /**
   * This is read from resubmissionchildtransid, which differs from the childtransid key that the
   * details model uses, so the two keys can't be swapped.
   */
  @JsonProperty("resubmissionchildtransid")
  private String resubmissionChildTransId;

  @JsonProperty("staffcontact")
  private String staffContact;

  @JsonProperty("staffname")
  private String staffName;

  @JsonProperty("status")
  private String status;

  @JsonProperty("statusdescription")
  private String statusDescription;

  @JsonProperty("submissiondate")
  private String submissionDate;

  @JsonProperty("subscribermsisdn")
  private String subscriberMsisdn;

  @JsonProperty("transactionid")
  private String transactionId;

  /**
   * Jackson needs this no-argument constructor to create the object before it assigns the
   * annotated fields, and every field starts null.
   */
  public PrepaidMNPSubmission() {}

  /**
   * Reads the fields in exactly the order that writeToParcel writes them, from transactionId first
   * to resubmissionChildTransId last. A new field must be added at the same position in both
   * methods, or every later value shifts into the wrong field. A null written by writeString comes
   * back as null.
   */
  public PrepaidMNPSubmission(Parcel source) {
    this.transactionId = source.readString();
    this.portInType = source.readString();
    this.submissionDate = source.readString();
    this.fullName = source.readString();
    this.status = source.readString();
    this.statusDescription = source.readString();
    this.portInMsisdn = source.readString();
    this.subscriberMsisdn = source.readString();
    this.accountNo = source.readString();
    this.staffName = source.readString();
    this.staffContact = source.readString();
    this.resubmissionChildTransId = source.readString();
  }

  /**
   * Copies the nine Builder values through the setters. staffName, staffContact and
   * resubmissionChildTransId have no Builder counterpart, so a built instance keeps them null
   * until they are set directly.
   */
  private PrepaidMNPSubmission(Builder builder) {
    this.setTransactionId(builder.transactionId);
    this.setPortInType(builder.portInType);
    this.setSubmissionDate(builder.submissionDate);
    this.setFullName(builder.fullName);
    this.setStatus(builder.status);
    this.setStatusDescription(builder.statusDescription);
    this.setPortInMsisdn(builder.portInMsisdn);
    this.setSubscriberMsisdn(builder.subscriberMsisdn);
    this.setAccountNo(builder.accountNo);
  }

  @Override
  public int describeContents() {
    // Returns 0 because the Parcel holds only strings and no file descriptors.
    return 0;
  }

  public String getAccountNo() {
    return accountNo;
  }

  public String getFullName() {
    return fullName;
  }

  public String getPortInMsisdn() {
    return portInMsisdn;
  }

  public String getPortInType() {
    return portInType;
  }

  public String getResubmissionChildTransId() {
    return resubmissionChildTransId;
  }

  public String getStaffContact() {
    return staffContact;
  }

  public String getStaffName() {
    return staffName;
  }

  public String getStatus() {
    return status;
  }

  public String getStatusDescription() {
    return statusDescription;
  }

  public String getSubmissionDate() {
    return submissionDate;
  }

  public String getSubscriberMsisdn() {
    return subscriberMsisdn;
  }

  public String getTransactionId() {
    return transactionId;
  }

  public void setAccountNo(String accountNo) {
    this.accountNo = accountNo;
  }

  public void setFullName(String fullName) {
    this.fullName = fullName;
  }

  public void setPortInMsisdn(String portInMsisdn) {
    this.portInMsisdn = portInMsisdn;
  }

  public void setPortInType(String portInType) {
    this.portInType = portInType;
  }

  public void setResubmissionChildTransId(String resubmissionChildTransId) {
    this.resubmissionChildTransId = resubmissionChildTransId;
  }

  public void setStaffContact(String staffContact) {
    this.staffContact = staffContact;
  }

  public void setStaffName(String staffName) {
    this.staffName = staffName;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  public void setStatusDescription(String statusDescription) {
    this.statusDescription = statusDescription;
  }

  public void setSubmissionDate(String submissionDate) {
    this.submissionDate = submissionDate;
  }

  public void setSubscriberMsisdn(String subscriberMsisdn) {
    this.subscriberMsisdn = subscriberMsisdn;
  }

  public void setTransactionId(String transactionId) {
    this.transactionId = transactionId;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Writes all twelve fields as strings in the fixed order that the Parcel constructor reads
    // back, and the flags argument is not consulted.
    dest.writeString(this.transactionId);
    dest.writeString(this.portInType);
    dest.writeString(this.submissionDate);
    dest.writeString(this.fullName);
    dest.writeString(this.status);
    dest.writeString(this.statusDescription);
    dest.writeString(this.portInMsisdn);
    dest.writeString(this.subscriberMsisdn);
    dest.writeString(this.accountNo);
    dest.writeString(this.staffName);
    dest.writeString(this.staffContact);
    dest.writeString(this.resubmissionChildTransId);
  }

  /**
   * Each method stores one value and returns the same Builder so that calls chain. build() may be
   * called repeatedly, and each call yields a new instance from the current values.
   */
  public static final class Builder {
    private String accountNo;

    private String fullName;

    private String portInMsisdn;

    private String portInType;

    private String status;

    private String statusDescription;

    private String submissionDate;

    private String subscriberMsisdn;

    private String transactionId;

    public Builder accountNo(String accountNo) {
      this.accountNo = accountNo;
      return this;
    }

    public PrepaidMNPSubmission build() {
      return new PrepaidMNPSubmission(this);
    }

    public Builder fullName(String fullName) {
      this.fullName = fullName;
      return this;
    }

    public Builder portInMsisdn(String portInMsisdn) {
      this.portInMsisdn = portInMsisdn;
      return this;
    }

    public Builder portInType(String portInType) {
      this.portInType = portInType;
      return this;
    }

    public Builder status(String status) {
      this.status = status;
      return this;
    }

    public Builder statusDescription(String statusDescription) {
      this.statusDescription = statusDescription;
      return this;
    }

    public Builder submissionDate(String submissionDate) {
      this.submissionDate = submissionDate;
      return this;
    }

    public Builder subscriberMsisdn(String subscriberMsisdn) {
      this.subscriberMsisdn = subscriberMsisdn;
      return this;
    }

    public Builder transactionId(String transactionId) {
      this.transactionId = transactionId;
      return this;
    }
  }

  /**
   * Android looks up this static CREATOR to rebuild instances when unparcelling. createFromParcel
   * delegates to the Parcel constructor, and newArray returns an array of nulls of the requested
   * size.
   */
  public static final Creator<PrepaidMNPSubmission> CREATOR = new Creator<PrepaidMNPSubmission>() {
    @Override
    public PrepaidMNPSubmission createFromParcel(Parcel source) {
      return new PrepaidMNPSubmission(source);
    }

    @Override
    public PrepaidMNPSubmission[] newArray(int size) {
      return new PrepaidMNPSubmission[size];
    }
  };
}
