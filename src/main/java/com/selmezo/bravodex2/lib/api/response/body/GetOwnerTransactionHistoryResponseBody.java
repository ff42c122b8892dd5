/*
 * Binds the "summary" array to a list of OwnerTransaction objects, held here as summaries,
 * alongside the inherited reference id and result code. Unknown keys are ignored.
 */
package com.selmezo.bravodex2.lib.api.response.body;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.selmezo.bravodex2.lib.api.response.model.OwnerTransaction;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetOwnerTransactionHistoryResponseBody extends BaseResponseBody {

    @JsonProperty("summary")
    private List<OwnerTransaction> summaries;

    public List<OwnerTransaction> getSummaries() {
        return summaries;
    }

    public void setSummaries(List<OwnerTransaction> summaries) {
        this.summaries = summaries;
    }

}
