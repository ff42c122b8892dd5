package com.selmezo.bravodex2.lib.api.response.body;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Registration refund reply; no field is read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RequestRegistrationRefundResponseBody extends BaseResponseBody {
}
