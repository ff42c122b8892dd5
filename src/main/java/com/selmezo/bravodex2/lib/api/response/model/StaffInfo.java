/*
 * Carries staff identity details that can arrive by three routes: Jackson deserialization of the
 * idType, idNo, msisdn, name and dealerCode keys, the nested Builder, or an Android Parcel.
 * dealerSourceCode is excluded from JSON, so after deserialization it stays null until set, while
 * the Builder and Parcel paths do carry it. writeToParcel and the Parcel constructor must keep the
 * same six-string order.
 */
package com.selmezo.bravodex2.lib.api.response.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class StaffInfo implements Parcelable {
    @JsonProperty("idType")
    private String idType;
    /**
     * The JSON key is idNo with a capital N while the field is idno; the annotation fixes the key,
     * so renaming the field does not change the mapping.
     */
    @JsonProperty("idNo")
    private String idno;
    @JsonProperty("msisdn")
    private String msisdn;
    @JsonProperty("name")
    private String name;
    @JsonProperty("dealerCode")
    private String dealerCode;
    @JsonIgnore
    private String dealerSourceCode;

    public StaffInfo() {

    }

    /**
     * Reads the six strings in the order writeToParcel writes them; reordering one side alone
     * would swap values between fields.
     */
    public StaffInfo(Parcel in) {
        idType = in.readString();
        idno = in.readString();
        msisdn = in.readString();
        name = in.readString();
        dealerCode = in.readString();
        dealerSourceCode = in.readString();
    }

    /**
     * Copies each Builder value through the public setters; anything not set on the Builder
     * arrives as null.
     */
    private StaffInfo(Builder builder) {
        setIdType(builder.idType);
        setIdno(builder.idno);
        setMsisdn(builder.msisdn);
        setName(builder.name);
        setDealerCode(builder.dealerCode);
        setDealerSourceCode(builder.dealerSourceCode);
    }

    public static final Creator<StaffInfo> CREATOR = new Creator<StaffInfo>() {
        @Override
        public StaffInfo createFromParcel(Parcel in) {
            return new StaffInfo(in);
        }

        @Override
        public StaffInfo[] newArray(int size) {
            return new StaffInfo[size];
        }
    };

    public String getDealerCode() {
        return dealerCode;
    }

    public String getDealerSourceCode() {
        return dealerSourceCode;
    }

    public String getIdType() {
        return idType;
    }

    public String getIdno() {
        return idno;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public String getName() {
        return name;
    }

    public void setDealerCode(String dealerCode) {
        this.dealerCode = dealerCode;
    }

    public void setDealerSourceCode(String dealerSourceCode) {
        this.dealerSourceCode = dealerSourceCode;
    }

    public void setIdType(String idType) {
        this.idType = idType;
    }

    public void setIdno(String idno) {
        this.idno = idno;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(idType);
        dest.writeString(idno);
        dest.writeString(msisdn);
        dest.writeString(name);
        dest.writeString(dealerCode);
        dest.writeString(dealerSourceCode);
    }

    /**
     * Fluent builder: each method stores its value and returns the same Builder, so calls chain,
     * e.g. new Builder().name(n).msisdn(m).build(). build can be called repeatedly, each time
     * making a new StaffInfo from the current values.
     */
    public static final class Builder {
        private String idType;
        private String idno;
        private String msisdn;
        private String name;
        private String dealerCode;
        private String dealerSourceCode;

        public Builder() {
        }

        public StaffInfo build() {
            return new StaffInfo(this);
        }

        public Builder dealerCode(String val) {
            dealerCode = val;
            return this;
        }

        public Builder dealerSourceCode(String val) {
            dealerSourceCode = val;
            return this;
        }

        public Builder idType(String val) {
            idType = val;
            return this;
        }

        public Builder idno(String val) {
            idno = val;
            return this;
        }

        public Builder msisdn(String val) {
            msisdn = val;
            return this;
        }

        public Builder name(String val) {
            name = val;
            return this;
        }
    }
}
