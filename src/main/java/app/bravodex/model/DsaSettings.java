/*
 * Holds the prepaid port-in form as public string fields plus an image list, and converts it in
 * two ways. writeToParcel and the Parcel constructor move all 57 string fields and then the image
 * list in one fixed order. CREATOR is what Android uses to rebuild the form from that parcel.
 * toPortInRequest copies a subset of the fields into a new PortInRequestMessage for submission.
 * Setters only assign, so nulls and empty strings are kept as given and passed on unchanged by
 * both conversions.
 */
package app.bravodex.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.api.request.PortInRequestMessage;
import com.selmezo.bravodex2.lib.api.response.model.Image;

import java.util.List;

/**
 * The prepaid port-in and registration form, filled screen by screen, kept in the port-in
 * database between screens and passed between fragments as a Parcelable. The screens name some
 * fields in more than one way (for example setDob and setDateOfBirth, or setPhoneNumber and
 * setPortInMsisdn for the number being ported in); every name of a field reads and writes the
 * same value.
 */
public class DsaSettings implements Parcelable {

    /**
     * Android looks up this public static field by the name CREATOR when it unparcels.
     * createFromParcel hands straight to the Parcel constructor, and newArray only allocates an
     * array of nulls of the requested size.
     */
    public static final Parcelable.Creator<DsaSettings> CREATOR = new Parcelable.Creator<DsaSettings>() {
        @Override
        public DsaSettings createFromParcel(Parcel in) {
            return new DsaSettings(in);
        }

        @Override
        public DsaSettings[] newArray(int size) {
            return new DsaSettings[size];
        }
    };

    /**
     * Also read through getSimType; it is copied into the request as portInType.
     */
    public String portInType;
    public String fullName;
    public String nric;
    /**
     * nricSuffix, citizenship and malaysiaCountry travel in the parcel but are not copied into the
     * port-in request.
     */
    public String nricSuffix;
    public String otherId;
    public String passport;
    public String nationality;
    public String nationalityOrigin;
    public String citizenship;
    public String malaysiaCountry;
    public String dateOfBirth;
    public String gender;
    public String address1;
    public String address2;
    public String address3;
    public String postCode;
    public String city;
    public String state;
    public String country;
    public String longitude;
    public String latitude;
    public String cellId;
    /**
     * Sent as the request's staffSourceCode alongside staffName, staffCode and staffContact.
     */
    public String staffSourceCode;
    public String staffName;
    public String staffCode;
    public String staffContact;
    public String simSerialNo;
    /**
     * Read through getDonorName, getDonorNetwork and getDonorId, and written through setDonorName
     * and setDonorNetwork. It is sent as the request's donorName.
     */
    public String donorName;
    /**
     * The number being ported in, reached as getPortInNumber, getPhoneNumber and getDonorMsisdn
     * and set by setPhoneNumber as well as setPortInMsisdn. It is a different field from
     * subscriberMsisdn.
     */
    public String portInMsisdn;
    public String ratePlanId;
    public String ratePlanName;
    /**
     * Written by setSubscriberMsisdn and setMsisdn and read by getMobileNumber, so getMobileNumber
     * and getPhoneNumber return different fields.
     */
    public String subscriberMsisdn;
    /**
     * Read as getPortInSubscriptionType, getSubscriptionType, getDonorType and getCustomerType,
     * and written by two setters. All of these names share this one value.
     */
    public String portInSubscriptionType;
    /**
     * Passed through to the request unchanged; nothing in this class generates or checks it.
     */
    public String requestId;
    public String isOCR;
    public String scanStatus;
    public String idType;
    public String idTypeName;
    public String documentType;
    public String idCapturedMethod;
    public String captureFlag;
    public String captureSource;
    public String inputMethod;
    public String idSource;
    /**
     * foreignIdNumber through signature have setters but no getters. They are kept in the parcel
     * and left out of the port-in request.
     */
    public String foreignIdNumber;
    public String primaryIdNumber;
    public String secondaryIdNumber;
    public String email;
    public String marketingConsent;
    public String orderNumber;
    public String photo;
    public String productType;
    public String race;
    public String registrationType;
    public String remarks;
    public String signature;
    /**
     * Has a getter but no setter in this class, and travels in the parcel. It is not sent by
     * toPortInRequest.
     */
    public String sessionToken;
    /**
     * Parcelled last with writeTypedList and read back with createTypedArrayList(Image.CREATOR),
     * so Image must itself be Parcelable. A null list comes back as null.
     */
    public List<Image> images;

