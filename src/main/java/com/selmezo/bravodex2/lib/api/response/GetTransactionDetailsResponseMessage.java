/*
 * Transaction details response, a typed subclass that passes the deserialized header and
 * GetTransactionDetailsResponseBody to the base message.
 */
package com.selmezo.bravodex2.lib.api.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.selmezo.bravodex2.lib.api.response.body.GetTransactionDetailsResponseBody;

/**
 * GetTransactionDetailsResponseMessage class - Response Message carrying a GetTransactionDetailsResponseBody.
 *
 */
public class GetTransactionDetailsResponseMessage extends BaseResponseMessage<GetTransactionDetailsResponseBody> {

    /**
     * The annotations name the JSON keys that Jackson reads into each argument.
     */
    public GetTransactionDetailsResponseMessage(@JsonProperty("header") ResponseMessageHeader responseMessageHeader,
                                                @JsonProperty("body") GetTransactionDetailsResponseBody responseBody) {

        super(responseMessageHeader, responseBody);
    }
}
