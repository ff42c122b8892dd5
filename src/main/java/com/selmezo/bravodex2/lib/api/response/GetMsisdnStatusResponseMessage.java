/*
 * Response message for an MSISDN status check, built by Jackson from the "header" and "body" JSON
 * keys.
 */
package com.selmezo.bravodex2.lib.api.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.selmezo.bravodex2.lib.api.response.body.GetMsisdnStatusResponseBody;

public class GetMsisdnStatusResponseMessage extends BaseResponseMessage<GetMsisdnStatusResponseBody> {
	public GetMsisdnStatusResponseMessage(@JsonProperty("header") ResponseMessageHeader header,
			@JsonProperty("body") GetMsisdnStatusResponseBody body) {
		super(header, body);
	}
}
