/*
 * Maps one quota row whose JSON keys are the positional codes outA01 to outA05 onto named String
 * fields, keeping every value as text. Jackson creates it through the implicit no-argument
 * constructor, fills it via the setters and skips keys not listed here.
 */
package com.selmezo.bravodex2.lib.api.response.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)

public class RoamingProductQuota {

    /**
     * Only the annotation ties each positional key to its field, so changing a key string here
     * changes which column lands in which field.
     */
    @JsonProperty("outA01")
    private String quotaName;

    @JsonProperty("outA02")
    private String quotaAllocated;

    @JsonProperty("outA03")
    private String quotaConsumed;

    @JsonProperty("outA04")
    private String quotaLeft;

    @JsonProperty("outA05")
    private String quotaRollover;

    public String getQuotaAllocated() {
        return quotaAllocated;
    }

    public String getQuotaConsumed() {
        return quotaConsumed;
    }

    public String getQuotaLeft() {
        return quotaLeft;
    }

    public String getQuotaName() {
        return quotaName;
    }

    public String getQuotaRollover() {
        return quotaRollover;
    }

    public void setQuotaAllocated(String quotaAllocated) {
        this.quotaAllocated = quotaAllocated;
    }

    public void setQuotaConsumed(String quotaConsumed) {
        this.quotaConsumed = quotaConsumed;
    }

    public void setQuotaLeft(String quotaLeft) {
        this.quotaLeft = quotaLeft;
    }

    public void setQuotaName(String quotaName) {
        this.quotaName = quotaName;
    }

    public void setQuotaRollover(String quotaRollover) {
        this.quotaRollover = quotaRollover;
    }
}
