/*
 * Holds one DSA registration line as public string fields plus an image list. Plain getters and
 * setters expose the fields, and several of them give one field two or three names. Setters only
 * assign: none validates, trims or converts, so nulls and empty strings are stored as given and
 * later passed on as they are. Every value is kept as a string, including ones such as isOCR,
 * consent and confirmed. toCustomerProfileRequest is the one method that builds something from the
 * store. It copies the identity, address, location, SIM, plan, capture and staff fields into a new
 * CustomerProfileRequest and leaves the other fields behind.
 */
package app.bravodex.model;

import app.api.request.CustomerProfileRequest;
import com.selmezo.bravodex2.lib.api.response.model.Image;

import java.util.List;

/**
 * The DSA registration line being filled: the chosen MSISDN, rate plan and SIM, and the
 * customer's identity and address. Kept in the port-in database between screens. Screens name some
 * fields in more than one way (setMsisdn and setSubscriberMsisdn, setDob and setDateOfBirth, ...);
 * every name of a field reads and writes the same value.
 */
public class DsaLineStore {

    /**
     * The number being registered. setSubscriberMsisdn, setMsisdn and setReservedMsisdn all write
     * this one field, so whichever screen calls one of them last decides the number that is sent.
     */
    public String subscriberMsisdn;
    public String fullName;
    /**
     * Date of birth as entered; no format is imposed here. getDob and setDob read and write it
     * under a second name, and the request receives it through setDateOfBirth.
     */
    public String dateOfBirth;
    public String nric;
    /**
     * Alternative ID number, also reached through getPoliceArmyId and setOtherIdNumber. It is sent
     * beside nric and passport, and the request receives all three whether or not they were set,
     * so unset ones go as null.
     */
    public String otherId;
    public String passport;
    public String idType;
    /**
     * How the ID was captured. setCaptureMethod writes this field and getImageSource reads it, so
     * those names carry the same value as setIdCapturedMethod and getIdCapturedMethod.
     */
    public String idCapturedMethod;
    public String isOCR;
    public String nationality;
    /**
     * Stored and readable here but not copied into the registration request, which sends only
     * nationality and nationalityOrigin.
     */
    public String nationalityCode;
    public String nationalityOrigin;
    public String gender;
    public String address1;
    public String address2;
    public String address3;
    /**
     * Read and written under both postCode and postcode; the request receives it through its
     * setPostcode.
     */
    public String postCode;
    public String city;
    public String state;
    public String country;
    /**
     * Coordinates are kept as strings and handed to the request without parsing, so any text,
     * including an empty string, reaches it unchanged.
     */
    public String longitude;
    public String latitude;
    public String cellId;
    public String email;
    /**
     * SIM serial, written by setSimSerial and setSimSerialNo and read by getSimSerialNo and
     * getSimSerialNumber.
     */
    public String simSerialNo;
    /**
     * Only the id is sent with the registration; ratePlanName is kept in the store but not copied.
     */
    public String ratePlanId;
    public String ratePlanName;
    /**
     * portInType, dealerCode, accountType and orderNumber are stored and readable, but none of
     * them goes into the registration request.
     */
    public String portInType;
    public String staffName;
    public String staffCode;
    public String staffContact;
    public String dealerCode;
    public String accountType;
    /**
     * Written only through setDeliveryOrderNumber and read through getOrderNumber.
     */
    public String orderNumber;
    /**
     * Single image string that is sent as the request's image. getImage and setImage are second
     * names for it, and it is separate from the images list.
     */
    public String dsaImage;
    /**
     * Sent as the request's isDsa value. It has a getter but no setter in this class, so here only
     * direct assignment to the public field changes it.
     */
    public String dsa;
    /**
     * photo, signature and every field after them up to validity have setters but no getters, and
     * none of them is copied into the registration request.
     */
    public String photo;
    public String signature;
    public String category;
    public String code;
    public String confirmed;
    public String consent;
    public String marketingConsent;
    public String description;
    public String referralCode;
    public String region;
    public String remarks;
    public String status;
    public String subtitle;
    public String validity;
    /**
     * Image list set through setImages. It is not copied into the registration request, which
     * carries the single dsaImage instead.
     */
    public List<Image> images;

