/*
 * Wraps a reply with a SubmitChangeOwnershipOrderResponseBody; Jackson builds it through the
 * annotated constructor, passing the "header" and "body" keys on to BaseResponseMessage.
 */
package com.selmezo.bravodex2.lib.api.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.selmezo.bravodex2.lib.api.response.body.SubmitChangeOwnershipOrderResponseBody;

public class SubmitChangeOwnershipOrderResponseMessage
    extends BaseResponseMessage<SubmitChangeOwnershipOrderResponseBody> {
  public SubmitChangeOwnershipOrderResponseMessage(
      @JsonProperty("header") ResponseMessageHeader header,
      @JsonProperty("body") SubmitChangeOwnershipOrderResponseBody body) {
    super(header, body);
  }
}
