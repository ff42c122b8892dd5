/*
 * Response message for a balance check, built by Jackson from the "header" and "body" JSON keys.
 */
package com.selmezo.bravodex2.lib.api.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.selmezo.bravodex2.lib.api.response.body.CheckBalanceResponseBody;

public class CheckBalanceResponseMessage extends BaseResponseMessage<CheckBalanceResponseBody> {
    public CheckBalanceResponseMessage(@JsonProperty("header") ResponseMessageHeader header, @JsonProperty("body") CheckBalanceResponseBody body) {
        super(header, body);
    }
}
