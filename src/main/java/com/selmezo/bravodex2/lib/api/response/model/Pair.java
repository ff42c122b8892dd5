/*
 * Carries a key and a value string between JSON and Android parcels. Jackson fills it through the
 * no-argument constructor and the two annotated properties. The Parcel constructor, CREATOR and
 * writeToParcel let it travel in a Bundle or Intent, and its parcel form is just the key followed
 * by the value.
 */
package com.selmezo.bravodex2.lib.api.response.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One key and value pair, as used in BRE action data and price lists.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Pair implements Parcelable {

    public static final Parcelable.Creator<Pair> CREATOR = new Parcelable.Creator<Pair>() {
        @Override
        public Pair createFromParcel(Parcel in) {
            return new Pair(in);
        }

        @Override
        public Pair[] newArray(int size) {
            return new Pair[size];
        }
    };

    @JsonProperty("key")
    private String key;

    @JsonProperty("value")
    private String value;

    public Pair() {
    }

    /**
     * Reads in the same order writeToParcel writes, key then value. Swapping either side would put
     * each string into the other field.
     */
    public Pair(Parcel in) {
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

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(value);
    }
}
