/*
 * Binds each "transactionlist" entry to TransactionListChangePlan, keeping "totalcount" as a
 * string next to the inherited fields. It has the same JSON shape as the ownership history body
 * but a different element type.
 */
package com.selmezo.bravodex2.lib.api.response.body;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.selmezo.bravodex2.lib.api.response.model.TransactionListChangePlan;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetChangePlanTransactionHistoryResponseBody extends BaseResponseBody {

    /**
     * Because this is a string, a caller needing a number must parse it, and a missing key leaves
     * it null rather than zero.
     */
    @JsonProperty("totalcount")
    private String totalCount;

    @JsonProperty("transactionlist")
    private List<TransactionListChangePlan> transactionlist;

    public String getTotalCount() {
        return totalCount;
    }

    public List<TransactionListChangePlan> getTransactionlist() {
        return transactionlist;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public void setTransactionlist(List<TransactionListChangePlan> transactionlist) {
        this.transactionlist = transactionlist;
    }

}
