/*
 * Wraps a reply with a TrackPrintResponseBody; Jackson builds it by passing the "header" and
 * "body" keys to BaseResponseMessage.
 */
package com.selmezo.bravodex2.lib.api.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.selmezo.bravodex2.lib.api.response.body.TrackPrintResponseBody;

public class TrackPrintResponseMessage extends BaseResponseMessage<TrackPrintResponseBody> {
  public TrackPrintResponseMessage(@JsonProperty("header") ResponseMessageHeader header,
      @JsonProperty("body") TrackPrintResponseBody body) {
    super(header, body);
  }
}
