/*
 * Wraps a reply with a ReverseAirtimeResponseBody; the Jackson-bound constructor forwards the
 * "header" and "body" keys to BaseResponseMessage.
 */
package com.selmezo.bravodex2.lib.api.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.selmezo.bravodex2.lib.api.response.body.ReverseAirtimeResponseBody;

public class ReverseAirtimeResponseMessage
    extends BaseResponseMessage<ReverseAirtimeResponseBody> {
  public ReverseAirtimeResponseMessage(
      @JsonProperty("header") ResponseMessageHeader header,
      @JsonProperty("body") ReverseAirtimeResponseBody body) {
    super(header, body);
  }
}
