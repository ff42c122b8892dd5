/*
 * Fills the request body with two matching sets of personal details, one under keys that start
 * with currentowner and one under keys that start with newowner, along with staff, location,
 * region and attached-file fields. Each setter passes its argument unchanged to the inherited
 * putString or putObject under a fixed lowercase key, so nothing is checked, trimmed or formatted
 * here. The setters share only the body held by RequestMessage and can be called in any order.
 * toEnvelope later turns the body into text.
 */
package app.api.request;

import com.selmezo.bravodex2.lib.api.response.model.Files;

import java.util.List;

public class OwnerTransferRequestMessage extends RequestMessage {

    /**
     * The four staff setters write the keys staffsourcecode, staffcode, staffcontact and
     * staffname, the same keys PortInRequestMessage and SubscriptionRequestMessage use.
     */
    public void setStaffSourceCode(final String staffsourcecode) {
        super.putString("staffsourcecode", staffsourcecode);
    }

    public void setStaffCode(final String staffcode) {
        super.putString("staffcode", staffcode);
    }

    /**
     * The number is stored exactly as given, with no format check before it reaches the body.
     */
    public void setSubscriberMsisdn(final String subscribermsisdn) {
        super.putString("subscribermsisdn", subscribermsisdn);

    }

    /**
     * Keys are case-sensitive: this writes cellid, while toLocationJson and the other location
     * helpers in RequestMessage read cellId, so they do not see this value.
     */
    public void setCellId(final String cellid) {
        super.putString("cellid", cellid);
    }

    public void setCurrentOwnerAddress1(final String currentowneraddress1) {
        super.putString("currentowneraddress1", currentowneraddress1);
    }

    public void setCurrentOwnerAddress2(final String currentowneraddress2) {
        super.putString("currentowneraddress2", currentowneraddress2);
    }

    public void setCurrentOwnerAddress3(final String currentowneraddress3) {
        super.putString("currentowneraddress3", currentowneraddress3);

    }

    public void setCurrentOwnerCity(final String currentownercity) {
        super.putString("currentownercity", currentownercity);
    }

    public void setCurrentOwnerCountry(final String currentownercountry) {
        super.putString("currentownercountry", currentownercountry);
    }

    /**
     * The capture method is free text, and no set of allowed values is enforced here.
     */
    public void setCurrentOwnerCustomerInfoCaptureMethod(final String currentownercustomerinfocapturemethod) {
        super.putString("currentownercustomerinfocapturemethod", currentownercustomerinfocapturemethod);
    }

    /**
     * The date of birth is taken as text and stored unchanged, unlike the Date setters of
     * DateRangeRequestMessage, which format their input.
     */
    public void setCurrentOwnerDateOfBirth(final String currentownerdateofbirth) {
        super.putString("currentownerdateofbirth", currentownerdateofbirth);
    }

    public void setCurrentOwnerFullName(final String currentownerfullname) {
        super.putString("currentownerfullname", currentownerfullname);
    }

    public void setCurrentOwnerGender(final String currentownergender) {
        super.putString("currentownergender", currentownergender);
    }

    public void setCurrentOwnerNationality(final String currentownernationality) {
        super.putString("currentownernationality", currentownernationality);
    }

    public void setCurrentOwnerNationalityOrigin(final String currentownernationalityorigin) {
        super.putString("currentownernationalityorigin", currentownernationalityorigin);
    }

    /**
     * NRIC, passport and other id each have their own key, and several can be set together because
     * no setter clears another.
     */
    public void setCurrentOwnerNric(final String currentownernric) {
        super.putString("currentownernric", currentownernric);
    }

    /**
     * The body key is spelled curretownerotherid, which differs from the method name and from the
     * new-owner key newownerotherid.
     */
    public void setCurrentOwnerOtherId(final String curretownerotherid) {
        super.putString("curretownerotherid", curretownerotherid);
    }

    public void setCurrentOwnerPassport(final String currentownerpassport) {
        super.putString("currentownerpassport", currentownerpassport);
    }

    public void setCurrentOwnerPostcode(final String currentownerpostcode) {
        super.putString("currentownerpostcode", currentownerpostcode);
    }

    public void setCurrentOwnerState(final String currentownerstate) {
        super.putString("currentownerstate", currentownerstate);
    }

    /**
     * This is the only setter in this class that uses putObject, and it passes the list itself
     * rather than a text form of it.
     */
    public void setFiles(final List<Files> files) {
        super.putObject("files", files);
    }

    /**
     * Latitude and longitude are taken as strings, so no numeric range is checked.
     */
    public void setLatitude(final String latitude) {
        super.putString("latitude", latitude);
    }

    public void setLongitude(final String longitude) {
        super.putString("longitude", longitude);
    }

    /**
     * The new-owner setters match the current-owner ones key for key, with the prefix newowner in
     * place of currentowner. The only other difference is the other-id key noted above.
     */
    public void setNewOwnerAddress1(final String newowneraddress1) {
        super.putString("newowneraddress1", newowneraddress1);
    }

    public void setNewOwnerAddress2(final String newowneraddress2) {
        super.putString("newowneraddress2", newowneraddress2);
    }

    public void setNewOwnerAddress3(final String newowneraddress3) {
        super.putString("newowneraddress3", newowneraddress3);

    }

    public void setNewOwnerCity(final String newownercity) {
        super.putString("newownercity", newownercity);

    }

    public void setNewOwnerCountry(final String newownercountry) {
        super.putString("newownercountry", newownercountry);

    }

    public void setNewOwnerCustomerInfoCaptureMethod(final String newownercustomerinfocapturemethod) {
        super.putString("newownercustomerinfocapturemethod", newownercustomerinfocapturemethod);
    }

    public void setNewOwnerDateOfBirth(final String newownerdateofbirth) {
        super.putString("newownerdateofbirth", newownerdateofbirth);
    }

    public void setNewOwnerFullName(final String newownerfullname) {
        super.putString("newownerfullname", newownerfullname);
    }

    public void setNewOwnerGender(final String newownergender) {
        super.putString("newownergender", newownergender);
    }

    public void setNewOwnerNationality(final String newownernationality) {
        super.putString("newownernationality", newownernationality);
    }

    public void setNewOwnerNationalityOrigin(final String newownernationalityorigin) {
        super.putString("newownernationalityorigin", newownernationalityorigin);
    }

    public void setNewOwnerNric(final String newownernric) {
        super.putString("newownernric", newownernric);
    }

    public void setNewOwnerOtherId(final String newownerotherid) {
        super.putString("newownerotherid", newownerotherid);
    }

    public void setNewOwnerPassport(final String newownerpassport) {
        super.putString("newownerpassport", newownerpassport);
    }

    public void setNewOwnerPostcode(final String newownerpostcode) {
        super.putString("newownerpostcode", newownerpostcode);
    }

    public void setNewOwnerState(final String newownerstate) {
        super.putString("newownerstate", newownerstate);

    }

    /**
     * Region is stored as text under the key region, which SubscriptionRequestMessage also uses.
     */
    public void setRegion(final String region) {
        super.putString("region", region);

    }

    public void setStaffContact(final String staffcontact) {
        super.putString("staffcontact", staffcontact);
    }

    public void setStaffName(final String staffname) {
        super.putString("staffname", staffname);
    }
}
