/*
 * Response message for a PIN change, built by Jackson from the "header" and "body" JSON keys.
 */
package com.selmezo.bravodex2.lib.api.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.selmezo.bravodex2.lib.api.response.body.ChangePinResponseBody;

public class ChangePinResponseMessage extends BaseResponseMessage<ChangePinResponseBody> {
    public ChangePinResponseMessage(@JsonProperty("header") ResponseMessageHeader header, @JsonProperty("body") ChangePinResponseBody body) {
        super(header, body);
    }
}
