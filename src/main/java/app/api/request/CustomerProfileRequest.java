/*
 * Gathers the full customer profile as string entries: identity, address, device, location and
 * staff fields. Each setter writes one fixed lowercase key through the inherited putString. The
 * key set is the Lite request's plus isdsa and rateplanid. No setter validates, converts or
 * depends on another, so the caller controls the text and the order.
 */
package app.api.request;

public class CustomerProfileRequest extends RequestMessage {

    public void setAddress1(String address1) {
        putString("address1", address1);
    }

    public void setAddress2(String address2) {
        putString("address2", address2);
    }

    public void setAddress3(String address3) {
        putString("address3", address3);
    }

    public void setCellId(String cellId) {
        putString("cellid", cellId);
    }

    public void setCity(String city) {
        putString("city", city);
    }

    public void setCountry(String country) {
        putString("country", country);
    }

    public void setDateOfBirth(String dateOfBirth) {
        putString("dateofbirth", dateOfBirth);
    }

    public void setFullName(String fullName) {
        putString("fullname", fullName);
    }

    public void setGender(String gender) {
        putString("gender", gender);
    }

    public void setIdCapturedMethod(String idCapturedMethod) {
        putString("idcapturedmethod", idCapturedMethod);
    }

    public void setIdType(String idType) {
        putString("idtype", idType);
    }

    public void setImage(String image) {
        putString("image", image);
    }

    public void setImei(String imei) {
        putString("imei", imei);
    }

    /**
     * Only this profile request sets isdsa, and it is a String, not a boolean, so the caller
     * chooses its text form.
     */
    public void setIsDsa(String isDsa) {
        putString("isdsa", isDsa);
    }

    public void setIsOcr(String isOcr) {
        putString("isocr", isOcr);
    }

    public void setLatitude(String latitude) {
        putString("latitude", latitude);
    }

    public void setLongitude(String longitude) {
        putString("longitude", longitude);
    }

    public void setNationality(String nationality) {
        putString("nationality", nationality);
    }

    public void setNric(String nric) {
        putString("nric", nric);
    }

    public void setNationalityOrigin(String nationalityOrigin) {
        putString("nationalityorigin", nationalityOrigin);
    }

    public void setOtherId(String otherId) {
        putString("otherid", otherId);
    }

    public void setPassport(String passport) {
        putString("passport", passport);
    }

    public void setPostcode(String postcode) {
        putString("postcode", postcode);
    }

    /**
     * The rate plan id appears only in the full profile request, not in the Lite one.
     */
    public void setRatePlanId(String ratePlanId) {
        putString("rateplanid", ratePlanId);
    }

    public void setSimSerialNo(String simSerialNo) {
        putString("simserialno", simSerialNo);
    }

    public void setStaffCode(String staffCode) {
        putString("staffcode", staffCode);
    }

    public void setStaffContact(String staffContact) {
        putString("staffcontact", staffContact);
    }

    public void setStaffName(String staffName) {
        putString("staffname", staffName);
    }

    public void setState(String state) {
        putString("state", state);
    }

    public void setSubscriberMsisdn(String subscriberMsisdn) {
        putString("subscribermsisdn", subscriberMsisdn);
    }

    public void setUserId(String userId) {
        putString("userid", userId);
    }
}
