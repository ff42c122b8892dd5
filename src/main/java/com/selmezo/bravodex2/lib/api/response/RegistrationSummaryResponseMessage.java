/*
 * Wraps a reply with a RegistrationSummaryResponseBody; Jackson creates it through the
 * constructor, mapping the "header" and "body" keys straight to BaseResponseMessage.
 */
package com.selmezo.bravodex2.lib.api.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.selmezo.bravodex2.lib.api.response.body.RegistrationSummaryResponseBody;

public class RegistrationSummaryResponseMessage
    extends BaseResponseMessage<RegistrationSummaryResponseBody> {
  public RegistrationSummaryResponseMessage(@JsonProperty("header") ResponseMessageHeader header,
      @JsonProperty("body") RegistrationSummaryResponseBody body) {
    super(header, body);
  }
}
