/*
 * Subscriber information response whose body is a PostPaidRegistrationDetailsResponseBody, the
 * same body type PostPaidRegistrationDetailsResponseMessage uses, so both replies parse into one
 * body class.
 */
package com.selmezo.bravodex2.lib.api.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.selmezo.bravodex2.lib.api.response.body.PostPaidRegistrationDetailsResponseBody;

/**
 * GetSubscriberInfoResponseMessage class - Response Message carrying a PostPaidRegistrationDetailsResponseBody.
 *
 */
public class GetSubscriberInfoResponseMessage extends BaseResponseMessage<PostPaidRegistrationDetailsResponseBody> {

    /**
     * The "body" key is read into PostPaidRegistrationDetailsResponseBody, while "header" becomes
     * a plain ResponseMessageHeader.
     */
    public GetSubscriberInfoResponseMessage(@JsonProperty("header") ResponseMessageHeader responseMessageHeader,
                                            @JsonProperty("body") PostPaidRegistrationDetailsResponseBody responseBody) {

        super(responseMessageHeader, responseBody);
    }
}
