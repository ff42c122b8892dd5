/*
 * Wraps a payment reply whose "results" array is read into a list of Payment elements.
 */
package com.selmezo.bravodex2.lib.api.response.body;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.selmezo.bravodex2.lib.api.response.model.Payment;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MakePaymentResponseBody extends BaseResponseBody {
    @JsonProperty("results")
    private List<Payment> results;

    public List<Payment> getResults() {
        return results;
    }
}
