/*
 * Holds one staff member's sales total from JSON, mapping staffmsisdn and staffname onto the
 * shorter msisdn and name fields and keeping amount as unparsed text; Jackson fills it through the
 * implicit constructor and setters.
 */
package com.selmezo.bravodex2.lib.api.response.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SalesSummary {

    @JsonProperty("staffmsisdn")
    private String msisdn;

    @JsonProperty("staffname")
    private String name;

    @JsonProperty("amount")
    private String amount;

    public String getAmount() {
        return amount;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public String getName() {
        return name;
    }

    public void setAmount(String aAmount) {
        amount = aAmount;
    }

    public void setMsisdn(String aMsisdn) {
        msisdn = aMsisdn;
    }

    public void setName(String aName) {
        name = aName;
    }
}
