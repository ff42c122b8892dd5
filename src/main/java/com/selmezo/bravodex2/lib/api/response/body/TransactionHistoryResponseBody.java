package com.selmezo.bravodex2.lib.api.response.body;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.selmezo.bravodex2.lib.api.response.model.RegistrationSummary;

import java.util.List;

/**
 * A transaction history response data class that contains a list of registration summary data
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TransactionHistoryResponseBody extends BaseResponseBody {
    /**
     * Read from the key "summary". It is null, not empty, when the reply omits it.
     */
    @JsonProperty("summary")
    private List<RegistrationSummary> summary;


    /**
     * Returns the stored list directly, so changes made by callers alter this body.
     */
    public List<RegistrationSummary> getSummary() {
        return summary;
    }

    public void setSummary(List<RegistrationSummary> summary) {
        this.summary = summary;
    }

}
