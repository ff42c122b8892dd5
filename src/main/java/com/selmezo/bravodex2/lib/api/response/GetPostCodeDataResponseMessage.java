/*
 * Deserialized reply whose JSON "header" and "body" objects are handed as given to the generic
 * base message typed to GetPostCodeDataResponseBody.
 */
package com.selmezo.bravodex2.lib.api.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.selmezo.bravodex2.lib.api.response.body.GetPostCodeDataResponseBody;

/**
 * GetPostCodeDataResponseMessage class - Response Message carrying a GetPostCodeDataResponseBody.
 *
 */
public class GetPostCodeDataResponseMessage extends BaseResponseMessage<GetPostCodeDataResponseBody> {

    /**
     * The annotation names tie each parameter to a top-level JSON key, so Jackson can build the
     * object through this constructor.
     */
    public GetPostCodeDataResponseMessage(@JsonProperty("header") ResponseMessageHeader responseMessageHeader,
                                          @JsonProperty("body") GetPostCodeDataResponseBody responseBody) {

        super(responseMessageHeader, responseBody);
    }
}
