/*
 * Wraps a reply with an UpdateOrderResponseBody; the Jackson-bound constructor forwards the
 * "header" and "body" keys to BaseResponseMessage.
 */
package com.selmezo.bravodex2.lib.api.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.selmezo.bravodex2.lib.api.response.body.UpdateOrderResponseBody;

public class UpdateOrderResponseMessage extends BaseResponseMessage<UpdateOrderResponseBody> {
  public UpdateOrderResponseMessage(@JsonProperty("header") ResponseMessageHeader header,
      @JsonProperty("body") UpdateOrderResponseBody body) {
    super(header, body);
  }
}
