/*
 * Response wrapper that ties the shared message header to a GetProductResponseBody through the
 * generic base message.
 */
package com.selmezo.bravodex2.lib.api.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.selmezo.bravodex2.lib.api.response.body.GetProductResponseBody;

/**
 * GetProductResponseMessage class - Response Message carrying a GetProductResponseBody.
 *
 */
public class GetProductResponseMessage extends BaseResponseMessage<GetProductResponseBody> {

    /**
     * Parameters are bound from the "header" and "body" keys of the response JSON.
     */
    public GetProductResponseMessage(@JsonProperty("header") ResponseMessageHeader responseMessageHeader,
                                     @JsonProperty("body") GetProductResponseBody responseBody) {

        super(responseMessageHeader, responseBody);
    }
}
