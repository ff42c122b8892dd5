/*
 * Subscription and product quota response that binds the JSON header and a
 * GetSubscriptionAndProductQuotaResponseBody and passes both to the generic base message.
 */
package com.selmezo.bravodex2.lib.api.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.selmezo.bravodex2.lib.api.response.body.GetSubscriptionAndProductQuotaResponseBody;

/**
 * GetSubscriptionAndProductQuotaResponseMessage class - Response Message carrying a GetSubscriptionAndProductQuotaResponseBody.
 *
 */
public class GetSubscriptionAndProductQuotaResponseMessage extends BaseResponseMessage<GetSubscriptionAndProductQuotaResponseBody> {

    /**
     * Jackson fills these from the "header" and "body" keys, and this class stores nothing itself.
     */
    public GetSubscriptionAndProductQuotaResponseMessage(@JsonProperty("header") ResponseMessageHeader responseMessageHeader,
                                                         @JsonProperty("body") GetSubscriptionAndProductQuotaResponseBody responseBody) {

        super(responseMessageHeader, responseBody);
    }
}
