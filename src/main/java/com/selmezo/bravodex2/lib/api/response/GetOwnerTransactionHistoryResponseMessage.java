/*
 * Response message for owner transaction history; Jackson passes the "header" and "body" JSON
 * values to this constructor, which forwards both to the base class.
 */
package com.selmezo.bravodex2.lib.api.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.selmezo.bravodex2.lib.api.response.body.GetOwnerTransactionHistoryResponseBody;

public class GetOwnerTransactionHistoryResponseMessage extends BaseResponseMessage<GetOwnerTransactionHistoryResponseBody> {

    public GetOwnerTransactionHistoryResponseMessage(@JsonProperty("header") ResponseMessageHeader header,
                                                     @JsonProperty("body") GetOwnerTransactionHistoryResponseBody body) {
        super(header, body);
    }
}
