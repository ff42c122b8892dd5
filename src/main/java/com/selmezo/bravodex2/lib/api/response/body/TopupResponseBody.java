package com.selmezo.bravodex2.lib.api.response.body;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.selmezo.bravodex2.lib.api.response.model.SoftPin;

/**
 * A class with a Softpin and TransactionId as its fields an an extension of the {@link BaseResponseBody}
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TopupResponseBody extends BaseResponseBody {

    /**
     * Nested object read from "softpin". It is null when the key is absent.
     */
    @JsonProperty("softpin")
    private SoftPin softpin;
    /**
     * This reply uses the key "transid", not "transactionid" like the other bodies. Changing it to
     * match them would leave this field null.
     */
    @JsonProperty("transid")
    private String transactionId;


    public SoftPin getSoftpin() {
        return softpin;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setSoftpin(SoftPin softpin) {
        this.softpin = softpin;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }
}
