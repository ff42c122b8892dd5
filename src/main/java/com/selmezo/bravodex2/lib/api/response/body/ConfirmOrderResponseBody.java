/*
 * Jackson maps the confirm reply's "transId" and "success" keys onto these fields and skips
 * unknown keys, so extra gateway fields do not break parsing.
 */
package com.selmezo.bravodex2.lib.api.response.body;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Confirm order reply: the transaction id of the confirmed order and a success flag.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ConfirmOrderResponseBody extends BaseResponseBody {

    /**
     * The wire key is "transId", not the "transactionId" key the place order and transfer replies
     * use; null when absent.
     */
    @JsonProperty("transId")
    private String transId;

    /**
     * Boxed, so null means the flag was absent.
     */
    @JsonProperty("success")
    private Boolean success;

    public String getTransId() {
        return transId;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setTransId(String transId) {
        this.transId = transId;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }
}
