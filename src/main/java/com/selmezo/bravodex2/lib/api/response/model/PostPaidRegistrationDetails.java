/*
 * Holds the full record of one postpaid registration as returned in JSON. It covers identity and
 * contact data, a home address and a separate billing address, status and refund or resubmit
 * flags, staff details, nested donor info, and lists of files, services and brestatus entries.
 * Jackson fills it through the no-argument constructor and the field annotations, and plain
 * getters and setters let other code read or change each value. Every scalar value is kept as the
 * raw string from the JSON, so no date, coordinate or flag is parsed or checked here.
 */
package com.selmezo.bravodex2.lib.api.response.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.List;

/**
 * When this object is written to JSON, null fields are left out entirely instead of appearing as
 * null.
 */
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class PostPaidRegistrationDetails {
  @JsonProperty("otherid")
  private String otherid;
  @JsonProperty("accountno")
  private String accountno;
  @JsonProperty("fullname")
  private String fullname;
  @JsonProperty("accounttype")
  private String accounttype;
  @JsonProperty("nric")
  private String nric;
  /**
   * The JSON key paymenttransactionid is bound to the field paymentid, and Jackson ties
   * getPaymentid and setPaymentid to that renamed property. This value is separate from
   * transactionid below.
   */
  @JsonProperty("paymenttransactionid")
  private String paymentid;
  @JsonProperty("registrationdate")
  private String registrationdate;
  @JsonProperty("contactno")
  private String contactno;
  @JsonProperty("salutation")
  private String salutation;
  @JsonProperty("gender")
  private String gender;
  @JsonProperty("status")
  private String status;
  @JsonProperty("dateofbirth")
  private String dateofbirth;
  @JsonProperty("nationality")
  private String nationality;
  @JsonProperty("email")
  private String email;
  @JsonProperty("language")
  private String language;
  /**
   * Longitude and latitude are strings, so a caller must convert them before using them as
   * numbers.
   */
  @JsonProperty("longitude")
  private String longitude;
  @JsonProperty("address1")
  private String address1;
  @JsonProperty("address2")
  private String address2;
  @JsonProperty("address3")
  private String address3;
  @JsonProperty("postcode")
  private String postcode;
  @JsonProperty("city")
  private String city;
  @JsonProperty("country")
  private String country;
  @JsonProperty("state")
  private String state;
  /**
   * The bill-prefixed fields form a second address set beside the address1-to-state set. Nothing
   * here copies one set into the other.
   */
  @JsonProperty("billaddress1")
  private String billaddress1;
  @JsonProperty("billaddress2")
  private String billaddress2;
  @JsonProperty("billaddress3")
  private String billaddress3;
  @JsonProperty("billpostcode")
  private String billpostcode;
  @JsonProperty("billcity")
  private String billcity;
  @JsonProperty("billcountry")
  private String billcountry;
  @JsonProperty("billstate")
  private String billstate;
  @JsonProperty("billingoption")
  private String billingoption;
  /**
   * canrefund and canresubmit are stored exactly as received, and this class gives no meaning to
   * their values.
   */
  @JsonProperty("canrefund")
  private String canrefund;
  @JsonProperty("canresubmit")
  private String canresubmit;
  @JsonProperty("statusdate")
  private String statusdate;
  @JsonProperty("statusmessage")
  private String statusmessage;
  @JsonProperty("latitude")
  private String latitude;
  @JsonProperty("staffname")
  private String staffname;
  @JsonProperty("type")
  private String type;
  @JsonProperty("staffcontact")
  private String staffcontact;
  /**
   * Jackson builds this nested object from the donorinfo JSON object. It stays null when the key
   * is missing.
   */
  @JsonProperty("donorinfo")
  private Donor donorinfo;
  @JsonProperty("msisdn")
  private String msisdn;
  @JsonProperty("passport")
  private String passport;
  @JsonProperty("transactionid")
  private String transactionid;
  @JsonProperty("pendingpayment")
  private String pendingpayment;

  /**
   * The three lists are filled from JSON arrays. A missing key leaves its list null rather than
   * empty, so callers should check for null before looping.
   */
  @JsonProperty("files")
  private List<RegistrationFiles> files;

  @JsonProperty("services")
  private List<RegistrationServices> services;

  @JsonProperty("brestatus")
  private List<RegistrationBreStatus> brestatus;

  /**
   * Jackson calls this and then sets each field it finds in the JSON. Fields absent from the JSON
   * stay null, and under the NON_NULL rule they are dropped again when the object is serialized.
   */
  public PostPaidRegistrationDetails() {
  }

  public String getAccountno() {
    return accountno;
  }

  public String getAccounttype() {
    return accounttype;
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

  public String getBilladdress1() {
    return billaddress1;
  }

  public String getBilladdress2() {
    return billaddress2;
  }

  public String getBilladdress3() {
    return billaddress3;
  }

  public String getBillcity() {
    return billcity;
  }

  public String getBillcountry() {
    return billcountry;
  }

  public String getBillingoption() {
    return billingoption;
  }

  public String getBillpostcode() {
    return billpostcode;
  }

  public String getBillstate() {
    return billstate;
  }

  /**
   * Returns the stored list itself, not a copy, so changes a caller makes to it are seen by this
   * object.
   */
  public List<RegistrationBreStatus> getBrestatus() {
    return brestatus;
  }

  public String getCanrefund() {
    return canrefund;
  }

  public String getCanresubmit() {
    return canresubmit;
  }

  public String getCity() {
    return city;
  }

  public String getContactno() {
    return contactno;
  }

  public String getCountry() {
    return country;
  }

  public String getDateofbirth() {
    return dateofbirth;
  }

  /**
   * Returns the nested Donor as stored, which may be null.
   */
  public Donor getDonorinfo() {
    return donorinfo;
  }

  public String getEmail() {
    return email;
  }

  public List<RegistrationFiles> getFiles() {
    return files;
  }

  public String getFullname() {
    return fullname;
  }

  public String getGender() {
    return gender;
  }

  public String getLanguage() {
    return language;
  }

  public String getLatitude() {
    return latitude;
  }

  public String getLongitude() {
    return longitude;
  }

  public String getMsisdn() {
    return msisdn;
  }

  public String getNationality() {
    return nationality;
  }

  public String getNric() {
    return nric;
  }

  public String getOtherid() {
    return otherid;
  }

  public String getPassport() {
    return passport;
  }

  /**
   * Reads the value that came from the paymenttransactionid key.
   */
  public String getPaymentid() {
    return paymentid;
  }

  public String getPendingpayment() {
    return pendingpayment;
  }

  public String getPostcode() {
    return postcode;
  }

  public String getRegistrationdate() {
    return registrationdate;
  }

  public String getSalutation() {
    return salutation;
  }

  public List<RegistrationServices> getServices() {
    return services;
  }

  public String getStaffcontact() {
    return staffcontact;
  }

  public String getStaffname() {
    return staffname;
  }

  public String getState() {
    return state;
  }

  public String getStatus() {
    return status;
  }

  public String getStatusdate() {
    return statusdate;
  }

  public String getStatusmessage() {
    return statusmessage;
  }

  /**
   * Reads the value from the transactionid key, which is separate from the value getPaymentid
   * returns.
   */
  public String getTransactionid() {
    return transactionid;
  }

  public String getType() {
    return type;
  }

  public void setAccountno(String accountno) {
    this.accountno = accountno;
  }

  public void setAccounttype(String accounttype) {
    this.accounttype = accounttype;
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

  public void setBilladdress1(String billaddress1) {
    this.billaddress1 = billaddress1;
  }

  public void setBilladdress2(String billaddress2) {
    this.billaddress2 = billaddress2;
  }

  public void setBilladdress3(String billaddress3) {
    this.billaddress3 = billaddress3;
  }

  public void setBillcity(String billcity) {
    this.billcity = billcity;
  }

  public void setBillcountry(String billcountry) {
    this.billcountry = billcountry;
  }

  public void setBillingoption(String billingoption) {
    this.billingoption = billingoption;
  }

  public void setBillpostcode(String billpostcode) {
    this.billpostcode = billpostcode;
  }

  public void setBillstate(String billstate) {
    this.billstate = billstate;
  }

  /**
   * Stores the given list reference as it is, so later changes to that list show through
   * getBrestatus.
   */
  public void setBrestatus(List<RegistrationBreStatus> brestatus) {
    this.brestatus = brestatus;
  }

  public void setCanrefund(String canrefund) {
    this.canrefund = canrefund;
  }

  public void setCanresubmit(String canresubmit) {
    this.canresubmit = canresubmit;
  }

  public void setCity(String city) {
    this.city = city;
  }

  public void setContactno(String contactno) {
    this.contactno = contactno;
  }

  public void setCountry(String country) {
    this.country = country;
  }

  public void setDateofbirth(String dateofbirth) {
    this.dateofbirth = dateofbirth;
  }

  public void setDonorinfo(Donor donorinfo) {
    this.donorinfo = donorinfo;
  }

  public void setEmail(String email) {
    this.email = email;
  }

  /**
   * Keeps the caller's list reference, so edits made to it afterwards are reflected here.
   */
  public void setFiles(List<RegistrationFiles> files) {
    this.files = files;
  }

  public void setFullname(String fullname) {
    this.fullname = fullname;
  }

  public void setGender(String gender) {
    this.gender = gender;
  }

  public void setLanguage(String language) {
    this.language = language;
  }

  public void setLatitude(String latitude) {
    this.latitude = latitude;
  }

  public void setLongitude(String longitude) {
    this.longitude = longitude;
  }

  public void setMsisdn(String msisdn) {
    this.msisdn = msisdn;
  }

  public void setNationality(String nationality) {
    this.nationality = nationality;
  }

  public void setNric(String nric) {
    this.nric = nric;
  }

  public void setOtherid(String otherid) {
    this.otherid = otherid;
  }

  public void setPassport(String passport) {
    this.passport = passport;
  }

  /**
   * Setting this changes what is written under paymenttransactionid when the object is serialized.
   */
  public void setPaymentid(String paymentid) {
    this.paymentid = paymentid;
  }

  public void setPendingpayment(String pendingpayment) {
    this.pendingpayment = pendingpayment;
  }

  public void setPostcode(String postcode) {
    this.postcode = postcode;
  }

  public void setRegistrationdate(String registrationdate) {
    this.registrationdate = registrationdate;
  }

  public void setSalutation(String salutation) {
    this.salutation = salutation;
  }

  /**
   * Keeps the caller's list as given. Passing null removes the services key from serialized output
   * under NON_NULL.
   */
  public void setServices(List<RegistrationServices> services) {
    this.services = services;
  }

  public void setStaffcontact(String staffcontact) {
    this.staffcontact = staffcontact;
  }

  public void setStaffname(String staffname) {
    this.staffname = staffname;
  }

  public void setState(String state) {
    this.state = state;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  public void setStatusdate(String statusdate) {
    this.statusdate = statusdate;
  }

  public void setStatusmessage(String statusmessage) {
    this.statusmessage = statusmessage;
  }

  /**
   * Sets the transactionid value only; paymentid is a different field and is not affected.
   */
  public void setTransactionid(String transactionid) {
    this.transactionid = transactionid;
  }

  /**
   * Sets the value serialized under the type key; null drops that key from the output.
   */
  public void setType(String type) {
    this.type = type;
  }
}
