/*
 * Response wrapper for a prepaid MNP submission list that binds JSON "header" and "body" to a
 * ResponseMessageHeader and a GetPrepaidMNPSubmissionsResponseBody.
 */
package com.selmezo.bravodex2.lib.api.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.selmezo.bravodex2.lib.api.response.body.GetPrepaidMNPSubmissionsResponseBody;

/**
 * GetPrepaidMNPSubmissionsResponseMessage class - Response Message carrying a GetPrepaidMNPSubmissionsResponseBody.
 *
 */
public class GetPrepaidMNPSubmissionsResponseMessage extends BaseResponseMessage<GetPrepaidMNPSubmissionsResponseBody> {

    /**
     * This annotated constructor is the only one declared, so Jackson creates instances through it
     * rather than through a no-argument constructor.
     */
    public GetPrepaidMNPSubmissionsResponseMessage(@JsonProperty("header") ResponseMessageHeader responseMessageHeader,
                                          @JsonProperty("body") GetPrepaidMNPSubmissionsResponseBody responseBody) {

        super(responseMessageHeader, responseBody);
    }
}
