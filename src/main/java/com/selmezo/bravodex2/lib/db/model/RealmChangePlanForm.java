/*
 * Realm row that carries the whole change-plan form: customer identity and address, the current
 * and chosen rate plans, dealer staff details, a top-up, and a list of linked document rows. Each
 * public accessor calls a realmGet$/realmSet$ method, so Realm's generated proxy subclass can
 * redirect it to the database when the object is managed. An unmanaged instance simply uses its
 * fields. Since id is the primary key, an update write with the same id replaces the stored row
 * and a plain insert with it is rejected. Edits to a managed instance need an open write
 * transaction.
 */
package com.selmezo.bravodex2.lib.db.model;

import io.realm.RealmChangePlanFormRealmProxyInterface;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

/**
 * The change-plan form in progress, stored as a single row under a fixed id.
 */
@RealmClass
public class RealmChangePlanForm extends RealmObject implements RealmChangePlanFormRealmProxyInterface {

    /**
     * Primary key. copyToRealmOrUpdate with the same id overwrites the stored form, while
     * copyToRealm with an id already present throws, so there is at most one row per id.
     */
    @PrimaryKey
    private String id;
    private String msisdn;
    private String fullName;
    /**
     * nric and passport are separate columns. Nothing here makes them exclusive, so both can hold
     * values at once.
     */
    private String nric;
    private String passport;
    /**
     * Date of birth kept as a string. This class applies no format, so the layout is whatever the
     * caller stored.
     */
    private String dob;
    private String gender;
    private String nationality;
    private String nationalityOrigin;
    /**
     * The address is split over three free-text lines plus postcode, city, state and country, each
     * in its own column.
     */
    private String address1;
    private String address2;
    private String address3;
    private String postCode;
    private String city;
    private String state;
    private String country;
    /**
     * Old and new plans each keep an id and a description. The new plan also has a name and a
     * price, and all of these are strings.
     */
    private String oldRatePlanId;
    private String oldRatePlanDescription;
    private String newRatePlanId;
    private String newRatePlanDescription;
    private String newRatePlanName;
    private String newRatePlanPrice;
    private String dealerStaffName;
    private String dealerStaffContact;
    private String dealerStaffCode;
    /**
     * The only numeric column. It is a primitive int, so it is 0 on a new object and never null,
     * unlike the string columns, which start null.
     */
    private int balance;
    /**
     * The top-up amount is a string while balance is an int, so comparing the two needs a parse
     * first.
     */
    private String topupAmount;
    private String topupTransactionId;
    /**
     * Links to RealmFiles rows. RealmFiles has no primary key, so adding the same document twice
     * gives two rows. On an unmanaged object the list is null until assigned.
     */
    private RealmList<RealmFiles> files;
    private String customerInfoCaptureMethod;
    private String imagePath;

    /**
     * Sets the primary key. Realm refuses to change the primary key of a managed object, so this
     * has to run before the form is first saved.
     */
    public void setId(String id) {
        realmSet$id(id);
    }

    public String getMsisdn() {
        return realmGet$msisdn();
    }

    /**
     * Like every setter below, this writes straight to the database on a managed form and must run
     * inside a write transaction. On an unmanaged form it only changes the field until the form is
     * copied in.
     */
    public void setMsisdn(String msisdn) {
        realmSet$msisdn(msisdn);
    }

    public String getFullName() {
        return realmGet$fullName();
    }

    public void setFullName(String fullName) {
        realmSet$fullName(fullName);
    }

    public String getNric() {
        return realmGet$nric();
    }

    public void setNric(String nric) {
        realmSet$nric(nric);
    }

    public String getPassport() {
        return realmGet$passport();
    }

    public void setPassport(String passport) {
        realmSet$passport(passport);
    }

    public String getDob() {
        return realmGet$dob();
    }

    public void setDob(String dob) {
        realmSet$dob(dob);
    }

    public String getGender() {
        return realmGet$gender();
    }

    public void setGender(String gender) {
        realmSet$gender(gender);
    }

    public String getNationality() {
        return realmGet$nationality();
    }

    public void setNationality(String nationality) {
        realmSet$nationality(nationality);
    }

    public String getNationalityOrigin() {
        return realmGet$nationalityOrigin();
    }

    public void setNationalityOrigin(String nationalityOrigin) {
        realmSet$nationalityOrigin(nationalityOrigin);
    }

    public String getAddress1() {
        return realmGet$address1();
    }

    public void setAddress1(String address1) {
        realmSet$address1(address1);
    }

    public String getAddress2() {
        return realmGet$address2();
    }

    public void setAddress2(String address2) {
        realmSet$address2(address2);
    }

    public String getAddress3() {
        return realmGet$address3();
    }

    public void setAddress3(String address3) {
        realmSet$address3(address3);
    }

    public String getPostCode() {
        return realmGet$postCode();
    }

    public void setPostCode(String postCode) {
        realmSet$postCode(postCode);
    }

    public String getCity() {
        return realmGet$city();
    }

