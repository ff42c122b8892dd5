/*
 * Wraps one string as a parcelable item with type code 0; the parcel holds only that string.
 */
package app.transfer.history.model;

import android.os.Parcel;

/**
 * Base class for plain text item.
 */
public class PlainItem implements ItemType {

    public static final Creator<PlainItem> CREATOR = new Creator<PlainItem>() {
        @Override
        public PlainItem createFromParcel(Parcel in) {
            return new PlainItem(in);
        }

        @Override
        public PlainItem[] newArray(int size) {
            return new PlainItem[size];
        }
    };

    public String value;

    public PlainItem(Parcel in) {
        // Reads the single string written by writeToParcel; a null value round-trips as null.
        this.value = in.readString();
    }

    public PlainItem(String value) {
        this.value = value;
    }

    /**
     * Returns item value.
     *
     * @return Value.
     */
    public String getValue() {
        return value;
    }

    @Override
    public int getItemType() {
        // Type code 0 separates plain items from SummaryItem (21) and DetailedItem (22).
        return 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.value);
    }
}
