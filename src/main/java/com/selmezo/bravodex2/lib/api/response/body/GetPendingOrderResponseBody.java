/*
 * Binds the camelCase "orderList" array to GetPendingOrder objects, held as pendingOrderList,
 * alongside the inherited fields. Unknown keys are skipped, and a missing key leaves the list
 * null.
 */
package com.selmezo.bravodex2.lib.api.response.body;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.selmezo.bravodex2.lib.api.response.model.GetPendingOrder;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetPendingOrderResponseBody extends BaseResponseBody {

    @JsonProperty("orderList")
    private List<GetPendingOrder> pendingOrderList;

    public List<GetPendingOrder> getPendingOrderList() {
        return pendingOrderList;
    }

    public void setPendingOrderList(List<GetPendingOrder> pendingOrderList) {
        this.pendingOrderList = pendingOrderList;
    }

}
