/*
 * Wraps a reply with a ReturnAirtimeResponseBody; the Jackson-bound constructor forwards the
 * "header" and "body" keys to BaseResponseMessage.
 */
package com.selmezo.bravodex2.lib.api.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.selmezo.bravodex2.lib.api.response.body.ReturnAirtimeResponseBody;

public class ReturnAirtimeResponseMessage
    extends BaseResponseMessage<ReturnAirtimeResponseBody> {
  public ReturnAirtimeResponseMessage(
      @JsonProperty("header") ResponseMessageHeader header,
      @JsonProperty("body") ReturnAirtimeResponseBody body) {
    super(header, body);
  }
}
