/*
 * Profile response in which the base message receives the parsed header and
 * GetProfileResponseBody, and this class adds nothing.
 */
package com.selmezo.bravodex2.lib.api.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.selmezo.bravodex2.lib.api.response.body.GetProfileResponseBody;

/**
 * GetProfileResponseMessage class - Response Message carrying a GetProfileResponseBody.
 *
 */
public class GetProfileResponseMessage extends BaseResponseMessage<GetProfileResponseBody> {

    public GetProfileResponseMessage(@JsonProperty("header") ResponseMessageHeader responseMessageHeader,
                                     @JsonProperty("body") GetProfileResponseBody responseBody) {

        // No null check happens here, so whatever Jackson supplies for either key is passed on.
        super(responseMessageHeader, responseBody);
    }
}
