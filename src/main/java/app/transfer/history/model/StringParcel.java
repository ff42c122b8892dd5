/*
 * Wraps one string so it can travel through Parcel. The no-argument constructor leaves the value
 * null until setValue is called, and the parcel carries only that one string.
 */
package app.transfer.history.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Object class that stores string as parcelable.
 */
public class StringParcel implements Parcelable {

    public static final Creator<StringParcel> CREATOR = new Creator<StringParcel>() {
        @Override
        public StringParcel createFromParcel(Parcel in) {
            return new StringParcel(in);
        }

        @Override
        public StringParcel[] newArray(int size) {
            return new StringParcel[size];
        }
    };

    public String value;

    public StringParcel() {
    }

    public StringParcel(Parcel in) {
        // Reads the single string written by writeToParcel; a null value is written and read back
        // as null.
        this.value = in.readString();
    }

    /**
     * Get value.
     *
     * @return Value.
     */
    public String getValue() {
        return value;
    }

    /**
     * Set value.
     *
     * @param value Value.
     */
    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public int describeContents() {
        // 0 reports no special contents such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(value);
    }
}
