/*
 * Holds one rate-plan change record. It has seven strings: transaction id, subscriber number,
 * date, account holder name, old and new rate plan descriptions, and status. Jackson fills it from
 * JSON, and through Parcelable it can be written to and rebuilt from an Android Parcel. The Parcel
 * constructor and writeToParcel must handle the fields in the same order, which here matches the
 * declaration order.
 */
package com.selmezo.bravodex2.lib.api.response.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Unknown JSON keys are skipped, so the class binds only the seven listed keys.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TransactionListChangePlan implements Parcelable {
    @JsonProperty("transactionid")
    private String transactionid;
    @JsonProperty("subscribermsisdn")
    private String subscribermsisdn;
    @JsonProperty("transactiondate")
    private String transactiondate;
    @JsonProperty("accountholdername")
    private String accountholdername;
    @JsonProperty("oldrateplandescription")
    private String oldrateplandescription;
    @JsonProperty("newrateplandescription")
    private String newrateplandescription;
    @JsonProperty("status")
    private String status;

    /**
     * This no-argument constructor serves Jackson and is needed explicitly because the Parcel
     * constructor removes the implicit default one.
     */
    public TransactionListChangePlan(){}

    /**
     * The Parcel stores values by position only, so this read sequence must stay identical to the
     * write sequence in writeToParcel; inserting a field on one side shifts every later value.
     */
    public TransactionListChangePlan(Parcel parcel){
        transactionid = parcel.readString();
        subscribermsisdn = parcel.readString();
        transactiondate = parcel.readString();
        accountholdername = parcel.readString();
        oldrateplandescription = parcel.readString();
        newrateplandescription = parcel.readString();
        status = parcel.readString();
    }

    @Override
    public int describeContents() {
        // Zero means no file descriptors are included in the parceled data.
        return 0;
    }

    public String getAccountholdername() {
        return accountholdername;
    }

    /**
     * The old and new descriptions are independent strings; nothing checks that they differ.
     */
    public String getNewrateplandescription() {
        return newrateplandescription;
    }

    public String getOldrateplandescription() {
        return oldrateplandescription;
    }

    public String getStatus() {
        return status;
    }

    public String getSubscribermsisdn() {
        return subscribermsisdn;
    }

    public String getTransactiondate() {
        return transactiondate;
    }

    public String getTransactionid() {
        return transactionid;
    }

    public void setAccountholdername(String accountholdername) {
        this.accountholdername = accountholdername;
    }

    public void setNewrateplandescription(String newrateplandescription) {
        this.newrateplandescription = newrateplandescription;
    }

    public void setOldrateplandescription(String oldrateplandescription) {
        this.oldrateplandescription = oldrateplandescription;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSubscribermsisdn(String subscribermsisdn) {
        this.subscribermsisdn = subscribermsisdn;
    }

    public void setTransactiondate(String transactiondate) {
        this.transactiondate = transactiondate;
    }

    public void setTransactionid(String transactionid) {
        this.transactionid = transactionid;
    }

    /**
     * The annotation applies to writeToParcel despite the blank line, and the compiler checks that
     * the method really implements the Parcelable one.
     */
    @Override

    public void writeToParcel(Parcel dest, int flags) {
        // Written in the same seven-field order the Parcel constructor reads; a null string is
        // written and read back as null.
        dest.writeString(transactionid);
        dest.writeString(subscribermsisdn);
        dest.writeString(transactiondate);
        dest.writeString(accountholdername);
        dest.writeString(oldrateplandescription);
        dest.writeString(newrateplandescription);
        dest.writeString(status);
    }
    /**
     * The Android framework requires this public static final CREATOR field and calls it to
     * recreate instances and arrays.
     */
    public static final Creator<TransactionListChangePlan> CREATOR = new Creator<TransactionListChangePlan>() {
        @Override
        public TransactionListChangePlan createFromParcel(Parcel in) {
            return new TransactionListChangePlan(in);
        }

        @Override
        public TransactionListChangePlan[] newArray(int size) {
            // Returns an array of nulls of the requested size.
            return new TransactionListChangePlan[size];
        }
    };
}
