/*
 * Response wrapper for a GetTnCResponseBody that passes it with the header to the generic base
 * message.
 */
package com.selmezo.bravodex2.lib.api.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.selmezo.bravodex2.lib.api.response.body.GetTnCResponseBody;

/**
 * GetTnCResponseMessage class - Response Message carrying a GetTnCResponseBody.
 *
 */
public class GetTnCResponseMessage extends BaseResponseMessage<GetTnCResponseBody> {

    /**
     * Jackson binds both parameters from matching top-level JSON keys.
     */
    public GetTnCResponseMessage(@JsonProperty("header") ResponseMessageHeader responseMessageHeader,
                                 @JsonProperty("body") GetTnCResponseBody responseBody) {

        super(responseMessageHeader, responseBody);
    }
}
