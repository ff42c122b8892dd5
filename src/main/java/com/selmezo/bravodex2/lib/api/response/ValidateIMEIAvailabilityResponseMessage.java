/*
 * Wraps a reply with a ValidateIMEIAvailabilityResponseBody; Jackson builds it through the
 * annotated constructor, passing the "header" and "body" keys on to BaseResponseMessage.
 */
package com.selmezo.bravodex2.lib.api.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.selmezo.bravodex2.lib.api.response.body.ValidateIMEIAvailabilityResponseBody;

public class ValidateIMEIAvailabilityResponseMessage
    extends BaseResponseMessage<ValidateIMEIAvailabilityResponseBody> {
  public ValidateIMEIAvailabilityResponseMessage(
      @JsonProperty("header") ResponseMessageHeader header,
      @JsonProperty("body") ValidateIMEIAvailabilityResponseBody body) {
    super(header, body);
  }
}
