/*
 * Carries one SIM replacement transaction that Jackson reads from JSON and that Android can pass
 * between components as a Parcelable. All thirteen values are Strings; Jackson fills them through
 * the no-argument constructor and setters. The Parcel path writes them in writeToParcel and reads
 * them back in the Parcel constructor, which is reached through CREATOR. The write and read
 * sequences form a positional contract: a Parcel holds no field names, so both must list the same
 * fields in the same order.
 */
package com.selmezo.bravodex2.lib.api.response.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SIMReplacementTransaction implements Parcelable {

    @JsonProperty("transactionid")
    private String transactionId;

    @JsonProperty("transactiondate")
    private String transactionDate;

    @JsonProperty("oldsim")
    private String oldSim;

    @JsonProperty("newsim")
    private String newSim;

    @JsonProperty("name")
    private String name;


    @JsonProperty("msisdn")
    private String msisdn;

    @JsonProperty("status")
    private String status;

    @JsonProperty("statusdesc")
    private String statusDesc;

    @JsonProperty("topupamount")
    private String topupAmount;

    @JsonProperty("totalamount")
    private String totalAmount;

    @JsonProperty("disconnectreason")
    private String disconnectReason;

    @JsonProperty("topuptransid")
    private String topupTransid;

    @JsonProperty("topupstatus")
    private String topupStatus;

    /**
     * Used by Jackson, which needs an empty instance before calling the setters.
     */
    public SIMReplacementTransaction() {
    }

    /**
     * Reads the strings back in exactly the order writeToParcel wrote them; swapping two lines
     * here puts values in the wrong fields without any failure. A null written for a field reads
     * back as null.
     */
    public SIMReplacementTransaction(Parcel aParcel) {
        transactionId = aParcel.readString();
        transactionDate = aParcel.readString();
        oldSim = aParcel.readString();
        newSim = aParcel.readString();
        name = aParcel.readString();
        msisdn = aParcel.readString();
        status = aParcel.readString();
        statusDesc = aParcel.readString();
        topupAmount = aParcel.readString();
        totalAmount = aParcel.readString();
        disconnectReason = aParcel.readString();
        topupTransid = aParcel.readString();
        topupStatus = aParcel.readString();
    }

    /**
     * Returns 0 because the object writes only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getDisconnectReason() {
        return disconnectReason;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public String getName() {
        return name;
    }

    public String getNewSim() {
        return newSim;
    }

    public String getOldSim() {
        return oldSim;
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

    public void setDisconnectReason(String aDisconnectReason) {
        disconnectReason = aDisconnectReason;
    }

    public void setMsisdn(String aMsisdn) {
        msisdn = aMsisdn;
    }

    public void setName(String aName) {
        name = aName;
    }

    public void setNewSim(String aNewSim) {
        newSim = aNewSim;
    }

    public void setOldSim(String aOldSim) {
        oldSim = aOldSim;
    }

    public void setStatus(String aStatus) {
        status = aStatus;
    }

    public void setStatusDesc(String aStatusDesc) {
        statusDesc = aStatusDesc;
    }

    public void setTopupAmount(String aTopupAmount) {
        topupAmount = aTopupAmount;
    }

    public void setTopupStatus(String aTopupStatus) {
        topupStatus = aTopupStatus;
    }

    public void setTopupTransid(String aTopupTransid) {
        topupTransid = aTopupTransid;
    }

    public void setTotalAmount(String aTotalAmount) {
        totalAmount = aTotalAmount;
    }

    public void setTransactionDate(String aTransactionDate) {
        transactionDate = aTransactionDate;
    }

    public void setTransactionId(String aTransactionId) {
        transactionId = aTransactionId;
    }

    /**
     * Writes the thirteen fields as one string each. Adding a field means adding a write here and
     * a read at the matching position in the Parcel constructor; otherwise every later field
     * shifts by one.
     */
    @Override
    public void writeToParcel(Parcel aParcel, int aI) {
        aParcel.writeString(transactionId);
        aParcel.writeString(transactionDate);
        aParcel.writeString(oldSim);
        aParcel.writeString(newSim);
        aParcel.writeString(name);
        aParcel.writeString(msisdn);
        aParcel.writeString(status);
        aParcel.writeString(statusDesc);
        aParcel.writeString(topupAmount);
        aParcel.writeString(totalAmount);
        aParcel.writeString(disconnectReason);
        aParcel.writeString(topupTransid);
        aParcel.writeString(topupStatus);

    }

    /**
     * Android looks up this public static field by the name CREATOR to rebuild instances, so it
     * must keep that name and stay static. createFromParcel delegates to the Parcel constructor,
     * and newArray returns an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<SIMReplacementTransaction> CREATOR = new Parcelable.Creator<SIMReplacementTransaction>() {
        @Override
        public SIMReplacementTransaction createFromParcel(Parcel aParcel) {
            return new SIMReplacementTransaction(aParcel);
        }

        @Override
        public SIMReplacementTransaction[] newArray(int aInt) {
            return new SIMReplacementTransaction[aInt];
        }
    };
}
