/*
 * Carries a reply whose body is a RegisterNewSubscriberDsaResponseBody; the Jackson-annotated
 * constructor binds the "header" and "body" keys and passes both to BaseResponseMessage.
 */
package com.selmezo.bravodex2.lib.api.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.selmezo.bravodex2.lib.api.response.body.RegisterNewSubscriberDsaResponseBody;

public class RegisterNewSubscriberDsaResponseMessage
    extends BaseResponseMessage<RegisterNewSubscriberDsaResponseBody> {
  public RegisterNewSubscriberDsaResponseMessage(
      @JsonProperty("header") ResponseMessageHeader header,
      @JsonProperty("body") RegisterNewSubscriberDsaResponseBody body) {
    super(header, body);
  }
}
