/*
 * Holds one transaction-listing record with owner names, subscriber number, date and status.
 * Jackson reads it from JSON, and as a Parcelable it can be passed between Android components. The
 * Parcel constructor and writeToParcel handle the six strings in one fixed order, and that order
 * is the only link between them.
 */
package com.selmezo.bravodex2.lib.api.response.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Extra JSON keys are ignored rather than failing deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TransactionList implements Parcelable {
    @JsonProperty("currentownername")
    private String currentownername;
    @JsonProperty("newownername")
    private String newownername;
    @JsonProperty("status")
    private String status;
    @JsonProperty("subscribermsisdn")
    private String subscribermsisdn;
    @JsonProperty("transactiondate")
    private String transactiondate;
    @JsonProperty("transactionid")
    private String transactionid;

    /**
     * Jackson uses this constructor; it must be declared because the Parcel constructor removes
     * the implicit default one.
     */
    public TransactionList(){}

    /**
     * Reads the strings in exactly the order writeToParcel writes them. Parcel values carry no
     * names, so reordering only one side would put values into the wrong fields.
     */
    public TransactionList(Parcel parcel){
        transactionid = parcel.readString();
        subscribermsisdn = parcel.readString();
        transactiondate = parcel.readString();
        currentownername = parcel.readString();
        newownername = parcel.readString();
        status = parcel.readString();
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parceled content holds no file descriptors.
        return 0;
    }

    public String getCurrentownername() {
        return currentownername;
    }

    public String getNewownername() {
        return newownername;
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

    public void setCurrentownername(String currentownername) {
        this.currentownername = currentownername;
    }

    public void setNewownername(String newownername) {
        this.newownername = newownername;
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

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the constructor's read order; writeString and readString both
        // handle null, so unset fields survive the round trip as null.
        dest.writeString(transactionid);
        dest.writeString(subscribermsisdn);
        dest.writeString(transactiondate);
        dest.writeString(currentownername);
        dest.writeString(newownername);
        dest.writeString(status);
    }
    /**
     * Android locates this public static final field by the name CREATOR to rebuild instances from
     * a Parcel.
     */
    public static final Creator<TransactionList> CREATOR = new Creator<TransactionList>() {
        @Override
        public TransactionList createFromParcel(Parcel in) {
            return new TransactionList(in);
        }

        @Override
        public TransactionList[] newArray(int size) {
            // Only allocates the array; its elements stay null until filled.
            return new TransactionList[size];
        }
    };
}
