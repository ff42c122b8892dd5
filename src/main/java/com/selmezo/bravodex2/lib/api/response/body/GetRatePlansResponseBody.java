/*
 * Maps the rateplans JSON list and exposes it with repeated entries removed.
 */
package com.selmezo.bravodex2.lib.api.response.body;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.selmezo.bravodex2.lib.api.response.model.RatePlans;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetRatePlansResponseBody extends BaseResponseBody{

    @JsonProperty(value = "rateplans")
    private List<RatePlans> rateplans;

    public GetRatePlansResponseBody() {
        super();
    }

    /**
     * Builds a fresh list on each call. A null field gives an empty list. Otherwise each plan is
     * added only if no equal one (by RatePlans.equals) is already present, so [A, B, A] yields [A,
     * B] in first-seen order. The contains check makes this quadratic in the list length.
     */
    public List<RatePlans> getRateplans() {
        List<RatePlans> modifiedRateplan = new ArrayList<>();
        if (rateplans == null) {
            return modifiedRateplan;
        }
        for (RatePlans rate : rateplans) {
            if (!modifiedRateplan.contains(rate)) {
                modifiedRateplan.add(rate);
            }
        }

        return modifiedRateplan;
    }

    public void setRateplans(List<RatePlans> rateplans) {
        this.rateplans = rateplans;
    }
}
