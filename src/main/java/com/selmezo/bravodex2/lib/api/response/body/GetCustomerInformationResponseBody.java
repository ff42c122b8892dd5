/*
 * Binds the "results" key to a single CustomerInformation object rather than a list, next to the
 * inherited reference id and result code. Unknown keys are skipped.
 */
package com.selmezo.bravodex2.lib.api.response.body;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.selmezo.bravodex2.lib.api.response.model.CustomerInformation;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetCustomerInformationResponseBody extends BaseResponseBody {

    @JsonProperty("results")
    private CustomerInformation results;

    public CustomerInformation getResults() {
        return results;
    }

    public void setResults(CustomerInformation results) {
        this.results = results;
    }

}
