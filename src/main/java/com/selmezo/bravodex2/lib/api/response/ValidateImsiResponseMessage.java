/*
 * Wraps a reply with a ValidateImsiResponseBody; the Jackson-bound constructor forwards the
 * "header" and "body" keys to BaseResponseMessage.
 */
package com.selmezo.bravodex2.lib.api.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.selmezo.bravodex2.lib.api.response.body.ValidateImsiResponseBody;

public class ValidateImsiResponseMessage
        extends BaseResponseMessage<ValidateImsiResponseBody> {
    public ValidateImsiResponseMessage(
            @JsonProperty("header") ResponseMessageHeader header,
            @JsonProperty("body") ValidateImsiResponseBody body) {
        super(header, body);
    }
}
