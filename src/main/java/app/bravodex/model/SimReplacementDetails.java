/*
 * Holds one prepaid SIM replacement order as public mutable fields: subscriber and new SIM
 * identifiers, the owner's identity and address, staff and dealer details, and the BRE status and
 * file lists. Callers fill it through setters or the fields directly, in any order, and several
 * alias accessors map onto the same field. When the order is sent, toCustomerDetailsRequest copies
 * the fields onto a new CustomerDetailsRequest; nothing here validates or converts a value on the
 * way.
 */
package app.bravodex.model;

import app.api.request.CustomerDetailsRequest;
import com.selmezo.bravodex2.lib.api.response.model.BREStatus;
import com.selmezo.bravodex2.lib.api.response.model.Files;

import java.util.List;

/**
 * The prepaid SIM replacement order being filled: the subscriber, the new SIM, the owner's
 * details, the BRE results and the supporting files. Kept in the SIM replacement database between
 * screens. Some fields have more than one name (setSerialNumber and setNewSim, setContactNumber and
 * setContactNo, ...); every name of a field reads and writes the same value.
 */
public class SimReplacementDetails {

    /**
     * Public like every field here, so code can write it directly and skip the setters; getMsisdn,
     * getAccountNumber and getPhoneNumber all read this one value.
     */
    public String msisdn;
    /**
     * The new SIM's serial; getNewSim and getSimSerialNumber read it, and setNewSim and
     * setSerialNumber write it.
     */
    public String newSim;
    public String fullName;
    /**
     * Written by setNric or setIdNumber and sent to the request as its nric.
     */
    public String nric;
    public String dateOfBirth;
    public String gender;
    public String nationality;
    public String address1;
    public String address2;
    public String address3;
    public String postcode;
    public String city;
    public String state;
    public String country;
    /**
     * Two getters and two setters share this field, and it reaches the request through
     * setContactno.
     */
    public String contactNo;
    /**
     * Read by three getters and written by two setters: setReasonCode("X") followed by
     * getReplacementReason() returns "X".
     */
    public String disconnectReason;
    public String dealerAck;
    public String type;
    public String language;
    public String migrationStatus;
    public String channel;
    public String staffCode;
    public String staffName;
    public String staffContact;
    public String staffSourceCode;
    public String staffAdditionalInfo;
    public String cellId;
    /**
     * Both lists are stored and returned by reference, so a caller that adds to the list from
     * getBreStatus or getFiles changes this order, and toCustomerDetailsRequest hands the current
     * list to the request.
     */
    public List<BREStatus> breStatus;
    public List<Files> files;

    /**
     * Every field starts null, and no setter checks its argument, so null or empty values reach
     * the request unchanged.
     */
    public SimReplacementDetails() {
    }

    public String getMsisdn() {
        return msisdn;
    }

    /**
     * Another name for the MSISDN: after setSubscriberMsisdn("A"), getMsisdn, getAccountNumber and
     * getPhoneNumber all return "A".
     */
    public String getAccountNumber() {
        return msisdn;
    }

