/*
 * Binds the "results" array of a JSON response to BreResults objects, alongside the inherited
 * reference id and result code, and skips keys it does not know.
 */
package com.selmezo.bravodex2.lib.api.response.body;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.selmezo.bravodex2.lib.api.response.model.BreResults;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetBreResultsResponseBody extends BaseResponseBody {

    @JsonProperty("results")
    private List<BreResults> results;

    public List<BreResults> getResults() {
        return results;
    }

    public void setResults(List<BreResults> results) {
        this.results = results;
    }

}
