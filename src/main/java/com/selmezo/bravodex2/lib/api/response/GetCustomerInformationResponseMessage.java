/*
 * Response message for customer information, whose header and body Jackson binds from the "header"
 * and "body" keys.
 */
package com.selmezo.bravodex2.lib.api.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.selmezo.bravodex2.lib.api.response.body.GetCustomerInformationResponseBody;

public class GetCustomerInformationResponseMessage extends BaseResponseMessage<GetCustomerInformationResponseBody> {

    public GetCustomerInformationResponseMessage(@JsonProperty("header") ResponseMessageHeader header, @JsonProperty("body") GetCustomerInformationResponseBody body) {
        super(header, body);
    }
}
