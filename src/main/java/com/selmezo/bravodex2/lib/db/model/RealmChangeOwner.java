/*
 * Holds one change-of-owner request as a Realm-persisted record. It covers the subscriber and cell
 * concerned, the staff member who entered it, two clause-acceptance flags, a list of linked file
 * records, and matching blocks of identity and address details for the current and the new owner.
 * The class has no logic of its own, and every method reads or writes exactly one field. On an
 * instance managed by Realm, the accessors go through Realm's generated proxy, so setters need an
 * open write transaction. An instance built with new behaves as a plain bean until it is copied
 * into a Realm.
 */
package com.selmezo.bravodex2.lib.db.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

/**
 * Change owner request RealmObject model class.
 *
 */
@RealmClass
public class RealmChangeOwner extends RealmObject {

    /**
     * Realm keeps id unique among stored RealmChangeOwner objects. Inserting a second object with
     * an id that already exists fails unless an update-style copy is used, and that copy replaces
     * the stored record instead.
     */
    @PrimaryKey
    private String id;

    /**
     * These request-level fields are free-form Strings that this class never validates, and each
     * stays null until its setter is called.
     */
    private String subscriberMsisdn;
    private String cellId;
    private String type;
    /**
     * Realm stores a primitive boolean as a non-nullable column, so a request whose setter was
     * never called is saved with false here.
     */
    private boolean clauseAccepted;
    /**
     * This flag is independent of clauseAccepted, since nothing in this class derives one from the
     * other or keeps them in step.
     */
    private boolean clauseAcceptedNew;
    /**
     * This is a to-many link to RealmFiles objects in the same Realm. On an unmanaged instance it
     * is null until setFiles is called.
     */
    private RealmList<RealmFiles> files;
    /**
     * The staff fields record who entered the request and are stored as given, with no checks
     * here.
     */
    private String staffCode;
    private String staffName;
    private String staffSourceCode;
    private String staffContact;
    /**
     * The current-owner fields have matching newOwner fields below. When one block gains or loses
     * a field, the other block usually needs the same change.
     */
    private String currentOwnerType;
    private String currentOwnerNric;
    private String currentOwnerPassport;
    private String currentOwnerNationality;
    private String currentOwnerRace;
    private String currentOwnerGender;
    /**
     * The date of birth is kept as a String, so no format is parsed or enforced at this layer, and
     * writers and readers must agree on one.
     */
    private String currentOwnerDateofbirth;
    private String currentOwnerFullName;
    private String currentOwnerAddress1;
    private String currentOwnerAddress2;
    private String currentOwnerAddress3;
    private String currentOwnerPostcode;
    private String currentOwnerCity;
    private String currentOwnerState;
    private String currentOwnerCountry;

    /**
     * The new-owner block uses the same kinds of values as the current-owner block. Column order
     * does not matter to Realm, because fields are accessed by name.
     */
    private String newOwnerType;
    private String newOwnerNric;
    private String newOwnerPassport;
    private String newOwnerNationality;
    private String newOwnerRace;
    private String newOwnerGender;
    private String newOwnerDateofbirth;
    private String newOwnerAddress1;
    private String newOwnerAddress2;
    private String newOwnerAddress3;
    private String newOwnerFullName;
    private String newOwnerPostcode;
    private String newOwnerCity;
    private String newOwnerState;
    private String newOwnerCountry;

    /**
     * The other-id fields sit outside the two owner blocks. Realm takes stored field names from
     * the Java field names, so renaming curretOwnerOtherId or newOwnerOtherId alters the schema
     * and needs a migration.
     */
    private String newOwnerOtherId;
    private String curretOwnerOtherId;


    public String getCellId() {
        return cellId;
    }

    public void setCellId(String cellId) {
        this.cellId = cellId;
    }

    public String getCurrentOwnerAddress1() {
        return currentOwnerAddress1;
    }

    public void setCurrentOwnerAddress1(String currentOwnerAddress1) {
        this.currentOwnerAddress1 = currentOwnerAddress1;
    }

    public String getCurrentOwnerAddress2() {
        return currentOwnerAddress2;
    }

    public void setCurrentOwnerAddress2(String currentOwnerAddress2) {
        this.currentOwnerAddress2 = currentOwnerAddress2;
    }

    public String getCurrentOwnerAddress3() {
        return currentOwnerAddress3;
    }

