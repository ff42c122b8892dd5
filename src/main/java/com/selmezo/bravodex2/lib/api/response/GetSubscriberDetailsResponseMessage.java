/*
 * Subscriber details response in which the base message receives the header and a
 * GetSubscriberDetailsResponseBody through this constructor.
 */
package com.selmezo.bravodex2.lib.api.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.selmezo.bravodex2.lib.api.response.body.GetSubscriberDetailsResponseBody;

/**
 * GetSubscriberDetailsResponseMessage class - Response Message carrying a GetSubscriberDetailsResponseBody.
 *
 */
public class GetSubscriberDetailsResponseMessage extends BaseResponseMessage<GetSubscriberDetailsResponseBody> {

    /**
     * Jackson passes the objects parsed from the top-level "header" and "body" keys.
     */
    public GetSubscriberDetailsResponseMessage(@JsonProperty("header") ResponseMessageHeader responseMessageHeader,
                                               @JsonProperty("body") GetSubscriberDetailsResponseBody responseBody) {

        super(responseMessageHeader, responseBody);
    }
}