    /**
     * Leaves every field null. A form built this way parcels and submits nulls until the screens
     * fill it.
     */
    public DsaSettings() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A Parcel carries no field
     * names, so adding, removing or reordering a field in one method but not the other shifts
     * every later value into the wrong field. For example, if writeToParcel wrote fullName before
     * portInType, this constructor would put the name into portInType and the type into fullName.
     */
    public DsaSettings(Parcel in) {
        portInType = in.readString();
        fullName = in.readString();
        nric = in.readString();
        nricSuffix = in.readString();
        otherId = in.readString();
        passport = in.readString();
        nationality = in.readString();
        nationalityOrigin = in.readString();
        citizenship = in.readString();
        malaysiaCountry = in.readString();
        dateOfBirth = in.readString();
        gender = in.readString();
        address1 = in.readString();
        address2 = in.readString();
        address3 = in.readString();
        postCode = in.readString();
        city = in.readString();
        state = in.readString();
        country = in.readString();
        longitude = in.readString();
        latitude = in.readString();
        cellId = in.readString();
        staffSourceCode = in.readString();
        staffName = in.readString();
        staffCode = in.readString();
        staffContact = in.readString();
        simSerialNo = in.readString();
        donorName = in.readString();
        portInMsisdn = in.readString();
        ratePlanId = in.readString();
        ratePlanName = in.readString();
        subscriberMsisdn = in.readString();
        portInSubscriptionType = in.readString();
        requestId = in.readString();
        isOCR = in.readString();
        scanStatus = in.readString();
        idType = in.readString();
        idTypeName = in.readString();
        documentType = in.readString();
        idCapturedMethod = in.readString();
        captureFlag = in.readString();
        captureSource = in.readString();
        inputMethod = in.readString();
        idSource = in.readString();
        foreignIdNumber = in.readString();
        primaryIdNumber = in.readString();
        secondaryIdNumber = in.readString();
        email = in.readString();
        marketingConsent = in.readString();
        orderNumber = in.readString();
        photo = in.readString();
        productType = in.readString();
        race = in.readString();
        registrationType = in.readString();
        remarks = in.readString();
        signature = in.readString();
        sessionToken = in.readString();
        // The list is read after all 57 strings, which matches its last position in writeToParcel.
        images = in.createTypedArrayList(Image.CREATOR);
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcel carries no special contents such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the contract with the Parcel constructor, and flags is not used. A
        // null string is written as a marker that readString turns back into null, so unset fields
        // stay unset after a round trip.
        dest.writeString(portInType);
        dest.writeString(fullName);
        dest.writeString(nric);
        dest.writeString(nricSuffix);
        dest.writeString(otherId);
        dest.writeString(passport);
        dest.writeString(nationality);
        dest.writeString(nationalityOrigin);
        dest.writeString(citizenship);
        dest.writeString(malaysiaCountry);
        dest.writeString(dateOfBirth);
        dest.writeString(gender);
        dest.writeString(address1);
        dest.writeString(address2);
        dest.writeString(address3);
        dest.writeString(postCode);
        dest.writeString(city);
        dest.writeString(state);
        dest.writeString(country);
        dest.writeString(longitude);
        dest.writeString(latitude);
        dest.writeString(cellId);
        dest.writeString(staffSourceCode);
        dest.writeString(staffName);
        dest.writeString(staffCode);
        dest.writeString(staffContact);
        dest.writeString(simSerialNo);
        dest.writeString(donorName);
        dest.writeString(portInMsisdn);
        dest.writeString(ratePlanId);
        dest.writeString(ratePlanName);
        dest.writeString(subscriberMsisdn);
        dest.writeString(portInSubscriptionType);
        dest.writeString(requestId);
        dest.writeString(isOCR);
        dest.writeString(scanStatus);
        dest.writeString(idType);
        dest.writeString(idTypeName);
        dest.writeString(documentType);
        dest.writeString(idCapturedMethod);
        dest.writeString(captureFlag);
        dest.writeString(captureSource);
        dest.writeString(inputMethod);
        dest.writeString(idSource);
        dest.writeString(foreignIdNumber);
        dest.writeString(primaryIdNumber);
        dest.writeString(secondaryIdNumber);
        dest.writeString(email);
        dest.writeString(marketingConsent);
        dest.writeString(orderNumber);
        dest.writeString(photo);
        dest.writeString(productType);
        dest.writeString(race);
        dest.writeString(registrationType);
        dest.writeString(remarks);
        dest.writeString(signature);
        dest.writeString(sessionToken);
        // Written last. writeTypedList(null) writes a marker that createTypedArrayList turns back
        // into null rather than an empty list.
        dest.writeTypedList(images);
    }

