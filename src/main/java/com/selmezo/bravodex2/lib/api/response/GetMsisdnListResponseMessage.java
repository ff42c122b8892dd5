/*
 * Response message for an MSISDN list, built by Jackson from the "header" and "body" JSON keys.
 */
package com.selmezo.bravodex2.lib.api.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.selmezo.bravodex2.lib.api.response.body.GetMsisdnListResponseBody;

public class GetMsisdnListResponseMessage extends BaseResponseMessage<GetMsisdnListResponseBody> {
	
	public GetMsisdnListResponseMessage(@JsonProperty("header")ResponseMessageHeader header,
			@JsonProperty("body")GetMsisdnListResponseBody body) {
		super(header, body);
	}
}
