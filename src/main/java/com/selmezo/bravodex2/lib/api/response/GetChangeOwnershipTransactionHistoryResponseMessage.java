/*
 * Response message for change-of-ownership transaction history; Jackson passes the "header" and
 * "body" JSON values to this constructor, which hands both to the base class unchanged.
 */
package com.selmezo.bravodex2.lib.api.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.selmezo.bravodex2.lib.api.response.body.GetChangeOwnershipTransactionHistoryResponseBody;

public class GetChangeOwnershipTransactionHistoryResponseMessage extends BaseResponseMessage<GetChangeOwnershipTransactionHistoryResponseBody> {

    public GetChangeOwnershipTransactionHistoryResponseMessage(@JsonProperty("header") ResponseMessageHeader header,
                                                               @JsonProperty("body") GetChangeOwnershipTransactionHistoryResponseBody body) {
        super(header, body);
    }

}
