/*
 * Jackson can build it from any JSON object, since it has no properties and ignores unknown keys.
 * Android can pass it in a Parcel: writeToParcel writes nothing and the Parcel constructor reads
 * nothing, so both sides stay in step.
 */
package com.selmezo.bravodex2.lib.api.response.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A value added service offered with a plan. No fields are read yet.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Vas implements Parcelable {

    public static final Parcelable.Creator<Vas> CREATOR = new Parcelable.Creator<Vas>() {
        @Override
        public Vas createFromParcel(Parcel in) {
            return new Vas(in);
        }

        @Override
        public Vas[] newArray(int size) {
            return new Vas[size];
        }
    };

    public Vas() {
    }

    public Vas(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
