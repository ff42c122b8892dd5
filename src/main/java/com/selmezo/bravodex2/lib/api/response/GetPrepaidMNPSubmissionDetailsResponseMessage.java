/*
 * Response wrapper for prepaid MNP submission details whose only logic is forwarding the parsed
 * header and GetPrepaidMNPSubmissionDetailsResponseBody to the base message.
 */
package com.selmezo.bravodex2.lib.api.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.selmezo.bravodex2.lib.api.response.body.GetPrepaidMNPSubmissionDetailsResponseBody;

/**
 * GetPrepaidMNPSubmissionDetailsResponseMessage class - Response Message carrying a GetPrepaidMNPSubmissionDetailsResponseBody.
 *
 */
public class GetPrepaidMNPSubmissionDetailsResponseMessage extends BaseResponseMessage<GetPrepaidMNPSubmissionDetailsResponseBody> {

    public GetPrepaidMNPSubmissionDetailsResponseMessage(@JsonProperty("header") ResponseMessageHeader responseMessageHeader,
                                          @JsonProperty("body") GetPrepaidMNPSubmissionDetailsResponseBody responseBody) {

        // Both values go to the superclass as received, and this class keeps no fields of its own.
        super(responseMessageHeader, responseBody);
    }
}
