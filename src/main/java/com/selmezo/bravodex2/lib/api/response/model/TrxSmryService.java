/*
 * Holds one element of the service list in TransactionSummary: four strings that Jackson binds
 * from the keys contract, device, msisdn and rateplan, with no checks on their content. With no
 * declared constructor, the class gets the implicit no-argument one that Jackson uses.
 */
package com.selmezo.bravodex2.lib.api.response.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Keys other than the four bound ones are skipped, and missing ones leave their fields null.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TrxSmryService {

    @JsonProperty("contract")
    private String contract;

    @JsonProperty("device")
    private String device;

    @JsonProperty("msisdn")
    private String msisdn;

    @JsonProperty("rateplan")
    private String rateplan;

    public String getContract() {
        return contract;
    }

    public String getDevice() {
        return device;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public String getRateplan() {
        return rateplan;
    }

    public void setContract(String contract) {
        this.contract = contract;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public void setRateplan(String rateplan) {
        this.rateplan = rateplan;
    }
}
