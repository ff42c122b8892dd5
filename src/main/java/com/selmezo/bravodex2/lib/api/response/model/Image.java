/*
 * An Image is filled in one of three ways: by Jackson through the no-argument constructor and
 * setters, by Android from a Parcel, or by the Builder. Each way sets the same five strings. The
 * Builder copies its fields into a new Image on build, and the Parcel constructor reads them in
 * the order writeToParcel writes them.
 */
package com.selmezo.bravodex2.lib.api.response.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One document image sent with a port-in or registration request. media is the base64 image and
 * source tells how it was captured.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Image implements Parcelable {

    public static final Parcelable.Creator<Image> CREATOR = new Parcelable.Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel in) {
            return new Image(in);
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };

    @JsonProperty("id")
    private String id;

    /**
     * The wire keys "documentname" and "documenttype" are all lower case, while the Java names are
     * camel case; the annotations bridge the two.
     */
    @JsonProperty("documentname")
    private String documentName;

    @JsonProperty("documenttype")
    private String documentType;

    /**
     * The whole base64 text goes into the Parcel along with the other fields.
     */
    @JsonProperty("media")
    private String media;

    @JsonProperty("source")
    private String source;

    public Image() {
    }

    /**
     * Reads id, documentName, documentType, media, source, the same order writeToParcel uses.
     */
    public Image(Parcel in) {
        id = in.readString();
        documentName = in.readString();
        documentType = in.readString();
        media = in.readString();
        source = in.readString();
    }

    /**
     * Private, so outside code builds through Builder.build(); each field the builder never set
     * stays null.
     */
    private Image(Builder builder) {
        id = builder.id;
        documentName = builder.documentName;
        documentType = builder.documentType;
        media = builder.media;
        source = builder.source;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getId() {
        return id;
    }

    public String getDocumentName() {
        return documentName;
    }

    public String getDocumentType() {
        return documentType;
    }

    public String getMedia() {
        return media;
    }

    public String getSource() {
        return source;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setDocumentName(String documentName) {
        this.documentName = documentName;
    }

    public void setDocumentType(String documentType) {
        this.documentType = documentType;
    }

    public void setMedia(String media) {
        this.media = media;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * flags is ignored; null fields are written and read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(documentName);
        dest.writeString(documentType);
        dest.writeString(media);
        dest.writeString(source);
    }

    /**
     * Each setter returns the builder for chaining, as in new
     * Image.Builder().id("1").media(text).build(); build can be called again, each call giving a
     * new Image with the builder's current values.
     */
    public static final class Builder {
        private String id;
        private String documentName;
        private String documentType;
        private String media;
        private String source;

        public Builder id(String id) {
            this.id = id;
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

        public Builder media(String media) {
            this.media = media;
            return this;
        }

        public Builder source(String source) {
            this.source = source;
            return this;
        }

        /**
         * The values are copied at construction, so later changes to the builder do not reach
         * Images already built.
         */
        public Image build() {
            return new Image(this);
        }
    }
}
