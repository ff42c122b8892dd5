/*
 * Wraps a reply with a RegisterNewSubscriberResponseBody; Jackson creates it through the
 * constructor, mapping the "header" and "body" keys straight to BaseResponseMessage.
 */
package com.selmezo.bravodex2.lib.api.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.selmezo.bravodex2.lib.api.response.body.RegisterNewSubscriberResponseBody;

public class RegisterNewSubscriberResponseMessage
    extends BaseResponseMessage<RegisterNewSubscriberResponseBody> {
  public RegisterNewSubscriberResponseMessage(@JsonProperty("header") ResponseMessageHeader header,
      @JsonProperty("body") RegisterNewSubscriberResponseBody body) {
    super(header, body);
  }
}
