/*
 * Wraps a reply with a ValidateAndActivateOTPResponseBody; Jackson builds it through the annotated
 * constructor, passing the "header" and "body" keys on to BaseResponseMessage.
 */
package com.selmezo.bravodex2.lib.api.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.selmezo.bravodex2.lib.api.response.body.ValidateAndActivateOTPResponseBody;

public class ValidateAndActivateOTPResponseMessage
    extends BaseResponseMessage<ValidateAndActivateOTPResponseBody> {
  public ValidateAndActivateOTPResponseMessage(
      @JsonProperty("header") ResponseMessageHeader header,
      @JsonProperty("body") ValidateAndActivateOTPResponseBody body) {
    super(header, body);
  }
}
