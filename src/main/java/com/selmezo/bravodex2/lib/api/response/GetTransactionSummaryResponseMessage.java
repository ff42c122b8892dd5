/*
 * Transaction summary response that ties the common header to a GetTransactionSummaryResponseBody
 * inside the generic base message.
 */
package com.selmezo.bravodex2.lib.api.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.selmezo.bravodex2.lib.api.response.body.GetTransactionSummaryResponseBody;

/**
 * GetTransactionSummaryResponseMessage class - Response Message carrying a GetTransactionSummaryResponseBody.
 *
 */
public class GetTransactionSummaryResponseMessage extends BaseResponseMessage<GetTransactionSummaryResponseBody> {

    /**
     * Jackson selects this constructor and binds "header" and "body" to its parameters by name.
     */
    public GetTransactionSummaryResponseMessage(@JsonProperty("header") ResponseMessageHeader responseMessageHeader,
                                                @JsonProperty("body") GetTransactionSummaryResponseBody responseBody) {

        super(responseMessageHeader, responseBody);
    }
}
