/*
 * Builds a customer details body from many string fields plus two lists, brestatus and files. The
 * lists go through putObject and so become JSON arrays of objects. No setter depends on another,
 * so the order of calls does not matter.
 */
package app.api.request;

import com.selmezo.bravodex2.lib.api.response.model.BREStatus;
import com.selmezo.bravodex2.lib.api.response.model.Files;

import java.util.List;

public class CustomerDetailsRequest extends RequestMessage {
    public void setAddress1(String address1) {
        putString("address1", address1);
    }

    public void setAddress2(String address2) {
        putString("address2", address2);
    }

    public void setAddress3(String address3) {
        putString("address3", address3);
    }

    /**
     * Follows putObject's rules: every BREStatus must serialize to a JSON object, or the whole
     * brestatus key is left out.
     */
    public void setBrestatus(List<BREStatus> brestatus) {
        putObject("brestatus", brestatus);
    }

    public void setCellid(String cellid) {
        putString("cellid", cellid);
    }

    public void setCity(String city) {
        putString("city", city);
    }

    public void setContactno(String contactno) {
        putString("contactno", contactno);
    }

    public void setCountry(String country) {
        putString("country", country);
    }

    /**
     * Passed through as given, with no Date formatting as in DateRangeRequest, so the caller
     * supplies the final text.
     */
    public void setDateofbirth(String dateofbirth) {
        putString("dateofbirth", dateofbirth);
    }

    /**
     * Stored as a plain string under dealerack; nothing here checks or converts the value.
     */
    public void setDealerack(String dealerack) {
        putString("dealerack", dealerack);
    }

    public void setDisconnectReason(String disconnectReason) {
        putString("disconnectReason", disconnectReason);
    }

    /**
     * Same rule as brestatus: one Files element that does not serialize to a JSON object drops the
     * entire files key.
     */
    public void setFiles(List<Files> files) {
        putObject("files", files);
    }

    public void setFullname(String fullname) {
        putString("fullname", fullname);
    }

    public void setGender(String gender) {
        putString("gender", gender);
    }

    /**
     * Coordinates are strings, so their precision and format are decided by the caller, not by
     * this class.
     */
    public void setLatitude(String latitude) {
        putString("latitude", latitude);
    }

    public void setLongitude(String longitude) {
        putString("longitude", longitude);
    }

    public void setMsisdn(String msisdn) {
        putString("msisdn", msisdn);
    }

    public void setNationality(String nationality) {
        putString("nationality", nationality);
    }

    /**
     * The JSON key is newSIM, with capital SIM, which differs from the method name. JSON keys are
     * case-sensitive, so this spelling must be kept.
     */
    public void setNewSim(String newSim) {
        putString("newSIM", newSim);
    }

    public void setNric(String nric) {
        putString("nric", nric);
    }

    public void setPostcode(String postcode) {
        putString("postcode", postcode);
    }

    /**
     * The staff fields (code, contact, name, source code) are independent strings, each under its
     * own lowercase key.
     */
    public void setStaffcode(String staffcode) {
        putString("staffcode", staffcode);
    }

    public void setStaffcontact(String staffcontact) {
        putString("staffcontact", staffcontact);
    }

    public void setStaffname(String staffname) {
        putString("staffname", staffname);
    }

    public void setStaffsourcecode(String staffsourcecode) {
        putString("staffsourcecode", staffsourcecode);
    }

    public void setState(String state) {
        putString("state", state);
    }

    public void setType(String type) {
        putString("type", type);
    }
}
