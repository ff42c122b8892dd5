/*
 * Wraps the transaction-summary reply. Jackson reads the "summary" array into TransactionSummary
 * elements, and any other undeclared key is ignored.
 */
package com.selmezo.bravodex2.lib.api.response.body;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.selmezo.bravodex2.lib.api.response.model.TransactionSummary;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetTransactionSummaryResponseBody extends BaseResponseBody {
    @JsonProperty("summary")
    private List<TransactionSummary> summary;

    /**
     * The result is null if "summary" was missing.
     */
    public List<TransactionSummary> getSummary() {
        return summary;
    }

    public void setSummary(List<TransactionSummary> summary) {
        this.summary = summary;
    }
}
