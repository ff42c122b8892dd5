/*
 * Wraps a reply with a TrackOfferResponseBody; Jackson builds it by passing the "header" and
 * "body" keys to BaseResponseMessage.
 */
package com.selmezo.bravodex2.lib.api.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.selmezo.bravodex2.lib.api.response.body.TrackOfferResponseBody;

public class TrackOfferResponseMessage extends BaseResponseMessage<TrackOfferResponseBody> {
  public TrackOfferResponseMessage(@JsonProperty("header") ResponseMessageHeader header,
      @JsonProperty("body") TrackOfferResponseBody body) {
    super(header, body);
  }
}
