/*
 * Transaction history response wrapper whose constructor forwards the header and
 * GetTransactionHistoryResponseBody parsed from JSON to the base message.
 */
package com.selmezo.bravodex2.lib.api.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.selmezo.bravodex2.lib.api.response.body.GetTransactionHistoryResponseBody;

/**
 * GetTransactionHistoryResponseMessage class - Response Message carrying a GetTransactionHistoryResponseBody.
 *
 */
public class GetTransactionHistoryResponseMessage extends BaseResponseMessage<GetTransactionHistoryResponseBody> {

    public GetTransactionHistoryResponseMessage(@JsonProperty("header") ResponseMessageHeader responseMessageHeader,
                                                @JsonProperty("body") GetTransactionHistoryResponseBody responseBody) {

        // Nothing is copied or checked here, and the objects Jackson created are handed over as
        // given.
        super(responseMessageHeader, responseBody);
    }
}
