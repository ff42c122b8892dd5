/*
 * Holds the parsed body of a subscriber-info reply as flat text fields. Each field is filled by
 * Jackson from the lowercase JSON key in its annotation, and the getters return it unchanged. No
 * field is parsed, validated or defaulted. An absent key or a JSON null leaves the field null, and
 * any key not declared here is dropped rather than raising an error.
 */
package com.selmezo.bravodex2.lib.api.response.body;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * ignoreUnknown makes undeclared keys harmless; removing it would turn any extra key in the reply
 * into a deserialization failure.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GetSubscriberInfoResponseBody extends BaseResponseBody {
    /**
     * The annotations pin each wire key explicitly, so renaming a field or its accessors does not
     * change which JSON key fills it.
     */
    @JsonProperty("accountcategory")
    private String accountcategory;
    /**
     * The three address lines are kept as separate values and are never joined here; a caller
     * building one address must combine them and skip the null ones.
     */
    @JsonProperty("address1")
    private String address1;
    @JsonProperty("address2")
    private String address2;
    @JsonProperty("address3")
    private String address3;
    @JsonProperty("cbr")
    private String cbr;
    @JsonProperty("city")
    private String city;
    @JsonProperty("collectionstatus")
    private String collectionstatus;
    /**
     * The date of birth stays as the server's string. No date type or format is imposed, so
     * parsing and any format errors are the caller's concern.
     */
    @JsonProperty("dob")
    private String dob;
    @JsonProperty("email")
    private String email;
    @JsonProperty("fullname")
    private String fullname;
    @JsonProperty("gender")
    private String gender;
    @JsonProperty("marketcode")
    private String marketcode;
    @JsonProperty("maxisoneclubstatus")
    private String maxisoneclubstatus;
    @JsonProperty("nationality")
    private String nationality;
    /**
     * The fields nric, oldic, otherid and passport are each read on their own. Any combination can
     * be null, since nothing in this class requires at least one of them.
     */
    @JsonProperty("nric")
    private String nric;
    @JsonProperty("oldic")
    private String oldic;
    @JsonProperty("otherid")
    private String otherid;
    @JsonProperty("passport")
    private String passport;
    /**
     * Held as text, so a value such as "01000" keeps its leading zero, which a numeric type would
     * lose.
     */
    @JsonProperty("postcode")
    private String postcode;
    /**
     * Category and status values are stored as received, with no enum mapping, so a new value from
     * the server passes through rather than failing the parse.
     */
    @JsonProperty("riskcategory")
    private String riskcategory;
    @JsonProperty("state")
    private String state;
    @JsonProperty("title")
    private String title;
    @JsonProperty("vipcode")
    private String vipcode;

    /**
     * Every getter in this class returns the raw stored value or null and supplies no default.
     * Callers must null-check any field the reply may leave out.
     */
    public String getAccountcategory() {
        return accountcategory;
    }

    public void setAccountcategory(String accountcategory) {
        this.accountcategory = accountcategory;
    }

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public String getAddress3() {
        return address3;
    }

    public void setAddress3(String address3) {
        this.address3 = address3;
    }

    public String getCbr() {
        return cbr;
    }

    public void setCbr(String cbr) {
        this.cbr = cbr;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCollectionstatus() {
        return collectionstatus;
    }

    public void setCollectionstatus(String collectionstatus) {
        this.collectionstatus = collectionstatus;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getMarketcode() {
        return marketcode;
    }

    public void setMarketcode(String marketcode) {
        this.marketcode = marketcode;
    }

    public String getMaxisoneclubstatus() {
        return maxisoneclubstatus;
    }

    public void setMaxisoneclubstatus(String maxisoneclubstatus) {
        this.maxisoneclubstatus = maxisoneclubstatus;
    }

    public String getNationality() {
        return nationality;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public String getNric() {
        return nric;
    }

    public void setNric(String nric) {
        this.nric = nric;
    }

    public String getOldic() {
        return oldic;
    }

    public void setOldic(String oldic) {
        this.oldic = oldic;
    }

    public String getOtherid() {
        return otherid;
    }

    public void setOtherid(String otherid) {
        this.otherid = otherid;
    }

    public String getPassport() {
        return passport;
    }

    public void setPassport(String passport) {
        this.passport = passport;
    }

    public String getPostcode() {
        return postcode;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    public String getRiskcategory() {
        return riskcategory;
    }

    public void setRiskcategory(String riskcategory) {
        this.riskcategory = riskcategory;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Setters exist for every field, so Jackson or a caller can fill the object either through
     * them or through the annotated fields.
     */
    public String getVipcode() {
        return vipcode;
    }

    public void setVipcode(String vipcode) {
        this.vipcode = vipcode;
    }

}
