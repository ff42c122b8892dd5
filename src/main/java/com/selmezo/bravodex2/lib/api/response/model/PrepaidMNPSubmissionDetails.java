/*
 * Holds the full record of one prepaid number-port submission parsed from a JSON response: the
 * subscriber's identity and address, the port-in numbers and type, the SIM and rate plan,
 * location, staff, status, attached files and value-added services. Jackson creates the object
 * through the no-argument constructor and fills each private field from its lowercase key,
 * ignoring undeclared keys. The Builder is a second path that assembles the same record in code,
 * and its build() copies every field through the matching setter. Values are kept as the raw
 * strings or lists received, and none is parsed, checked or derived. Unlike PrepaidMNPSubmission,
 * this type is not Parcelable, so it can't be put in an Intent or Bundle as it stands.
 */
package com.selmezo.bravodex2.lib.api.response.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Unknown keys are skipped rather than raising an error, so adding fields on the server side
 * doesn't break parsing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PrepaidMNPSubmissionDetails {

  @JsonProperty("accountno")
  private String accountNo;

  @JsonProperty("address1")
  private String address1;

  @JsonProperty("address2")
  private String address2;

  @JsonProperty("address3")
  private String address3;

  /**
   * Keyed by childtransid, while the summary model reads resubmissionchildtransid, so a value
   * under one key never fills the other.
   */
  @JsonProperty("childtransid")
  private String childTransId;

  @JsonProperty("city")
  private String city;

  @JsonProperty("country")
  private String country;

  /**
   * The date of birth stays the raw response text, and no format is enforced or parsed.
   */
  @JsonProperty("dateofbirth")
  private String dateOfBirth;

  /**
   * The value = form is equivalent to the bare string used on the other fields, and the key is
   * still donorname.
   */
  @JsonProperty(value = "donorname")
  private String donorName;

  /**
   * Each element of the files array becomes a SubmissionDetailFiles. A missing key leaves this
   * null rather than empty, so callers must check before iterating.
   */
  @JsonProperty("files")
  private List<SubmissionDetailFiles> files;

  @JsonProperty("fullname")
  private String fullName;

  @JsonProperty("gender")
  private String gender;

  /**
   * Stored separately from nric, passport and otherid, and nothing here ties the chosen ID type to
   * the one ID field that actually holds a value.
   */
  @JsonProperty("idtype")
  private String idType;

  /**
   * Latitude and longitude are kept as strings, so a caller that needs numbers must parse them and
   * cope with null or non-numeric text.
   */
  @JsonProperty("latitude")
  private String latitude;

  @JsonProperty("longitude")
  private String longitude;

  @JsonProperty("nationality")
  private String nationality;

  @JsonProperty("nric")
  private String nric;

  @JsonProperty("otherid")
  private String otherId;

  @JsonProperty("passport")
  private String passport;

  @JsonProperty("portinmsisdn")
  private String portInMsisdn;

  /**
   * A separate key from portintype, and both are stored side by side with no relation enforced
   * between them.
   */
  @JsonProperty("portinsubscriptiontype")
  private String portInSubscriptionType;

  @JsonProperty("portintype")
  private String portInType;

  @JsonProperty("postcode")
  private String postcode;

  @JsonProperty("rateplan")
  private String ratePlan;

  @JsonProperty("simserialno")
  private String simSerialNo;

  @JsonProperty("staffcontact")
  private String staffContact;

  @JsonProperty("staffname")
  private String staffName;

  @JsonProperty("state")
  private String state;

  @JsonProperty("status")
  private String status;

  /**
   * Keyed statusmessage here, whereas the summary model reads statusdescription, so the same
   * status text arrives under different names in the two types.
   */
  @JsonProperty("statusmessage")
  private String statusMessage;

  @JsonProperty("submissiondate")
  private String submissionDate;

  @JsonProperty("subscribermsisdn")
  private String subscriberMsisdn;

  @JsonProperty("transactionid")
  private String transactionId;

  /**
   * The JSON key is vas, but the field and its accessors use the plural vases. Each array element
   * becomes a PrepaidVas, and a missing key leaves the list null.
   */
  @JsonProperty("vas")
  private List<PrepaidVas> vases;

  /**
   * Jackson instantiates through this constructor and then assigns fields, so any field absent
   * from the response stays null.
   */
  public PrepaidMNPSubmissionDetails() {
  }

  /**
   * Copies all 34 Builder values through the setters, so a value never given to the Builder comes
   * out null. The two lists are passed by reference, so the built object shares its files and
   * vases instances with the Builder.
   */
  private PrepaidMNPSubmissionDetails(Builder builder) {
    this.setTransactionId(builder.transactionId);
    this.setLongitude(builder.longitude);
    this.setLatitude(builder.latitude);
    this.setPortInType(builder.portInType);
    this.setPortInMsisdn(builder.portInMsisdn);
    this.setSubscriberMsisdn(builder.subscriberMsisdn);
    this.setSimSerialNo(builder.simSerialNo);
    this.setRatePlan(builder.ratePlan);
    this.setFullName(builder.fullName);
    this.setDateOfBirth(builder.dateOfBirth);
    this.setNric(builder.nric);
    this.setOtherId(builder.otherId);
    this.setPassport(builder.passport);
    this.setNationality(builder.nationality);
    this.setGender(builder.gender);
    this.setAddress1(builder.address1);
    this.setAddress2(builder.address2);
    this.setAddress3(builder.address3);
    this.setPostcode(builder.postcode);
    this.setCity(builder.city);
    this.setState(builder.state);
    this.setCountry(builder.country);
    this.setStatus(builder.status);
    this.setStatusMessage(builder.statusMessage);
    this.setSubmissionDate(builder.submissionDate);
    this.setDonorName(builder.donorName);
    this.setPortInSubscriptionType(builder.portInSubscriptionType);
    this.setFiles(builder.files);
    this.setStaffName(builder.staffName);
    this.setStaffContact(builder.staffContact);
    this.setAccountNo(builder.accountNo);
    this.setVases(builder.vases);
    this.setIdType(builder.idType);
    this.setChildTransId(builder.childTransId);
  }

  public String getAccountNo() {
    return accountNo;
  }

  public String getAddress1() {
    return address1;
  }

  public String getAddress2() {
    return address2;
  }

  public String getAddress3() {
    return address3;
  }

  public String getChildTransId() {
    return childTransId;
  }

  public String getCity() {
    return city;
  }

  public String getCountry() {
    return country;
  }

  public String getDateOfBirth() {
    return dateOfBirth;
  }

  public String getDonorName() {
    return donorName;
  }

  /**
   * Returns the stored list itself, so any change a caller makes to it is visible through this
   * object.
   */
  public List<SubmissionDetailFiles> getFiles() {
    return files;
  }

  public String getFullName() {
    return fullName;
  }

  public String getGender() {
    return gender;
  }

  public String getIdType() {
    return idType;
  }

  public String getLatitude() {
    return latitude;
  }

  public String getLongitude() {
    return longitude;
  }

  public String getNationality() {
    return nationality;
  }

  public String getNric() {
    return nric;
  }

  public String getOtherId() {
    return otherId;
  }

  public String getPassport() {
    return passport;
  }

  public String getPortInMsisdn() {
    return portInMsisdn;
  }

  public String getPortInSubscriptionType() {
    return portInSubscriptionType;
  }

  public String getPortInType() {
    return portInType;
  }

  public String getPostcode() {
    return postcode;
  }

  public String getRatePlan() {
    return ratePlan;
  }

  public String getSimSerialNo() {
    return simSerialNo;
  }

  public String getStaffContact() {
    return staffContact;
  }

  public String getStaffName() {
    return staffName;
  }

  public String getState() {
    return state;
  }

  public String getStatus() {
    return status;
  }

  public String getStatusMessage() {
    return statusMessage;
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

  public List<PrepaidVas> getVases() {
    return vases;
  }

  public void setAccountNo(String accountNo) {
    this.accountNo = accountNo;
  }

  public void setAddress1(String address1) {
    this.address1 = address1;
  }

  public void setAddress2(String address2) {
    this.address2 = address2;
  }

  public void setAddress3(String address3) {
    this.address3 = address3;
  }

  public void setChildTransId(String childTransId) {
    this.childTransId = childTransId;
  }

  public void setCity(String city) {
    this.city = city;
  }

  public void setCountry(String country) {
    this.country = country;
  }

  public void setDateOfBirth(String dateOfBirth) {
    this.dateOfBirth = dateOfBirth;
  }

  public void setDonorName(String donorName) {
    this.donorName = donorName;
  }

  /**
   * Keeps the given reference without copying, so later changes to the caller's list show up here
   * as well.
   */
  public void setFiles(List<SubmissionDetailFiles> files) {
    this.files = files;
  }

  public void setFullName(String fullName) {
    this.fullName = fullName;
  }

  public void setGender(String gender) {
    this.gender = gender;
  }

  public void setIdType(String idType) {
    this.idType = idType;
  }

  public void setLatitude(String latitude) {
    this.latitude = latitude;
  }

  public void setLongitude(String longitude) {
    this.longitude = longitude;
  }

  public void setNationality(String nationality) {
    this.nationality = nationality;
  }

  public void setNric(String nric) {
    this.nric = nric;
  }

  public void setOtherId(String otherId) {
    this.otherId = otherId;
  }

  public void setPassport(String passport) {
    this.passport = passport;
  }

  public void setPortInMsisdn(String portInMsisdn) {
    this.portInMsisdn = portInMsisdn;
  }

  public void setPortInSubscriptionType(String portInSubscriptionType) {
    this.portInSubscriptionType = portInSubscriptionType;
  }

  public void setPortInType(String portInType) {
    this.portInType = portInType;
  }

  public void setPostcode(String postcode) {
    this.postcode = postcode;
  }

  public void setRatePlan(String ratePlan) {
    this.ratePlan = ratePlan;
  }

  public void setSimSerialNo(String simSerialNo) {
    this.simSerialNo = simSerialNo;
  }

  public void setStaffContact(String staffContact) {
    this.staffContact = staffContact;
  }

  public void setStaffName(String staffName) {
    this.staffName = staffName;
  }

  public void setState(String state) {
    this.state = state;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  public void setStatusMessage(String statusMessage) {
    this.statusMessage = statusMessage;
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

  /**
   * Keeps the given reference as is, following the same sharing rule as setFiles.
   */
  public void setVases(List<PrepaidVas> vases) {
    this.vases = vases;
  }

  /**
   * Each method stores one value and returns this Builder for chaining. Call order doesn't matter,
   * and the last call for a field wins.
   */
  public static final class Builder {

    private String accountNo;

    private String address1;

    private String address2;

    private String address3;

    private String childTransId;

    private String city;

    private String country;

    private String dateOfBirth;

    private String donorName;

    private List<SubmissionDetailFiles> files;

    private String fullName;

    private String gender;

    private String idType;

    private String latitude;

    private String longitude;

    private String nationality;

    private String nric;

    private String otherId;

    private String passport;

    private String portInMsisdn;

    private String portInSubscriptionType;

    private String portInType;

    private String postcode;

    private String ratePlan;

    private String simSerialNo;

    private String staffContact;

    private String staffName;

    private String state;

    private String status;

    private String statusMessage;

    private String submissionDate;

    private String subscriberMsisdn;

    private String transactionId;

    private List<PrepaidVas> vases;

    /**
     * Starts with every field null, and no field is required before build().
     */
    public Builder() {
    }

    public Builder accountNo(String accountNo) {
      this.accountNo = accountNo;
      return this;
    }

    public Builder address1(String address1) {
      this.address1 = address1;
      return this;
    }

    public Builder address2(String address2) {
      this.address2 = address2;
      return this;
    }

    public Builder address3(String address3) {
      this.address3 = address3;
      return this;
    }

    public PrepaidMNPSubmissionDetails build() {
      // Creates a fresh details object on each call. Reusing one Builder for several builds hands
      // all of them the same list instances.
      return new PrepaidMNPSubmissionDetails(this);
    }

    public Builder childTransId(String childTransId) {
      this.childTransId = childTransId;
      return this;
    }

    public Builder city(String city) {
      this.city = city;
      return this;
    }

    public Builder country(String country) {
      this.country = country;
      return this;
    }

    public Builder dateOfBirth(String dateOfBirth) {
      this.dateOfBirth = dateOfBirth;
      return this;
    }

    public Builder donorName(String donorName) {
      this.donorName = donorName;
      return this;
    }

    public Builder files(List<SubmissionDetailFiles> files) {
      // Keeps the list reference as given, and neither this method nor build() copies it.
      this.files = files;
      return this;
    }

    public Builder fullName(String fullName) {
      this.fullName = fullName;
      return this;
    }

    public Builder gender(String gender) {
      this.gender = gender;
      return this;
    }

    public Builder idType(String idType) {
      this.idType = idType;
      return this;
    }

    public Builder latitude(String latitude) {
      this.latitude = latitude;
      return this;
    }

    public Builder longitude(String longitude) {
      this.longitude = longitude;
      return this;
    }

    public Builder nationality(String nationality) {
      this.nationality = nationality;
      return this;
    }

    public Builder nric(String nric) {
      this.nric = nric;
      return this;
    }

    public Builder otherId(String otherId) {
      this.otherId = otherId;
      return this;
    }

    public Builder passport(String passport) {
      this.passport = passport;
      return this;
    }

    public Builder portInMsisdn(String portInMsisdn) {
      this.portInMsisdn = portInMsisdn;
      return this;
    }

    public Builder portInSubscriptionType(String portInSubscriptionType) {
      this.portInSubscriptionType = portInSubscriptionType;
      return this;
    }

    public Builder portInType(String portInType) {
      this.portInType = portInType;
      return this;
    }

    public Builder postcode(String postcode) {
      this.postcode = postcode;
      return this;
    }

    public Builder ratePlan(String ratePlan) {
      this.ratePlan = ratePlan;
      return this;
    }

    public Builder simSerialNo(String simSerialNo) {
      this.simSerialNo = simSerialNo;
      return this;
    }

    public Builder staffContact(String staffContact) {
      this.staffContact = staffContact;
      return this;
    }

    public Builder staffName(String staffName) {
      this.staffName = staffName;
      return this;
    }

    public Builder state(String state) {
      this.state = state;
      return this;
    }

    public Builder status(String status) {
      this.status = status;
      return this;
    }

    public Builder statusMessage(String statusMessage) {
      this.statusMessage = statusMessage;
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

    public Builder vases(List<PrepaidVas> vases) {
      // Follows the same sharing rule as files: the list that the built object holds is this exact
      // instance.
      this.vases = vases;
      return this;
    }
  }
}
