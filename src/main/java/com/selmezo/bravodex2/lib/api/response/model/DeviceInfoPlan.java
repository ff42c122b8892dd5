/*
 * Holds one device contract plan: the rate plan values handled by the RatePlans parent plus this
 * class's tenure, contract and device pricing values, all stored as strings. An instance is made
 * in one of three ways: Jackson fills it from JSON through the no-arg constructor and the
 * annotated fields, Android rebuilds it from a Parcel through CREATOR and the Parcel constructor,
 * or code assembles it through Builder. Parcel reading and writing both handle the parent's part
 * first and then this class's fourteen fields in one fixed order, so the Parcel constructor and
 * writeToParcel must stay in step.
 */
package com.selmezo.bravodex2.lib.api.response.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Unknown JSON keys are skipped instead of failing deserialization, so the server can add keys
 * without breaking parsing; only keys named in the JsonProperty annotations below are copied into
 * fields.
 */
@SuppressWarnings({"WeakerAccess", "unused", "RedundantSuppression"})
@JsonIgnoreProperties(ignoreUnknown = true)
public class DeviceInfoPlan extends RatePlans {

    // Android uses this creator to rebuild plans from a Parcel; createFromParcel delegates to the
    // Parcel constructor, so both must agree with writeToParcel on field order.
    public static final Parcelable.Creator<DeviceInfoPlan> CREATOR = new Parcelable.Creator<DeviceInfoPlan>() {

        @Override
        public DeviceInfoPlan createFromParcel(Parcel in) {
            return new DeviceInfoPlan(in);
        }


        @Override
        public DeviceInfoPlan[] newArray(int size) {
            return new DeviceInfoPlan[size];
        }

    };

    // Every value here is kept as the raw string from the response, prices and fees included;
    // nothing in this class parses, validates or formats them, so callers must handle null or
    // non-numeric text themselves.
    @JsonProperty("tenure")
    private String tenure;

    @JsonProperty("tenuredesc")
    private String tenuredesc;

    @JsonProperty("contracttype")
    private String contracttype;

    @JsonProperty("deviceupfrontprice")
    private String deviceupfrontprice;

    @JsonProperty("deviceupfrontchange")
    private String deviceupfrontchange;

    @JsonProperty("deviceadvanceprice")
    private String deviceadvanceprice;

    @JsonProperty("discount")
    private String discount;

    @JsonProperty("remainingbalance")
    private String remainingbalance;

    @JsonProperty("deviceinstallment")
    private String deviceinstallment;

    @JsonProperty("deviceupgradefee")
    private String deviceupgradefee;

    @JsonProperty("deviceonetimeupgradefee")
    private String deviceonetimeupgradefee;

    @JsonProperty("contractcomponentid")
    private String contractcomponentid;

    @JsonProperty("contractcomponentdesc")
    private String contractcomponentdesc;

    @JsonProperty("retailprice")
    private String retailprice;

    // Jackson needs this no-arg constructor to create the object before filling the annotated
    // fields; every field starts as null.
    public DeviceInfoPlan() {
    }

    // Restores an instance written by writeToParcel. super(in) must run first because
    // writeToParcel writes the parent's data before this class's fields; reading this class's
    // strings first would shift each value into the wrong field.
    public DeviceInfoPlan(Parcel in) {
        super(in);
        // Each readString takes the next string in the stream, so this sequence must mirror the
        // writeString calls in writeToParcel one for one; a null written there comes back as null
        // here.
        this.tenure = in.readString();
        this.tenuredesc = in.readString();
        this.contracttype = in.readString();
        this.deviceupfrontprice = in.readString();
        this.deviceupfrontchange = in.readString();
        this.deviceadvanceprice = in.readString();
        this.discount = in.readString();
        this.remainingbalance = in.readString();
        this.deviceinstallment = in.readString();
        this.deviceupgradefee = in.readString();
        this.deviceonetimeupgradefee = in.readString();
        this.contractcomponentid = in.readString();
        this.contractcomponentdesc = in.readString();
        this.retailprice = in.readString();
    }

