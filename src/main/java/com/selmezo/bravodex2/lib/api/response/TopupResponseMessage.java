/*
 * Wraps a reply with a TopupResponseBody; the Jackson-bound constructor passes "header" and "body"
 * to BaseResponseMessage.
 */
package com.selmezo.bravodex2.lib.api.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.selmezo.bravodex2.lib.api.response.body.TopupResponseBody;

public class TopupResponseMessage extends BaseResponseMessage<TopupResponseBody> {
  public TopupResponseMessage(@JsonProperty("header") ResponseMessageHeader header,
      @JsonProperty("body") TopupResponseBody body) {
    super(header, body);
  }
}
