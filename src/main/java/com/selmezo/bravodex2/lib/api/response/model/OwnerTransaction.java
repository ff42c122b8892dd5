/*
 * Holds one transaction record read from JSON by Jackson, with every value kept as a String, and
 * lets it cross Android component boundaries as a Parcelable. Jackson fills the fields through the
 * lower-case keys and ignores unknown ones. writeToParcel flattens the thirteen fields into a
 * Parcel in a fixed order, and CREATOR rebuilds an object through the Parcel constructor, which
 * reads them back in that same order.
 */
package com.selmezo.bravodex2.lib.api.response.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * OwnerTransaction.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OwnerTransaction implements Parcelable {

    /**
     * Lower-case JSON keys map onto camelCase fields here, so renaming a field leaves the wire
     * format unchanged, while editing a key string breaks binding.
     */
    @JsonProperty("disconnectreason")
    private String disconnectReason;

    @JsonProperty("msisdn")
    private String msisdn;

    @JsonProperty("name")
    private String name;

    @JsonProperty("newowner")
    private String newOwner;

    @JsonProperty("oldowner")
    private String oldOwner;

    @JsonProperty("status")
    private String status;

    @JsonProperty("statusdesc")
    private String statusDesc;

    /**
     * Amounts are held as raw text and never parsed, so formatting and arithmetic are left to
     * callers.
     */
    @JsonProperty("topupamount")
    private String topupAmount;

    @JsonProperty("topupstatus")
    private String topupStatus;

    @JsonProperty("topuptransid")
    private String topupTransid;

    @JsonProperty("totalamount")
    private String totalAmount;

    @JsonProperty("transactiondate")
    private String transactionDate;

    @JsonProperty("transactionid")
    private String transactionId;

    public String getDisconnectReason() {
        return disconnectReason;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public String getName() {
        return name;
    }

    public String getNewOwner() {
        return newOwner;
    }

    public String getOldOwner() {
        return oldOwner;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public String getTopupAmount() {
        return topupAmount;
    }

    public String getTopupStatus() {
        return topupStatus;
    }

    public String getTopupTransid() {
        return topupTransid;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public String getTransactionDate() {
        return transactionDate;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setDisconnectReason(String disconnectReason) {
        this.disconnectReason = disconnectReason;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNewOwner(String newOwner) {
        this.newOwner = newOwner;
    }

    public void setOldOwner(String oldOwner) {
        this.oldOwner = oldOwner;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public void setTopupAmount(String topupAmount) {
        this.topupAmount = topupAmount;
    }

    public void setTopupStatus(String topupStatus) {
        this.topupStatus = topupStatus;
    }

    public void setTopupTransid(String topupTransid) {
        this.topupTransid = topupTransid;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setTransactionDate(String transactionDate) {
        this.transactionDate = transactionDate;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    /**
     * Jackson needs this no-argument constructor to create the object before it sets the fields.
     */
    public OwnerTransaction() {}

    /**
     * Reads must follow writeToParcel exactly because Parcel strings carry no names; swapping,
     * say, topupAmount and totalAmount here would silently put each value into the other field.
     */
    public OwnerTransaction(Parcel in) {
        transactionId = in.readString();
        transactionDate = in.readString();
        oldOwner = in.readString();
        newOwner = in.readString();
        name = in.readString();
        msisdn = in.readString();
        status = in.readString();
        statusDesc = in.readString();
        topupAmount = in.readString();
        totalAmount = in.readString();
        disconnectReason = in.readString();
        topupTransid = in.readString();
        // Any new field must be read here at the same position where it is written below.
        topupStatus = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero tells Android the parcel holds no file descriptors, since only strings are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null strings are written as markers and read back as null, so missing JSON values
        // survive the round trip.
        dest.writeString(transactionId);
        dest.writeString(transactionDate);
        dest.writeString(oldOwner);
        dest.writeString(newOwner);
        dest.writeString(name);
        dest.writeString(msisdn);
        dest.writeString(status);
        dest.writeString(statusDesc);
        dest.writeString(topupAmount);
        dest.writeString(totalAmount);
        dest.writeString(disconnectReason);
        dest.writeString(topupTransid);
        dest.writeString(topupStatus);
    }

    /**
     * Android looks up this static field by the name CREATOR to unparcel the class, so removing or
     * renaming it breaks reading from a Parcel.
     */
    public static final Creator<OwnerTransaction> CREATOR = new Creator<OwnerTransaction>() {

        @Override
        public OwnerTransaction createFromParcel(Parcel in) {
            return new OwnerTransaction(in);
        }

        @Override
        public OwnerTransaction[] newArray(int size) {
            // Returns an array of nulls sized for the framework to fill.
            return new OwnerTransaction[size];
        }
    };
}
