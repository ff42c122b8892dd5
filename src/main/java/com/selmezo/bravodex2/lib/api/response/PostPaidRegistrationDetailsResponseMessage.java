/*
 * Post-paid registration details response that binds "header" and "body" and passes them to the
 * base message, sharing its body type with GetSubscriberInfoResponseMessage.
 */
package com.selmezo.bravodex2.lib.api.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.selmezo.bravodex2.lib.api.response.body.PostPaidRegistrationDetailsResponseBody;

public class PostPaidRegistrationDetailsResponseMessage extends BaseResponseMessage<PostPaidRegistrationDetailsResponseBody> {
    public PostPaidRegistrationDetailsResponseMessage(@JsonProperty("header") ResponseMessageHeader header,
                                                      @JsonProperty("body") PostPaidRegistrationDetailsResponseBody body) {
        super(header, body);
    }
}
