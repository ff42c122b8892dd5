/*
 * Jackson turns the "salesHistoryList" JSON array into a list of SalesHistory entries, one per
 * array element, and ignores unknown keys.
 */
package com.selmezo.bravodex2.lib.api.response.body;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.selmezo.bravodex2.lib.api.response.model.SalesHistory;

import java.util.List;

/**
 * Sales history reply: the dealer's top-up transactions.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GetSalesHistoryResponseBody extends BaseResponseBody {

    /**
     * Null if the key is absent and empty if the array is empty; the getter hands back this same
     * list object.
     */
    @JsonProperty("salesHistoryList")
    private List<SalesHistory> salesHistoryList;

    public List<SalesHistory> getSalesHistoryList() {
        return salesHistoryList;
    }

    public void setSalesHistoryList(List<SalesHistory> salesHistoryList) {
        this.salesHistoryList = salesHistoryList;
    }
}
