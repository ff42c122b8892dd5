/*
 * Wraps a reply with a ResubmitRegistrationResponseBody; Jackson builds it through the
 * constructor, handing the "header" and "body" keys to BaseResponseMessage.
 */
package com.selmezo.bravodex2.lib.api.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.selmezo.bravodex2.lib.api.response.body.ResubmitRegistrationResponseBody;

public class ResubmitRegistrationResponseMessage
    extends BaseResponseMessage<ResubmitRegistrationResponseBody> {
  public ResubmitRegistrationResponseMessage(
      @JsonProperty("header") ResponseMessageHeader header,
      @JsonProperty("body") ResubmitRegistrationResponseBody body) {
    super(header, body);
  }
}
