/*
 * Carries no data: Jackson accepts any JSON object for it because every key is ignored, and
 * parcelling writes and reads nothing. It still offers the Parcelable creator so it can sit inside
 * other Parcelable objects.
 */
package com.selmezo.bravodex2.lib.api.response.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A device upgrade offered with a service. No fields are read yet.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DevicesUpgrade implements Parcelable {

    public static final Parcelable.Creator<DevicesUpgrade> CREATOR = new Parcelable.Creator<DevicesUpgrade>() {
        @Override
        public DevicesUpgrade createFromParcel(Parcel in) {
            return new DevicesUpgrade(in);
        }

        @Override
        public DevicesUpgrade[] newArray(int size) {
            return new DevicesUpgrade[size];
        }
    };

    public DevicesUpgrade() {
    }

    /**
     * Reads nothing, matching writeToParcel; a field added to the class must be read here in the
     * order writeToParcel writes it.
     */
    public DevicesUpgrade(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nothing, so the Parcel constructor must read nothing.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
