/*
 * Settings response wrapper that pairs the common header with a GetSettingsResponseBody through
 * the generic base message.
 */
package com.selmezo.bravodex2.lib.api.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.selmezo.bravodex2.lib.api.response.body.GetSettingsResponseBody;

/**
 * GetSettingsResponseMessage class - Response Message carrying a GetSettingsResponseBody.
 *
 */
public class GetSettingsResponseMessage extends BaseResponseMessage<GetSettingsResponseBody> {

    /**
     * Jackson builds instances here and reads the "header" and "body" JSON keys into the
     * parameters.
     */
    public GetSettingsResponseMessage(@JsonProperty("header") ResponseMessageHeader responseMessageHeader,
                                      @JsonProperty("body") GetSettingsResponseBody responseBody) {

        super(responseMessageHeader, responseBody);
    }
}
