/*
 * Maps a page of SIM replacement transactions: the JSON key summary fills summaries, a list of
 * SIMReplacementTransaction, and totalcount is stored as a string.
 */
package com.selmezo.bravodex2.lib.api.response.body;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.selmezo.bravodex2.lib.api.response.model.SIMReplacementTransaction;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetSIMReplacementTransactionHistoryResponseBody extends BaseResponseBody {

    @JsonProperty(value = "summary")
    private List<SIMReplacementTransaction> summaries;

    /**
     * Stored as sent, not checked against summaries.size(), and null when the key is missing; no
     * "0" default is applied here.
     */
    @JsonProperty(value = "totalcount")
    private String totalCount;

    public GetSIMReplacementTransactionHistoryResponseBody() {
    }

    public List<SIMReplacementTransaction> getSummaries() {
        return summaries;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setSummaries(List<SIMReplacementTransaction> summaries) {
        this.summaries = summaries;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }
}
