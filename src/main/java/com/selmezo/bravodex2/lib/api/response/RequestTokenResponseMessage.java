/*
 * Wraps a reply with a RequestTokenResponseBody; the Jackson-bound constructor forwards the
 * "header" and "body" keys to BaseResponseMessage.
 */
package com.selmezo.bravodex2.lib.api.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.selmezo.bravodex2.lib.api.response.body.RequestTokenResponseBody;

public class RequestTokenResponseMessage extends BaseResponseMessage<RequestTokenResponseBody> {
  public RequestTokenResponseMessage(@JsonProperty("header") ResponseMessageHeader header,
      @JsonProperty("body") RequestTokenResponseBody body) {
    super(header, body);
  }
}
