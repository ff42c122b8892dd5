/*
 * Wraps a reply with a ResubmitPrepaidMNPResponseBody; the Jackson-bound constructor forwards the
 * "header" and "body" keys to BaseResponseMessage.
 */
package com.selmezo.bravodex2.lib.api.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.selmezo.bravodex2.lib.api.response.body.ResubmitPrepaidMNPResponseBody;

public class ResubmitPrepaidMNPResponseMessage
    extends BaseResponseMessage<ResubmitPrepaidMNPResponseBody> {
  public ResubmitPrepaidMNPResponseMessage(@JsonProperty("header") ResponseMessageHeader header,
      @JsonProperty("body") ResubmitPrepaidMNPResponseBody body) {
    super(header, body);
  }
}
