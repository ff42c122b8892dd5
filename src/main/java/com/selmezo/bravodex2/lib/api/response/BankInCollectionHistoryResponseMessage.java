/*
 * Response message for bank-in collection history, whose header and body Jackson binds from the
 * "header" and "body" keys through this constructor.
 */
package com.selmezo.bravodex2.lib.api.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.selmezo.bravodex2.lib.api.response.body.BankInCollectionHistoryResponseBody;

public class BankInCollectionHistoryResponseMessage extends BaseResponseMessage<BankInCollectionHistoryResponseBody> {

    public BankInCollectionHistoryResponseMessage(@JsonProperty("header") ResponseMessageHeader header, @JsonProperty("body") BankInCollectionHistoryResponseBody body) {
        super(header, body);
    }
}
