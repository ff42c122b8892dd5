/*
 * Typed response whose constructor forwards the JSON header and the body class imported above to
 * the generic base message.
 */
package com.selmezo.bravodex2.lib.api.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.selmezo.bravodex2.lib.api.response.body.IsMSISDNMaxisAccountResponseBody;

/**
 * IsMSISDNMaxisAccountResponseMessage class - Response Message carrying an IsMSISDNMaxisAccountResponseBody.
 *
 */
public class IsMSISDNMaxisAccountResponseMessage extends BaseResponseMessage<IsMSISDNMaxisAccountResponseBody> {

    /**
     * Jackson reads "header" and "body" into these parameters, and this class declares no other
     * members.
     */
    public IsMSISDNMaxisAccountResponseMessage(@JsonProperty("header") ResponseMessageHeader responseMessageHeader,
                                               @JsonProperty("body") IsMSISDNMaxisAccountResponseBody responseBody) {

        super(responseMessageHeader, responseBody);
    }
}
