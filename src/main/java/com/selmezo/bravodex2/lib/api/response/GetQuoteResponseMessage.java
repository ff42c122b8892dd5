/*
 * Quote response wrapper that passes its JSON header and GetQuoteResponseBody straight to the
 * generic base message.
 */
package com.selmezo.bravodex2.lib.api.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.selmezo.bravodex2.lib.api.response.body.GetQuoteResponseBody;

/**
 * GetQuoteResponseMessage class - Response Message carrying a GetQuoteResponseBody.
 *
 */
public class GetQuoteResponseMessage extends BaseResponseMessage<GetQuoteResponseBody> {

    /**
     * Jackson calls this constructor with the objects parsed from the "header" and "body" keys.
     */
    public GetQuoteResponseMessage(@JsonProperty("header") ResponseMessageHeader responseMessageHeader,
                                   @JsonProperty("body") GetQuoteResponseBody responseBody) {

        super(responseMessageHeader, responseBody);
    }
}
