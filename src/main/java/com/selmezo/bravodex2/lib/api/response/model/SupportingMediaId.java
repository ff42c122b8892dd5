/*
 * Holds three String fields describing a supporting document, bound from JSON by Jackson and
 * passed between Android components as a Parcelable. writeToParcel writes id, documentname and
 * documenttype in that order, and the Parcel constructor reads them back in the same order; the
 * two must stay in step, or values land in the wrong fields.
 */
package com.selmezo.bravodex2.lib.api.response.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SupportingMediaId implements Parcelable {

    @JsonProperty("documentname")
    private String documentname;
    @JsonProperty("documenttype")
    private String documenttype;
    @JsonProperty("id")
    private String id;

    public SupportingMediaId() {
    }

    /**
     * from {@link Parcel}
     *
     * @param parcel
     */
    public SupportingMediaId(Parcel parcel) {
        // Reads in exactly the order writeToParcel writes; a string written as null comes back as
        // null.
        this.id = parcel.readString();
        this.documentname = parcel.readString();
        this.documenttype = parcel.readString();
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors, which fits three plain Strings.
        return 0;
    }

    public String getDocumentname() {
        return documentname;
    }

    public String getDocumenttype() {
        return documenttype;
    }

    public String getId() {
        return id;
    }

    public void setDocumentname(String documentname) {
        this.documentname = documentname;
    }

    public void setDocumenttype(String documenttype) {
        this.documenttype = documenttype;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Order must match the reads in the Parcel constructor: id, then documentname, then
        // documenttype.
        parcel.writeString(this.id);
        parcel.writeString(this.documentname);
        parcel.writeString(this.documenttype);
    }

    /**
     * {@link Parcelable} Creator
     */
    public static final Creator<SupportingMediaId> CREATOR = new Creator<SupportingMediaId>() {
        @Override
        public SupportingMediaId createFromParcel(Parcel parcel) {
            // Delegates to the Parcel constructor, so the read order is kept in one place.
            return new SupportingMediaId(parcel);
        }

        @Override
        public SupportingMediaId[] newArray(int size) {
            // Only allocates the array; every element starts null until filled by the caller.
            return new SupportingMediaId[size];
        }
    };
}
