/*
 * Holds one payment service entry as it appears in JSON: the same nine string values as
 * RegistrationPaymentQuoteService plus an upgrades list of strings. Each field carries its
 * lowercase JSON key in a Jackson annotation, unknown keys are ignored, and deserialization goes
 * through the public no-arg constructor and the setters. Code that assembles an entry itself uses
 * Builder. The private constructor copies every builder value over through the setters, so an
 * unset value ends up null.
 */
package com.selmezo.bravodex2.lib.api.response.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RegistrationPaymentService {
    @JsonProperty("msisdn")
    private String msisdn;

    @JsonProperty("type")
    private String type;

    /**
     * Bound to the key principlemsisdn; the Java name differs from it only by case, so the
     * annotation must keep the JSON name if the field is renamed.
     */
    @JsonProperty("principlemsisdn")
    private String principleMsisdn;

    @JsonProperty("rateplanid")
    private String rateplanId;

    @JsonProperty("deviceid")
    private String deviceId;

    @JsonProperty("contractid")
    private String contractId;

    /**
     * A JSON array of strings; the list is stored as given, and when the key is absent the field
     * stays null rather than empty.
     */
    @JsonProperty("upgrades")
    private List<String> upgrades;

    @JsonProperty("imei")
    private String imei;

    @JsonProperty("tenure")
    private String tenure;

    @JsonProperty("contracttype")
    private String contracttype;

    public RegistrationPaymentService() {
    }

    /**
     * The upgrades list is assigned by reference, so later changes to its contents through the
     * builder's reference are seen by this object too.
     */
    private RegistrationPaymentService(Builder builder) {
        setMsisdn(builder.msisdn);
        setType(builder.type);
        setPrincipleMsisdn(builder.principleMsisdn);
        setRateplanId(builder.rateplanId);
        setDeviceId(builder.deviceId);
        setContractId(builder.contractId);
        setUpgrades(builder.upgrades);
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

    public List<String> getUpgrades() {
        return upgrades;
    }

    /**
     * No defensive copy is taken; a caller holding the same list can still change what this object
     * returns.
     */
    public void setUpgrades(List<String> upgrades) {
        this.upgrades = upgrades;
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
     * Mirrors the ten fields; methods may be called in any order and any number of times, and the
     * last call wins.
     */
    public static final class Builder {
        private String msisdn;
        private String type;
        private String principleMsisdn;
        private String rateplanId;
        private String deviceId;
        private String contractId;
        private List<String> upgrades;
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

        public Builder upgrades(List<String> val) {
            upgrades = val;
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
         * Returns a new object per call, but objects built from the same builder share its
         * upgrades list.
         */
        public RegistrationPaymentService build() {
            return new RegistrationPaymentService(this);
        }
    }
}
