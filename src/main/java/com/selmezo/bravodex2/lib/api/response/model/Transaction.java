/*
 * Holds one transaction record that Jackson builds from a JSON object with all-lowercase keys,
 * each bound to a field through @JsonProperty. Jackson creates the instance with the implicit
 * no-argument constructor and then fills it, and any key that is absent leaves its field null.
 * Every scalar value, including dates, coordinates and identifiers, is kept as the raw String from
 * the payload, with no parsing or validation. Four values are nested types: a Donor object and
 * lists of BREStatus, Files and Service elements. Callers read results through the getters, or
 * change a record afterwards through the setters.
 */
package com.selmezo.bravodex2.lib.api.response.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * ignoreUnknown = true makes Jackson skip keys that have no matching property instead of throwing,
 * so a payload with extra keys still deserializes into this class.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Transaction {

    /**
     * The three address lines stay separate and are not joined here, so code that combines them
     * must allow any of them to be null.
     */
    @JsonProperty("address1")
    private String address1;
    @JsonProperty("address2")
    private String address2;
    @JsonProperty("address3")
    private String address3;
    /**
     * The billing fields mirror the primary address fields (lines, city, country, postcode, state)
     * but are bound to their own "bill"-prefixed keys, so the two sets are filled independently
     * from the same JSON object.
     */
    @JsonProperty("billaddress1")
    private String billAddress1;
    @JsonProperty("billaddress2")
    private String billAddress2;
    @JsonProperty("billaddress3")
    private String billAddress3;
    @JsonProperty("billcity")
    private String billCity;
    @JsonProperty("billcountry")
    private String billCountry;
    @JsonProperty("billpostcode")
    private String billPostcode;
    @JsonProperty("billstate")
    private String billState;
    @JsonProperty("billingoption")
    private String billingOption;
    /**
     * The key is "brestatus" while the field name is plural; Jackson expects a JSON array here and
     * builds a List of BREStatus elements, and an absent key leaves null rather than an empty
     * list.
     */
    @JsonProperty("brestatus")
    private List<BREStatus> breStatuses;
    /**
     * Stored as a String, not a boolean, so whatever text the payload sends is kept unchanged and
     * callers must compare it as text.
     */
    @JsonProperty("canresubmit")
    private String canresubmit;
    @JsonProperty("city")
    private String city;
    @JsonProperty("contactno")
    private String contactno;
    @JsonProperty("country")
    private String country;
    /**
     * Date-like values here and in registrationDate and statusDate are plain strings with no
     * enforced format, so sorting or comparing them needs parsing by the caller.
     */
    @JsonProperty("dateofbirth")
    private String dateofbirth;
    /**
     * A single nested JSON object, which Jackson deserializes into a Donor using that class's own
     * mapping.
     */
    @JsonProperty("donorinfo")
    private Donor donorInfo;
    @JsonProperty("email")
    private String email;
    /**
     * A JSON array mapped element by element into Files objects.
     */
    @JsonProperty("files")
    private List<Files> files;
    @JsonProperty("fullname")
    private String fullname;
    @JsonProperty("gender")
    private String gender;
    @JsonProperty("language")
    private String language;
    /**
     * Latitude and longitude stay strings, so a non-numeric value is stored without error and any
     * numeric conversion is up to the caller.
     */
    @JsonProperty("latitude")
    private String latitude;
    /**
     * The bound key is spelled "longtitude" while the field and its accessors say longitude; only
     * the annotation string decides binding, so editing it would change which payload key fills
     * this field.
     */
    @JsonProperty("longtitude")
    private String longitude;
    @JsonProperty("msisdn")
    private String msisdn;
    @JsonProperty("nationality")
    private String nationality;
    @JsonProperty("nric")
    private String nric;
    @JsonProperty("otherid")
    private String otherId;
    @JsonProperty("passport")
    private String passport;
    @JsonProperty("paymentid")
    private String paymentId;
    @JsonProperty("postcode")
    private String postcode;
    @JsonProperty("regformid")
    private String regformId;
    @JsonProperty("registrationdate")
    private String registrationDate;
    @JsonProperty("salutation")
    private String salutation;
    /**
     * Services arrive as a JSON array mapped into a list of Service objects; as with the other
     * lists, an absent key gives null.
     */
    @JsonProperty("services")
    private List<Service> services;
    @JsonProperty("staffcontact")
    private String staffcontact;
    @JsonProperty("staffname")
    private String staffname;
    @JsonProperty("state")
    private String state;
    @JsonProperty("status")
    private String status;
    @JsonProperty("statusdate")
    private String statusDate;
    @JsonProperty("statusmessage")
    private String statusMessage;
    @JsonProperty("transactionid")
    private String transactionId;
    /**
     * Kept as free text rather than an enum, so any type value the payload supplies is accepted.
     */
    @JsonProperty("type")
    private String type;


    /**
     * Getters return the stored references directly, so a list getter hands out the same List
     * instance Jackson built, and changes made through it show up in this object.
     */
    public String getAddress1() {
        return address1;
    }

    public String getAddress2() {
        return address2;
    }

    public String getAddress3() {
        return address3;
    }

    public String getBillAddress1() {
        return billAddress1;
    }

    public String getBillAddress2() {
        return billAddress2;
    }

    public String getBillAddress3() {
        return billAddress3;
    }

    public String getBillCity() {
        return billCity;
    }

    public String getBillCountry() {
        return billCountry;
    }

    public String getBillPostcode() {
        return billPostcode;
    }

    public String getBillState() {
        return billState;
    }

    public String getBillingOption() {
        return billingOption;
    }

    /**
     * Returns null when the payload had no "brestatus" key, so check for null before iterating.
     */
    public List<BREStatus> getBreStatuses() {
        return breStatuses;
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

    public Donor getDonorInfo() {
        return donorInfo;
    }

    public String getEmail() {
        return email;
    }

    public List<Files> getFiles() {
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

    public String getOtherId() {
        return otherId;
    }

    public String getPassport() {
        return passport;
    }

    public String getPaymentId() {
        return paymentId;
    }

    public String getPostcode() {
        return postcode;
    }

    public String getRegformId() {
        return regformId;
    }

    public String getRegistrationDate() {
        return registrationDate;
    }

    public String getSalutation() {
        return salutation;
    }

    public List<Service> getServices() {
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

    public String getStatusDate() {
        return statusDate;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getType() {
        return type;
    }

    /**
     * Setters assign the argument as given, without null checks or copying.
     */
    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public void setAddress3(String address3) {
        this.address3 = address3;
    }

    public void setBillAddress1(String billAddress1) {
        this.billAddress1 = billAddress1;
    }

    public void setBillAddress2(String billAddress2) {
        this.billAddress2 = billAddress2;
    }

    public void setBillAddress3(String billAddress3) {
        this.billAddress3 = billAddress3;
    }

    public void setBillCity(String billCity) {
        this.billCity = billCity;
    }

    public void setBillCountry(String billCountry) {
        this.billCountry = billCountry;
    }

    public void setBillPostcode(String billPostcode) {
        this.billPostcode = billPostcode;
    }

    public void setBillState(String billState) {
        this.billState = billState;
    }

    public void setBillingOption(String billingOption) {
        this.billingOption = billingOption;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list by the caller are visible
     * through getBreStatuses.
     */
    public void setBreStatuses(List<BREStatus> breStatuses) {
        this.breStatuses = breStatuses;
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

    public void setDonorInfo(Donor donorInfo) {
        this.donorInfo = donorInfo;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFiles(List<Files> files) {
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

    public void setOtherId(String otherId) {
        this.otherId = otherId;
    }

    public void setPassport(String passport) {
        this.passport = passport;
    }

    public void setPaymentId(String paymentId) {
        this.paymentId = paymentId;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    public void setRegformId(String regformId) {
        this.regformId = regformId;
    }

    public void setRegistrationDate(String registrationDate) {
        this.registrationDate = registrationDate;
    }

    public void setSalutation(String salutation) {
        this.salutation = salutation;
    }

    /**
     * Stores the list by reference, like the other list setters.
     */
    public void setServices(List<Service> services) {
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

    public void setStatusDate(String statusDate) {
        this.statusDate = statusDate;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    /**
     * No setter checks values against other fields, so a record can hold any combination, for
     * example a status with no status date.
     */
    public void setType(String type) {
        this.type = type;
    }
}
