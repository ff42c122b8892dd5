/*
 * SIM replacement transaction history response that binds the JSON header and a
 * GetSIMReplacementTransactionHistoryResponseBody and hands both to the base message constructor.
 */
package com.selmezo.bravodex2.lib.api.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.selmezo.bravodex2.lib.api.response.body.GetSIMReplacementTransactionHistoryResponseBody;

/**
 * GetSIMReplacementTransactionHistoryResponseMessage class - Response Message carrying a GetSIMReplacementTransactionHistoryResponseBody.
 *
 */
public class GetSIMReplacementTransactionHistoryResponseMessage extends BaseResponseMessage<GetSIMReplacementTransactionHistoryResponseBody> {

    /**
     * Jackson supplies each argument from the top-level key named in its annotation, and this
     * class adds no fields or checks.
     */
    public GetSIMReplacementTransactionHistoryResponseMessage(@JsonProperty("header") ResponseMessageHeader responseMessageHeader,
                                          @JsonProperty("body") GetSIMReplacementTransactionHistoryResponseBody responseBody) {

        super(responseMessageHeader, responseBody);
    }
}
