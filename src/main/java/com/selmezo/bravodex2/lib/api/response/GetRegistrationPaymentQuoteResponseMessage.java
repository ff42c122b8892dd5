/*
 * Carries the reply to a registration payment quote request by handing its header and
 * GetRegistrationPaymentQuoteResponseBody to the generic base message.
 */
package com.selmezo.bravodex2.lib.api.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.selmezo.bravodex2.lib.api.response.body.GetRegistrationPaymentQuoteResponseBody;

/**
 * GetRegistrationPaymentQuoteResponseMessage class - Response Message carrying a GetRegistrationPaymentQuoteResponseBody.
 *
 */
public class GetRegistrationPaymentQuoteResponseMessage extends BaseResponseMessage<GetRegistrationPaymentQuoteResponseBody> {

    /**
     * Jackson uses this constructor as the creator and supplies the "header" and "body" values by
     * name.
     */
    public GetRegistrationPaymentQuoteResponseMessage(@JsonProperty("header") ResponseMessageHeader responseMessageHeader,
                                          @JsonProperty("body") GetRegistrationPaymentQuoteResponseBody responseBody) {

        super(responseMessageHeader, responseBody);
    }
}
