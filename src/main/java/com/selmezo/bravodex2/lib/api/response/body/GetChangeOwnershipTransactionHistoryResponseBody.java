/*
 * Binds the "transactionlist" array to TransactionList objects and "totalcount" to a string,
 * alongside the inherited reference id and result code. Unknown keys are skipped.
 */
package com.selmezo.bravodex2.lib.api.response.body;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.selmezo.bravodex2.lib.api.response.model.TransactionList;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetChangeOwnershipTransactionHistoryResponseBody extends BaseResponseBody {

    /**
     * Kept as the raw string from JSON, so it is never checked against the size of transactionlist
     * and must be parsed by the caller before any arithmetic.
     */
    @JsonProperty("totalcount")
    private String totalCount;

    @JsonProperty("transactionlist")
    private List<TransactionList> transactionlist;

    public String getTotalCount() {
        return totalCount;
    }

    public List<TransactionList> getTransactionlist() {
        return transactionlist;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public void setTransactionlist(List<TransactionList> transactionlist) {
        this.transactionlist = transactionlist;
    }

}
