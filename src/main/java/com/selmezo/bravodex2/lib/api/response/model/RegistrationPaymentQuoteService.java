/*
 * Holds nine string values for a payment quote service entry: msisdn, type, principle msisdn, rate
 * plan id, device id, contract id, imei, tenure and contract type. Jackson maps each field to the
 * lowercase JSON key in its annotation, so the camel-case Java names and the wire names differ.
 * Instances come either from deserialization through the public no-arg constructor or from
 * Builder, whose values the private constructor copies over through the setters.
 */
package com.selmezo.bravodex2.lib.api.response.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Extra keys from the server are ignored instead of failing the parse.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RegistrationPaymentQuoteService {
    @JsonProperty("msisdn")
    private String msisdn;

    @JsonProperty("type")
    private String type;

    /**
     * The annotation ties the camel-case field and its getPrincipleMsisdn/setPrincipleMsisdn pair
     * to the all-lowercase key, so renaming the Java member does not change the JSON name.
     */
    @JsonProperty("principlemsisdn")
    private String principleMsisdn;

    @JsonProperty("rateplanid")
    private String rateplanId;

    @JsonProperty("deviceid")
    private String deviceId;

    @JsonProperty("contractid")
    private String contractId;

    @JsonProperty("imei")
    private String imei;

    /**
     * Kept as a String, so no numeric range or format is checked here.
     */
    @JsonProperty("tenure")
    private String tenure;

    @JsonProperty("contracttype")
    private String contracttype;

    public RegistrationPaymentQuoteService() {
    }

    /**
     * All nine builder values are copied, so any left unset on the builder become null in the
     * object.
     */
    private RegistrationPaymentQuoteService(Builder builder) {
        setMsisdn(builder.msisdn);
        setType(builder.type);
        setPrincipleMsisdn(builder.principleMsisdn);
        setRateplanId(builder.rateplanId);
        setDeviceId(builder.deviceId);
        setContractId(builder.contractId);
        setImei(builder.imei);
        setTenure(builder.tenure);
        setContracttype(builder.contracttype);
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

    public String getPrincipleMsisdn() {
        return principleMsisdn;
    }

    public void setPrincipleMsisdn(String principleMsisdn) {
        this.principleMsisdn = principleMsisdn;
    }

    public String getRateplanId() {
        return rateplanId;
    }

    public void setRateplanId(String rateplanId) {
        this.rateplanId = rateplanId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getContractId() {
        return contractId;
    }

    public void setContractId(String contractId) {
        this.contractId = contractId;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getTenure() {
        return tenure;
    }

    public void setTenure(String tenure) {
        this.tenure = tenure;
    }

    public String getContracttype() {
        return contracttype;
    }

    public void setContracttype(String contracttype) {
        this.contracttype = contracttype;
    }

    /**
     * A fluent builder with no required fields; each method overwrites one value and returns the
     * same builder.
     */
    public static final class Builder {
        private String msisdn;
        private String type;
        private String principleMsisdn;
        private String rateplanId;
        private String deviceId;
        private String contractId;
        private String imei;
        private String tenure;
        private String contracttype;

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

        public Builder principleMsisdn(String val) {
            principleMsisdn = val;
            return this;
        }

        public Builder rateplanId(String val) {
            rateplanId = val;
            return this;
        }

        public Builder deviceId(String val) {
            deviceId = val;
            return this;
        }

        public Builder contractId(String val) {
            contractId = val;
            return this;
        }

        public Builder imei(String val) {
            imei = val;
            return this;
        }

        public Builder tenure(String val) {
            tenure = val;
            return this;
        }

        public Builder contracttype(String val) {
            contracttype = val;
            return this;
        }

        /**
         * Each call yields a separate object, so one builder can produce several quote entries
         * that differ only in the fields changed between calls.
         */
        public RegistrationPaymentQuoteService build() {
            return new RegistrationPaymentQuoteService(this);
        }
    }
}
