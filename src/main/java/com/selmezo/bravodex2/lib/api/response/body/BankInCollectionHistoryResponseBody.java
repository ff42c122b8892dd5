/*
 * Carries the "history" list of BankInHistory items from a JSON response, along with the reference
 * id and result code it inherits from BaseResponseBody. It also lets the list travel between
 * Android components as a Parcelable. Only the history list goes into the parcel, so the inherited
 * fields come back null after unparcelling.
 */
package com.selmezo.bravodex2.lib.api.response.body;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.selmezo.bravodex2.lib.api.response.model.BankInHistory;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BankInCollectionHistoryResponseBody extends BaseResponseBody implements Parcelable {

    @JsonProperty("history")
    private List<BankInHistory> history;

    public BankInCollectionHistoryResponseBody() {
    }

    public BankInCollectionHistoryResponseBody(Parcel in) {
        // A leading byte of 0x01 means a list follows, and any other byte leaves history null.
        // This matches the lone 0x00 that writeToParcel writes for a null list.
        if (in.readByte() == 0x01) {
            history = new ArrayList<>();
            // The class loader from BankInHistory lets readList rebuild each element as that type
            // instead of failing to find its class.
            in.readList(history, BankInHistory.class.getClassLoader());
        } else {
            history = null;
        }
    }

    public static final Creator<BankInCollectionHistoryResponseBody> CREATOR = new Creator<BankInCollectionHistoryResponseBody>() {
        @Override
        public BankInCollectionHistoryResponseBody createFromParcel(Parcel in) {
            return new BankInCollectionHistoryResponseBody(in);
        }

        @Override
        public BankInCollectionHistoryResponseBody[] newArray(int size) {
            return new BankInCollectionHistoryResponseBody[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public List<BankInHistory> getHistory() {
        return history;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes a presence byte before the list so that a null list and an empty one stay
        // distinct. Null gives the byte 0x00 alone, while an empty list gives 0x01 followed by an
        // empty list.
        if (history == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(history);
        }
    }
}
