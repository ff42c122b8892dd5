/*
 * Describes one document entry: an id, name, type and media string read from JSON, plus a category
 * that is set only in code. Instances come from Jackson, from a Parcel through CREATOR, or from
 * Builder. The Parcel constructor and writeToParcel handle the five values in the same order,
 * category last.
 */
package com.selmezo.bravodex2.lib.api.response.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@SuppressWarnings({"WeakerAccess", "unused", "RedundantSuppression"})
@JsonIgnoreProperties(ignoreUnknown = true)
public class Files implements Parcelable {

    public static final Parcelable.Creator<Files> CREATOR = new Parcelable.Creator<Files>() {

        @Override
        public Files createFromParcel(Parcel in) {
            return new Files(in);
        }


        @Override
        public Files[] newArray(int size) {
            return new Files[size];
        }

    };

    @JsonProperty("id")
    private String id;

    @JsonProperty("documentname")
    private String documentName;

    @JsonProperty("documenttype")
    private String documentType;

    @JsonProperty("media")
    private String media;

    // Excluded from JSON in both directions, so it is null after deserialization until code sets
    // it, but it is still carried through the Parcel and the builder.
    @JsonIgnore
    private String category;

    public Files() {
    }

    // Reads the five strings in the order writeToParcel writes them; any new field must be added
    // at the same position in both methods.
    public Files(Parcel in) {
        this.id = in.readString();
        this.documentName = in.readString();
        this.documentType = in.readString();
        this.media = in.readString();
        this.category = in.readString();
    }

    // Copies each builder value through the setters; values never set on the builder stay null.
    private Files(Builder builder) {
        setId(builder.id);
        setDocumentName(builder.documentName);
        setDocumentType(builder.documentType);
        setMedia(builder.media);
        setCategory(builder.category);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCategory() {
        return category;
    }



    public String getDocumentName() {
        return documentName;
    }



    public String getDocumentType() {
        return documentType;
    }



    public String getId() {
        return id;
    }



    public String getMedia() {
        return media;
    }



    public void setCategory(String category) {
        this.category = category;
    }


    public void setDocumentName(String documentName) {
        this.documentName = documentName;
    }


    public void setDocumentType(String documentType) {
        this.documentType = documentType;
    }


    public void setId(String id) {
        this.id = id;
    }


    public void setMedia(String media) {
        this.media = media;
    }


    // category is written here even though JSON ignores it, so a value set in code survives
    // passing the object between components.
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(id);
        parcel.writeString(documentName);
        parcel.writeString(documentType);
        parcel.writeString(media);
        parcel.writeString(category);
    }

    // Each setter method stores one value and returns this builder for chaining; build() creates a
    // new Files from the current values each time it is called.
    public static final class Builder {
        private String id;

        private String documentName;

        private String documentType;

        private String media;

        private String category;

        public Builder() {
        }

        public Files build() {
            return new Files(this);
        }

        public Builder category(String category) {
            this.category = category;
            return this;
        }

        public Builder documentName(String documentName) {
            this.documentName = documentName;
            return this;
        }

        public Builder documentType(String documentType) {
            this.documentType = documentType;
            return this;
        }

        public Builder id(String id) {
            this.id = id;
            return this;
        }

        public Builder media(String media) {
            this.media = media;
            return this;
        }
    }
}
