/*
 * Rate plan response, a typed shell around the base message that carries a ResponseMessageHeader
 * and a GetRatePlansResponseBody.
 */
package com.selmezo.bravodex2.lib.api.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.selmezo.bravodex2.lib.api.response.body.GetRatePlansResponseBody;

/**
 * GetRatePlansResponseMessage class - Response Message carrying a GetRatePlansResponseBody.
 *
 */
public class GetRatePlansResponseMessage extends BaseResponseMessage<GetRatePlansResponseBody> {

    /**
     * The annotated names must match the JSON keys exactly, or Jackson will not map those values
     * into these parameters.
     */
    public GetRatePlansResponseMessage(@JsonProperty("header") ResponseMessageHeader responseMessageHeader,
                                       @JsonProperty("body") GetRatePlansResponseBody responseBody) {

        super(responseMessageHeader, responseBody);
    }
}