    public void setCurrentOwnerAddress3(String currentOwnerAddress3) {
        this.currentOwnerAddress3 = currentOwnerAddress3;
    }

    public String getCurrentOwnerCity() {
        return currentOwnerCity;
    }

    public void setCurrentOwnerCity(String currentOwnerCity) {
        this.currentOwnerCity = currentOwnerCity;
    }

    public String getCurrentOwnerCountry() {
        return currentOwnerCountry;
    }

    public void setCurrentOwnerCountry(String currentOwnerCountry) {
        this.currentOwnerCountry = currentOwnerCountry;
    }

    public String getCurrentOwnerDateofbirth() {
        return currentOwnerDateofbirth;
    }

    public void setCurrentOwnerDateofbirth(String currentOwnerDateofbirth) {
        this.currentOwnerDateofbirth = currentOwnerDateofbirth;
    }

    public String getCurrentOwnerFullName() {
        return currentOwnerFullName;
    }

    public void setCurrentOwnerFullName(String currentOwnerFullName) {
        this.currentOwnerFullName = currentOwnerFullName;
    }

    public String getCurrentOwnerGender() {
        return currentOwnerGender;
    }

    public void setCurrentOwnerGender(String currentOwnerGender) {
        this.currentOwnerGender = currentOwnerGender;
    }

    public String getCurrentOwnerNationality() {
        return currentOwnerNationality;
    }

    public void setCurrentOwnerNationality(String currentOwnerNationality) {
        this.currentOwnerNationality = currentOwnerNationality;
    }

    public String getCurrentOwnerNric() {
        return currentOwnerNric;
    }

    public void setCurrentOwnerNric(String currentOwnerNric) {
        this.currentOwnerNric = currentOwnerNric;
    }

    public String getCurrentOwnerPassport() {
        return currentOwnerPassport;
    }

    public void setCurrentOwnerPassport(String currentOwnerPassport) {
        this.currentOwnerPassport = currentOwnerPassport;
    }

    public String getCurrentOwnerPostcode() {
        return currentOwnerPostcode;
    }

    public void setCurrentOwnerPostcode(String currentOwnerPostcode) {
        this.currentOwnerPostcode = currentOwnerPostcode;
    }

    public String getCurrentOwnerRace() {
        return currentOwnerRace;
    }

    public void setCurrentOwnerRace(String currentOwnerRace) {
        this.currentOwnerRace = currentOwnerRace;
    }

    public String getCurrentOwnerState() {
        return currentOwnerState;
    }

    public void setCurrentOwnerState(String currentOwnerState) {
        this.currentOwnerState = currentOwnerState;
    }

    public String getCurrentOwnerType() {
        return currentOwnerType;
    }

    public void setCurrentOwnerType(String currentOwnerType) {
        this.currentOwnerType = currentOwnerType;
    }

    /**
     * On a managed object this returns a live RealmList backed by the database. Adding or removing
     * elements must happen inside a write transaction, and the changes are seen by every reader of
     * the same object.
     */
    public RealmList<RealmFiles> getFiles() {
        return files;
    }

    /**
     * On an unmanaged instance this just stores the reference. On a managed one it must run inside
     * a write transaction and replaces the stored list contents.
     */
    public void setFiles(RealmList<RealmFiles> files) {
        this.files = files;
    }

    /**
     * The id returned here is what update-style copies and primary-key lookups use to find this
     * request.
     */
    public String getId() {
        return id;
    }

