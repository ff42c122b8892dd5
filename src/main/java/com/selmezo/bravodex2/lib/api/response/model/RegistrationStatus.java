/*
 * Jackson fills this pair of strings from a JSON object through the no-argument constructor.
 * "status" and "remark" map to the two fields, other keys are ignored, and an absent key leaves
 * its field null, so remark may be null when the server sends no text.
 */
package com.selmezo.bravodex2.lib.api.response.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * State of a submitted registration, with the server's remark.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RegistrationStatus {

    @JsonProperty("status")
    private String status;

    @JsonProperty("remark")
    private String remark;

    public RegistrationStatus() {
    }

    public String getStatus() {
        return status;
    }

    public String getRemark() {
        return remark;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