    public String getPhoneNumber() {
        return msisdn;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public void setSubscriberMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public String getNewSim() {
        return newSim;
    }

    public String getSimSerialNumber() {
        return newSim;
    }

    public void setNewSim(String newSim) {
        this.newSim = newSim;
    }

    /**
     * Shares its field with setNewSim, so whichever of the two runs last decides the value sent as
     * newSim.
     */
    public void setSerialNumber(String newSim) {
        this.newSim = newSim;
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

    public void setIdNumber(String nric) {
        this.nric = nric;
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

    public String getNationality() {
        return nationality;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    /**
     * Each address line has an AddressLine alias setter, and address1 to address3 go to the
     * request as separate lines.
     */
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

    public String getPostcode() {
        return postcode;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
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

    public String getContactNo() {
        return contactNo;
    }

    public String getContactNumber() {
        return contactNo;
    }

    public void setContactNo(String contactNo) {
        this.contactNo = contactNo;
    }

    public void setContactNumber(String contactNo) {
        this.contactNo = contactNo;
    }

    public String getDisconnectReason() {
        return disconnectReason;
    }

    public String getReasonCode() {
        return disconnectReason;
    }

    public String getReplacementReason() {
        return disconnectReason;
    }

    public void setDisconnectReason(String disconnectReason) {
        this.disconnectReason = disconnectReason;
    }

    public void setReasonCode(String disconnectReason) {
        this.disconnectReason = disconnectReason;
    }

    public String getDealerAck() {
        return dealerAck;
    }

    public void setDealerAck(String dealerAck) {
        this.dealerAck = dealerAck;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Writes type, the value sent as the request's type; setType is the only other setter for this
     * field.
     */
    public void setTransactionType(String type) {
        this.type = type;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getMigrationStatus() {
        return migrationStatus;
    }

    public void setMigrationStatus(String migrationStatus) {
        this.migrationStatus = migrationStatus;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getStaffCode() {
        return staffCode;
    }

    /**
     * Returns staffCode, which goes to the request as staffcode.
     */
    public String getStaffIdNumber() {
        return staffCode;
    }

    public void setStaffCode(String staffCode) {
        this.staffCode = staffCode;
    }

    public void setStaffIdNumber(String staffCode) {
        this.staffCode = staffCode;
    }

    public String getStaffName() {
        return staffName;
    }

    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }

    public String getStaffContact() {
        return staffContact;
    }

    public void setStaffContact(String staffContact) {
        this.staffContact = staffContact;
    }

    public String getStaffSourceCode() {
        return staffSourceCode;
    }

    public void setStaffSourceCode(String staffSourceCode) {
        this.staffSourceCode = staffSourceCode;
    }

    public String getStaffAdditionalInfo() {
        return staffAdditionalInfo;
    }

    public String getCellId() {
        return cellId;
    }

    public void setCellId(String cellId) {
        this.cellId = cellId;
    }

    public List<BREStatus> getBreStatus() {
        return breStatus;
    }

    public void setBreStatus(List<BREStatus> breStatus) {
        this.breStatus = breStatus;
    }

    public List<Files> getFiles() {
        return files;
    }

    public void setFiles(List<Files> files) {
        this.files = files;
    }

    /**
     * Builds the SIM replacement order from the stored details. The coordinates are added by
     * BravodexApiService.submitSimReplacementOrder.
     */
    public CustomerDetailsRequest toCustomerDetailsRequest() {
        CustomerDetailsRequest request = new CustomerDetailsRequest();
        // Copies field by field into the request, whose setter names use different case (fullName
        // to setFullname, dateOfBirth to setDateofbirth, contactNo to setContactno); a new field
        // added here needs its own line below to reach the request.
        request.setMsisdn(msisdn);
        request.setNewSim(newSim);
        request.setFullname(fullName);
        request.setNric(nric);
        request.setDateofbirth(dateOfBirth);
        request.setGender(gender);
        request.setNationality(nationality);
        request.setAddress1(address1);
        request.setAddress2(address2);
        request.setAddress3(address3);
        request.setPostcode(postcode);
        request.setCity(city);
        request.setState(state);
        request.setCountry(country);
        request.setContactno(contactNo);
        // The lists go over as the same references this object holds.
        request.setBrestatus(breStatus);
        request.setFiles(files);
        request.setDisconnectReason(disconnectReason);
        request.setDealerack(dealerAck);
        request.setType(type);
        // Staff code, name, contact and source code are copied; staffAdditionalInfo is not.
        request.setStaffcode(staffCode);
        request.setStaffname(staffName);
        request.setStaffcontact(staffContact);
        request.setStaffsourcecode(staffSourceCode);
        request.setCellid(cellId);
        // language, migrationStatus, channel and staffAdditionalInfo are not set on the request,
        // so they stay only on this object; each call builds a new request from the current field
        // values, so later changes need another call.
        return request;
    }
}
