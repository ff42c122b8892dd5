/*
 * Response message that declares the extended ProcessCommonFWorkResponseHeader, so appid,
 * correlationId and the other header fields are parsed along with the
 * ProcessCommonFWorkResponseBody.
 */
package com.selmezo.bravodex2.lib.api.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.selmezo.bravodex2.lib.api.response.body.ProcessCommonFWorkResponseBody;

public class ProcessCommonFWorkResponseMessage extends BaseResponseMessage<ProcessCommonFWorkResponseBody> {

    /**
     * Constructor.
     *
     * @param responseMessageHeader response header
     * @param responseBody response body
     */
    public ProcessCommonFWorkResponseMessage(@JsonProperty("header") ProcessCommonFWorkResponseHeader responseMessageHeader,
                                             @JsonProperty("body") ProcessCommonFWorkResponseBody responseBody) {

        // The base constructor accepts the subtype header because it extends
        // ResponseMessageHeader.
        super(responseMessageHeader, responseBody);
    }
}
