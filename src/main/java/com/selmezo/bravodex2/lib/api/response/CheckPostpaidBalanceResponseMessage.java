/*
 * Response message for a postpaid balance check, whose header and body Jackson binds from the
 * "header" and "body" keys.
 */
package com.selmezo.bravodex2.lib.api.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.selmezo.bravodex2.lib.api.response.body.CheckPostpaidBalanceResponseBody;

public class CheckPostpaidBalanceResponseMessage extends BaseResponseMessage<CheckPostpaidBalanceResponseBody> {
    public CheckPostpaidBalanceResponseMessage(@JsonProperty("header") ResponseMessageHeader header, @JsonProperty("body") CheckPostpaidBalanceResponseBody body) {
        super(header, body);
    }
}
