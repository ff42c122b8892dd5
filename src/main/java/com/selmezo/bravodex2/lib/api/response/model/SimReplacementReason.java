/*
 * Holds one SIM replacement reason entry that Jackson fills from the five listed JSON keys,
 * skipping any unknown keys, plus a local selection flag that JSON never carries. It is also
 * Parcelable, so an instance can pass through an Android Parcel: writeToParcel writes the five
 * strings and then the flag as a byte, and the Parcel constructor reads them back in that same
 * order.
 */
package com.selmezo.bravodex2.lib.api.response.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SimReplacementReason implements Parcelable {
    @JsonProperty("commission")
    private String commission;
    @JsonProperty("lang")
    private String lang;
    @JsonProperty("reason")
    private String reason;
    @JsonProperty("value")
    private String value;
    @JsonProperty("topup")
    private String topup;

    @JsonIgnore
    private boolean isSelected;

    public SimReplacementReason() {

    }

    /**
     * Reads in exactly the order writeToParcel writes: lang, reason, value, topup, commission,
     * then the flag byte. Commission comes last although it is declared first, and changing either
     * side alone would shift values into the wrong fields.
     */
    public SimReplacementReason(Parcel in) {
        lang = in.readString();
        reason = in.readString();
        value = in.readString();
        topup = in.readString();
        commission = in.readString();
        isSelected = in.readByte() != 0;
    }

    public static final Creator<SimReplacementReason> CREATOR = new Creator<SimReplacementReason>() {
        @Override
        public SimReplacementReason createFromParcel(Parcel in) {
            return new SimReplacementReason(in);
        }

        @Override
        public SimReplacementReason[] newArray(int size) {
            return new SimReplacementReason[size];
        }
    };

    public String getCommission() {
        return commission;
    }

    public String getLang() {
        return lang;
    }

    public String getReason() {
        return reason;
    }

    public String getTopup() {
        return topup;
    }

    public String getValue() {
        return value;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setTopup(String topup) {
        this.topup = topup;
    }

    public void setValue(String value) {
        this.value = value;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(lang);
        dest.writeString(reason);
        dest.writeString(value);
        dest.writeString(topup);
        dest.writeString(commission);
        dest.writeByte((byte) (isSelected ? 1 : 0));
    }
}
