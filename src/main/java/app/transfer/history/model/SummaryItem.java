/*
 * Holds five strings for one item, namely reference, name, note, phone and email, and flattens
 * them through Parcel with type code 21. The Parcel constructor and writeToParcel share one field
 * order, which differs from the argument order of the public constructor.
 */
package app.transfer.history.model;

import android.os.Parcel;

/**
 * Base class for summary item.
 */
public class SummaryItem implements ItemType {

    public static final Creator<SummaryItem> CREATOR = new Creator<SummaryItem>() {
        @Override
        public SummaryItem createFromParcel(Parcel in) {
            return new SummaryItem(in);
        }

        @Override
        public SummaryItem[] newArray(int size) {
            return new SummaryItem[size];
        }
    };
    public String reference;
    public String name;
    public String note;
    public String phone;
    public String email;


    /**
     * Parcel order is reference, name, note, phone, email. It only has to match writeToParcel, not
     * the argument order of the other constructor.
     */
    public SummaryItem(Parcel in) {
        this.reference = in.readString();
        this.name = in.readString();
        this.note = in.readString();
        this.phone = in.readString();
        this.email = in.readString();
    }

    /**
     * Arguments come as reference, name, phone, email, note, with note last, unlike the parcel
     * order.
     */
    public SummaryItem(String reference,
                       String name,
                       String phone,
                       String email,
                       String note) {
        this.reference = reference;
        this.name = name;
        this.phone = phone;
        this.email = email;
        this.note = note;
    }

    /**
     * Returns reference.
     *
     * @return Reference.
     */
    public String getReference() {
        return reference;
    }

    /**
     * Returns email.
     *
     * @return Email.
     */
    public String getEmail() {
        return email;
    }

    /**
     * Returns phone.
     *
     * @return Phone.
     */
    public String getPhone() {
        return phone;
    }

    /**
     * Returns name.
     *
     * @return Name.
     */
    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getNote() {
        return note;
    }

    @Override
    public int getItemType() {
        // Type code 21 lets callers of getItemType tell summary items from PlainItem (0) and
        // DetailedItem (22).
        return 21;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Mirrors the read order in the Parcel constructor; changing one side without the other
        // swaps field values.
        dest.writeString(this.reference);
        dest.writeString(this.name);
        dest.writeString(this.note);
        dest.writeString(this.phone);
        dest.writeString(this.email);
    }
}