    public void setCity(String city) {
        realmSet$city(city);
    }

    public String getState() {
        return realmGet$state();
    }

    public void setState(String state) {
        realmSet$state(state);
    }

    public String getCountry() {
        return realmGet$country();
    }

    public void setCountry(String country) {
        realmSet$country(country);
    }

    public String getOldRatePlanId() {
        return realmGet$oldRatePlanId();
    }

    public void setOldRatePlanId(String oldRatePlanId) {
        realmSet$oldRatePlanId(oldRatePlanId);
    }

    public String getOldRatePlanDescription() {
        return realmGet$oldRatePlanDescription();
    }

    public void setOldRatePlanDescription(String oldRatePlanDescription) {
        realmSet$oldRatePlanDescription(oldRatePlanDescription);
    }

    public String getNewRatePlanId() {
        return realmGet$newRatePlanId();
    }

    public void setNewRatePlanId(String newRatePlanId) {
        realmSet$newRatePlanId(newRatePlanId);
    }

    public String getNewRatePlanDescription() {
        return realmGet$newRatePlanDescription();
    }

    public void setNewRatePlanDescription(String newRatePlanDescription) {
        realmSet$newRatePlanDescription(newRatePlanDescription);
    }

    public String getNewRatePlanName() {
        return realmGet$newRatePlanName();
    }

    public void setNewRatePlanName(String newRatePlanName) {
        realmSet$newRatePlanName(newRatePlanName);
    }

    public String getDealerStaffName() {
        return realmGet$dealerStaffName();
    }

    public void setDealerStaffName(String dealerStaffName) {
        realmSet$dealerStaffName(dealerStaffName);
    }

    public String getDealerStaffContact() {
        return realmGet$dealerStaffContact();
    }

    public void setDealerStaffContact(String dealerStaffContact) {
        realmSet$dealerStaffContact(dealerStaffContact);
    }

    public String getDealerStaffCode() {
        return realmGet$dealerStaffCode();
    }

    public void setDealerStaffCode(String dealerStaffCode) {
        realmSet$dealerStaffCode(dealerStaffCode);
    }

    /**
     * Reads through realmGet$balance, so a managed form returns the stored value and an unmanaged
     * one returns the field, which defaults to 0.
     */
    public int getBalance() {
        return realmGet$balance();
    }

    /**
     * Takes a primitive int, so the column has no null state to mark an unknown balance.
     */
    public void setBalance(int balance) {
        realmSet$balance(balance);
    }

    public String getTopupAmount() {
        return realmGet$topupAmount();
    }

    /**
     * Stores the amount as given. No check ties it to balance or to the transaction id.
     */
    public void setTopupAmount(String topupAmount) {
        realmSet$topupAmount(topupAmount);
    }

    public String getTopupTransactionId() {
        return realmGet$topupTransactionId();
    }

    public void setTopupTransactionId(String topupTransactionId) {
        realmSet$topupTransactionId(topupTransactionId);
    }

    /**
     * Records how the customer details were captured, as a free string; the class does not
     * restrict its values.
     */
    public String getCustomerInfoCaptureMethod() {
        return realmGet$customerInfoCaptureMethod();
    }

    public void setCustomerInfoCaptureMethod(String customerInfoCaptureMethod) {
        realmSet$customerInfoCaptureMethod(customerInfoCaptureMethod);
    }

    public String getImagePath() {
        return realmGet$imagePath();
    }

    /**
     * A single path string, kept separate from the files list.
     */
    public void setImagePath(String imagePath) {
        realmSet$imagePath(imagePath);
    }

    /**
     * The proxy interface methods start here. Their plain bodies are the unmanaged behavior, and
     * Realm's generated subclass overrides each one for managed forms, which is why the accessors
     * above call them instead of the fields.
     */
    @Override
    public String realmGet$id() {
        return id;
    }

    /**
     * Writes only the field. On a managed form the proxy's override runs instead, and it rejects
     * changes to the primary key.
     */
    @Override
    public void realmSet$id(String value) {
        this.id = value;
    }

    @Override
    public String realmGet$msisdn() {
        return msisdn;
    }

    @Override
    public void realmSet$msisdn(String value) {
        this.msisdn = value;
    }

    @Override
    public String realmGet$fullName() {
        return fullName;
    }

    @Override
    public void realmSet$fullName(String value) {
        this.fullName = value;
    }

    @Override
    public String realmGet$nric() {
        return nric;
    }

    @Override
    public void realmSet$nric(String value) {
        this.nric = value;
    }

    @Override
    public String realmGet$passport() {
        return passport;
    }

    @Override
    public void realmSet$passport(String value) {
        this.passport = value;
    }

    @Override
    public String realmGet$dob() {
        return dob;
    }

    @Override
    public void realmSet$dob(String value) {
        this.dob = value;
    }

    @Override
    public String realmGet$gender() {
        return gender;
    }

    @Override
    public void realmSet$gender(String value) {
        this.gender = value;
    }

