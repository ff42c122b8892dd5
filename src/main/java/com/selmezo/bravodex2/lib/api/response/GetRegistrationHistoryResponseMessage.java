/*
 * Registration history response whose only member, the constructor, forwards the deserialized
 * header and GetRegistrationHistoryResponseBody to the base message.
 */
package com.selmezo.bravodex2.lib.api.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.selmezo.bravodex2.lib.api.response.body.GetRegistrationHistoryResponseBody;

/**
 * GetRegistrationHistoryResponseMessage class - Response Message carrying a GetRegistrationHistoryResponseBody.
 *
 */
public class GetRegistrationHistoryResponseMessage extends BaseResponseMessage<GetRegistrationHistoryResponseBody> {

    /**
     * Header and body arrive already deserialized from the "header" and "body" JSON keys.
     */
    public GetRegistrationHistoryResponseMessage(@JsonProperty("header") ResponseMessageHeader responseMessageHeader,
                                          @JsonProperty("body") GetRegistrationHistoryResponseBody responseBody) {

        super(responseMessageHeader, responseBody);
    }
}
