/*
 * Deserializes a registration history response whose summary key holds a list of
 * RegistrationSummary records. The getter returns the stored list itself, which is null when the
 * key is absent, and unmapped keys are dropped during the read.
 */
package com.selmezo.bravodex2.lib.api.response.body;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.selmezo.bravodex2.lib.api.response.model.RegistrationSummary;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetRegistrationHistoryResponseBody extends BaseResponseBody {

    @JsonProperty(value = "summary")
    private List<RegistrationSummary> summary;

    public GetRegistrationHistoryResponseBody() {
        super();
    }

    public List<RegistrationSummary> getSummary() {
        return summary;
    }


    public void setSummary(List<RegistrationSummary> summary) {
        this.summary = summary;
    }
}
