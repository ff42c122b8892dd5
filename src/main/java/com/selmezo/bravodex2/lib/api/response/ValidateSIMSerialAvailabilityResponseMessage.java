/*
 * Wraps a reply with a ValidateSIMSerialAvailabilityResponseBody; Jackson builds it through the
 * annotated constructor, which passes the "header" and "body" keys on to BaseResponseMessage.
 */
package com.selmezo.bravodex2.lib.api.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.selmezo.bravodex2.lib.api.response.body.ValidateSIMSerialAvailabilityResponseBody;

public class ValidateSIMSerialAvailabilityResponseMessage
    extends BaseResponseMessage<ValidateSIMSerialAvailabilityResponseBody> {
  public ValidateSIMSerialAvailabilityResponseMessage(
      @JsonProperty("header") ResponseMessageHeader header,
      @JsonProperty("body") ValidateSIMSerialAvailabilityResponseBody body) {
    super(header, body);
  }
}
