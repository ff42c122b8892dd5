package com.selmezo.bravodex2.lib.api.response.body;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A class with a TransactionId as its fields an an extension of the {@link BaseResponseBody}
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SubmitChangeOwnershipOrderResponseBody extends BaseResponseBody {

    /**
     * Jackson fills this from "transactionid" without a setter. It stays null when the key is
     * missing.
     */
    @JsonProperty("transactionid")
    private String transactionId;

    public String getTransactionId() {
        return transactionId;
    }


}
