/*
 * Wraps a reply with a SubmitChangePlanOrderResponseBody; Jackson builds it through the
 * constructor, handing the "header" and "body" keys to BaseResponseMessage.
 */
package com.selmezo.bravodex2.lib.api.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.selmezo.bravodex2.lib.api.response.body.SubmitChangePlanOrderResponseBody;

public class SubmitChangePlanOrderResponseMessage
    extends BaseResponseMessage<SubmitChangePlanOrderResponseBody> {
  public SubmitChangePlanOrderResponseMessage(
      @JsonProperty("header") ResponseMessageHeader header,
      @JsonProperty("body") SubmitChangePlanOrderResponseBody body) {
    super(header, body);
  }
}
