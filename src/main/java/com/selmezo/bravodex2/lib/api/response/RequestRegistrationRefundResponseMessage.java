/*
 * Wraps a reply with a RequestRegistrationRefundResponseBody, which
 * RequestRegistrationRefundApprovalResponseMessage also uses; Jackson binds "header" and "body"
 * through the constructor into BaseResponseMessage.
 */
package com.selmezo.bravodex2.lib.api.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.selmezo.bravodex2.lib.api.response.body.RequestRegistrationRefundResponseBody;

public class RequestRegistrationRefundResponseMessage
    extends BaseResponseMessage<RequestRegistrationRefundResponseBody> {
  public RequestRegistrationRefundResponseMessage(
      @JsonProperty("header") ResponseMessageHeader header,
      @JsonProperty("body") RequestRegistrationRefundResponseBody body) {
    super(header, body);
  }
}
