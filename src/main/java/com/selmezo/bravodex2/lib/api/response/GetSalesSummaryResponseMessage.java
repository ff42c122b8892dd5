/*
 * Sales summary response, a subclass of the base message fixed to GetSalesSummaryResponseBody,
 * with the header and body supplied by Jackson.
 */
package com.selmezo.bravodex2.lib.api.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.selmezo.bravodex2.lib.api.response.body.GetSalesSummaryResponseBody;

/**
 * GetSalesSummaryResponseMessage class - Response Message carrying a GetSalesSummaryResponseBody.
 *
 */
public class GetSalesSummaryResponseMessage extends BaseResponseMessage<GetSalesSummaryResponseBody> {

    public GetSalesSummaryResponseMessage(@JsonProperty("header") ResponseMessageHeader responseMessageHeader,
                                          @JsonProperty("body") GetSalesSummaryResponseBody responseBody) {

        // Both arguments are passed on as received, with no validation in this class.
        super(responseMessageHeader, responseBody);
    }
}
