package com.selmezo.bravodex2.lib.api.response.model;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Class to handle the justification attachment.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class JustificationAttachment implements Parcelable {

    /**
     * Jackson ignores this field, so the bitmap is never read from or written to JSON. It only
     * travels through the Parcel.
     */
    @JsonIgnore
    private Bitmap mediaBitmap;

    public JustificationAttachment() {
    }

    public JustificationAttachment(Bitmap bitmap) {
        mediaBitmap = bitmap;
    }

    public JustificationAttachment(Parcel in) {
        // This must read exactly what writeToParcel wrote: one Parcelable, which comes back null
        // if the bitmap was null.
        mediaBitmap = in.readParcelable(Bitmap.class.getClassLoader());
    }

    /**
     * This is used only by Builder.build(), and it goes through the setter like the other paths.
     */
    private JustificationAttachment(Builder builder) {
        setMediaBitmap(builder.mediaBitmap);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Bitmap getMediaBitmap() {
        return mediaBitmap;
    }

    public void setMediaBitmap(Bitmap mediaBitmap) {
        this.mediaBitmap = mediaBitmap;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The bitmap is the only field written. Add any new field both here and in the Parcel
        // constructor, in the same order.
        dest.writeParcelable(mediaBitmap, flags);
    }

    public static final Creator<JustificationAttachment> CREATOR = new Creator<JustificationAttachment>() {
        @Override
        public JustificationAttachment createFromParcel(Parcel in) {
            return new JustificationAttachment(in);
        }

        @Override
        public JustificationAttachment[] newArray(int size) {
            return new JustificationAttachment[size];
        }
    };

    /**
     * {@code JustificationAttachment} builder static inner class.
     */
    public static final class Builder {
        private Bitmap mediaBitmap;

        public Builder() {
        }

        /**
         * Returns a {@code JustificationAttachment} built from the parameters previously set.
         *
         * @return a {@code JustificationAttachment} built with parameters of this {@code JustificationAttachment.Builder}
         */
        public JustificationAttachment build() {
            return new JustificationAttachment(this);
        }

        /**
         * Sets the {@code mediaBitmap} and returns a reference to this Builder so that the methods can be chained together.
         *
         * @param val the {@code mediaBitmap} to set
         * @return a reference to this Builder
         */
        public Builder mediaBitmap(Bitmap val) {
            mediaBitmap = val;
            return this;
        }
    }
}