    // Copies each builder value into the new object, the rate plan values through setters
    // inherited from RatePlans and the rest through this class's setters. This constructor does
    // not call super(in), so the parent starts from its no-arg constructor; builder values that
    // were never set arrive as null, or as false for the two flags.
    private DeviceInfoPlan(Builder builder) {
        setRateplanid(builder.rateplanid);
        setRateplanname(builder.rateplanname);
        setRateplandesc(builder.rateplandesc);
        setCallrateonnet(builder.callrateonnet);
        setCallrateoffnet(builder.callrateoffnet);
        setSmsrateonnet(builder.smsrateonnet);
        setSmsrateoffnet(builder.smsrateoffnet);
        setRateplanadvanceprice(builder.rateplanadvanceprice);
        setTenure(builder.tenure);
        setTenuredesc(builder.tenuredesc);
        setContracttype(builder.contracttype);
        setDeviceupfrontprice(builder.deviceupfrontprice);
        setDeviceupfrontchange(builder.deviceupfrontchange);
        setDeviceadvanceprice(builder.deviceadvanceprice);
        setDiscount(builder.discount);
        setRemainingbalance(builder.remainingbalance);
        setDeviceinstallment(builder.deviceinstallment);
        setDeviceupgradefee(builder.deviceupgradefee);
        setDeviceonetimeupgradefee(builder.deviceonetimeupgradefee);
        setContractcomponentid(builder.contractcomponentid);
        setContractcomponentdesc(builder.contractcomponentdesc);
        setRetailprice(builder.retailprice);
        // The two selection flags are also set through inherited setters and are the only
        // non-string values the builder carries.
        setSelected(builder.isSelected);
        setSupLineSelected(builder.isSupLineSelected);

    }

    // Returns 0 because no file descriptors are written into the Parcel, only strings.
    @Override
    public int describeContents() {
        return 0;
    }

    public String getContractcomponentdesc() {
        return contractcomponentdesc;
    }


    public String getContractcomponentid() {
        return contractcomponentid;
    }


    public String getContracttype() {
        return contracttype;
    }


    public String getDeviceadvanceprice() {
        return deviceadvanceprice;
    }


    public String getDeviceinstallment() {
        return deviceinstallment;
    }


    public String getDeviceonetimeupgradefee() {
        return deviceonetimeupgradefee;
    }


    public String getDeviceupfrontchange() {
        return deviceupfrontchange;
    }


    public String getDeviceupfrontprice() {
        return deviceupfrontprice;
    }


    public String getDeviceupgradefee() {
        return deviceupgradefee;
    }


    public String getDiscount() {
        return discount;
    }


    public String getRemainingbalance() {
        return remainingbalance;
    }


    public String getRetailprice() {
        return retailprice;
    }


    public String getTenure() {
        return tenure;
    }


    public String getTenuredesc() {
        return tenuredesc;
    }


    public void setContractcomponentdesc(String contractcomponentdesc) {
        this.contractcomponentdesc = contractcomponentdesc;
    }


    public void setContractcomponentid(String contractcomponentid) {
        this.contractcomponentid = contractcomponentid;
    }


    public void setContracttype(String contracttype) {
        this.contracttype = contracttype;
    }


    public void setDeviceadvanceprice(String deviceadvanceprice) {
        this.deviceadvanceprice = deviceadvanceprice;
    }


    public void setDeviceinstallment(String deviceinstallment) {
        this.deviceinstallment = deviceinstallment;
    }


    public void setDeviceonetimeupgradefee(String deviceonetimeupgradefee) {
        this.deviceonetimeupgradefee = deviceonetimeupgradefee;
    }


    public void setDeviceupfrontchange(String deviceupfrontchange) {
        this.deviceupfrontchange = deviceupfrontchange;
    }


    public void setDeviceupfrontprice(String deviceupfrontprice) {
        this.deviceupfrontprice = deviceupfrontprice;
    }


    public void setDeviceupgradefee(String deviceupgradefee) {
        this.deviceupgradefee = deviceupgradefee;
    }


    public void setDiscount(String discount) {
        this.discount = discount;
    }


    public void setRemainingbalance(String remainingbalance) {
        this.remainingbalance = remainingbalance;
    }


    public void setRetailprice(String retailprice) {
        this.retailprice = retailprice;
    }


    public void setTenure(String tenure) {
        this.tenure = tenure;
    }


    public void setTenuredesc(String tenuredesc) {
        this.tenuredesc = tenuredesc;
    }


