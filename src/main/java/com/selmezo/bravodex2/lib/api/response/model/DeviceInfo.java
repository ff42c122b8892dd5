/*
 * Describes one device article with seven text attributes and a list of DeviceInfoPlan entries,
 * mapped from JSON by Jackson and passed between Android components as a Parcelable. Code builds
 * instances with the nested Builder, whose values reach the fields through the setters in a
 * private constructor, while Jackson uses the public no-argument constructor. writeToParcel and
 * the Parcel constructor share one field order, ending with rateplans, and must change together.
 */
package com.selmezo.bravodex2.lib.api.response.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Unknown JSON keys are ignored. There is no NON_NULL rule here, so null fields are written as
 * JSON nulls unless the mapper is configured otherwise.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DeviceInfo implements Parcelable {
    @JsonProperty("articleid")   private String articleid;
    @JsonProperty("articledesc") private String articledesc;
    @JsonProperty("devicebrand") private String devicebrand;
    @JsonProperty("variant")     private String variant;
    @JsonProperty("color")       private String color;
    /**
     * allowdiscount is kept as text rather than a boolean, so whatever value the server sends is
     * stored unchanged.
     */
    @JsonProperty("allowdiscount") private String allowdiscount;
    @JsonProperty("taxcategory")   private String taxcategory;
    /**
     * Nested plans are deserialized as DeviceInfoPlan and parceled with that type's CREATOR.
     */
    @JsonProperty("rateplans")     private List<DeviceInfoPlan> rateplans;

    private DeviceInfo(Builder builder) {
        setArticleid(builder.articleid);
        setArticledesc(builder.articledesc);
        setDevicebrand(builder.devicebrand);
        setVariant(builder.variant);
        setColor(builder.color);
        setAllowdiscount(builder.allowdiscount);
        setTaxcategory(builder.taxcategory);
        setRateplans(builder.rateplans);
    }

    public static final class Builder {
        private String articleid;
        private String articledesc;
        private String devicebrand;
        private String variant;
        private String color;
        private String allowdiscount;
        private String taxcategory;
        private List<DeviceInfoPlan> rateplans;

        public Builder() {
        }

        public Builder articleid(String val) {
            articleid = val;
            return this;
        }

        public Builder articledesc(String val) {
            articledesc = val;
            return this;
        }

        public Builder devicebrand(String val) {
            devicebrand = val;
            return this;
        }

        public Builder variant(String val) {
            variant = val;
            return this;
        }

        public Builder color(String val) {
            color = val;
            return this;
        }

        public Builder allowdiscount(String val) {
            allowdiscount = val;
            return this;
        }

        public Builder taxcategory(String val) {
            taxcategory = val;
            return this;
        }

        public Builder rateplans(List<DeviceInfoPlan> val) {
            rateplans = val;
            return this;
        }

        public DeviceInfo build() {
            return new DeviceInfo(this);
        }
    }

    /**
     * Required by Jackson, which creates the object empty and then fills the annotated fields.
     */
    public DeviceInfo() {
    }

    /**
     * Reads the seven strings and then the plan list in the exact order writeToParcel writes them;
     * a mismatch would silently put values into the wrong fields rather than fail.
     */
    public DeviceInfo(Parcel in) {
        this.articleid   = in.readString();
        this.articledesc = in.readString();
        this.devicebrand = in.readString();
        this.variant     = in.readString();
        this.color       = in.readString();
        this.allowdiscount = in.readString();
        this.taxcategory = in.readString();
        // A null list written by writeTypedList comes back as null here, not as an empty list.
        this.rateplans   = in.createTypedArrayList(DeviceInfoPlan.CREATOR);
    }

    /**
     * Android calls this factory to rebuild a DeviceInfo, or an array of them, from a Parcel.
     */
    public static final Creator<DeviceInfo> CREATOR = new Creator<DeviceInfo>() {
        @Override
        public DeviceInfo createFromParcel(Parcel in) {
            return new DeviceInfo(in);
        }

        @Override
        public DeviceInfo[] newArray(int size) {
            return new DeviceInfo[size];
        }
    };

    public String getAllowdiscount() {
        return allowdiscount;
    }

    public String getArticledesc() {
        return articledesc;
    }

    public String getArticleid() {
        return articleid;
    }

    public String getColor() {
        return color;
    }

    public String getDevicebrand() {
        return devicebrand;
    }

    public List<DeviceInfoPlan> getRateplans() {
        return rateplans;
    }

    public String getTaxcategory() {
        return taxcategory;
    }

    public String getVariant() {
        return variant;
    }

    public void setAllowdiscount(String allowdiscount) {
        this.allowdiscount = allowdiscount;
    }

    public void setArticledesc(String articledesc) {
        this.articledesc = articledesc;
    }

    public void setArticleid(String articleid) {
        this.articleid = articleid;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setDevicebrand(String devicebrand) {
        this.devicebrand = devicebrand;
    }

    public void setRateplans(List<DeviceInfoPlan> rateplans) {
        this.rateplans = rateplans;
    }

    public void setTaxcategory(String taxcategory) {
        this.taxcategory = taxcategory;
    }

    public void setVariant(String variant) {
        this.variant = variant;
    }

    /**
     * Returns zero because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order: articleid, articledesc, devicebrand, variant, color, allowdiscount, taxcategory, then
     * rateplans. The flags argument is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.articleid);
        dest.writeString(this.articledesc);
        dest.writeString(this.devicebrand);
        dest.writeString(this.variant);
        dest.writeString(this.color);
        dest.writeString(this.allowdiscount);
        dest.writeString(this.taxcategory);
        dest.writeTypedList(this.rateplans);
    }
}
