/*
 * Wraps the transaction-history reply: Jackson reads the "transactionHistoryList" array into a
 * list of GetTransactionHistory elements, and undeclared keys are ignored.
 */
package com.selmezo.bravodex2.lib.api.response.body;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.selmezo.bravodex2.lib.api.response.model.GetTransactionHistory;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetTransactionHistoryResponseBody extends BaseResponseBody {
    @JsonProperty("transactionHistoryList")
    private List<GetTransactionHistory> transactionHistoryList;

    /**
     * Returns null rather than an empty list when the key was absent.
     */
    public List<GetTransactionHistory> getTransactionHistoryList() {
        return transactionHistoryList;
    }

    public void setTransactionHistoryList(List<GetTransactionHistory> transactionHistoryList) {
        this.transactionHistoryList = transactionHistoryList;
    }
}
