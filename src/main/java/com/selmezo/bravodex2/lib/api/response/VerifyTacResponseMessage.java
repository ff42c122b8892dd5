/*
 * Wraps a reply with a VerifyTacResponseBody; Jackson builds it by passing the "header" and "body"
 * keys to BaseResponseMessage.
 */
package com.selmezo.bravodex2.lib.api.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.selmezo.bravodex2.lib.api.response.body.VerifyTacResponseBody;

public class VerifyTacResponseMessage extends BaseResponseMessage<VerifyTacResponseBody> {
  public VerifyTacResponseMessage(@JsonProperty("header") ResponseMessageHeader header,
      @JsonProperty("body") VerifyTacResponseBody body) {
    super(header, body);
  }
}
