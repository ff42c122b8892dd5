/*
 * Maps one line entry from JSON, keyed msisdn, linetype and rateplanid, into three strings and
 * passes it between Android components as a Parcelable; unknown keys are ignored and absent ones
 * leave null.
 */
package com.selmezo.bravodex2.lib.api.response.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Services implements Parcelable {

    @JsonProperty("msisdn")
    private String msisdn;
    @JsonProperty("linetype")
    private String linetype;
    @JsonProperty("rateplanid")
    private String rateplanid;

    /**
     * Rebuilds instances through the Parcel constructor; newArray returns an array whose slots are
     * all null.
     */
    public static final Parcelable.Creator<Services> CREATOR = new Parcelable.Creator<Services>() {
        @Override
        public Services createFromParcel(Parcel source) {
            return new Services(source);
        }

        @Override
        public Services[] newArray(int size) {
            return new Services[size];
        }
    };

    public Services() {
    }

    /**
     * Reads the three strings in the order writeToParcel writes them: msisdn, linetype, then
     * rateplanid. Swapping two writes would swap their values on the reading side without raising
     * any error.
     */
    public Services(Parcel parcel) {
        msisdn = parcel.readString();
        linetype = parcel.readString();
        rateplanid = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getLinetype() {
        return linetype;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public String getRateplanid() {
        return rateplanid;
    }

    public void setLinetype(String linetype) {
        this.linetype = linetype;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public void setRateplanid(String rateplanid) {
        this.rateplanid = rateplanid;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(msisdn);
        dest.writeString(linetype);
        dest.writeString(rateplanid);
    }
}
