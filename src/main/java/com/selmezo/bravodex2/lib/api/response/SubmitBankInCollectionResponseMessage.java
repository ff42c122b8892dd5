/*
 * Wraps a reply with a SubmitBankInCollectionResponseBody; Jackson builds it through the annotated
 * constructor, passing the "header" and "body" keys on to BaseResponseMessage.
 */
package com.selmezo.bravodex2.lib.api.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.selmezo.bravodex2.lib.api.response.body.SubmitBankInCollectionResponseBody;

public class SubmitBankInCollectionResponseMessage
    extends BaseResponseMessage<SubmitBankInCollectionResponseBody> {
  public SubmitBankInCollectionResponseMessage(
      @JsonProperty("header") ResponseMessageHeader header,
      @JsonProperty("body") SubmitBankInCollectionResponseBody body) {
    super(header, body);
  }
}
