/*
 * Wraps a reply with a ValidateMSISDNAvailabilityResponseBody; Jackson builds it through the
 * annotated constructor, passing the "header" and "body" keys on to BaseResponseMessage.
 */
package com.selmezo.bravodex2.lib.api.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.selmezo.bravodex2.lib.api.response.body.ValidateMSISDNAvailabilityResponseBody;

public class ValidateMSISDNAvailabilityResponseMessage
    extends BaseResponseMessage<ValidateMSISDNAvailabilityResponseBody> {
  public ValidateMSISDNAvailabilityResponseMessage(
      @JsonProperty("header") ResponseMessageHeader header,
      @JsonProperty("body") ValidateMSISDNAvailabilityResponseBody body) {
    super(header, body);
  }
}
