/*
 * Order placement response that hands its header and PlaceOrderResponseBody to the generic base
 * message.
 */
package com.selmezo.bravodex2.lib.api.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.selmezo.bravodex2.lib.api.response.body.PlaceOrderResponseBody;

/**
 * PlaceOrderResponseMessage class - Response Message carrying a PlaceOrderResponseBody.
 *
 */
public class PlaceOrderResponseMessage extends BaseResponseMessage<PlaceOrderResponseBody> {

    /**
     * Jackson builds the message here from the "header" and "body" JSON keys.
     */
    public PlaceOrderResponseMessage(@JsonProperty("header") ResponseMessageHeader responseMessageHeader,
                                     @JsonProperty("body") PlaceOrderResponseBody responseBody) {

        super(responseMessageHeader, responseBody);
    }
}
