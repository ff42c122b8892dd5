/*
 * Carries a reply whose body is a RegisterNewPostPaidSubscriberResponseBody; Jackson binds the
 * "header" and "body" keys through the constructor, which hands both to BaseResponseMessage.
 */
package com.selmezo.bravodex2.lib.api.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.selmezo.bravodex2.lib.api.response.body.RegisterNewPostPaidSubscriberResponseBody;

public class RegisterNewPostPaidSubscriberResponseMessage
    extends BaseResponseMessage<RegisterNewPostPaidSubscriberResponseBody> {
  public RegisterNewPostPaidSubscriberResponseMessage(
      @JsonProperty("header") ResponseMessageHeader header,
      @JsonProperty("body") RegisterNewPostPaidSubscriberResponseBody body) {
    super(header, body);
  }
}
