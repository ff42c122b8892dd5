/*
 * Sales history response that forwards its deserialized header and GetSalesHistoryResponseBody to
 * the generic base message.
 */
package com.selmezo.bravodex2.lib.api.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.selmezo.bravodex2.lib.api.response.body.GetSalesHistoryResponseBody;

/**
 * GetSalesHistoryResponseMessage class - Response Message carrying a GetSalesHistoryResponseBody.
 *
 */
public class GetSalesHistoryResponseMessage extends BaseResponseMessage<GetSalesHistoryResponseBody> {

    /**
     * Parameter annotations tie this constructor to the "header" and "body" keys of the JSON.
     */
    public GetSalesHistoryResponseMessage(@JsonProperty("header") ResponseMessageHeader responseMessageHeader,
                                          @JsonProperty("body") GetSalesHistoryResponseBody responseBody) {

        super(responseMessageHeader, responseBody);
    }
}