    /**
     * Realm does not allow changing the primary key of an object that is already managed, so set
     * the id before the object is first copied into a Realm.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getNewOwnerAddress1() {
        return newOwnerAddress1;
    }

    public void setNewOwnerAddress1(String newOwnerAddress1) {
        this.newOwnerAddress1 = newOwnerAddress1;
    }

    public String getNewOwnerAddress2() {
        return newOwnerAddress2;
    }

    public void setNewOwnerAddress2(String newOwnerAddress2) {
        this.newOwnerAddress2 = newOwnerAddress2;
    }

    public String getNewOwnerAddress3() {
        return newOwnerAddress3;
    }

    public void setNewOwnerAddress3(String newOwnerAddress3) {
        this.newOwnerAddress3 = newOwnerAddress3;
    }

    public String getNewOwnerCity() {
        return newOwnerCity;
    }

    public void setNewOwnerCity(String newOwnerCity) {
        this.newOwnerCity = newOwnerCity;
    }

    public String getNewOwnerCountry() {
        return newOwnerCountry;
    }

    public void setNewOwnerCountry(String newOwnerCountry) {
        this.newOwnerCountry = newOwnerCountry;
    }

    public String getNewOwnerDateofbirth() {
        return newOwnerDateofbirth;
    }

    public void setNewOwnerDateofbirth(String newOwnerDateofbirth) {
        this.newOwnerDateofbirth = newOwnerDateofbirth;
    }

    public String getNewOwnerFullName() {
        return newOwnerFullName;
    }

    public void setNewOwnerFullName(String newOwnerFullName) {
        this.newOwnerFullName = newOwnerFullName;
    }

    public String getNewOwnerGender() {
        return newOwnerGender;
    }

    public void setNewOwnerGender(String newOwnerGender) {
        this.newOwnerGender = newOwnerGender;
    }

    public String getNewOwnerNationality() {
        return newOwnerNationality;
    }

    public void setNewOwnerNationality(String newOwnerNationality) {
        this.newOwnerNationality = newOwnerNationality;
    }

    public String getNewOwnerNric() {
        return newOwnerNric;
    }

    public void setNewOwnerNric(String newOwnerNric) {
        this.newOwnerNric = newOwnerNric;
    }

    public String getNewOwnerPassport() {
        return newOwnerPassport;
    }

    public void setNewOwnerPassport(String newOwnerPassport) {
        this.newOwnerPassport = newOwnerPassport;
    }

    public String getNewOwnerPostcode() {
        return newOwnerPostcode;
    }

    public void setNewOwnerPostcode(String newOwnerPostcode) {
        this.newOwnerPostcode = newOwnerPostcode;
    }

    public String getNewOwnerRace() {
        return newOwnerRace;
    }

    public void setNewOwnerRace(String newOwnerRace) {
        this.newOwnerRace = newOwnerRace;
    }

    public String getNewOwnerState() {
        return newOwnerState;
    }

    public void setNewOwnerState(String newOwnerState) {
        this.newOwnerState = newOwnerState;
    }

    public String getNewOwnerType() {
        return newOwnerType;
    }

    public void setNewOwnerType(String newOwnerType) {
        this.newOwnerType = newOwnerType;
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

    public String getStaffName() {
        return staffName;
    }

    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }

    public String getStaffSourceCode() {
        return staffSourceCode;
    }

    public void setStaffSourceCode(String staffSourceCode) {
        this.staffSourceCode = staffSourceCode;
    }

    /**
     * The subscriber number is returned exactly as stored, with no normalisation.
     */
    public String getSubscriberMsisdn() {
        return subscriberMsisdn;
    }

    public void setSubscriberMsisdn(String subscriberMsisdn) {
        this.subscriberMsisdn = subscriberMsisdn;
    }

    /**
     * The type is a free-form String, and this class enforces no set of allowed values.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * This returns false both when the clause was declined and when the setter was never called,
     * because the column cannot hold null.
     */
    public boolean isClauseAccepted() {
        return clauseAccepted;
    }

    public void setClauseAccepted(boolean clauseAccepted) {
        this.clauseAccepted = clauseAccepted;
    }


    /**
     * This flag follows the same false-by-default rule as isClauseAccepted but is stored in its
     * own column.
     */
    public boolean isClauseAcceptedNew() {
        return clauseAcceptedNew;
    }

    public void setClauseAcceptedNew(boolean clauseAcceptedNew) {
        this.clauseAcceptedNew = clauseAcceptedNew;
    }

    /**
     * This reads the new owner's other-id value, which is kept apart from the passport and NRIC
     * fields of that block.
     */
    public String getNewOwnerOtherId() {
        return newOwnerOtherId;
    }

    public void setNewOwnerOtherId(String newOwnerOtherId) {
        this.newOwnerOtherId = newOwnerOtherId;
    }

    /**
     * The accessor pair keeps the field's spelling, so any code or reflection that looks it up by
     * name must use curretOwnerOtherId.
     */
    public String getCurretOwnerOtherId() {
        return curretOwnerOtherId;
    }

    /**
     * On a managed object this must run inside a write transaction, like every setter here.
     */
    public void setCurretOwnerOtherId(String curretOwnerOtherId) {
        this.curretOwnerOtherId = curretOwnerOtherId;
    }
}
