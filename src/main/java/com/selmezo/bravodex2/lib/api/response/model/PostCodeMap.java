/*
 * Maps one JSON postcode record onto five string fields through Jackson, using the no-argument
 * constructor and the annotated properties, and drops any other key in the record. Every value
 * stays a string, status and lastModDate included, so callers compare or parse them themselves. A
 * key missing from the JSON leaves its field null.
 */
package com.selmezo.bravodex2.lib.api.response.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One postcode with its city and state. status 1 or 2 means active, 3 means deleted.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PostCodeMap {

    @JsonProperty("postCode")
    private String postCode;

    @JsonProperty("city")
    private String city;

    @JsonProperty("state")
    private String state;

    /**
     * Kept as text, so a test on this code is a string comparison, and it is null when the JSON
     * has no status.
     */
    @JsonProperty("status")
    private String status;

    @JsonProperty("lastModDate")
    private String lastModDate;

    public PostCodeMap() {
    }

    public String getPostCode() {
        return postCode;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getStatus() {
        return status;
    }

    public String getLastModDate() {
        return lastModDate;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setLastModDate(String lastModDate) {
        this.lastModDate = lastModDate;
    }
}
