/*
 * Holds one donor entry read from JSON: an id, name, type and a third-party flag. It can be filled
 * by Jackson, rebuilt from a Parcel or assembled with Builder, and the Parcel constructor reads
 * the four values in exactly the order writeToParcel writes them.
 */
package com.selmezo.bravodex2.lib.api.response.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@SuppressWarnings({"WeakerAccess", "unused", "RedundantSuppression"})
@JsonIgnoreProperties(ignoreUnknown = true)
public class Donor implements Parcelable {

    // Android uses this creator to rebuild donors from a Parcel through the Parcel constructor.
    public static final Parcelable.Creator<Donor> CREATOR = new Parcelable.Creator<Donor>() {

        @Override
        public Donor createFromParcel(Parcel in) {
            return new Donor(in);
        }


        @Override
        public Donor[] newArray(int size) {
            return new Donor[size];
        }

    };

    @JsonProperty("donorid")
    private String donorId;

    @JsonProperty("donorname")
    private String donorName;

    @JsonProperty("donortype")
    private String donorType;

    // Boxed Boolean rather than boolean, so it has three states: true, false, or null when the key
    // is missing from the JSON or was never set.
    @JsonProperty("thirdparty")
    private Boolean thirdParty;

    public Donor() {
    }

    // Reads the three strings and then the flag; changing the order here without changing
    // writeToParcel shifts values between fields.
    public Donor(Parcel in) {
        this.donorId = in.readString();
        this.donorName = in.readString();
        this.donorType = in.readString();
        // readValue is used because the flag may be null; the cast back to Boolean matches the
        // writeValue call in writeToParcel.
        this.thirdParty = (Boolean) in.readValue((Boolean.class.getClassLoader()));
    }

    private Donor(Builder builder) {
        setDonorId(builder.donorId);
        setDonorName(builder.donorName);
        setDonorType(builder.donorType);
        setThirdParty(builder.thirdParty);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getDonorId() {
        return donorId;
    }



    public String getDonorName() {
        return donorName;
    }



    public String getDonorType() {
        return donorType;
    }



    public Boolean getThirdParty() {
        return thirdParty;
    }



    public void setDonorId(String donorId) {
        this.donorId = donorId;
    }


    public void setDonorName(String donorName) {
        this.donorName = donorName;
    }


    public void setDonorType(String donorType) {
        this.donorType = donorType;
    }


    public void setThirdParty(Boolean thirdParty) {
        this.thirdParty = thirdParty;
    }


    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(donorId);
        parcel.writeString(donorName);
        parcel.writeString(donorType);
        // writeValue records the value's type together with the value, which lets a null flag be
        // written and read back as null.
        parcel.writeValue(thirdParty);
    }

    // Each setter method stores its value and returns this builder for chaining; build() copies
    // all four values into a new Donor.
    public static final class Builder {
        private String donorId;

        private String donorName;

        private String donorType;

        private Boolean thirdParty;

        public Builder() {
        }

        public Donor build() {
            return new Donor(this);
        }

        public Builder donorId(String donorId) {
            this.donorId = donorId;
            return this;
        }

        public Builder donorName(String donorName) {
            this.donorName = donorName;
            return this;
        }

        public Builder donorType(String donorType) {
            this.donorType = donorType;
            return this;
        }

        public Builder thirdParty(Boolean thirdParty) {
            this.thirdParty = thirdParty;
            return this;
        }
    }
}