    /**
     * Leaves every field null; any field no screen sets is passed to the request as null.
     */
    public DsaLineStore() {
    }

    public String getSubscriberMsisdn() {
        return subscriberMsisdn;
    }

    public String getMsisdn() {
        return subscriberMsisdn;
    }

    public void setSubscriberMsisdn(String subscriberMsisdn) {
        this.subscriberMsisdn = subscriberMsisdn;
    }

    public void setMsisdn(String subscriberMsisdn) {
        this.subscriberMsisdn = subscriberMsisdn;
    }

    /**
     * Third name for subscriberMsisdn: a reserved number set here replaces whatever setMsisdn or
     * setSubscriberMsisdn stored before, and the reverse.
     */
    public void setReservedMsisdn(String subscriberMsisdn) {
        this.subscriberMsisdn = subscriberMsisdn;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public String getDob() {
        return dateOfBirth;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    /**
     * Same field as setDateOfBirth; the two can be mixed freely, and the last call wins.
     */
    public void setDob(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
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

    public String getPoliceArmyId() {
        return otherId;
    }

    public void setOtherId(String otherId) {
        this.otherId = otherId;
    }

    public void setOtherIdNumber(String otherId) {
        this.otherId = otherId;
    }

    public String getPassport() {
        return passport;
    }

    public void setPassport(String passport) {
        this.passport = passport;
    }

    public void setPassportNumber(String passport) {
        this.passport = passport;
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

    public String getIsOCR() {
        return isOCR;
    }

    public void setIsOCR(String isOCR) {
        this.isOCR = isOCR;
    }

    public String getNationality() {
        return nationality;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public String getNationalityCode() {
        return nationalityCode;
    }

    public void setNationalityCode(String nationalityCode) {
        this.nationalityCode = nationalityCode;
    }

    public String getNationalityOrigin() {
        return nationalityOrigin;
    }

    public void setNationalityOrigin(String nationalityOrigin) {
        this.nationalityOrigin = nationalityOrigin;
    }

    public void setOriginCountry(String nationalityOrigin) {
        this.nationalityOrigin = nationalityOrigin;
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

    public String getAddressLine1() {
        return address1;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    /**
     * The AddressLine names for lines one to three write the same fields as the Address names, so
     * a value set one way is read back either way.
     */
    public void setAddressLine1(String address1) {
        this.address1 = address1;
    }

    public String getAddress2() {
        return address2;
    }

    public String getAddressLine2() {
        return address2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public void setAddressLine2(String address2) {
        this.address2 = address2;
    }

    public String getAddress3() {
        return address3;
    }

    public String getAddressLine3() {
        return address3;
    }

    public void setAddress3(String address3) {
        this.address3 = address3;
    }

    public void setAddressLine3(String address3) {
        this.address3 = address3;
    }

    public String getPostCode() {
        return postCode;
    }

    public String getPostcode() {
        return postCode;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    public void setPostcode(String postCode) {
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

    public String getCellId() {
        return cellId;
    }

    public void setCellId(String cellId) {
        this.cellId = cellId;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getSimSerialNo() {
        return simSerialNo;
    }

    public String getSimSerialNumber() {
        return simSerialNo;
    }

    public String getDealerId() {
        return simSerialNo;
    }

    public void setSimSerial(String simSerialNo) {
        this.simSerialNo = simSerialNo;
    }

    public void setSimSerialNo(String simSerialNo) {
        this.simSerialNo = simSerialNo;
    }

    public String getRatePlanId() {
        return ratePlanId;
    }

    public void setRatePlanId(String ratePlanId) {
        this.ratePlanId = ratePlanId;
    }

    public String getRatePlanName() {
        return ratePlanName;
    }

    public void setRatePlanName(String ratePlanName) {
        this.ratePlanName = ratePlanName;
    }

    public String getPortInType() {
        return portInType;
    }

    public void setPortInType(String portInType) {
        this.portInType = portInType;
    }

    public String getStaffName() {
        return staffName;
    }

    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }

    public void setDealerStaffName(String staffName) {
        this.staffName = staffName;
    }

    public String getStaffCode() {
        return staffCode;
    }

    public void setStaffCode(String staffCode) {
        this.staffCode = staffCode;
    }

    public void setDealerStaffId(String staffCode) {
        this.staffCode = staffCode;
    }

    public String getStaffContact() {
        return staffContact;
    }

    public void setStaffContact(String staffContact) {
        this.staffContact = staffContact;
    }

    public void setDealerStaffContact(String staffContact) {
        this.staffContact = staffContact;
    }

    public String getDealerCode() {
        return dealerCode;
    }

    public void setDealerCode(String dealerCode) {
        this.dealerCode = dealerCode;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setDeliveryOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getDsaImage() {
        return dsaImage;
    }

    public String getImage() {
        return dsaImage;
    }

    public void setDsaImage(String dsaImage) {
        this.dsaImage = dsaImage;
    }

    public void setImage(String dsaImage) {
        this.dsaImage = dsaImage;
    }

    /**
     * Returns idCapturedMethod, not dsaImage; the image itself is read with getDsaImage or
     * getImage.
     */
    public String getImageSource() {
        return idCapturedMethod;
    }

    /**
     * Writes idCapturedMethod, the same field setIdCapturedMethod writes and the request sends as
     * idCapturedMethod.
     */
    public void setCaptureMethod(String captureMethod) {
        this.idCapturedMethod = captureMethod;
    }

    public String getDsa() {
        return dsa;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setConfirmed(String confirmed) {
        this.confirmed = confirmed;
    }

    public void setConsent(String consent) {
        this.consent = consent;
    }

    public void setMarketingConsent(String marketingConsent) {
        this.marketingConsent = marketingConsent;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setReferralCode(String referralCode) {
        this.referralCode = referralCode;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setValidity(String validity) {
        this.validity = validity;
    }

    public void setImages(List<Image> images) {
        this.images = images;
    }

    /**
     * Builds the DSA registration request from the stored line. The session user id is added by
     * BravodexApiService.registerNewSubscriberDsa.
     */
    public CustomerProfileRequest toCustomerProfileRequest() {
        // A fresh request is made on each call, and the fields copied below are all strings, so
        // later edits to the store do not change a request already returned.
        CustomerProfileRequest request = new CustomerProfileRequest();
        request.setSubscriberMsisdn(subscriberMsisdn);
        request.setFullName(fullName);
        request.setDateOfBirth(dateOfBirth);
        request.setNric(nric);
        request.setOtherId(otherId);
        request.setPassport(passport);
        request.setNationality(nationality);
        request.setNationalityOrigin(nationalityOrigin);
        request.setGender(gender);
        request.setAddress1(address1);
        request.setAddress2(address2);
        request.setAddress3(address3);
        // The store's postCode goes into the request's setPostcode.
        request.setPostcode(postCode);
        request.setCity(city);
        request.setState(state);
        request.setCountry(country);
        request.setLongitude(longitude);
        request.setLatitude(latitude);
        request.setCellId(cellId);
        // dsaImage is sent as the request's image; the images list is not sent.
        request.setImage(dsaImage);
        request.setSimSerialNo(simSerialNo);
        request.setRatePlanId(ratePlanId);
        // dsa becomes the request's isDsa and isOCR its isOcr, both passed as the strings stored
        // here.
        request.setIsDsa(dsa);
        request.setIsOcr(isOCR);
        request.setIdType(idType);
        request.setIdCapturedMethod(idCapturedMethod);
        // Staff code, name and contact are copied last, in that order. ratePlanName, email and the
        // consent fields are not included.
        request.setStaffCode(staffCode);
        request.setStaffName(staffName);
        request.setStaffContact(staffContact);
        return request;
    }
}
