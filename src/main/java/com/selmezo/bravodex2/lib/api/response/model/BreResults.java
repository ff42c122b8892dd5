/*
 * Carries one result record of eight values, filled from JSON by Jackson, assembled in code
 * through the nested Builder, and moved between Android components as a Parcelable. The Builder
 * hands its values to the public setters inside a private constructor. Parceling writes the fields
 * in one fixed order, and the Parcel constructor reads them back in exactly that order, so the two
 * must be edited together.
 */
package com.selmezo.bravodex2.lib.api.response.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class BreResults implements Parcelable {
    @JsonProperty("idno")
    private String idno;

    @JsonProperty("msisdn")
    private String msisdn;

    @JsonProperty("type")
    private String type;

    @JsonProperty("name")
    private String name;

    @JsonProperty("status")
    private String status;

    @JsonProperty("statusmessage")
    private String statusmessage;

    @JsonProperty("action")
    private String action;

    /**
     * Each element is a Pair, and that type's CREATOR is used to rebuild the list when
     * unparceling.
     */
    @JsonProperty("actiondata")
    private List<Pair> actiondata;

    /**
     * No-argument constructor that Jackson uses before it fills the fields by their annotations.
     */
    public BreResults() {
    }

    private BreResults(Builder builder) {
        setIdno(builder.idno);
        setType(builder.type);
        setName(builder.name);
        setStatus(builder.status);
        setStatusmessage(builder.statusmessage);
        setAction(builder.action);
        setActiondata(builder.actiondata);
        setMsisdn(builder.msisdn);
    }

    /**
     * Reads values in the same order writeToParcel writes them, with msisdn last even though it is
     * declared second; moving a read without the matching write shifts every later value into the
     * wrong field.
     */
    public BreResults(Parcel in) {
        this.idno = in.readString();
        this.type = in.readString();
        this.name = in.readString();
        this.status = in.readString();
        this.statusmessage = in.readString();
        this.action = in.readString();
        // When a null list was written, writeTypedList stores a marker and createTypedArrayList
        // returns null, so a null actiondata survives the round trip.
        this.actiondata = in.createTypedArrayList(Pair.CREATOR);
        this.msisdn = in.readString();
    }
    /**
     * Android calls this factory to rebuild single instances and typed arrays from a Parcel.
     */
    public static final Creator<BreResults> CREATOR = new Creator<BreResults>() {
        @Override
        public BreResults createFromParcel(Parcel in) {
            return new BreResults(in);
        }

        @Override
        public BreResults[] newArray(int size) {
            return new BreResults[size];
        }
    };

    public String getAction() {
        return action;
    }

    public List<Pair> getActiondata() {
        return actiondata;
    }

    public String getIdno() {
        return idno;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public String getName() {
        return name;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusmessage() {
        return statusmessage;
    }

    public String getType() {
        return type;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setActiondata(List<Pair> actiondata) {
        this.actiondata = actiondata;
    }

    public void setIdno(String idno) {
        this.idno = idno;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusmessage(String statusmessage) {
        this.statusmessage = statusmessage;
    }

    public void setType(String type) {
        this.type = type;
    }

    public static final class Builder {
        private String idno;
        private String msisdn;
        private String type;
        private String name;
        private String status;
        private String statusmessage;
        private String action;
        private List<Pair> actiondata;

        public Builder() {
        }

        public Builder action(String val) {
            action = val;
            return this;
        }

        public Builder actiondata(List<Pair> val) {
            actiondata = val;
            return this;
        }

        public BreResults build() {
            return new BreResults(this);
        }

        public Builder idno(String val) {
            idno = val;
            return this;
        }

        public Builder msisdn(String val) {
            msisdn = val;
            return this;
        }

        public Builder name(String val) {
            name = val;
            return this;
        }

        public Builder status(String val) {
            status = val;
            return this;
        }

        public Builder statusmessage(String val) {
            statusmessage = val;
            return this;
        }

        public Builder type(String val) {
            type = val;
            return this;
        }
    }

    /**
     * Zero signals that there are no file descriptors among the parceled contents.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here is the wire format: idno, type, name, status, statusmessage, action,
     * actiondata, msisdn. The flags argument is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.idno);
        dest.writeString(this.type);
        dest.writeString(this.name);
        dest.writeString(this.status);
        dest.writeString(this.statusmessage);
        dest.writeString(this.action);
        dest.writeTypedList(this.actiondata);
        dest.writeString(this.msisdn);
    }
}
