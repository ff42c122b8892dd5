/*
 * Response message for pending orders, whose header and body Jackson binds from the "header" and
 * "body" keys.
 */
package com.selmezo.bravodex2.lib.api.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.selmezo.bravodex2.lib.api.response.body.GetPendingOrderResponseBody;

public class GetPendingOrderResponseMessage extends BaseResponseMessage<GetPendingOrderResponseBody> {

    public GetPendingOrderResponseMessage(@JsonProperty("header") ResponseMessageHeader header
            , @JsonProperty("body") GetPendingOrderResponseBody body) {
        super(header, body);
    }
}
