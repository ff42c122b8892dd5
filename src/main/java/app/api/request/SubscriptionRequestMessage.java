/*
 * Fills the request body with a subscriber's personal details, an old and a new rate plan id with
 * their descriptions, a top-up amount and transaction id, and staff, location, region and file
 * fields. Each setter passes its argument unchanged to putString, or to putObject for the file
 * list, under a fixed lowercase key. No value is validated or formatted here, and the setters can
 * be called in any order.
 */
package app.api.request;

import com.selmezo.bravodex2.lib.api.response.model.Files;

import java.util.List;

public class SubscriptionRequestMessage extends RequestMessage {

    public void setAddress1(final String address1) {
        super.putString("address1", address1);
    }

    public void setAddress2(final String address2) {
        super.putString("address2", address2);
    }

    public void setAddress3(final String address3) {
        super.putString("address3", address3);
    }

    /**
     * The key cellid is lowercase, unlike the cellId key that the location helpers in
     * RequestMessage read.
     */
    public void setCellId(final String cellid) {
        super.putString("cellid", cellid);
    }

    public void setCity(final String city) {
        super.putString("city", city);
    }

    public void setCountry(final String country) {
        super.putString("country", country);
    }

    /**
     * The key is customerinfocapturemethod, the same form OwnerTransferRequestMessage uses with
     * its owner prefixes, not the idcapturedmethod key of PortInRequestMessage.
     */
    public void setCustomerInfoCaptureMethod(final String customerinfocapturemethod) {
        super.putString("customerinfocapturemethod", customerinfocapturemethod);
    }

    /**
     * The date of birth is text and is stored without formatting.
     */
    public void setDateOfBirth(final String dateofbirth) {
        super.putString("dateofbirth", dateofbirth);
    }

    public void setFullName(final String fullname) {
        super.putString("fullname", fullname);
    }

    public void setGender(final String gender) {
        super.putString("gender", gender);
    }

    /**
     * This is the only setter here that calls putObject, and it passes the list as is.
     */
    public void setFiles(final List<Files> files) {
        super.putObject("files", files);
    }

    public void setLatitude(final String latitude) {
        super.putString("latitude", latitude);
    }

    public void setLongitude(final String longitude) {
        super.putString("longitude", longitude);
    }

    public void setNationality(final String nationality) {
        super.putString("nationality", nationality);
    }

    public void setNationalityOrigin(final String nationalityorigin) {
        super.putString("nationalityorigin", nationalityorigin);
    }

    /**
     * The old and new plans each have an id and a description under separate keys, and nothing
     * checks whether they differ or match.
     */
    public void setNewRatePlanDescription(final String newrateplandescription) {
        super.putString("newrateplandescription", newrateplandescription);
    }

    public void setNewRatePlanId(final String newrateplanid) {
        super.putString("newrateplanid", newrateplanid);
    }

    public void setNric(final String nric) {
        super.putString("nric", nric);
    }

    public void setOldRatePlanDescription(final String oldrateplandescription) {
        super.putString("oldrateplandescription", oldrateplandescription);
    }

    public void setOldRatePlanId(final String oldrateplanid) {
        super.putString("oldrateplanid", oldrateplanid);
    }

    public void setPassport(final String passport) {
        super.putString("passport", passport);
    }

    public void setPostcode(final String postcode) {
        super.putString("postcode", postcode);
    }

    /**
     * Region uses the same key as in OwnerTransferRequestMessage.
     */
    public void setRegion(final String region) {
        super.putString("region", region);
    }

    public void setStaffCode(final String staffcode) {
        super.putString("staffcode", staffcode);
    }

    public void setStaffContact(final String staffcontact) {
        super.putString("staffcontact", staffcontact);
    }

    public void setStaffName(final String staffname) {
        super.putString("staffname", staffname);
    }

    public void setStaffSourceCode(final String staffsourcecode) {
        super.putString("staffsourcecode", staffsourcecode);
    }

    public void setState(final String state) {
        super.putString("state", state);
    }

    public void setSubscriberMsisdn(final String subscribermsisdn) {
        super.putString("subscribermsisdn", subscribermsisdn);
    }

    /**
     * The top-up amount is a String, so no numeric parsing or range check happens before it is
     * stored.
     */
    public void setTopUpAmount(final String topupamount) {
        super.putString("topupamount", topupamount);
    }

    /**
     * Stored under topuptransactionid, which is separate from the transId key that
     * toTransactionJson reads.
     */
    public void setTopUpTransactionId(final String topuptransactionid) {
        super.putString("topuptransactionid", topuptransactionid);
    }
}
