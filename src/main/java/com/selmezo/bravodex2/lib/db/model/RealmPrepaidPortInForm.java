/*
 * Keeps a prepaid port-in request as one Realm row: the customer's identity and address, location,
 * the dealer staff, SIM and number details, the rate plan, how the ID was captured, and a linked
 * list of RealmImage rows. The class is a plain bean of private fields with matching getters and
 * setters, except that id has only a setter. Because id is the primary key, saving a form under an
 * id already stored replaces that row when an OrUpdate call is used, while a plain insert with
 * that id throws. On an instance Realm manages, every setter must run inside a write transaction.
 */
package com.selmezo.bravodex2.lib.db.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

/**
 * The prepaid port-in form in progress, stored as a single row under a fixed id. Every value is
 * kept as a string.
 */
@RealmClass
public class RealmPrepaidPortInForm extends RealmObject {

    /**
     * There is no getter, so code outside this class can set the id but cannot read it back from
     * the object.
     */
    @PrimaryKey
    private String id;
    private String portInType;
    private String fullName;
    private String nric;
    private String otherId;
    private String passport;
    private String nationality;
    private String nationalityOrigin;
    /**
     * Kept as text, and no format is enforced here, so writers and readers must agree on one.
     */
    private String dateOfBirth;
    private String gender;
    private String address1;
    private String address2;
    private String address3;
    private String postCode;
    private String city;
    private String state;
    private String country;
    /**
     * Coordinates are stored as text and nothing here checks or parses them, so a caller that
     * needs numbers must parse them and handle a null or malformed value.
     */
    private String longitude;
    private String latitude;
    private String staffSourceCode;
    private String staffName;
    private String staffCode;
    private String staffContact;
    private String cellId;
    private String simSerialNo;
    private String donorName;
    private String portInMsisdn;
    private String ratePlanId;
    private String ratePlanName;
    private String subscriberMsisdn;
    private String portInSubscriptionType;
    private String requestId;
    /**
     * This flag is a String, not a boolean, so any test on it compares text and must allow for
     * null.
     */
    private String isOCR;
    private String idType;
    private String idCapturedMethod;
    private String dsa;
    private String dsaImage;
    /**
     * The images are linked RealmImage rows. Those rows have no primary key, so copying a form
     * into Realm stores its images as new rows and does not update existing ones.
     */
    private RealmList<RealmImage> images;

    /**
     * Set the id before the first save, because Realm refuses to change the primary key of a
     * managed object.
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * On a managed form each getter reads the current stored value, so two reads on either side of
     * a write can differ.
     */
    public String getPortInType() {
        return portInType;
    }

    public void setPortInType(String portInType) {
        this.portInType = portInType;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getNric() {
        return nric;
    }

    public void setNric(String nric) {
        this.nric = nric;
    }

    public String getOtherId() {
        return otherId;
    }

    public void setOtherId(String otherId) {
        this.otherId = otherId;
    }

    public String getPassport() {
        return passport;
    }

    public void setPassport(String passport) {
        this.passport = passport;
    }

    public String getNationality() {
        return nationality;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public String getNationalityOrigin() {
        return nationalityOrigin;
    }

    public void setNationalityOrigin(String nationalityOrigin) {
        this.nationalityOrigin = nationalityOrigin;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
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

    public String getPostCode() {
        return postCode;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getStaffSourceCode() {
        return staffSourceCode;
    }

    public void setStaffSourceCode(String staffSourceCode) {
        this.staffSourceCode = staffSourceCode;
    }

    public String getStaffName() {
        return staffName;
    }

    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }

    public String getStaffCode() {
        return staffCode;
    }

    public void setStaffCode(String staffCode) {
        this.staffCode = staffCode;
    }

    public String getStaffContact() {
        return staffContact;
    }

    public void setStaffContact(String staffContact) {
        this.staffContact = staffContact;
    }

    public String getCellId() {
        return cellId;
    }

    public void setCellId(String cellId) {
        this.cellId = cellId;
    }

    public String getSimSerialNo() {
        return simSerialNo;
    }

    public void setSimSerialNo(String simSerialNo) {
        this.simSerialNo = simSerialNo;
    }

    public String getDonorName() {
        return donorName;
    }

    public void setDonorName(String donorName) {
        this.donorName = donorName;
    }

    public String getPortInMsisdn() {
        return portInMsisdn;
    }

    public void setPortInMsisdn(String portInMsisdn) {
        this.portInMsisdn = portInMsisdn;
    }

    public String getRatePlanId() {
        return ratePlanId;
    }

    /**
     * The plan's id and name are separate fields and nothing keeps them in step, so setting one
     * leaves the other unchanged.
     */
    public void setRatePlanId(String ratePlanId) {
        this.ratePlanId = ratePlanId;
    }

    public String getRatePlanName() {
        return ratePlanName;
    }

    public void setRatePlanName(String ratePlanName) {
        this.ratePlanName = ratePlanName;
    }

    public String getSubscriberMsisdn() {
        return subscriberMsisdn;
    }

    public void setSubscriberMsisdn(String subscriberMsisdn) {
        this.subscriberMsisdn = subscriberMsisdn;
    }

    public String getPortInSubscriptionType() {
        return portInSubscriptionType;
    }

    public void setPortInSubscriptionType(String portInSubscriptionType) {
        this.portInSubscriptionType = portInSubscriptionType;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getIsOCR() {
        return isOCR;
    }

    public void setIsOCR(String isOCR) {
        this.isOCR = isOCR;
    }

    public String getIdType() {
        return idType;
    }

    public void setIdType(String idType) {
        this.idType = idType;
    }

    public String getIdCapturedMethod() {
        return idCapturedMethod;
    }

    public void setIdCapturedMethod(String idCapturedMethod) {
        this.idCapturedMethod = idCapturedMethod;
    }

    public String getDsa() {
        return dsa;
    }

    public void setDsa(String dsa) {
        this.dsa = dsa;
    }

    public String getDsaImage() {
        return dsaImage;
    }

    public void setDsaImage(String dsaImage) {
        this.dsaImage = dsaImage;
    }

    /**
     * On a new unmanaged form this returns null until setImages is called, so a caller adding
     * images must create the list first. On a managed form Realm supplies the live list.
     */
    public RealmList<RealmImage> getImages() {
        return images;
    }

    /**
     * On a managed form this must run inside a write transaction, and it replaces the stored links
     * with the given items.
     */
    public void setImages(RealmList<RealmImage> images) {
        this.images = images;
    }
}
