/*
 * Has no properties, so Jackson accepts any JSON object for it and drops every key. Its parcel
 * form is empty: writeToParcel writes no bytes and the Parcel constructor reads none, which keeps
 * writer and reader aligned. CREATOR lets Android rebuild single instances and arrays.
 */
package com.selmezo.bravodex2.lib.api.response.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A K2 value added service offered with a plan. No fields are read yet.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VasK2 implements Parcelable {

    public static final Parcelable.Creator<VasK2> CREATOR = new Parcelable.Creator<VasK2>() {
        @Override
        public VasK2 createFromParcel(Parcel in) {
            return new VasK2(in);
        }

        @Override
        public VasK2[] newArray(int size) {
            return new VasK2[size];
        }
    };

    public VasK2() {
    }

    public VasK2(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