    // Writes the parent's data first and then this class's fields, the same order the Parcel
    // constructor reads them. A new field has to be added at the same position here and in that
    // constructor, or restored plans get values in the wrong fields.
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        // writeString accepts null, so unset fields survive the round trip as null.
        parcel.writeString(tenure);
        parcel.writeString(tenuredesc);
        parcel.writeString(contracttype);
        parcel.writeString(deviceupfrontprice);
        parcel.writeString(deviceupfrontchange);
        parcel.writeString(deviceadvanceprice);
        parcel.writeString(discount);
        parcel.writeString(remainingbalance);
        parcel.writeString(deviceinstallment);
        parcel.writeString(deviceupgradefee);
        parcel.writeString(deviceonetimeupgradefee);
        parcel.writeString(contractcomponentid);
        parcel.writeString(contractcomponentdesc);
        parcel.writeString(retailprice);
    }



    // Collects values for the parent's rate plan fields, this class's fields and the two selection
    // flags, then build() hands itself to the private constructor. Each setter method returns the
    // same Builder so calls can be chained in any order; a value set twice keeps the last one.
    public static final class Builder {
        private String rateplanid;

        private String rateplanname;

        private String rateplandesc;

        private String callrateonnet;

        private String callrateoffnet;

        private String smsrateonnet;

        private String smsrateoffnet;

        private String rateplanadvanceprice;

        private String tenure;

        private String tenuredesc;

        private String contracttype;

        private String deviceupfrontprice;

        private String deviceupfrontchange;

        private String deviceadvanceprice;

        private String discount;

        private String remainingbalance;

        private String deviceinstallment;

        private String deviceupgradefee;

        private String deviceonetimeupgradefee;

        private String contractcomponentid;

        private String contractcomponentdesc;

        private String retailprice;

        /**
         * Primitive booleans default to false, so a plan built without calling isSelected or
         * isSupLineSelected has both flags false.
         */
        private boolean isSelected;

        private boolean isSupLineSelected;

        public Builder() {
        }

        /**
         * Creates a new DeviceInfoPlan on each call from the builder's current values; the builder
         * keeps its state, so calling build() twice gives two separate objects with the same
         * values.
         */
        public DeviceInfoPlan build() {
            return new DeviceInfoPlan(this);
        }

        public Builder callrateoffnet(String callrateoffnet) {
            this.callrateoffnet = callrateoffnet;
            return this;
        }

        public Builder callrateonnet(String callrateonnet) {
            this.callrateonnet = callrateonnet;
            return this;
        }

        public Builder contractcomponentdesc(String contractcomponentdesc) {
            this.contractcomponentdesc = contractcomponentdesc;
            return this;
        }

        public Builder contractcomponentid(String contractcomponentid) {
            this.contractcomponentid = contractcomponentid;
            return this;
        }

        public Builder contracttype(String contracttype) {
            this.contracttype = contracttype;
            return this;
        }

        public Builder deviceadvanceprice(String deviceadvanceprice) {
            this.deviceadvanceprice = deviceadvanceprice;
            return this;
        }

        public Builder deviceinstallment(String deviceinstallment) {
            this.deviceinstallment = deviceinstallment;
            return this;
        }

        public Builder deviceonetimeupgradefee(String deviceonetimeupgradefee) {
            this.deviceonetimeupgradefee = deviceonetimeupgradefee;
            return this;
        }

        public Builder deviceupfrontchange(String deviceupfrontchange) {
            this.deviceupfrontchange = deviceupfrontchange;
            return this;
        }

        public Builder deviceupfrontprice(String deviceupfrontprice) {
            this.deviceupfrontprice = deviceupfrontprice;
            return this;
        }

        public Builder deviceupgradefee(String deviceupgradefee) {
            this.deviceupgradefee = deviceupgradefee;
            return this;
        }

        public Builder discount(String discount) {
            this.discount = discount;
            return this;
        }

        /**
         * Despite the "is" prefix this is a setter, not a query; it stores the flag and returns
         * the builder.
         */
        public Builder isSelected(boolean selected) {
            isSelected = selected;
            return this;
        }

        public Builder isSupLineSelected(boolean supLineSelected) {
            isSupLineSelected = supLineSelected;
            return this;
        }

        public Builder rateplanadvanceprice(String rateplanadvanceprice) {
            this.rateplanadvanceprice = rateplanadvanceprice;
            return this;
        }

        public Builder rateplandesc(String rateplandesc) {
            this.rateplandesc = rateplandesc;
            return this;
        }

        public Builder rateplanid(String rateplanid) {
            this.rateplanid = rateplanid;
            return this;
        }

        public Builder rateplanname(String rateplanname) {
            this.rateplanname = rateplanname;
            return this;
        }

        public Builder remainingbalance(String remainingbalance) {
            this.remainingbalance = remainingbalance;
            return this;
        }

        public Builder retailprice(String retailprice) {
            this.retailprice = retailprice;
            return this;
        }

        public Builder smsrateoffnet(String smsrateoffnet) {
            this.smsrateoffnet = smsrateoffnet;
            return this;
        }

        public Builder smsrateonnet(String smsrateonnet) {
            this.smsrateonnet = smsrateonnet;
            return this;
        }

        public Builder tenure(String tenure) {
            this.tenure = tenure;
            return this;
        }

        public Builder tenuredesc(String tenuredesc) {
            this.tenuredesc = tenuredesc;
            return this;
        }
    }
}
