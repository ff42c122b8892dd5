/*
 * Registration payment response whose constructor passes the deserialized header and
 * MakeRegistrationPaymentResponseBody to the generic base message.
 */
package com.selmezo.bravodex2.lib.api.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.selmezo.bravodex2.lib.api.response.body.MakeRegistrationPaymentResponseBody;

/**
 * MakeRegistrationPaymentResponseMessage class - Response Message carrying a MakeRegistrationPaymentResponseBody.
 *
 */
public class MakeRegistrationPaymentResponseMessage extends BaseResponseMessage<MakeRegistrationPaymentResponseBody> {

    /**
     * Jackson calls this annotated constructor to create the message and supplies each key's
     * parsed value.
     */
    public MakeRegistrationPaymentResponseMessage(@JsonProperty("header") ResponseMessageHeader responseMessageHeader,
                                      @JsonProperty("body") MakeRegistrationPaymentResponseBody responseBody) {

        super(responseMessageHeader, responseBody);
    }
}
