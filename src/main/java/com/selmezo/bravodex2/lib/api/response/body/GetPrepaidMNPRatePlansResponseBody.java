/*
 * Maps a JSON response whose rateplans key carries a list of PrepaidMnpRatePlan entries. Unknown
 * keys are skipped, and the list is handed back as stored: null when the key is missing and never
 * deduplicated.
 */
package com.selmezo.bravodex2.lib.api.response.body;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.selmezo.bravodex2.lib.api.response.model.PrepaidMnpRatePlan;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetPrepaidMNPRatePlansResponseBody extends BaseResponseBody {

    @JsonProperty(value = "rateplans")
    private List<PrepaidMnpRatePlan> ratePlans;

    public GetPrepaidMNPRatePlansResponseBody() {
    }

    public List<PrepaidMnpRatePlan> getRatePlans() {
        return ratePlans;
    }

    public void setRatePlans(List<PrepaidMnpRatePlan> ratePlans) {
        this.ratePlans = ratePlans;
    }
}
