/*
 * Response message for a bill lookup, built by Jackson from the "header" and "body" JSON keys.
 */
package com.selmezo.bravodex2.lib.api.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.selmezo.bravodex2.lib.api.response.body.GetBillResponseBody;

public class GetBillResponseMessage extends BaseResponseMessage<GetBillResponseBody> {
	public GetBillResponseMessage(@JsonProperty("header") ResponseMessageHeader header,
			@JsonProperty("body") GetBillResponseBody body) {
		super(header, body);
	}
}
