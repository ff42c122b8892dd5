/*
 * Jackson maps "msisdn" and "status" onto strings through the no-argument constructor and setters,
 * and ignores other keys.
 */
package com.selmezo.bravodex2.lib.api.response.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Reservation state of the MSISDN picked in a DSA registration.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DsaMsisdnReserveStatus {

    @JsonProperty("msisdn")
    private String msisdn;

    /**
     * Raw status text; no value is checked here.
     */
    @JsonProperty("status")
    private String status;

    public DsaMsisdnReserveStatus() {
    }

    public String getMsisdn() {
        return msisdn;
    }

    public String getStatus() {
        return status;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
