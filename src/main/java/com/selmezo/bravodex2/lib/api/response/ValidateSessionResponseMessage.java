/*
 * Wraps a reply with a ValidateSessionResponseBody; the Jackson-bound constructor forwards the
 * "header" and "body" keys to BaseResponseMessage.
 */
package com.selmezo.bravodex2.lib.api.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.selmezo.bravodex2.lib.api.response.body.ValidateSessionResponseBody;

public class ValidateSessionResponseMessage
    extends BaseResponseMessage<ValidateSessionResponseBody> {
  public ValidateSessionResponseMessage(
      @JsonProperty("header") ResponseMessageHeader header,
      @JsonProperty("body") ValidateSessionResponseBody body) {
    super(header, body);
  }
}
