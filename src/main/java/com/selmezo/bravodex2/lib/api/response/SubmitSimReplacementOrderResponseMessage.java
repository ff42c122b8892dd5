/*
 * Wraps a reply with a SubmitSimReplacementOrderResponseBody; Jackson builds it through the
 * annotated constructor, passing the "header" and "body" keys on to BaseResponseMessage.
 */
package com.selmezo.bravodex2.lib.api.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.selmezo.bravodex2.lib.api.response.body.SubmitSimReplacementOrderResponseBody;

public class SubmitSimReplacementOrderResponseMessage
    extends BaseResponseMessage<SubmitSimReplacementOrderResponseBody> {
  public SubmitSimReplacementOrderResponseMessage(
      @JsonProperty("header") ResponseMessageHeader header,
      @JsonProperty("body") SubmitSimReplacementOrderResponseBody body) {
    super(header, body);
  }
}
