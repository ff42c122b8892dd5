/*
 * Response message for order confirmation, whose header and body Jackson binds from the "header"
 * and "body" keys.
 */
package com.selmezo.bravodex2.lib.api.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.selmezo.bravodex2.lib.api.response.body.ConfirmOrderResponseBody;

public class ConfirmOrderResponseMessage extends BaseResponseMessage<ConfirmOrderResponseBody> {

    public ConfirmOrderResponseMessage(@JsonProperty("header") ResponseMessageHeader header,
            @JsonProperty("body") ConfirmOrderResponseBody body) {
        super(header, body);

    }
}
