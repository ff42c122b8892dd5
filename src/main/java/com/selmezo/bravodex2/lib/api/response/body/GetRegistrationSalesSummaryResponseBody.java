/*
 * Maps a registration sales summary: a list of SalesSummary rows under summary, plus the
 * totaltransaction count as a string.
 */
package com.selmezo.bravodex2.lib.api.response.body;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.selmezo.bravodex2.lib.api.response.model.SalesSummary;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetRegistrationSalesSummaryResponseBody extends BaseResponseBody {

    @JsonProperty(value = "summary")
    private List<SalesSummary> summary;

    @JsonProperty(value = "totaltransaction")
    private String totalTransaction;

    public GetRegistrationSalesSummaryResponseBody() {
        super();
    }

    public List<SalesSummary> getSummary() {
        return summary;
    }

    /**
     * Falls back to "0" only when the value is null, which covers a missing totaltransaction key.
     * An empty or non-numeric string is passed through unchanged, so callers that parse it still
     * have to handle those cases.
     */
    public String getTotalTransaction() {
        if (totalTransaction == null) {
            return "0";
        }
        return totalTransaction;
    }

    public void setSummary(List<SalesSummary> summary) {
        this.summary = summary;
    }

    public void setTotalTransaction(String totalTransaction) {
        this.totalTransaction = totalTransaction;
    }
}
