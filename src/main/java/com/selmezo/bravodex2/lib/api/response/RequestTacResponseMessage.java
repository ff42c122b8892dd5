/*
 * Wraps a reply with a RequestTacResponseBody; Jackson builds it by passing the "header" and
 * "body" keys to BaseResponseMessage.
 */
package com.selmezo.bravodex2.lib.api.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.selmezo.bravodex2.lib.api.response.body.RequestTacResponseBody;

public class RequestTacResponseMessage extends BaseResponseMessage<RequestTacResponseBody> {
  public RequestTacResponseMessage(@JsonProperty("header") ResponseMessageHeader header,
      @JsonProperty("body") RequestTacResponseBody body) {
    super(header, body);
  }
}
