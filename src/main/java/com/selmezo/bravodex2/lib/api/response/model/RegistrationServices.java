/*
 * Holds one service line of a registration as read from JSON by Jackson. Every value is kept as a
 * String except the four price and add-on lists of Pair. Jackson fills an instance through the
 * public no-argument constructor and the setters, matching each field to its lowercase key and
 * skipping keys the class does not declare. Code that builds an instance itself uses the nested
 * Builder, whose build() hands the builder to a private constructor that copies each value across
 * with the same setters.
 */
package com.selmezo.bravodex2.lib.api.response.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Unknown keys are dropped instead of failing the read, so extra keys in the response do not break
 * deserialization; a key that is missing just leaves its field null.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RegistrationServices {

    @JsonProperty("contract")
    private String contract;
    @JsonProperty("device")
    private String device;
    /**
     * The JSON key is all lowercase while the Java name has an inner capital; the annotation
     * value, not the accessor names, decides which key is read and written.
     */
    @JsonProperty("deviceupfrontprice")
    private List<Pair> deviceUpfrontprice;
    @JsonProperty("devicecapacity")
    private String devicecapacity;
    @JsonProperty("devicecolor")
    private String devicecolor;
    @JsonProperty("imei")
    private String imei;
    /**
     * Each price list holds Pair entries exactly as Jackson decoded them; nothing here sums or
     * converts them.
     */
    @JsonProperty("monthlyprice")
    private List<Pair> monthlyprice;
    @JsonProperty("msisdn")
    private String msisdn;
    @JsonProperty("principlemsisdn")
    private String principlemsisdn;
    @JsonProperty("rateplan")
    private String rateplan;
    @JsonProperty("registrationformid")
    private String registrationformid;
    @JsonProperty("simserial")
    private String simserial;
    @JsonProperty("tenure")
    private String tenure;
    @JsonProperty("type")
    private String type;
    @JsonProperty("upfrontprice")
    private List<Pair> upfrontprice;
    @JsonProperty("vas")
    private List<Pair> vas;

    /**
     * Needed by Jackson, which creates the object empty and then calls the setter for each key
     * present.
     */
    public RegistrationServices() {
    }

    /**
     * Copies builder state with one setter per field; each setter touches only its own field, so
     * the order here has no effect. Fields never set on the builder arrive as null, and the four
     * lists are assigned as the same references the builder holds, so later changes to a list
     * passed in show up in the built object.
     */
    private RegistrationServices(Builder builder) {
        setMsisdn(builder.msisdn);
        setSimserial(builder.simserial);
        setType(builder.type);
        setPrinciplemsisdn(builder.principlemsisdn);
        setRateplan(builder.rateplan);
        setDevice(builder.device);
        setContract(builder.contract);
        setImei(builder.imei);
        setTenure(builder.tenure);
        setDevicecolor(builder.devicecolor);
        setDevicecapacity(builder.devicecapacity);
        setVas(builder.vas);
        setMonthlyprice(builder.monthlyprice);
        setUpfrontprice(builder.upfrontprice);
        setRegistrationformid(builder.registrationformid);
        setDeviceUpfrontprice(builder.deviceUpfrontprice);
    }

    public String getContract() {
        return contract;
    }

    public String getDevice() {
        return device;
    }

    /**
     * Returns the stored list itself, so callers that modify it change this object's state; it is
     * null when the JSON had no such key.
     */
    public List<Pair> getDeviceUpfrontprice() {
        return deviceUpfrontprice;
    }

    public String getDevicecapacity() {
        return devicecapacity;
    }

    public String getDevicecolor() {
        return devicecolor;
    }

    public String getImei() {
        return imei;
    }

    public List<Pair> getMonthlyprice() {
        return monthlyprice;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public String getPrinciplemsisdn() {
        return principlemsisdn;
    }

    public String getRateplan() {
        return rateplan;
    }

    public String getRegistrationformid() {
        return registrationformid;
    }

    public String getSimserial() {
        return simserial;
    }

    public String getTenure() {
        return tenure;
    }

    public String getType() {
        return type;
    }

    public List<Pair> getUpfrontprice() {
        return upfrontprice;
    }

    public List<Pair> getVas() {
        return vas;
    }

    public void setContract(String contract) {
        this.contract = contract;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setDeviceUpfrontprice(List<Pair> deviceUpfrontprice) {
        this.deviceUpfrontprice = deviceUpfrontprice;
    }

    public void setDevicecapacity(String devicecapacity) {
        this.devicecapacity = devicecapacity;
    }

    public void setDevicecolor(String devicecolor) {
        this.devicecolor = devicecolor;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setMonthlyprice(List<Pair> monthlyprice) {
        this.monthlyprice = monthlyprice;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public void setPrinciplemsisdn(String principlemsisdn) {
        this.principlemsisdn = principlemsisdn;
    }

    public void setRateplan(String rateplan) {
        this.rateplan = rateplan;
    }

    public void setRegistrationformid(String registrationformid) {
        this.registrationformid = registrationformid;
    }

    public void setSimserial(String simserial) {
        this.simserial = simserial;
    }

    public void setTenure(String tenure) {
        this.tenure = tenure;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpfrontprice(List<Pair> upfrontprice) {
        this.upfrontprice = upfrontprice;
    }

    public void setVas(List<Pair> vas) {
        this.vas = vas;
    }

    /**
     * Mutable staging object: each method stores one value and returns this so calls chain, and
     * calling the same method twice keeps the last value. build() can be called more than once;
     * each call yields a new RegistrationServices, but those objects share any list references
     * held by the builder.
     */
    public static final class Builder {
        private String contract;
        private String device;
        private List<Pair> deviceUpfrontprice;
        private String devicecapacity;
        private String devicecolor;
        private String imei;
        private List<Pair> monthlyprice;
        private String msisdn;
        private String principlemsisdn;
        private String rateplan;
        private String registrationformid;
        private String simserial;
        private String tenure;
        private String totalamount;
        private String type;
        private List<Pair> upfrontprice;
        private List<Pair> vas;

        public Builder() {
        }

        /**
         * Delegates to the private constructor without checking any field, so an empty builder
         * yields an object with every field null.
         */
        public RegistrationServices build() {
            return new RegistrationServices(this);
        }

        public Builder contract(String contract) {
            this.contract = contract;
            return this;
        }

        public Builder device(String device) {
            this.device = device;
            return this;
        }

        /**
         * Stores the list reference without copying it; passing null clears any earlier value.
         */
        public Builder deviceUpfrontprice(List<Pair> deviceUpfrontprice) {
            this.deviceUpfrontprice = deviceUpfrontprice;
            return this;
        }

        public Builder devicecapacity(String devicecapacity) {
            this.devicecapacity = devicecapacity;
            return this;
        }

        public Builder devicecolor(String devicecolor) {
            this.devicecolor = devicecolor;
            return this;
        }

        public Builder imei(String imei) {
            this.imei = imei;
            return this;
        }

        public Builder monthlyprice(List<Pair> monthlyprice) {
            this.monthlyprice = monthlyprice;
            return this;
        }

        public Builder msisdn(String msisdn) {
            this.msisdn = msisdn;
            return this;
        }

        public Builder principlemsisdn(String principlemsisdn) {
            this.principlemsisdn = principlemsisdn;
            return this;
        }

        public Builder rateplan(String rateplan) {
            this.rateplan = rateplan;
            return this;
        }

        public Builder registrationformid(String registrationformid) {
            this.registrationformid = registrationformid;
            return this;
        }

        public Builder simserial(String simserial) {
            this.simserial = simserial;
            return this;
        }

        public Builder tenure(String tenure) {
            this.tenure = tenure;
            return this;
        }

        public Builder type(String type) {
            this.type = type;
            return this;
        }

        public Builder upfrontprice(List<Pair> upfrontprice) {
            this.upfrontprice = upfrontprice;
            return this;
        }

        public Builder vas(List<Pair> vas) {
            this.vas = vas;
            return this;
        }
    }
}