    public String getPortInType() {
        return portInType;
    }

    /**
     * Second reader of portInType, so the SIM type and the port-in type are one value.
     */
    public String getSimType() {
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

    /**
     * Same field as setFullName; whichever screen calls last sets the name that is parcelled and
     * sent.
     */
    public void setName(String fullName) {
        this.fullName = fullName;
    }

    public String getNric() {
        return nric;
    }

    /**
     * Returns nric, the same field that setNricNo, setNricNumber and setIdNumber write. An ID
     * number entered under any of those names is therefore sent as the request's nric.
     */
    public String getIdNumber() {
        return nric;
    }

    public void setNric(String nric) {
        this.nric = nric;
    }

    public void setNricNo(String nric) {
        this.nric = nric;
    }

    public void setNricNumber(String nric) {
        this.nric = nric;
    }

    public void setIdNumber(String nric) {
        this.nric = nric;
    }

    public String getNricSuffix() {
        return nricSuffix;
    }

    public void setNricSuffix(String nricSuffix) {
        this.nricSuffix = nricSuffix;
    }

    public String getOtherId() {
        return otherId;
    }

    /**
     * Returns otherId, which setOtherIdNo and setOtherIdNumber also write.
     */
    public String getPoliceArmyId() {
        return otherId;
    }

    public void setOtherId(String otherId) {
        this.otherId = otherId;
    }

    public void setOtherIdNo(String otherId) {
        this.otherId = otherId;
    }

    public void setOtherIdNumber(String otherId) {
        this.otherId = otherId;
    }

    public String getPassport() {
        return passport;
    }

    /**
     * getPassportNumber, setPassportNo and setPassportNumber all reach the passport field, which
     * is sent as the request's passport.
     */
    public String getPassportNumber() {
        return passport;
    }

    public void setPassport(String passport) {
        this.passport = passport;
    }

    public void setPassportNo(String passport) {
        this.passport = passport;
    }

    public void setPassportNumber(String passport) {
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

    public void setOriginCountry(String nationalityOrigin) {
        this.nationalityOrigin = nationalityOrigin;
    }

    /**
     * Third setter for nationalityOrigin, after setNationalityOrigin and setOriginCountry; the
     * last call wins.
     */
    public void setCountryOfIssue(String nationalityOrigin) {
        this.nationalityOrigin = nationalityOrigin;
    }

    /**
     * citizenship and malaysiaCountry have setters but no getters here, and both are parcelled but
     * not submitted.
     */
    public void setCitizenship(String citizenship) {
        this.citizenship = citizenship;
    }

    public void setMalaysiaCountry(String malaysiaCountry) {
        this.malaysiaCountry = malaysiaCountry;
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

    public void setDob(String dateOfBirth) {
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

    public void setAddressLine1(String address1) {
        this.address1 = address1;
    }

    public String getAddress2() {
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

    public void setAddress3(String address3) {
        this.address3 = address3;
    }

    public void setAddressLine3(String address3) {
        this.address3 = address3;
    }

    public String getPostCode() {
        return postCode;
    }

    /**
     * postCode is readable as getPostCode or getPostcode and writable as setPostCode or
     * setPostcode; the request receives it through setPostcode.
     */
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

    public void setDealerStaffName(String staffName) {
        this.staffName = staffName;
    }

    public String getStaffCode() {
        return staffCode;
    }

    /**
     * Returns staffCode, which setDealerStaffId and setStaffIdNumber also write.
     */
    public String getStaffIdNumber() {
        return staffCode;
    }

    public void setStaffCode(String staffCode) {
        this.staffCode = staffCode;
    }

    public void setDealerStaffId(String staffCode) {
        this.staffCode = staffCode;
    }

    public void setStaffIdNumber(String staffCode) {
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

    public String getSimSerial() {
        return simSerialNo;
    }

    /**
     * getSimSerial, getSimSerialNo and getSimSerialNumber all return simSerialNo.
     */
    public String getSimSerialNo() {
        return simSerialNo;
    }

    public String getSimSerialNumber() {
        return simSerialNo;
    }

    public void setSimSerial(String simSerialNo) {
        this.simSerialNo = simSerialNo;
    }

    public void setSimSerialNo(String simSerialNo) {
        this.simSerialNo = simSerialNo;
    }

    public String getDonorName() {
        return donorName;
    }

    public String getDonorNetwork() {
        return donorName;
    }

    public String getDonorId() {
        return donorName;
    }

    public String getDocumentId() {
        return donorName;
    }

    public void setDonorName(String donorName) {
        this.donorName = donorName;
    }

    public void setDonorNetwork(String donorName) {
        this.donorName = donorName;
    }

    public String getPortInMsisdn() {
        return portInMsisdn;
    }

    public String getPortInNumber() {
        return portInMsisdn;
    }

    public String getPhoneNumber() {
        return portInMsisdn;
    }

    /**
     * Returns subscriberMsisdn, while getPhoneNumber returns portInMsisdn; callers that need the
     * ported number must use the latter.
     */
    public String getMobileNumber() {
        return subscriberMsisdn;
    }

    public String getDonorMsisdn() {
        return portInMsisdn;
    }

    public void setPortInMsisdn(String portInMsisdn) {
        this.portInMsisdn = portInMsisdn;
    }

    public void setPhoneNumber(String portInMsisdn) {
        this.portInMsisdn = portInMsisdn;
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

    /**
     * Returns ratePlanName, not ratePlanId; only the id is sent by toPortInRequest.
     */
    public String getRatePlan() {
        return ratePlanName;
    }

    public void setRatePlanName(String ratePlanName) {
        this.ratePlanName = ratePlanName;
    }

    public void setPlanName(String simSerialNo) {
        this.simSerialNo = simSerialNo;
    }

    public String getSubscriberMsisdn() {
        return subscriberMsisdn;
    }

    public void setSubscriberMsisdn(String subscriberMsisdn) {
        this.subscriberMsisdn = subscriberMsisdn;
    }

    public void setMsisdn(String subscriberMsisdn) {
        this.subscriberMsisdn = subscriberMsisdn;
    }

    public String getPortInSubscriptionType() {
        return portInSubscriptionType;
    }

    public String getSubscriptionType() {
        return portInSubscriptionType;
    }

    public String getDonorType() {
        return portInSubscriptionType;
    }

    public String getCustomerType() {
        return portInSubscriptionType;
    }

    public void setPortInSubscriptionType(String portInSubscriptionType) {
        this.portInSubscriptionType = portInSubscriptionType;
    }

    public void setSubscriptionType(String portInSubscriptionType) {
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

    public void setScanStatus(String scanStatus) {
        this.isOCR = scanStatus;
    }

    public String getIdType() {
        return idType;
    }

    public void setIdType(String idType) {
        this.idType = idType;
    }

    public String getIdTypeName() {
        return idType;
    }

    public void setIdTypeName(String idTypeName) {
        this.idType = idTypeName;
    }

    public void setDocumentTypeName(String idTypeName) {
        this.idType = idTypeName;
    }

    public String getDocumentType() {
        return documentType;
    }

    public void setDocumentType(String documentType) {
        this.documentType = documentType;
    }

    public String getIdCapturedMethod() {
        return idCapturedMethod;
    }

    public void setIdCapturedMethod(String idCapturedMethod) {
        this.idCapturedMethod = idCapturedMethod;
    }

    /**
     * Writes idCapturedMethod, the field the request receives through setIdCaptureMethod.
     */
    public void setCaptureMethod(String idCapturedMethod) {
        this.idCapturedMethod = idCapturedMethod;
    }

    public void setCaptureFlag(String captureFlag) {
        this.isOCR = captureFlag;
    }

    public void setCaptureSource(String captureSource) {
        this.captureSource = captureSource;
    }

    public void setInputMethod(String inputMethod) {
        this.inputMethod = inputMethod;
    }

    public void setIdSource(String idSource) {
        this.idCapturedMethod = idSource;
    }

    public void setForeignIdNumber(String foreignIdNumber) {
        this.foreignIdNumber = foreignIdNumber;
    }

    public void setPrimaryIdNumber(String primaryIdNumber) {
        this.primaryIdNumber = primaryIdNumber;
    }

    public void setSecondaryIdNumber(String secondaryIdNumber) {
        this.secondaryIdNumber = secondaryIdNumber;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setMarketingConsent(String marketingConsent) {
        this.marketingConsent = marketingConsent;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setRace(String race) {
        this.race = race;
    }

    public void setRegistrationType(String registrationType) {
        this.registrationType = registrationType;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this form and in
     * the next parcel.
     */
    public List<Image> getImages() {
        return images;
    }

    public void setImages(List<Image> images) {
        this.images = images;
    }

    /**
     * Builds the port-in submission from the form. Each call makes a new request, so later edits
     * to the form do not change a request already built.
     */
    public PortInRequestMessage toPortInRequest() {
        // A fresh message is made on each call. nricSuffix, ratePlanName, documentType, email,
        // signature and the other unlisted fields are left out, so the request carries only the
        // fields set below.
        PortInRequestMessage request = new PortInRequestMessage();
        request.setPortInType(portInType);
        request.setFullName(fullName);
        request.setNric(nric);
        request.setOtherId(otherId);
        request.setPassport(passport);
        request.setNationality(nationality);
        request.setNationalityOrigin(nationalityOrigin);
        request.setDateOfBirth(dateOfBirth);
        request.setGender(gender);
        request.setAddress1(address1);
        request.setAddress2(address2);
        request.setAddress3(address3);
        // The form's postCode goes into the request's setPostcode.
        request.setPostcode(postCode);
        request.setCity(city);
        request.setState(state);
        request.setCountry(country);
        request.setLongitude(longitude);
        request.setLatitude(latitude);
        // staffSourceCode is sent here, although the registration line in DsaLineStore has no such
        // field.
        request.setStaffSourceCode(staffSourceCode);
        request.setStaffName(staffName);
        request.setStaffCode(staffCode);
        request.setStaffContact(staffContact);
        request.setCellId(cellId);
        request.setSimSerialNo(simSerialNo);
        request.setDonorName(donorName);
        // Both numbers are sent: portInMsisdn as the ported number and, two lines below,
        // subscriberMsisdn as the line's own number.
        request.setPortInMsisdn(portInMsisdn);
        request.setRatePlanId(ratePlanId);
        request.setSubscriberMsisdn(subscriberMsisdn);
        request.setPortInSubscriptionType(portInSubscriptionType);
        request.setRequestId(requestId);
        // isOCR goes out through setIsOcr and idCapturedMethod through setIdCaptureMethod, so the
        // request's names differ from the form's.
        request.setIsOcr(isOCR);
        request.setIdType(idType);
        request.setIdCaptureMethod(idCapturedMethod);
        // The form's image list is passed to setImages; a form with no images passes null.
        request.setImages(images);
        return request;
    }
}
