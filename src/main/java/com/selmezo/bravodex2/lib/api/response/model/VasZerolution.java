/*
 * Response model for twelve string fields, made of four id, name and price triples, that Jackson
 * fills from JSON and that Android can pass between components as a Parcel. Jackson uses the
 * no-argument constructor and the annotated fields. The Parcel path flattens the fields in
 * writeToParcel and rebuilds them through CREATOR and the Parcel constructor. Those two methods
 * share an implicit layout: the same twelve strings in the same order.
 */
package com.selmezo.bravodex2.lib.api.response.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Unknown JSON keys are ignored, so additional server fields don't fail deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VasZerolution implements Parcelable{

    @JsonProperty("id")
    private String id;
    @JsonProperty("name")
    private String name;
    @JsonProperty("price")
    private String price;
    @JsonProperty("monthlyinstid")
    private String monthlyinstid;
    @JsonProperty("monthlyinstname")
    private String monthlyinstname;
    /**
     * JSON keys come from these annotations, not from field names, and they don't follow one
     * pattern: "monthinstprice" sits beside "monthlyinstid". Copy a key exactly when adding or
     * renaming a field.
     */
    @JsonProperty("monthinstprice")
    private String monthinstprice;
    @JsonProperty("monthlyupgrid")
    private String monthlyupgrid;
    @JsonProperty("monthlyupgrname")
    private String monthlyupgrname;
    @JsonProperty("monthupgrprice")
    private String monthupgrprice;
    @JsonProperty("safedeviceid")
    private String safedeviceid;
    @JsonProperty("safedevicename")
    private String safedevicename;
    @JsonProperty("safedeviceprice")
    private String safedeviceprice;

    /**
     * Needed by Jackson, which creates the object empty and then sets each annotated field.
     */
    public VasZerolution() {
    }

    /**
     * Reads the twelve strings in exactly the order writeToParcel wrote them. A Parcel carries no
     * field names, so any reordering, insertion or removal here must be mirrored there, or values
     * land in the wrong fields. readString returns null for a null that was written, so unset
     * fields stay null.
     */
    public VasZerolution(Parcel in) {
        id = in.readString();
        name = in.readString();
        price = in.readString();
        monthlyinstid = in.readString();
        monthlyinstname = in.readString();
        monthinstprice = in.readString();
        monthlyupgrid = in.readString();
        monthlyupgrname = in.readString();
        monthupgrprice = in.readString();
        safedeviceid = in.readString();
        safedevicename = in.readString();
        safedeviceprice = in.readString();
    }

    /**
     * Android requires a Parcelable to expose a public static CREATOR; the framework calls
     * createFromParcel to rebuild an instance and newArray when unparcelling typed arrays.
     */
    public static final Creator<VasZerolution> CREATOR = new Creator<VasZerolution>() {
        @Override
        public VasZerolution createFromParcel(Parcel in) {
            return new VasZerolution(in);
        }

        @Override
        public VasZerolution[] newArray(int size) {
            // Returns an array of nulls of the requested length for the framework to fill.
            return new VasZerolution[size];
        }
    };

    /**
     *
     * @return
     * The id
     */
    public String getId() {
        return id;
    }

    /**
     *
     * @return
     * The monthinstprice
     */
    public String getMonthinstprice() {
        return monthinstprice;
    }

    /**
     *
     * @return
     * The monthlyinstid
     */
    public String getMonthlyinstid() {
        return monthlyinstid;
    }

    /**
     *
     * @return
     * The monthlyinstname
     */
    public String getMonthlyinstname() {
        return monthlyinstname;
    }

    /**
     *
     * @return
     * The monthlyupgrid
     */
    public String getMonthlyupgrid() {
        return monthlyupgrid;
    }

    /**
     *
     * @return
     * The monthlyupgrname
     */
    public String getMonthlyupgrname() {
        return monthlyupgrname;
    }

    /**
     *
     * @return
     * The monthupgrprice
     */
    public String getMonthupgrprice() {
        return monthupgrprice;
    }

    /**
     *
     * @return
     * The name
     */
    public String getName() {
        return name;
    }

    /**
     *
     * @return
     * The price
     */
    public String getPrice() {
        // Prices are kept as the JSON text, so any numeric use needs parsing by the caller.
        return price;
    }

    /**
     *
     * @return
     * The safedeviceid
     */
    public String getSafedeviceid() {
        return safedeviceid;
    }

    /**
     *
     * @return
     * The safedevicename
     */
    public String getSafedevicename() {
        return safedevicename;
    }

    /**
     *
     * @return
     * The safedeviceprice
     */
    public String getSafedeviceprice() {
        return safedeviceprice;
    }

    /**
     *
     * @param id
     * The id
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     *
     * @param monthinstprice
     * The monthinstprice
     */
    public void setMonthinstprice(String monthinstprice) {
        this.monthinstprice = monthinstprice;
    }

    /**
     *
     * @param monthlyinstid
     * The monthlyinstid
     */
    public void setMonthlyinstid(String monthlyinstid) {
        this.monthlyinstid = monthlyinstid;
    }

    /**
     *
     * @param monthlyinstname
     * The monthlyinstname
     */
    public void setMonthlyinstname(String monthlyinstname) {
        this.monthlyinstname = monthlyinstname;
    }

    /**
     *
     * @param monthlyupgrid
     * The monthlyupgrid
     */
    public void setMonthlyupgrid(String monthlyupgrid) {
        this.monthlyupgrid = monthlyupgrid;
    }

    /**
     *
     * @param monthlyupgrname
     * The monthlyupgrname
     */
    public void setMonthlyupgrname(String monthlyupgrname) {
        this.monthlyupgrname = monthlyupgrname;
    }

    /**
     *
     * @param monthupgrprice
     * The monthupgrprice
     */
    public void setMonthupgrprice(String monthupgrprice) {
        this.monthupgrprice = monthupgrprice;
    }

    /**
     *
     * @param name
     * The name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     *
     * @param price
     * The price
     */
    public void setPrice(String price) {
        this.price = price;
    }

    /**
     *
     * @param safedeviceid
     * The safedeviceid
     */
    public void setSafedeviceid(String safedeviceid) {
        this.safedeviceid = safedeviceid;
    }

    /**
     *
     * @param safedevicename
     * The safedevicename
     */
    public void setSafedevicename(String safedevicename) {
        this.safedevicename = safedevicename;
    }

    /**
     *
     * @param safedeviceprice
     * The safedeviceprice
     */
    public void setSafedeviceprice(String safedeviceprice) {
        this.safedeviceprice = safedeviceprice;
    }

    /**
     * Zero means the flattened form holds no file descriptors, which holds because only strings
     * are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes each field as a string in declaration order; flags goes unused because no nested
     * Parcelable is written. This sequence is the contract that the Parcel constructor reads back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(price);
        dest.writeString(monthlyinstid);
        dest.writeString(monthlyinstname);
        dest.writeString(monthinstprice);
        dest.writeString(monthlyupgrid);
        dest.writeString(monthlyupgrname);
        dest.writeString(monthupgrprice);
        dest.writeString(safedeviceid);
        dest.writeString(safedevicename);
        dest.writeString(safedeviceprice);
    }
}
