/*
 * Bundles the data gathered for one registration, which is an account status response, customer
 * information, a list of key/value business entries and a third-party flag, and lets it travel
 * between Android components as a Parcelable. writeToParcel writes the four values in a fixed
 * order, and the Parcel constructor, reached through CREATOR, reads them back in that same order.
 * Any added field must therefore go into both methods at the same position. setBreBusinessData
 * keeps the business list keyed, updating an existing key instead of adding a second entry.
 */
package com.selmezo.bravodex2.lib.api.response.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.selmezo.bravodex2.lib.api.response.body.GetAccountStatusResponseBody;

import java.util.ArrayList;
import java.util.List;

public class RegistrationDetails implements Parcelable {

    private GetAccountStatusResponseBody accountStatus;

    private CustomerInformation customerInformation;

    private List<BusinessData> breBusinessDataList;

    /**
     * Sent through the parcel as one byte, 1 for true and 0 for false; any nonzero byte reads back
     * as true.
     */
    private boolean is3rdParty;

    public boolean is3rdParty() {
        return is3rdParty;
    }

    public void setIs3rdParty(boolean is3rdParty) {
        this.is3rdParty = is3rdParty;
    }

    public RegistrationDetails() {
    }

    public RegistrationDetails(Parcel parcel) {
        // Read order must mirror writeToParcel: account status, customer information, business
        // list, then the flag byte. A mismatch would make each read consume bytes meant for
        // another field.
        accountStatus = parcel.readParcelable(GetAccountStatusResponseBody.class.getClassLoader());
        customerInformation = parcel.readParcelable(CustomerInformation.class.getClassLoader());
        // Rebuilds the list with BusinessData.CREATOR, matching the writeTypedList call that wrote
        // it.
        breBusinessDataList = parcel.createTypedArrayList(BusinessData.CREATOR);
        is3rdParty = parcel.readByte() != 0;
    }

    /**
     * The builder's list is assigned by reference, so the built object and the builder share it.
     */
    private RegistrationDetails(Builder builder) {
        setAccountStatus(builder.accountStatus);
        setCustomerInformation(builder.customerInformation);
        setBreBusinessDataList(builder.breBusinessDataList);
        setIs3rdParty(builder.is3rdParty);
    }

    public static final Creator<RegistrationDetails> CREATOR = new Creator<RegistrationDetails>() {
        @Override
        public RegistrationDetails createFromParcel(Parcel in) {
            return new RegistrationDetails(in);
        }

        @Override
        public RegistrationDetails[] newArray(int size) {
            return new RegistrationDetails[size];
        }
    };

    public GetAccountStatusResponseBody getAccountStatus() {
        return accountStatus;
    }

    public void setAccountStatus(GetAccountStatusResponseBody accountStatus) {
        this.accountStatus = accountStatus;
    }

    public List<BusinessData> getBreBusinessDataList() {
        return breBusinessDataList;
    }

    public void setBreBusinessDataList(List<BusinessData> breBusinessDataList) {
        this.breBusinessDataList = breBusinessDataList;
    }

    public CustomerInformation getCustomerInformation() {
        return customerInformation;
    }

    public void setCustomerInformation(CustomerInformation customerInformation) {
        this.customerInformation = customerInformation;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(accountStatus, flags);
        dest.writeParcelable(customerInformation, flags);
        dest.writeTypedList(breBusinessDataList);
        dest.writeByte((byte) (is3rdParty ? 1 : 0));
    }

    /**
     * Updates or inserts a key/value pair. The list is created on first use. The first entry whose
     * key equals the given key is overwritten. Once the list holds an entry, an entry with a null
     * key throws NullPointerException.
     */
    public void setBreBusinessData(String key, String value) {
        // Records whether an existing entry was overwritten, so the append below runs only when no
        // key matched. For a list holding (a, 1), calling with (a, 2) changes that entry to (a,
        // 2), while calling with (b, 3) adds a second entry.
        boolean isUpdated = false;
        if (breBusinessDataList == null) {
            breBusinessDataList = new ArrayList<>();
        }
        if (breBusinessDataList.size() > 0) {
            for (BusinessData businessData : breBusinessDataList) {
                if (businessData.getKey().equals(key)) {
                    businessData.setValue(value);
                    isUpdated = true;
                    break;
                }
            }
        }
        if (!isUpdated) {
            breBusinessDataList.add(new BusinessData(key, value));
        }
    }

    public static final class Builder {
        private GetAccountStatusResponseBody accountStatus;
        private CustomerInformation customerInformation;
        private List<BusinessData> breBusinessDataList;
        private boolean is3rdParty;

        public Builder() {
        }

        public Builder accountStatus(GetAccountStatusResponseBody val) {
            accountStatus = val;
            return this;
        }

        public Builder customerInformation(CustomerInformation val) {
            customerInformation = val;
            return this;
        }

        public Builder breBusinessDataList(List<BusinessData> val) {
            breBusinessDataList = val;
            return this;
        }

        public Builder is3rdParty(boolean val) {
            is3rdParty = val;
            return this;
        }

        public RegistrationDetails build() {
            return new RegistrationDetails(this);
        }
    }
}
