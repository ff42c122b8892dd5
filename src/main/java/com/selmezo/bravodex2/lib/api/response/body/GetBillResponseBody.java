/*
 * Binds the "bills" array to Bill objects. There is no setter, so Jackson fills the private field
 * through its JsonProperty annotation.
 */
package com.selmezo.bravodex2.lib.api.response.body;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.selmezo.bravodex2.lib.api.response.model.Bill;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetBillResponseBody extends BaseResponseBody {

    @JsonProperty("bills")
    private List<Bill> bills;

    public List<Bill> getBills() {
        return bills;
    }

}
