/*
 * Wraps a reply with a TransactionHistoryResponseBody; Jackson builds it through the constructor,
 * handing the "header" and "body" keys to BaseResponseMessage.
 */
package com.selmezo.bravodex2.lib.api.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.selmezo.bravodex2.lib.api.response.body.TransactionHistoryResponseBody;

public class TransactionHistoryResponseMessage
    extends BaseResponseMessage<TransactionHistoryResponseBody> {
  public TransactionHistoryResponseMessage(
      @JsonProperty("header") ResponseMessageHeader header,
      @JsonProperty("body") TransactionHistoryResponseBody body) {
    super(header, body);
  }
}
