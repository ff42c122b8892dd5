/*
 * Jackson maps msisdn, name, status and balance onto strings through the no-argument constructor
 * and setters, and ignores other keys.
 */
package com.selmezo.bravodex2.lib.api.response.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One child account (staff or sub-dealer) of the logged-in user, with its balance in cents.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ChildrenDetail {

    @JsonProperty("msisdn")
    private String msisdn;

    @JsonProperty("name")
    private String name;

    /**
     * Kept as the raw text; no set of status values is enforced here.
     */
    @JsonProperty("status")
    private String status;

    /**
     * Cents as text, for example "250000" for 2,500.00 once a caller parses it and divides by 100.
     */
    @JsonProperty("balance")
    private String balance;

    public ChildrenDetail() {
    }

    public String getMsisdn() {
        return msisdn;
    }

    public String getName() {
        return name;
    }

    public String getStatus() {
        return status;
    }

    public String getBalance() {
        return balance;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }
}
