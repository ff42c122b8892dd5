/*
 * Payment response wrapper that forwards its header and MakePaymentResponseBody, both read from
 * JSON, to the base message.
 */
package com.selmezo.bravodex2.lib.api.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.selmezo.bravodex2.lib.api.response.body.MakePaymentResponseBody;

/**
 * MakePaymentResponseMessage class - Response Message carrying a MakePaymentResponseBody.
 *
 */
public class MakePaymentResponseMessage extends BaseResponseMessage<MakePaymentResponseBody> {

    /**
     * Parameters map to the "header" and "body" keys through their annotations.
     */
    public MakePaymentResponseMessage(@JsonProperty("header") ResponseMessageHeader responseMessageHeader,
                                      @JsonProperty("body") MakePaymentResponseBody responseBody) {

        super(responseMessageHeader, responseBody);
    }
}
