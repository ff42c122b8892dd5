package com.selmezo.bravodex2.lib.api.response.body;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A class with a TransactionId as its fields an an extension of the {@link BaseResponseBody}
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SubmitPrepaidMNPResponseBody extends BaseResponseBody {

    /**
     * Filled from "transactionid" by field access, since the class has no setter.
     */
    @JsonProperty("transactionid")
    private String transactionId;

    public String getTransactionId() {
        return transactionId;
    }
}
