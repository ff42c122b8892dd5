/*
 * Carries one registration submission as exchanged in JSON: customer identity and contact details,
 * a residential address, a parallel billing address, status details, and four nested lists of
 * services, brestatus entries, donor records and files. Jackson creates instances through the
 * public no-argument constructor and fills the annotated fields. Code that assembles one by hand
 * uses the nested Builder, whose build() hands itself to a private constructor that copies all 44
 * values across through the setters. Every scalar is kept as a String, so dates, coordinates and
 * numbers are neither parsed nor checked here, and anything not supplied stays null. Lists are
 * stored and returned by reference, never copied.
 */
package com.selmezo.bravodex2.lib.api.response.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Jackson skips any key not mapped below instead of failing, so extra keys in a payload are
 * tolerated and only the annotated keys are bound.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SubmissionRegistrationDetail {

    /**
     * Each annotation names the lower-case JSON key; here the Java names already match the keys,
     * so the annotation's role is to keep the same key if a field is ever renamed.
     */
    @JsonProperty("accountno")
    private String accountno;
    @JsonProperty("accounttype")
    private String accounttype;
    /**
     * Three free-form address lines kept as separate fields; nothing joins or validates them, and
     * any may be null when its key is absent.
     */
    @JsonProperty("address1")
    private String address1;
    @JsonProperty("address2")
    private String address2;
    @JsonProperty("address3")
    private String address3;
    /**
     * The bill* fields mirror the residential address fields one for one (three lines, city,
     * country, postcode, state); neither set is filled from the other, so a billing field stays
     * null unless the payload or builder sets it.
     */
    @JsonProperty("billaddress1")
    private String billaddress1;
    @JsonProperty("billaddress2")
    private String billaddress2;
    @JsonProperty("billaddress3")
    private String billaddress3;
    @JsonProperty("billcity")
    private String billcity;
    @JsonProperty("billcountry")
    private String billcountry;
    /**
     * Stored as received; no code here reads it to choose between the residential and billing
     * address sets.
     */
    @JsonProperty("billingoption")
    private String billingoption;
    @JsonProperty("billpostcode")
    private String billpostcode;
    @JsonProperty("billstate")
    private String billstate;
    /**
     * Shares its element type with services, so each entry binds the same keys as a service line;
     * the two lists are independent fields and may differ in length or be null.
     */
    @JsonProperty("brestatus")
    private java.util.List<SubmissionDetailService> brestatus;
    @JsonProperty("city")
    private String city;
    @JsonProperty("contactno")
    private String contactno;
    @JsonProperty("country")
    private String country;
    /**
     * Kept as a String, so whatever date format the JSON uses passes through unchanged with no
     * parsing or range check; the same holds for registrationdate and statusdate.
     */
    @JsonProperty("dateofbirth")
    private String dateofbirth;
    /**
     * Elements are Donor objects, taken straight from Jackson or the builder without change.
     */
    @JsonProperty("donorinfo")
    private java.util.List<Donor> donorinfo;
    @JsonProperty("email")
    private String email;
    /**
     * One element per entry of the JSON array; an empty array gives an empty list, while an absent
     * key leaves null.
     */
    @JsonProperty("files")
    private java.util.List<SubmissionDetailFiles> files;
    @JsonProperty("fullname")
    private String fullname;
    @JsonProperty("gender")
    private String gender;
    @JsonProperty("language")
    private String language;
    /**
     * Coordinates are kept as text, so callers needing numbers must parse them and handle null or
     * malformed values themselves.
     */
    @JsonProperty("latitude")
    private String latitude;
    @JsonProperty("longitude")
    private String longitude;
    @JsonProperty("msisdn")
    private String msisdn;
    @JsonProperty("nationality")
    private String nationality;
    /**
     * nric, otherid and passport are separate optional fields; nothing here requires any of them
     * or checks that only one is set.
     */
    @JsonProperty("nric")
    private String nric;
    @JsonProperty("otherid")
    private String otherid;
    @JsonProperty("passport")
    private String passport;
    @JsonProperty("paymenttransactionid")
    private String paymenttransactionid;
    @JsonProperty("postcode")
    private String postcode;
    @JsonProperty("registrationdate")
    private String registrationdate;
    @JsonProperty("salutation")
    private String salutation;
    /**
     * Each element binds to SubmissionDetailService, so that class's settings, including skipping
     * unknown keys, apply to every entry.
     */
    @JsonProperty("services")
    private java.util.List<SubmissionDetailService> services;
    @JsonProperty("staffcontact")
    private String staffcontact;
    @JsonProperty("staffname")
    private String staffname;
    @JsonProperty("state")
    private String state;
    /**
     * status, statusmessage and statusdate are three independent Strings; nothing links them or
     * limits status to a fixed set of values.
     */
    @JsonProperty("status")
    private String status;
    @JsonProperty("statusdate")
    private String statusdate;
    @JsonProperty("statusmessage")
    private String statusmessage;
    @JsonProperty("transactionid")
    private String transactionid;
    @JsonProperty("type")
    private String type;

    /**
     * Submission Registration Details
     */
    public SubmissionRegistrationDetail() {
    }

    /**
     * Calls every setter once with the builder's value; each setter assigns only its own field, so
     * the order has no effect, but a field added to both classes also needs a call here or it
     * stays null in built objects.
     */
    private SubmissionRegistrationDetail(Builder builder) {
        setTransactionid(builder.transactionid);
        setLongitude(builder.longitude);
        setLatitude(builder.latitude);
        setType(builder.type);
        setAccounttype(builder.accounttype);
        setAccountno(builder.accountno);
        setMsisdn(builder.msisdn);
        setSalutation(builder.salutation);
        setFullname(builder.fullname);
        setDateofbirth(builder.dateofbirth);
        setNric(builder.nric);
        setOtherid(builder.otherid);
        setPassport(builder.passport);
        setNationality(builder.nationality);
        setGender(builder.gender);
        setContactno(builder.contactno);
        setEmail(builder.email);
        setLanguage(builder.language);
        setAddress1(builder.address1);
        setAddress2(builder.address2);
        setAddress3(builder.address3);
        setPostcode(builder.postcode);
        setCity(builder.city);
        setState(builder.state);
        setCountry(builder.country);
        setBillingoption(builder.billingoption);
        setBilladdress1(builder.billaddress1);
        setBilladdress2(builder.billaddress2);
        setBilladdress3(builder.billaddress3);
        setBillpostcode(builder.billpostcode);
        setBillstate(builder.billstate);
        setBillcity(builder.billcity);
        setBillcountry(builder.billcountry);
        setStatus(builder.status);
        setStatusmessage(builder.statusmessage);
        setStatusdate(builder.statusdate);
        setPaymenttransactionid(builder.paymenttransactionid);
        setRegistrationdate(builder.registrationdate);
        // These four list fields are assigned by reference, so the built object and the builder
        // share the same list instances.
        setServices(builder.services);
        setBrestatus(builder.brestatus);
        setDonorinfo(builder.donorinfo);
        setFiles(builder.files);
        setStaffname(builder.staffname);
        setStaffcontact(builder.staffcontact);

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
     * Returns the internal list reference; adding, removing or changing its elements changes this
     * object.
     */
    public java.util.List<SubmissionDetailService> getBrestatus() {
        return brestatus;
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

    /**
     * Returns the text as stored, so callers see the payload's own date format, or null when the
     * key was absent.
     */
    public String getDateofbirth() {
        return dateofbirth;
    }

    /**
     * Null when the key was absent, an empty list when the JSON array was empty.
     */
    public java.util.List<Donor> getDonorinfo() {
        return donorinfo;
    }

    public String getEmail() {
        return email;
    }

    public java.util.List<SubmissionDetailFiles> getFiles() {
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

    /**
     * Returned as stored; a caller converting with Double.parseDouble must guard against null,
     * which throws NullPointerException, and non-numeric text, which throws NumberFormatException.
     */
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

    public String getPaymenttransactionid() {
        return paymenttransactionid;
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

    /**
     * Like getBrestatus, hands out the list this object holds rather than a copy.
     */
    public java.util.List<SubmissionDetailService> getServices() {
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
     * Stores the given reference; null clears the field while an empty list stays empty, so the
     * two remain distinguishable.
     */
    public void setBrestatus(java.util.List<SubmissionDetailService> brestatus) {
        this.brestatus = brestatus;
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

    /**
     * No copy and no null check, matching the other list setters.
     */
    public void setDonorinfo(java.util.List<Donor> donorinfo) {
        this.donorinfo = donorinfo;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFiles(java.util.List<SubmissionDetailFiles> files) {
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

    public void setPaymenttransactionid(String paymenttransactionid) {
        this.paymenttransactionid = paymenttransactionid;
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
     * Replacing services leaves brestatus untouched, even though both hold the same element type.
     */
    public void setServices(java.util.List<SubmissionDetailService> services) {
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

    public void setTransactionid(String transactionid) {
        this.transactionid = transactionid;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Fluent builder with one field per outer field, 44 in all; every method stores its argument
     * and returns this, nothing is mandatory, and build() may be called at any point.
     */
    public static final class Builder {
        private String accountno;
        private String accounttype;
        private String address1;
        private String address2;
        private String address3;
        private String billaddress1;
        private String billaddress2;
        private String billaddress3;
        private String billcity;
        private String billcountry;
        private String billingoption;
        private String billpostcode;
        private String billstate;
        private java.util.List<SubmissionDetailService> brestatus;
        private String city;
        private String contactno;
        private String country;
        private String dateofbirth;
        private java.util.List<Donor> donorinfo;
        private String email;
        private java.util.List<SubmissionDetailFiles> files;
        private String fullname;
        private String gender;
        private String language;
        private String latitude;
        private String longitude;
        private String msisdn;
        private String nationality;
        private String nric;
        private String otherid;
        private String passport;
        private String paymenttransactionid;
        private String postcode;
        private String registrationdate;
        private String salutation;
        private java.util.List<SubmissionDetailService> services;
        private String staffcontact;
        private String staffname;
        private String state;
        private String status;
        private String statusdate;
        private String statusmessage;
        private String transactionid;
        private String type;

        /**
         * create {@link SubmissionRegistrationDetail}
         *
         * @return {@link SubmissionRegistrationDetail}
         */
        public SubmissionRegistrationDetail build() {
            // Every call returns a new object from the current values, so one builder can yield
            // several objects that share its list references and differ only if setters run
            // between calls.
            return new SubmissionRegistrationDetail(this);
        }

        /**
         * set accountno
         *
         * @param accountno {@link String}
         * @return {@link Builder}
         */
        public Builder accountno(String accountno) {
            this.accountno = accountno;
            // Returning the same builder lets calls chain, as in new
            // Builder().fullname(n).msisdn(m).build(); setting the same field twice keeps the last
            // value.
            return this;
        }

        /**
         * set accounttype
         *
         * @param accounttype {@link String}
         * @return {@link Builder}
         */
        public Builder accounttype(String accounttype) {
            this.accounttype = accounttype;
            return this;
        }

        /**
         * set address1
         *
         * @param address1 {@link String}
         * @return {@link Builder}
         */
        public Builder address1(String address1) {
            this.address1 = address1;
            return this;
        }

        /**
         * set address2
         *
         * @param address2 {@link String}
         * @return {@link Builder}
         */
        public Builder address2(String address2) {
            this.address2 = address2;
            return this;
        }

        /**
         * set address3
         *
         * @param address3 {@link String}
         * @return {@link Builder}
         */
        public Builder address3(String address3) {
            this.address3 = address3;
            return this;
        }

        /**
         * set billaddress1
         *
         * @param billaddress1 {@link String}
         * @return {@link Builder}
         */
        public Builder billaddress1(String billaddress1) {
            this.billaddress1 = billaddress1;
            return this;
        }

        /**
         * set billaddress2
         *
         * @param billaddress2 {@link String}
         * @return {@link Builder}
         */
        public Builder billaddress2(String billaddress2) {
            this.billaddress2 = billaddress2;
            return this;
        }

        /**
         * set billaddress3
         *
         * @param billaddress3 {@link String}
         * @return {@link Builder}
         */
        public Builder billaddress3(String billaddress3) {
            this.billaddress3 = billaddress3;
            return this;
        }

        /**
         * set billcity
         *
         * @param billcity {@link String}
         * @return {@link Builder}
         */
        public Builder billcity(String billcity) {
            this.billcity = billcity;
            return this;
        }

        /**
         * set billcountry
         *
         * @param billcountry {@link String}
         * @return {@link Builder}
         */
        public Builder billcountry(String billcountry) {
            this.billcountry = billcountry;
            return this;
        }

        /**
         * set billingoption
         *
         * @param billingoption {@link String}
         * @return {@link Builder}
         */
        public Builder billingoption(String billingoption) {
            this.billingoption = billingoption;
            return this;
        }

        /**
         * set billpostcode
         *
         * @param billpostcode {@link String}
         * @return {@link Builder}
         */
        public Builder billpostcode(String billpostcode) {
            this.billpostcode = billpostcode;
            return this;
        }

        /**
         * set billstate
         *
         * @param billstate {@link String}
         * @return {@link Builder}
         */
        public Builder billstate(String billstate) {
            this.billstate = billstate;
            return this;
        }

        /**
         * set brestatus
         *
         * @param brestatus {@link java.util.List<SubmissionDetailService>}
         * @return {@link Builder}
         */
        public Builder brestatus(java.util.List<SubmissionDetailService> brestatus) {
            // Takes the caller's list as is; later edits to that list reach every object built
            // from this builder after this call.
            this.brestatus = brestatus;
            return this;
        }

        /**
         * set city
         *
         * @param city {@link String}
         * @return {@link Builder}
         */
        public Builder city(String city) {
            this.city = city;
            return this;
        }

        /**
         * set contactno
         *
         * @param contactno {@link String}
         * @return {@link Builder}
         */
        public Builder contactno(String contactno) {
            this.contactno = contactno;
            return this;
        }

        /**
         * set country
         *
         * @param country {@link String}
         * @return {@link Builder}
         */
        public Builder country(String country) {
            this.country = country;
            return this;
        }

        /**
         * set dateofbirth
         *
         * @param dateofbirth {@link String}
         * @return {@link Builder}
         */
        public Builder dateofbirth(String dateofbirth) {
            this.dateofbirth = dateofbirth;
            return this;
        }

        /**
         * set donorinfo
         *
         * @param donorinfo {@link java.util.List<Donor>}
         * @return {@link Builder}
         */
        public Builder donorinfo(java.util.List<Donor> donorinfo) {
            // Null is accepted and simply leaves donorinfo null in the built object.
            this.donorinfo = donorinfo;
            return this;
        }

        /**
         * set email
         *
         * @param email {@link String}
         * @return {@link Builder}
         */
        public Builder email(String email) {
            this.email = email;
            return this;
        }

        /**
         * set files
         *
         * @param files {@link java.util.List<SubmissionDetailFiles>}
         * @return {@link Builder}
         */
        public Builder files(java.util.List<SubmissionDetailFiles> files) {
            // The same list instance ends up in the built object, so reusing one list for a second
            // submission changes both.
            this.files = files;
            return this;
        }

        /**
         * set fullname
         *
         * @param fullname {@link String}
         * @return {@link Builder}
         */
        public Builder fullname(String fullname) {
            this.fullname = fullname;
            return this;
        }

        /**
         * set gender
         *
         * @param gender {@link String}
         * @return {@link Builder}
         */
        public Builder gender(String gender) {
            this.gender = gender;
            return this;
        }

        /**
         * set language
         *
         * @param language {@link String}
         * @return {@link Builder}
         */
        public Builder language(String language) {
            this.language = language;
            return this;
        }

        /**
         * set latitude
         *
         * @param latitude {@link String}
         * @return {@link Builder}
         */
        public Builder latitude(String latitude) {
            // No check that the value is a coordinate; any String, including an empty one, is
            // stored.
            this.latitude = latitude;
            return this;
        }

        /**
         * set longitude
         *
         * @param longitude {@link String}
         * @return {@link Builder}
         */
        public Builder longitude(String longitude) {
            this.longitude = longitude;
            return this;
        }

        /**
         * set msisdn
         *
         * @param msisdn {@link String}
         * @return {@link Builder}
         */
        public Builder msisdn(String msisdn) {
            this.msisdn = msisdn;
            return this;
        }

        /**
         * set nationality
         *
         * @param nationality {@link String}
         * @return {@link Builder}
         */
        public Builder nationality(String nationality) {
            this.nationality = nationality;
            return this;
        }

        /**
         * set nric
         *
         * @param nric {@link String}
         * @return {@link Builder}
         */
        public Builder nric(String nric) {
            this.nric = nric;
            return this;
        }

        /**
         * set otherid
         *
         * @param otherid {@link String}
         * @return {@link Builder}
         */
        public Builder otherid(String otherid) {
            this.otherid = otherid;
            return this;
        }

        /**
         * set passport
         *
         * @param passport {@link String}
         * @return {@link Builder}
         */
        public Builder passport(String passport) {
            this.passport = passport;
            return this;
        }

        /**
         * set paymenttransactionid
         *
         * @param paymenttransactionid {@link String}
         * @return {@link Builder}
         */
        public Builder paymenttransactionid(String paymenttransactionid) {
            this.paymenttransactionid = paymenttransactionid;
            return this;
        }

        /**
         * set postcode
         *
         * @param postcode {@link String}
         * @return {@link Builder}
         */
        public Builder postcode(String postcode) {
            this.postcode = postcode;
            return this;
        }

        /**
         * set registrationdate
         *
         * @param registrationdate {@link String}
         * @return {@link Builder}
         */
        public Builder registrationdate(String registrationdate) {
            this.registrationdate = registrationdate;
            return this;
        }

        /**
         * set salutation
         *
         * @param salutation {@link String}
         * @return {@link Builder}
         */
        public Builder salutation(String salutation) {
            this.salutation = salutation;
            return this;
        }

        /**
         * set services
         *
         * @param services {@link java.util.List<SubmissionDetailService>}
         * @return {@link Builder}
         */
        public Builder services(java.util.List<SubmissionDetailService> services) {
            // Reaches the outer object through setServices in the private constructor once build()
            // runs.
            this.services = services;
            return this;
        }

        /**
         * set staffcontact
         *
         * @param staffcontact {@link String}
         * @return {@link Builder}
         */
        public Builder staffcontact(String staffcontact) {
            this.staffcontact = staffcontact;
            return this;
        }

        /**
         * set staffname
         *
         * @param staffname {@link String}
         * @return {@link Builder}
         */
        public Builder staffname(String staffname) {
            this.staffname = staffname;
            return this;
        }

        /**
         * set state
         *
         * @param state {@link String}
         * @return {@link Builder}
         */
        public Builder state(String state) {
            this.state = state;
            return this;
        }

        /**
         * set status
         *
         * @param status {@link String}
         * @return {@link Builder}
         */
        public Builder status(String status) {
            // Stored verbatim, with no set of allowed values enforced.
            this.status = status;
            return this;
        }

        /**
         * set statusdate
         *
         * @param statusdate {@link String}
         * @return {@link Builder}
         */
        public Builder statusdate(String statusdate) {
            this.statusdate = statusdate;
            return this;
        }

        /**
         * set statusmessage
         *
         * @param statusmessage {@link String}
         * @return {@link Builder}
         */
        public Builder statusmessage(String statusmessage) {
            this.statusmessage = statusmessage;
            return this;
        }

        /**
         * set transactionid
         *
         * @param transactionid {@link String}
         * @return {@link Builder}
         */
        public Builder transactionid(String transactionid) {
            this.transactionid = transactionid;
            return this;
        }

        /**
         * set type
         *
         * @param type {@link String}
         * @return {@link Builder}
         */
        public Builder type(String type) {
            this.type = type;
            // Like every other builder method, this changes only builder state until build()
            // copies it into a new object.
            return this;
        }
    }
}
