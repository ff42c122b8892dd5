/*
 * Jackson maps "transactionId" from the SIM replacement reply onto this body and skips unknown
 * keys.
 */
package com.selmezo.bravodex2.lib.api.response.body;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * SIM replacement order reply: the id of the submitted transaction.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SubmitSimReplacementOrderResponseBody extends BaseResponseBody {

    /**
     * Kept as the string sent, with no format check; null when the reply omits it.
     */
    @JsonProperty("transactionId")
    private String transactionId;

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }
}
