/*
 * Holds the eleven customer fields Jackson maps from the customer information reply, and is
 * Parcelable so the record can move between Android components. The Parcel constructor and
 * writeToParcel must list the fields in the same order, name through state. A field added to one
 * but not at the same position in the other shifts every later field into the wrong member.
 */
package com.selmezo.bravodex2.lib.api.response.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Customer details held for an id number, as returned by the customer information call.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CustomerInformation implements Parcelable {

    /**
     * Android uses this creator to rebuild a record from a Parcel and to allocate typed arrays of
     * nulls.
     */
    public static final Parcelable.Creator<CustomerInformation> CREATOR = new Parcelable.Creator<CustomerInformation>() {
        @Override
        public CustomerInformation createFromParcel(Parcel in) {
            return new CustomerInformation(in);
        }

        @Override
        public CustomerInformation[] newArray(int size) {
            return new CustomerInformation[size];
        }
    };

    @JsonProperty("name")
    private String name;

    /**
     * Date of birth as text, in whatever format the reply uses; nothing here parses it.
     */
    @JsonProperty("dob")
    private String dob;

    @JsonProperty("gender")
    private String gender;

    @JsonProperty("nationality")
    private String nationality;

    /**
     * Mapped from the lower-case "oldic" key; null when the reply lacks it.
     */
    @JsonProperty("oldic")
    private String oldic;

    /**
     * Three address lines are kept as separate strings, each null when its key is absent.
     */
    @JsonProperty("address1")
    private String address1;

    @JsonProperty("address2")
    private String address2;

    @JsonProperty("address3")
    private String address3;

    @JsonProperty("postcode")
    private String postcode;

    @JsonProperty("city")
    private String city;

    @JsonProperty("state")
    private String state;

    /**
     * Jackson uses this to create the record before calling the setters.
     */
    public CustomerInformation() {
    }

    /**
     * Reads in writeToParcel's order: name, dob, gender, nationality, oldic, the three address
     * lines, postcode, city, state.
     */
    public CustomerInformation(Parcel in) {
        name = in.readString();
        dob = in.readString();
        gender = in.readString();
        nationality = in.readString();
        oldic = in.readString();
        address1 = in.readString();
        address2 = in.readString();
        address3 = in.readString();
        postcode = in.readString();
        city = in.readString();
        state = in.readString();
    }

    /**
     * Returns 0, as no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getName() {
        return name;
    }

    public String getDob() {
        return dob;
    }

    public String getGender() {
        return gender;
    }

    public String getNationality() {
        return nationality;
    }

    public String getOldic() {
        return oldic;
    }

    public String getAddress1() {
        return address1;
    }

    public String getAddress2() {
        return address2;
    }

    public String getAddress3() {
        return address3;
    }

    public String getPostcode() {
        return postcode;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public void setOldic(String oldic) {
        this.oldic = oldic;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public void setAddress3(String address3) {
        this.address3 = address3;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * Writes each field as a string, nulls included, in the order the Parcel constructor reads
     * them; flags is ignored.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(dob);
        dest.writeString(gender);
        dest.writeString(nationality);
        dest.writeString(oldic);
        dest.writeString(address1);
        dest.writeString(address2);
        dest.writeString(address3);
        dest.writeString(postcode);
        dest.writeString(city);
        dest.writeString(state);
    }
}
