/*
 * Wraps a payment-history reply. Jackson reads the "history" array into PaymentHistory elements,
 * and extra keys are ignored.
 */
package com.selmezo.bravodex2.lib.api.response.body;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.selmezo.bravodex2.lib.api.response.model.PaymentHistory;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PaymentHistoryResponseBody extends BaseResponseBody {
    /**
     * It has no setter; Jackson assigns the annotated field directly.
     */
    @JsonProperty("history")
    private List<PaymentHistory> history;

    public List<PaymentHistory> getHistory() {
        return history;
    }

}
