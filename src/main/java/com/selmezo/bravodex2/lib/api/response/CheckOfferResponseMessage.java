/*
 * Response message for an offer check, built by Jackson from the "header" and "body" JSON keys.
 */
package com.selmezo.bravodex2.lib.api.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.selmezo.bravodex2.lib.api.response.body.CheckOfferResponseBody;

public class CheckOfferResponseMessage extends BaseResponseMessage<CheckOfferResponseBody>{
    public CheckOfferResponseMessage(@JsonProperty("header")ResponseMessageHeader header, @JsonProperty("body")CheckOfferResponseBody body) {
        super(header, body);
    }
}
