/*
 * Wraps a reply with an UpdateStaffStatusResponseBody; the Jackson-bound constructor forwards the
 * "header" and "body" keys to BaseResponseMessage.
 */
package com.selmezo.bravodex2.lib.api.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.selmezo.bravodex2.lib.api.response.body.UpdateStaffStatusResponseBody;

public class UpdateStaffStatusResponseMessage
    extends BaseResponseMessage<UpdateStaffStatusResponseBody> {
  public UpdateStaffStatusResponseMessage(
      @JsonProperty("header") ResponseMessageHeader header,
      @JsonProperty("body") UpdateStaffStatusResponseBody body) {
    super(header, body);
  }
}
