/*
 * Holds one pair that Jackson maps from "key" and "value" and that Android can pass between
 * components as a Parcelable. The Parcel constructor reads the two strings in the order
 * writeToParcel writes them, key first.
 */
package com.selmezo.bravodex2.lib.api.response.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One key and value of the business data sent to the BRE check (for example the id number or
 * the MSISDN to check).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BusinessData implements Parcelable {

    /**
     * Android calls this creator to rebuild an instance from a Parcel; newArray only allocates an
     * array of nulls.
     */
    public static final Parcelable.Creator<BusinessData> CREATOR = new Parcelable.Creator<BusinessData>() {
        @Override
        public BusinessData createFromParcel(Parcel in) {
            return new BusinessData(in);
        }

        @Override
        public BusinessData[] newArray(int size) {
            return new BusinessData[size];
        }
    };

    @JsonProperty("key")
    private String key;

    @JsonProperty("value")
    private String value;

    /**
     * No-argument constructor Jackson uses to create the object before setting fields.
     */
    public BusinessData() {
    }

    public BusinessData(String key, String value) {
        this.key = key;
        this.value = value;
    }

    /**
     * Must read in the order writeToParcel writes; swapping the two reads would put the value into
     * key.
     */
    public BusinessData(Parcel in) {
        key = in.readString();
        value = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * flags is not used; a null string is written and read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(value);
    }
}
