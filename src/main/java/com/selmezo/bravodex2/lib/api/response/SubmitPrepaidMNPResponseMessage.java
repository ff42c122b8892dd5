/*
 * Wraps a reply with a SubmitPrepaidMNPResponseBody; the Jackson-bound constructor forwards the
 * "header" and "body" keys to BaseResponseMessage.
 */
package com.selmezo.bravodex2.lib.api.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.selmezo.bravodex2.lib.api.response.body.SubmitPrepaidMNPResponseBody;

public class SubmitPrepaidMNPResponseMessage
    extends BaseResponseMessage<SubmitPrepaidMNPResponseBody> {
  public SubmitPrepaidMNPResponseMessage(@JsonProperty("header") ResponseMessageHeader header,
      @JsonProperty("body") SubmitPrepaidMNPResponseBody body) {
    super(header, body);
  }
}
