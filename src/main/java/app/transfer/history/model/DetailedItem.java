/*
 * Holds seven strings for one item and flattens them through Parcel. The Parcel constructor and
 * writeToParcel use the same field order, and they must stay in step: adding or reordering a field
 * on one side shifts every later string. getItemType returns 22 for this kind of item.
 */
package app.transfer.history.model;

import android.os.Parcel;

/**
 * Base class for detailed item.
 */
public class DetailedItem implements ItemType {

    /**
     * Parcel uses this to rebuild instances and arrays; it delegates to the Parcel constructor.
     */
    public static final Creator<DetailedItem> CREATOR = new Creator<DetailedItem>() {
        @Override
        public DetailedItem createFromParcel(Parcel in) {
            return new DetailedItem(in);
        }

        @Override
        public DetailedItem[] newArray(int size) {
            return new DetailedItem[size];
        }
    };

    public String reference;
    public String firstName;
    public String address;
    public String city;
    public String state;
    public String street;
    public String postcode;

    public DetailedItem(Parcel in) {
        // Read order must equal the write order in writeToParcel: reference, firstName, address,
        // city, state, street, postcode.
        this.reference = in.readString();
        this.firstName = in.readString();
        this.address = in.readString();
        this.city = in.readString();
        this.state = in.readString();
        this.street = in.readString();
        this.postcode = in.readString();
    }

    public DetailedItem(String reference,
                        String firstName,
                        String address,
                        String city,
                        String state,
                        String street,
                        String postcode) {
        // Arguments arrive in the same order as the parcel fields, so the two constructors fill
        // fields alike.
        this.reference = reference;
        this.firstName = firstName;
        this.address = address;
        this.city = city;
        this.state = state;
        this.street = street;
        this.postcode = postcode;
    }

    /**
     * Returns city.
     *
     * @return City.
     */
    public String getCity() {
        return city;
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
     * Returns postal code.
     *
     * @return Postal code.
     */
    public String getPostcode() {
        return postcode;
    }

    /**
     * Returns Street address.
     *
     * @return Street address.
     */
    public String getStreet() {
        return street;
    }

    @Override
    public int describeContents() {
        // 0 reports no special contents such as file descriptors.
        return 0;
    }

    /**
     * Returns State.
     *
     * @return State.
     */
    public String getState() {
        return state;
    }

    /**
     * Returns Address.
     *
     * @return Address.
     */
    public String getAddress() {
        return address;
    }

    @Override
    public int getItemType() {
        // Fixed type code 22, distinct from PlainItem's 0 and SummaryItem's 21, so callers of
        // getItemType can tell these three apart.
        return 22;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.reference);
        dest.writeString(this.firstName);
        dest.writeString(this.address);
        dest.writeString(this.city);
        dest.writeString(this.state);
        dest.writeString(this.street);
        dest.writeString(this.postcode);
    }
}
