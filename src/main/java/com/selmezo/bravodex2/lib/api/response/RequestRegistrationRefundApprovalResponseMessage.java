/*
 * Wraps an approval reply but reuses RequestRegistrationRefundResponseBody, the same body type as
 * RequestRegistrationRefundResponseMessage; Jackson binds "header" and "body" through the
 * constructor.
 */
package com.selmezo.bravodex2.lib.api.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.selmezo.bravodex2.lib.api.response.body.RequestRegistrationRefundResponseBody;

public class RequestRegistrationRefundApprovalResponseMessage
    extends BaseResponseMessage<RequestRegistrationRefundResponseBody> {
  public RequestRegistrationRefundApprovalResponseMessage(
      @JsonProperty("header") ResponseMessageHeader header,
      @JsonProperty("body") RequestRegistrationRefundResponseBody body) {
    super(header, body);
  }
}
