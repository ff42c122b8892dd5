/*
 * Staff information response that hands its parsed header and GetStaffInfoResponseBody to the base
 * message and declares nothing else.
 */
package com.selmezo.bravodex2.lib.api.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.selmezo.bravodex2.lib.api.response.body.GetStaffInfoResponseBody;

/**
 * GetStaffInfoResponseMessage class - Response Message carrying a GetStaffInfoResponseBody.
 *
 */
public class GetStaffInfoResponseMessage extends BaseResponseMessage<GetStaffInfoResponseBody> {

    /**
     * Values come from the JSON keys named in the annotations.
     */
    public GetStaffInfoResponseMessage(@JsonProperty("header") ResponseMessageHeader responseMessageHeader,
                                       @JsonProperty("body") GetStaffInfoResponseBody responseBody) {

        super(responseMessageHeader, responseBody);
    }
}
