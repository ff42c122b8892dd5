/*
 * Registration sales summary response, a typed subclass whose only work is passing the parsed
 * header and GetRegistrationSalesSummaryResponseBody to the base message.
 */
package com.selmezo.bravodex2.lib.api.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.selmezo.bravodex2.lib.api.response.body.GetRegistrationSalesSummaryResponseBody;

/**
 * GetRegistrationSalesSummaryResponseMessage class - Response Message carrying a GetRegistrationSalesSummaryResponseBody.
 *
 */
public class GetRegistrationSalesSummaryResponseMessage extends BaseResponseMessage<GetRegistrationSalesSummaryResponseBody> {

    /**
     * The two annotations map the top-level JSON keys "header" and "body" onto these parameters.
     */
    public GetRegistrationSalesSummaryResponseMessage(@JsonProperty("header") ResponseMessageHeader responseMessageHeader,
                                          @JsonProperty("body") GetRegistrationSalesSummaryResponseBody responseBody) {

        super(responseMessageHeader, responseBody);
    }
}