    @Override
    public String realmGet$nationality() {
        return nationality;
    }

    @Override
    public void realmSet$nationality(String value) {
        this.nationality = value;
    }

    @Override
    public String realmGet$nationalityOrigin() {
        return nationalityOrigin;
    }

    @Override
    public void realmSet$nationalityOrigin(String value) {
        this.nationalityOrigin = value;
    }

    @Override
    public String realmGet$address1() {
        return address1;
    }

    @Override
    public void realmSet$address1(String value) {
        this.address1 = value;
    }

    @Override
    public String realmGet$address2() {
        return address2;
    }

    @Override
    public void realmSet$address2(String value) {
        this.address2 = value;
    }

    @Override
    public String realmGet$address3() {
        return address3;
    }

    @Override
    public void realmSet$address3(String value) {
        this.address3 = value;
    }

    @Override
    public String realmGet$postCode() {
        return postCode;
    }

    /**
     * The postcode is a string, so leading zeros are kept.
     */
    @Override
    public void realmSet$postCode(String value) {
        this.postCode = value;
    }

    @Override
    public String realmGet$city() {
        return city;
    }

    @Override
    public void realmSet$city(String value) {
        this.city = value;
    }

    @Override
    public String realmGet$state() {
        return state;
    }

    @Override
    public void realmSet$state(String value) {
        this.state = value;
    }

    @Override
    public String realmGet$country() {
        return country;
    }

    @Override
    public void realmSet$country(String value) {
        this.country = value;
    }

    @Override
    public String realmGet$oldRatePlanId() {
        return oldRatePlanId;
    }

    @Override
    public void realmSet$oldRatePlanId(String value) {
        this.oldRatePlanId = value;
    }

    @Override
    public String realmGet$oldRatePlanDescription() {
        return oldRatePlanDescription;
    }

    @Override
    public void realmSet$oldRatePlanDescription(String value) {
        this.oldRatePlanDescription = value;
    }

    @Override
    public String realmGet$newRatePlanId() {
        return newRatePlanId;
    }

    @Override
    public void realmSet$newRatePlanId(String value) {
        this.newRatePlanId = value;
    }

    @Override
    public String realmGet$newRatePlanDescription() {
        return newRatePlanDescription;
    }

    @Override
    public void realmSet$newRatePlanDescription(String value) {
        this.newRatePlanDescription = value;
    }

    @Override
    public String realmGet$newRatePlanName() {
        return newRatePlanName;
    }

    @Override
    public void realmSet$newRatePlanName(String value) {
        this.newRatePlanName = value;
    }

    /**
     * Price of the new plan, kept as a string like its id, name and description.
     */
    @Override
    public String realmGet$newRatePlanPrice() {
        return newRatePlanPrice;
    }

    @Override
    public void realmSet$newRatePlanPrice(String value) {
        this.newRatePlanPrice = value;
    }

    @Override
    public String realmGet$dealerStaffName() {
        return dealerStaffName;
    }

    @Override
    public void realmSet$dealerStaffName(String value) {
        this.dealerStaffName = value;
    }

    @Override
    public String realmGet$dealerStaffContact() {
        return dealerStaffContact;
    }

    @Override
    public void realmSet$dealerStaffContact(String value) {
        this.dealerStaffContact = value;
    }

    @Override
    public String realmGet$dealerStaffCode() {
        return dealerStaffCode;
    }

    @Override
    public void realmSet$dealerStaffCode(String value) {
        this.dealerStaffCode = value;
    }

    /**
     * Returns a primitive int with no boxing, so a managed balance column cannot hold null.
     */
    @Override
    public int realmGet$balance() {
        return balance;
    }

    /**
     * Writes the raw int with no range check, so a negative value is stored as given.
     */
    @Override
    public void realmSet$balance(int value) {
        this.balance = value;
    }

    @Override
    public String realmGet$topupAmount() {
        return topupAmount;
    }

    @Override
    public void realmSet$topupAmount(String value) {
        this.topupAmount = value;
    }

    @Override
    public String realmGet$topupTransactionId() {
        return topupTransactionId;
    }

    @Override
    public void realmSet$topupTransactionId(String value) {
        this.topupTransactionId = value;
    }

    /**
     * Returns the list field. A managed form gets its list from the proxy override instead, so
     * this body only runs for unmanaged objects.
     */
    @Override
    public RealmList<RealmFiles> realmGet$files() {
        return files;
    }

    @Override
    public void realmSet$files(RealmList<RealmFiles> value) {
        this.files = value;
    }

    @Override
    public String realmGet$customerInfoCaptureMethod() {
        return customerInfoCaptureMethod;
    }

    @Override
    public void realmSet$customerInfoCaptureMethod(String value) {
        this.customerInfoCaptureMethod = value;
    }

    @Override
    public String realmGet$imagePath() {
        return imagePath;
    }

    /**
     * Stores the path string as passed, so an empty string and null stay distinct values.
     */
    @Override
    public void realmSet$imagePath(String value) {
        this.imagePath = value;
    }
}
