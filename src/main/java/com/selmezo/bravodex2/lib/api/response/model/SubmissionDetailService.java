/*
 * Holds one service line of a submission, read from or written to JSON by Jackson, and offers a
 * fluent Builder for assembling one in code. Jackson uses the public no-argument constructor and
 * then fills the annotated fields. Hand-built instances go through Builder, whose build() passes
 * itself to a private constructor that copies every builder value across through the public
 * setters. All values are Strings or Lists of Pair, stored exactly as given with no parsing,
 * validation or defaulting, so a field never supplied stays null. The object stays mutable after
 * construction and shares its list instances with whoever supplied them.
 */
package com.selmezo.bravodex2.lib.api.response.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Unknown JSON keys are skipped instead of making Jackson throw, so extra keys in a payload do not
 * break parsing; any listed key absent from a payload leaves its field null.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SubmissionDetailService {

    /**
     * Every JSON key here is all lower-case, and the annotation binds it to the field explicitly;
     * this matters most where the Java name differs in case, as with principleMsisdn and simSerial
     * below.
     */
    @JsonProperty("contract")
    private String contract;
    @JsonProperty("device")
    private String device;
    @JsonProperty("devicecapacity")
    private String devicecapacity;
    @JsonProperty("devicecolor")
    private String devicecolor;
    @JsonProperty("imei")
    private String imei;
    @JsonProperty("monthlyprice")
    private java.util.List<Pair> monthlyprice;
    @JsonProperty("msisdn")
    private String msisdn;
    /**
     * The camel-case field name does not equal the lower-case key "principlemsisdn", so this
     * annotation is what binds them.
     */
    @JsonProperty("principlemsisdn")
    private String principleMsisdn;
    @JsonProperty("rateplan")
    private String rateplan;
    @JsonProperty("registrationform")
    private String registrationform;
    @JsonProperty("registrationformid")
    private String registrationformid;
    /**
     * Same case mismatch as principleMsisdn: the key "simserial" binds to the field simSerial.
     */
    @JsonProperty("simserial")
    private String simSerial;
    @JsonProperty("tenure")
    private String tenure;
    @JsonProperty("type")
    private String type;
    @JsonProperty("upfrontprice")
    private java.util.List<Pair> upfrontprice;
    @JsonProperty("vas")
    private java.util.List<Pair> vas;

    /**
     * Jackson needs this no-argument constructor to create an instance before filling fields; the
     * only other constructor is private and takes a Builder, so removing this one breaks
     * deserialization.
     */
    public SubmissionDetailService() {
    }

    /**
     * Copies all sixteen builder values through the setters; the call order has no effect because
     * each setter assigns only its own field, and any value never set on the builder arrives as
     * null.
     */
    private SubmissionDetailService(Builder builder) {
        setMsisdn(builder.msisdn);
        setSimSerial(builder.simSerial);
        setType(builder.type);
        setPrincipleMsisdn(builder.principleMsisdn);
        setRateplan(builder.rateplan);
        setDevice(builder.device);
        setContract(builder.contract);
        setDevicecolor(builder.devicecolor);
        setDevicecapacity(builder.devicecapacity);
        setRegistrationform(builder.registrationform);
        setImei(builder.imei);
        setTenure(builder.tenure);
        // The three list fields take the builder's list references as they are, so later changes
        // to a list handed to the builder also appear in every object built with it.
        setVas(builder.vas);
        setMonthlyprice(builder.monthlyprice);
        setUpfrontprice(builder.upfrontprice);
        setRegistrationformid(builder.registrationformid);
    }

    public String getContract() {
        return contract;
    }

    public String getDevice() {
        return device;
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

    /**
     * Returns the stored list itself, not a copy, so a caller that adds or removes elements
     * changes this object.
     */
    public java.util.List<Pair> getMonthlyprice() {
        return monthlyprice;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public String getPrincipleMsisdn() {
        return principleMsisdn;
    }

    public String getRateplan() {
        return rateplan;
    }

    public String getRegistrationform() {
        return registrationform;
    }

    public String getRegistrationformid() {
        return registrationformid;
    }

    public String getSimSerial() {
        return simSerial;
    }

    public String getTenure() {
        return tenure;
    }

    public String getType() {
        return type;
    }

    public java.util.List<Pair> getUpfrontprice() {
        return upfrontprice;
    }

    public java.util.List<Pair> getVas() {
        return vas;
    }

    public void setContract(String contract) {
        this.contract = contract;
    }

    public void setDevice(String device) {
        this.device = device;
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

    /**
     * Keeps the caller's reference with no null check; passing null clears the field.
     */
    public void setMonthlyprice(java.util.List<Pair> monthlyprice) {
        this.monthlyprice = monthlyprice;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public void setPrincipleMsisdn(String principleMsisdn) {
        this.principleMsisdn = principleMsisdn;
    }

    public void setRateplan(String rateplan) {
        this.rateplan = rateplan;
    }

    public void setRegistrationform(String registrationform) {
        this.registrationform = registrationform;
    }

    public void setRegistrationformid(String registrationformid) {
        this.registrationformid = registrationformid;
    }

    public void setSimSerial(String simSerial) {
        this.simSerial = simSerial;
    }

    public void setTenure(String tenure) {
        this.tenure = tenure;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpfrontprice(java.util.List<Pair> upfrontprice) {
        this.upfrontprice = upfrontprice;
    }

    public void setVas(java.util.List<Pair> vas) {
        this.vas = vas;
    }

    /**
     * Fluent builder mirroring the sixteen fields of the outer class; each method stores its
     * argument and returns the same builder, and nothing is required or checked before build().
     */
    public static final class Builder {
        private String contract;
        private String device;
        private String devicecapacity;
        private String devicecolor;
        private String imei;
        private java.util.List<Pair> monthlyprice;
        private String msisdn;
        private String principleMsisdn;
        private String rateplan;
        private String registrationform;
        private String registrationformid;
        private String simSerial;
        private String tenure;
        private String type;
        private java.util.List<Pair> upfrontprice;
        private java.util.List<Pair> vas;

        /**
         * create new {@link SubmissionDetailService}
         *
         * @return {@link SubmissionDetailService}
         */
        public SubmissionDetailService build() {
            // Each call creates a fresh object from the builder's current values, so one builder
            // can produce several objects, which then share any list references it holds.
            return new SubmissionDetailService(this);
        }

        /**
         * set contract
         *
         * @param contract {@link String}
         * @return {@link Builder}
         */
        public Builder contract(String contract) {
            this.contract = contract;
            // Returning this lets calls chain, as in new Builder().msisdn(a).type(b).build().
            return this;
        }

        /**
         * set device
         *
         * @param device {@link String}
         * @return {@link Builder}
         */
        public Builder device(String device) {
            this.device = device;
            return this;
        }

        /**
         * set devicecapacity
         *
         * @param devicecapacity {@link String}
         * @return {@link Builder}
         */
        public Builder devicecapacity(String devicecapacity) {
            this.devicecapacity = devicecapacity;
            return this;
        }

        /**
         * set devicecolor
         *
         * @param devicecolor {@link String}
         * @return {@link Builder}
         */
        public Builder devicecolor(String devicecolor) {
            this.devicecolor = devicecolor;
            return this;
        }

        /**
         * set imei
         *
         * @param imei {@link String}
         * @return {@link Builder}
         */
        public Builder imei(String imei) {
            this.imei = imei;
            return this;
        }

        /**
         * set monthlyprice
         *
         * @param monthlyprice {@link java.util.List<Pair>}
         * @return {@link Builder}
         */
        public Builder monthlyprice(java.util.List<Pair> monthlyprice) {
            // Calling a setter again before build() overwrites the earlier value, so the last call
            // wins.
            this.monthlyprice = monthlyprice;
            return this;
        }

        /**
         * set msisdn
         *
         * @param msisdn {@link String}
         * @return {@link Builder}
         */
        public Builder msisdn(String msisdn) {
            this.msisdn = msisdn;
            return this;
        }

        /**
         * set principleMsisdn
         *
         * @param principleMsisdn {@link String}
         * @return {@link Builder}
         */
        public Builder principleMsisdn(String principleMsisdn) {
            this.principleMsisdn = principleMsisdn;
            return this;
        }

        /**
         * set rateplan
         *
         * @param rateplan {@link String}
         * @return {@link Builder}
         */
        public Builder rateplan(String rateplan) {
            this.rateplan = rateplan;
            return this;
        }

        /**
         * set registrationform
         *
         * @param registrationform {@link String}
         * @return {@link Builder}
         */
        public Builder registrationform(String registrationform) {
            this.registrationform = registrationform;
            return this;
        }

        /**
         * set registrationformid
         *
         * @param registrationformid {@link String}
         * @return {@link Builder}
         */
        public Builder registrationformid(String registrationformid) {
            this.registrationformid = registrationformid;
            return this;
        }

        /**
         * set simSerial
         *
         * @param simSerial {@link String}
         * @return {@link Builder}
         */
        public Builder simSerial(String simSerial) {
            this.simSerial = simSerial;
            return this;
        }

        /**
         * set tenure
         *
         * @param tenure {@link String}
         * @return {@link Builder}
         */
        public Builder tenure(String tenure) {
            this.tenure = tenure;
            return this;
        }

        /**
         * set type
         *
         * @param type {@link String}
         * @return {@link Builder}
         */
        public Builder type(String type) {
            this.type = type;
            return this;
        }

        /**
         * set upfrontprice
         *
         * @param upfrontprice {@link java.util.List<Pair>}
         * @return {@link Builder}
         */
        public Builder upfrontprice(java.util.List<Pair> upfrontprice) {
            this.upfrontprice = upfrontprice;
            return this;
        }

        /**
         * set vas
         *
         * @param vas {@link java.util.List<Pair>}
         * @return {@link Builder}
         */
        public Builder vas(java.util.List<Pair> vas) {
            // Replacing the list here after build() leaves already built objects holding the old
            // list, but mutating that old list still changes them.
            this.vas = vas;
            return this;
        }
    }
}
