/*
 * Response message for account status, whose header and body Jackson binds from the "header" and
 * "body" keys.
 */
package com.selmezo.bravodex2.lib.api.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.selmezo.bravodex2.lib.api.response.body.GetAccountStatusResponseBody;

public class GetAccountStatusResponseMessage extends BaseResponseMessage<GetAccountStatusResponseBody> {
	public GetAccountStatusResponseMessage(@JsonProperty("header") ResponseMessageHeader header,
			@JsonProperty("body") GetAccountStatusResponseBody body) {
		super(header, body);
	}
}
