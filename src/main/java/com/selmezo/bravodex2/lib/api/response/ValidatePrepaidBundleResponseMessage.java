/*
 * Wraps a reply with a ValidatePrepaidBundleResponseBody; Jackson builds it through the
 * constructor, handing the "header" and "body" keys to BaseResponseMessage.
 */
package com.selmezo.bravodex2.lib.api.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.selmezo.bravodex2.lib.api.response.body.ValidatePrepaidBundleResponseBody;

public class ValidatePrepaidBundleResponseMessage
    extends BaseResponseMessage<ValidatePrepaidBundleResponseBody> {
  public ValidatePrepaidBundleResponseMessage(
      @JsonProperty("header") ResponseMessageHeader header,
      @JsonProperty("body") ValidatePrepaidBundleResponseBody body) {
    super(header, body);
  }
}
