/*
 * Keeps a SIM replacement request as one Realm row: the line and the new SIM, the disconnect
 * reason, the customer's details and address, the dealer acknowledgement, the staff and cell, and
 * a migration status. It also links two lists, one of RealmFiles rows and one of RealmBREStatus
 * rows. Plain private fields sit behind matching getters and setters, except that id has only a
 * setter. Because id is the primary key, an OrUpdate save under the same id replaces the row, and
 * setters on a managed instance need an open write transaction.
 */
package com.selmezo.bravodex2.lib.db.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

/**
 * The SIM replacement order in progress, stored as a single row under a fixed id, with its files
 * and BRE statuses as linked lists.
 */
@RealmClass
public class RealmSIMReplacementOrder extends RealmObject {

    /**
     * Settable only before the first save, because Realm refuses to change a managed object's key;
     * there is no getter for it.
     */
    @PrimaryKey
    private String id;
    private String type;
    private String msisdn;
    private String newSim;
    private String disconnectReason;
    private String fullName;
    private String dateOfBirth;
    private String nric;
    private String nationality;
    private String gender;
    private String contactNo;
    private String language;
    private String address1;
    private String address2;
    private String address3;
    /**
     * Spelt postcode here but postCode in the port-in form. Realm names columns after fields, so
     * queries and migrations must use this spelling.
     */
    private String postcode;
    private String city;
    private String state;
    private String country;
    /**
     * The acknowledgement is held as text, not a boolean, and may be null.
     */
    private String dealerAck;
    private String staffSourceCode;
    private String staffName;
    private String staffCode;
    private String staffContact;
    private String cellId;
    private String migrationStatus;
    /**
     * On a new unmanaged order this list is null until setFiles is called, so it must be created
     * before anything is added. On a managed order Realm gives a live list that follows the stored
     * rows.
     */
    private RealmList<RealmFiles> files;
    /**
     * The same rule applies as for files. Each RealmBREStatus row is linked, not embedded, so
     * removing it from this list does not delete the row.
     */
    private RealmList<RealmBREStatus> breStatus;

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public String getNewSim() {
        return newSim;
    }

    /**
     * newSim and msisdn are separate strings, and nothing here checks their form or that they
     * differ.
     */
    public void setNewSim(String newSim) {
        this.newSim = newSim;
    }

    public String getDisconnectReason() {
        return disconnectReason;
    }

    public void setDisconnectReason(String disconnectReason) {
        this.disconnectReason = disconnectReason;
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

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public String getNric() {
        return nric;
    }

    public void setNric(String nric) {
        this.nric = nric;
    }

    public String getNationality() {
        return nationality;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getContactNo() {
        return contactNo;
    }

    public void setContactNo(String contactNo) {
        this.contactNo = contactNo;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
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

    public String getDealerAck() {
        return dealerAck;
    }

    public void setDealerAck(String dealerAck) {
        this.dealerAck = dealerAck;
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

    public String getMigrationStatus() {
        return migrationStatus;
    }

    public void setMigrationStatus(String migrationStatus) {
        this.migrationStatus = migrationStatus;
    }

    public RealmList<RealmFiles> getFiles() {
        return files;
    }

    public void setFiles(RealmList<RealmFiles> files) {
        this.files = files;
    }

    public RealmList<RealmBREStatus> getBreStatus() {
        return breStatus;
    }

    /**
     * On a managed order this runs inside a write transaction and swaps the whole set of links at
     * once, rather than merging with the ones already stored.
     */
    public void setBreStatus(RealmList<RealmBREStatus> breStatus) {
        this.breStatus = breStatus;
    }
}
