/*
 * Holds six payment service strings, which are msisdn, type, principle msisdn, rate plan id,
 * device id and contract id, under the same lowercase JSON keys that RegistrationPaymentService
 * uses. Unlike that class, its Java fields and accessors are lowercase too, and it has no
 * upgrades, imei, tenure or contract type.
 */
package com.selmezo.bravodex2.lib.api.response.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Unknown JSON properties are ignored. The constructors are private (the no-arg one serves JSON
 * deserialization), so code creates instances through Builder.build().
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RegistrationPaymentServices {
    /**
     * Mapped to the JSON key of the same name; unknown neighbouring keys are skipped.
     */
    @JsonProperty("msisdn")
    private String msisdn;

    @JsonProperty("type")
    private String type;

    /**
     * The accessor names follow this lowercase field, getPrinciplemsisdn and setPrinciplemsisdn,
     * not the camel case used by the other payment service classes.
     */
    @JsonProperty("principlemsisdn")
    private String principlemsisdn;

    @JsonProperty("rateplanid")
    private String rateplanid;

    @JsonProperty("deviceid")
    private String deviceid;

    @JsonProperty("contractid")
    private String contractid;

    private RegistrationPaymentServices() {
    }

    /**
     * Copies all six builder values through the public setters; fields left unset on the builder
     * stay null.
     */
    private RegistrationPaymentServices(Builder builder) {
        setMsisdn(builder.msisdn);
        setType(builder.type);
        setPrinciplemsisdn(builder.principlemsisdn);
        setRateplanid(builder.rateplanid);
        setDeviceid(builder.deviceid);
        setContractid(builder.contractid);
    }

    public String getMsisdn() {
        return msisdn;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPrinciplemsisdn() {
        return principlemsisdn;
    }

    public void setPrinciplemsisdn(String principlemsisdn) {
        this.principlemsisdn = principlemsisdn;
    }

    public String getRateplanid() {
        return rateplanid;
    }

    public void setRateplanid(String rateplanid) {
        this.rateplanid = rateplanid;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public String getContractid() {
        return contractid;
    }

    public void setContractid(String contractid) {
        this.contractid = contractid;
    }

    /**
     * Every method sets one value and returns this builder; no field is required, so build()
     * succeeds even with nothing set.
     */
    public static final class Builder {
        private String msisdn;
        private String type;
        private String principlemsisdn;
        private String rateplanid;
        private String deviceid;
        private String contractid;

        public Builder() {
        }

        public Builder msisdn(String val) {
            msisdn = val;
            return this;
        }

        public Builder type(String val) {
            type = val;
            return this;
        }

        public Builder principlemsisdn(String val) {
            principlemsisdn = val;
            return this;
        }

        public Builder rateplanid(String val) {
            rateplanid = val;
            return this;
        }

        public Builder deviceid(String val) {
            deviceid = val;
            return this;
        }

        public Builder contractid(String val) {
            contractid = val;
            return this;
        }

        /**
         * Each call makes a new object from the builder's current values; because all values are
         * strings, later builder changes never reach objects already built.
         */
        public RegistrationPaymentServices build() {
            return new RegistrationPaymentServices(this);
        }
    }
}
