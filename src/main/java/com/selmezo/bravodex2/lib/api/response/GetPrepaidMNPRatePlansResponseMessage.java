/*
 * Holds the response to a prepaid MNP rate plan request, pairing the standard header with a
 * GetPrepaidMNPRatePlansResponseBody inside the generic base message.
 */
package com.selmezo.bravodex2.lib.api.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.selmezo.bravodex2.lib.api.response.body.GetPrepaidMNPRatePlansResponseBody;

/**
 * GetPrepaidMNPRatePlansResponseMessage class - Response Message carrying a GetPrepaidMNPRatePlansResponseBody.
 *
 */
public class GetPrepaidMNPRatePlansResponseMessage extends BaseResponseMessage<GetPrepaidMNPRatePlansResponseBody> {

    /**
     * Jackson fills these parameters from the top-level "header" and "body" JSON keys.
     */
    public GetPrepaidMNPRatePlansResponseMessage(@JsonProperty("header") ResponseMessageHeader responseMessageHeader,
                                          @JsonProperty("body") GetPrepaidMNPRatePlansResponseBody responseBody) {

        super(responseMessageHeader, responseBody);
    }
}
