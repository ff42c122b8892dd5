/*
 * Payment history response, a typed subclass that forwards the parsed header and
 * PaymentHistoryResponseBody to the base message.
 */
package com.selmezo.bravodex2.lib.api.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.selmezo.bravodex2.lib.api.response.body.PaymentHistoryResponseBody;

/**
 * PaymentHistoryResponseMessage class - Response Message carrying a PaymentHistoryResponseBody.
 *
 */
public class PaymentHistoryResponseMessage extends BaseResponseMessage<PaymentHistoryResponseBody> {

    /**
     * Jackson supplies both values from the "header" and "body" keys.
     */
    public PaymentHistoryResponseMessage(@JsonProperty("header") ResponseMessageHeader responseMessageHeader,
                                         @JsonProperty("body") PaymentHistoryResponseBody responseBody) {

        super(responseMessageHeader, responseBody);
    }
}
