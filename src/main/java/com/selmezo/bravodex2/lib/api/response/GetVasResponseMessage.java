/*
 * VAS response wrapper that hands the parsed header and a GetVasResponseBody to the base message.
 */
package com.selmezo.bravodex2.lib.api.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.selmezo.bravodex2.lib.api.response.body.GetVasResponseBody;

/**
 * GetVasResponseMessage class - Response Message carrying a GetVasResponseBody.
 *
 */
public class GetVasResponseMessage extends BaseResponseMessage<GetVasResponseBody> {

    /**
     * Arguments come from the "header" and "body" JSON keys.
     */
    public GetVasResponseMessage(@JsonProperty("header") ResponseMessageHeader responseMessageHeader,
                                 @JsonProperty("body") GetVasResponseBody responseBody) {

        super(responseMessageHeader, responseBody);
    }
}
