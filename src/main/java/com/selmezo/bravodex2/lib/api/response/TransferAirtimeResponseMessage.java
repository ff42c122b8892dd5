/*
 * Wraps a reply with a TransferAirtimeResponseBody; the Jackson-bound constructor forwards the
 * "header" and "body" keys to BaseResponseMessage.
 */
package com.selmezo.bravodex2.lib.api.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.selmezo.bravodex2.lib.api.response.body.TransferAirtimeResponseBody;

public class TransferAirtimeResponseMessage
    extends BaseResponseMessage<TransferAirtimeResponseBody> {
  public TransferAirtimeResponseMessage(
      @JsonProperty("header") ResponseMessageHeader header,
      @JsonProperty("body") TransferAirtimeResponseBody body) {
    super(header, body);
  }
}
