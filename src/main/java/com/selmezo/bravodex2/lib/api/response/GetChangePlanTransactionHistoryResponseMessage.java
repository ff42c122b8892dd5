/*
 * Response message for change-plan transaction history; Jackson passes the "header" and "body"
 * JSON values to this constructor, which hands both to the base class unchanged.
 */
package com.selmezo.bravodex2.lib.api.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.selmezo.bravodex2.lib.api.response.body.GetChangePlanTransactionHistoryResponseBody;

public class GetChangePlanTransactionHistoryResponseMessage extends BaseResponseMessage<GetChangePlanTransactionHistoryResponseBody> {

    public GetChangePlanTransactionHistoryResponseMessage(@JsonProperty("header") ResponseMessageHeader header,
                                                          @JsonProperty("body") GetChangePlanTransactionHistoryResponseBody body) {
        super(header, body);
    }

}
